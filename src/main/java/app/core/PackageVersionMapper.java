package app.core;

/**
 * After the store details of a package are fetched, reads its "softwareVersion" through
 * {@link AppInfoProvider}.
 */
final class PackageVersionMapper implements BooleanFunction {

    private final AppInfoProvider provider;
    private final String packageName;

    private PackageVersionMapper(AppInfoProvider provider, String packageName) {
        this.provider = provider;
        this.packageName = packageName;
    }

    public static BooleanFunction create(AppInfoProvider provider, String packageName) {
        return new PackageVersionMapper(provider, packageName);
    }

    @Override
    public Object call(Object fetched) {
        return AppInfoProvider.requestSoftwareVersion(provider, packageName, (Boolean) fetched);
    }
}
