/*
 * Base activity that wraps its context for Calligraphy font handling and adds fragment swapping
 * and slide transitions. It also guards the back press: FragmentUtils.checkFragments can block it,
 * and any exception thrown by the default handling is logged instead of propagating.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseCalligraphyActivity extends AppCompatActivity implements ActivityTransitions {

    /** The lock types, in the order of the lock_types labels; a label matches its type ignoring case. */
    public static String[] getLockTypes() {
        return new String[]{"pin", "pattern", "password", "fingerprint"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before the activity inflates anything, lets every view it inflates go
        // through the Calligraphy wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    protected void replaceFragment(@IdRes int containerId, Fragment fragment){
        // The fragment is tagged with its simple class name, so it can later be found by tag.
        // commit() schedules the swap rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName()).commit();
    }

    public void slideInTransition(Activity activity) {
        activity.overridePendingTransition(com.lanvozo.andrognito.R.anim.slide_in_right, com.lanvozo.andrognito.R.anim.slide_out_left);
    }

    public void slideOutTransition(Activity activity) {
        activity.overridePendingTransition(com.lanvozo.andrognito.R.anim.slide_in_left, com.lanvozo.andrognito.R.anim.slide_out_right);
    }


    @Override
    public void onBackPressed() {
        // When the check returns true, the press is swallowed and the default back handling never
        // runs.
        if (!shouldBlockBackPress()){
            try {
                super.onBackPressed();
            } catch (Exception e){
                ErrorLogger.logException(e);
            }
        }
    }

    public boolean shouldBlockBackPress(){
        return FragmentUtils.checkFragments(this);
    }

}
