/*
 * Holds the request code, result code and data intent an activity hands back, set once in the
 * constructor and exposed only through getters, so outside code cannot change them.
 */
package app.core;

import android.content.Intent;

public class ActivityResult {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

}
