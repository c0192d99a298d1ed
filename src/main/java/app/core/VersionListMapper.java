package app.core;

/**
 * After the store details of a package are fetched, reads its version list through
 * {@link AppInfoProvider}.
 */
final class VersionListMapper implements BooleanFunction {

    private final AppInfoProvider provider;
    private final String packageName;

    private VersionListMapper(AppInfoProvider provider, String packageName) {
        this.provider = provider;
        this.packageName = packageName;
    }

    public static BooleanFunction create(AppInfoProvider provider, String packageName) {
        return new VersionListMapper(provider, packageName);
    }

    @Override
    public Object call(Object fetched) {
        return AppInfoProvider.requestVersionList(provider, packageName, (Boolean) fetched);
    }
}
