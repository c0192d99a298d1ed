package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

/**
 * Forwards the finished id-token task, success or failure, to
 * FileImportSplashActivity.invokeOnTokenResult for the held activity.
 */
public class TokenCompleteListener implements CompletionListener<TokenResult> {
    private final FileImportSplashActivity activity;

    public TokenCompleteListener(FileImportSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(DeleteRequest<TokenResult> request) {
        FileImportSplashActivity.invokeOnTokenResult(activity, request);
    }
}
