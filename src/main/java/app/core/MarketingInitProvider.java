/*
 * Starts marketing tracking from ContentProvider.onCreate, which Android runs at process start for
 * every declared provider, so no code in the Application is needed. If AppContextHolder is not yet
 * initialised, it initialises it and runs initSdk from the callback; otherwise it runs initSdk at
 * once. The provider serves no data: each query and change method returns null or 0.
 */
package app.core;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class MarketingInitProvider
        extends ContentProvider {
    private static final String TAG = MarketingInitProvider.class.getSimpleName();

    /**
     * The order is fixed: lifecycle tracking starts first, then MarketingBootstrap.init runs, then
     * a MarketingTracker built from the application context and application id is started.
     */
    private void initSdk() {
        LifecycleTracker.startTracking((Application) AppContextHolder.getApplicationContext());
        MarketingBootstrap.init();
        new MarketingTracker(
            (Application) AppContextHolder.getApplicationContext(),
            AppContextHolder.getApplicationId()
        ).start();
    }

    @Override
    public boolean onCreate() {
        // Any exception is logged at info level and swallowed, so a failure here does not stop the
        // app from starting.
        try {
            if (!AppContextHolder.isInitialized()) {
                AppContextHolder.initialize(
                    this.getContext(),
                    new AppContextHolder.InitCallback() {
                        @Override
                        public void onInitialized() {
                            MarketingInitProvider.this.initSdk();
                        }
                    }
                );
            } else {
                this.initSdk();
            }
        } catch (Exception exception) {
            Log.i(TAG, "Failed to auto initialize the Marketing SDK", exception);
        }
        // Returns false whether or not initialisation succeeded.
        return false;
    }

    @Override
    public int delete(
        Uri uri,
        String selection,
        String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(
        Uri uri,
        ContentValues contentValues
    ) {
        return null;
    }

    @Override
    public Cursor query(
        Uri uri,
        String[] projection,
        String selection,
        String[] selectionArgs,
        String sortOrder
    ) {
        return null;
    }

    @Override
    public int update(
        Uri uri,
        ContentValues contentValues,
        String selection,
        String[] selectionArgs
    ) {
        return 0;
    }
}
