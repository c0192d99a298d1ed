// Stand-in for the Mobile Ads SDK's maker of its preference store, bundled as app.core.PreferenceStoreFactory.
package app.core;

/** Makes the {@link PreferenceStore} that AdServiceRegistry holds. */
final class PreferenceStoreFactory {

    private PreferenceStoreFactory() {
    }

    static PreferenceStore create() {
        return new PreferenceStore();
    }
}
