package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

/**
 * Snackbar action of the import splash: restarts the import splash screen.
 */
public class RestartClickListener implements View.OnClickListener {

    public static final RestartClickListener INSTANCE = new RestartClickListener();

    private RestartClickListener() {
    }

    @Override
    public void onClick(View v) {
        FileImportSplashActivity.invokeRestartApp(v);
    }
}
