/*
 * Lazily creates one shared provider that, once given an Android Context, answers queries about an
 * app package's software version, publication date and version list. Each query first runs
 * AppInfoRequests.fetchDetails for the package, then chains a continuation built from this
 * provider and the package name. The static request methods read one property, or the list,
 * through the provider's stored context. setContext must be called before any query, because every
 * getter returns null while the context is unset.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

public class AppInfoProvider {
    /**
     * Volatile so that the unsynchronized first null check in getInstance never sees a partly
     * constructed provider.
     */
    private static volatile AppInfoProvider instance;
    /**
     * Package-private so the static request methods can read it through their provider argument;
     * stays null until setContext is called.
     */
    Context context;

    private AppInfoProvider() {
        // Rejects a second construction, for example by reflection after getInstance has already
        // stored an instance.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
    }

    public static AppInfoProvider getInstance() {
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the outer check and taking the lock.
                if (instance == null) {
                    instance = new AppInfoProvider();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AsyncResult<String> getSoftwareVersion() {
        if (this.context != null) {
            return getSoftwareVersion(this.context.getPackageName());
        }
        // Callers get null rather than a failed result when no context is set, so they must check
        // for it.
        return null;
    }

    public AsyncResult<String> getSoftwareVersion(String packageName) {
        if (this.context != null) {
            return AppInfoRequests.fetchDetails(this.context, packageName).then(PackageVersionMapper.create(this, packageName));
        }
        return null;
    }

    // Continuation for getSoftwareVersion(String); the Boolean result is not used.
    static AsyncResult requestSoftwareVersion(AppInfoProvider provider, String packageName, Boolean ignored) {
        // Reads provider.context at the time the continuation runs; the public getters check it
        // only when the chain is built.
        return AppInfoRequests.readProperty(provider.context, packageName, "softwareVersion");
    }

    public AsyncResult<String> getDatePublished() {
        if (this.context != null) {
            return getDatePublished(this.context.getPackageName());
        }
        return null;
    }

    public AsyncResult<String> getDatePublished(String packageName) {
        if (this.context != null) {
            return AppInfoRequests.fetchDetails(this.context, packageName).then(BooleanCallAdapter.create(this, packageName));
        }
        return null;
    }

    // Continuation for getDatePublished(String); the Boolean result is not used.
    static AsyncResult requestDatePublished(AppInfoProvider provider, String packageName, Boolean ignored) {
        return AppInfoRequests.readProperty(provider.context, packageName, "datePublished");
    }

    public AsyncResult<ArrayList<String>> getVersionList() {
        if (this.context != null) {
            return getVersionList(this.context.getPackageName());
        }
        return null;
    }

    public AsyncResult<ArrayList<String>> getVersionList(String packageName) {
        if (this.context != null) {
            return AppInfoRequests.fetchDetails(this.context, packageName).then(VersionListMapper.create(this, packageName));
        }
        return null;
    }

    // Continuation for getVersionList(String); the Boolean result is not used.
    static AsyncResult requestVersionList(AppInfoProvider provider, String packageName, Boolean ignored) {
        return AppInfoRequests.readList(provider.context, packageName);
    }
}
