// Stand-in for the Facebook SDK's com.facebook.FacebookActivity.
package com.facebook;

import android.app.Activity;

/**
 * The screen that hosts Facebook login and dialogs. The app only tests for it (instanceof) so that
 * it does not re-lock while it is shown; nothing starts it here.
 */
public class FacebookActivity extends Activity {
}
