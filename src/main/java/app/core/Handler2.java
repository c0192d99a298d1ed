package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A {@link Handler} bound to a given looper; the splash screen posts its delayed steps here.
 */
public class Handler2 extends Handler {

    public Handler2(Looper looper) {
        super(looper);
    }
}
