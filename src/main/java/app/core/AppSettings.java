/*
 * Holds a bundle of app-level settings that are set once through the constructor, with getters for
 * some of them. The nested DialogFeature turns one JSON object into a dialog name, a feature name,
 * an optional fallback Uri and a list of version numbers. Its factory returns null instead of
 * throwing when the name is missing or malformed.
 */
package app.core;

import android.net.Uri;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSettings {

    private boolean implicitLoggingEnabled;
    private boolean errorReportingEnabled;
    private int sessionTimeout;
    private boolean smartLoginEnabled;
    private boolean implicitPurchaseLoggingEnabled;
    private String nuxContent;
    private boolean advertisingIdEnabled;
    private EnumSet<AppFeature> enabledFeatures;
    private ErrorClassification errorClassification;
    private String sdkUpdateUrl;
    private String updateMessage;
    private String upgradeUrl;
    private Map<String, Map<String, DialogFeature>> dialogConfigs;
    private boolean eventBindingsEnabled;
    private JSONArray eventBindings;
    private boolean restrictiveDataFilteringEnabled;

    /**
     * The parameter order differs from the field order (for example advertisingIDsEnabled comes
     * third), so positional callers must follow this list and not the field declarations.
     */
    public AppSettings(
            boolean implicitLoggingEnabled,
            String nuxContent,
            boolean advertisingIDsEnabled,
            boolean errorReportingEnabled,
            int sessionTimeout,
            EnumSet<AppFeature> features,
            Map<String, Map<String, DialogFeature>> dialogConfigMap,
            boolean smartLoginEnabled,
            ErrorClassification errorClassification,
            String updateMessage,
            String upgradeUrl,
            boolean implicitPurchaseLoggingEnabled,
            boolean eventBindingsEnabled,
            JSONArray eventBindings,
            String sdkUpdateUrl,
            boolean restrictiveDataFilteringEnabled) {
        this.implicitLoggingEnabled = implicitLoggingEnabled;
        this.nuxContent = nuxContent;
        this.advertisingIdEnabled = advertisingIDsEnabled;
        this.errorReportingEnabled = errorReportingEnabled;
        this.dialogConfigs = dialogConfigMap;
        this.errorClassification = errorClassification;
        this.sessionTimeout = sessionTimeout;
        this.smartLoginEnabled = smartLoginEnabled;
        this.enabledFeatures = features;
        this.updateMessage = updateMessage;
        this.upgradeUrl = upgradeUrl;
        this.implicitPurchaseLoggingEnabled = implicitPurchaseLoggingEnabled;
        this.eventBindingsEnabled = eventBindingsEnabled;
        this.eventBindings = eventBindings;
        this.sdkUpdateUrl = sdkUpdateUrl;
        this.restrictiveDataFilteringEnabled = restrictiveDataFilteringEnabled;
    }

    public boolean getImplicitLoggingEnabled() {
        return implicitLoggingEnabled;
    }

    public boolean getErrorReportingEnabled() {
        return errorReportingEnabled;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public boolean getSmartLoginEnabled() {
        return smartLoginEnabled;
    }

    /**
     * Returns the stored set itself, so changes made by a caller are seen by every other holder of
     * this object.
     */
    public EnumSet<AppFeature> getEnabledFeatures() {
        return this.enabledFeatures;
    }

    public ErrorClassification getErrorClassification() {
        return errorClassification;
    }

    public boolean getImplicitPurchaseLoggingEnabled() {
        return this.implicitPurchaseLoggingEnabled;
    }

    public boolean getEventBindingsEnabled() {
        return this.eventBindingsEnabled;
    }

    /**
     * Like the feature set, this returns the stored array reference itself.
     */
    public JSONArray getEventBindings() {
        return this.eventBindings;
    }

    public String getSdkUpdateUrl() {
        return this.sdkUpdateUrl;
    }

    /**
     * One entry of the dialog configuration; instances are made only by fromJson through the
     * private constructor.
     */
    public static class DialogFeature {

        private String dialogName;
        private String featureName;
        private Uri fallbackUrl;
        private int[] versionSpec;

        /**
         * Reads "name", "url" and "versions"; returns null if the name is missing, empty or not
         * exactly two non-empty parts joined by a pipe.
         */
        public static DialogFeature fromJson(JSONObject json) {
            String dialogFeatureStr = json.optString("name");
            if (SdkUtility.isNullOrEmpty(dialogFeatureStr)) {
                return null;
            }

            // The pipe is escaped because split takes a regex. "share|video" gives two parts;
            // "a|b|c" gives three and is rejected. "share|" gives one part, since split drops
            // trailing empty strings, and "|video" yields an empty dialog name; both are rejected.
            String[] components = dialogFeatureStr.split("\\|");
            if (components.length != 2) {
                // We expect the format to be dialog|feature
                return null;
            }

            String dialogName = components[0];
            String featureName = components[1];
            if (SdkUtility.isNullOrEmpty(dialogName) || SdkUtility.isNullOrEmpty(featureName)) {
                return null;
            }

            // The fallback Uri is left null when "url" is absent or empty, and is parsed only
            // otherwise.
            String urlStr = json.optString("url");
            Uri fallbackUri = null;
            if (!SdkUtility.isNullOrEmpty(urlStr)) {
                fallbackUri = Uri.parse(urlStr);
            }

            // The version array is null when "versions" is absent, not empty.
            int[] featureVersionSpec = parseVersions(json.optJSONArray("versions"));

            return new DialogFeature(dialogName, featureName, fallbackUri, featureVersionSpec);
        }

        /**
         * Converts each entry to an int in order, keeping the array the same length as the JSON
         * array; entries that cannot be read become -1.
         */
        private static int[] parseVersions(JSONArray versionsJSON) {
            int[] versions = null;
            if (versionsJSON != null) {
                int numVersions = versionsJSON.length();
                versions = new int[numVersions];
                for (int i = 0; i < numVersions; i++) {
                    // -1 is both the default and the marker that sends an entry through the string
                    // parse below; a literal -1 takes that path and parses back to -1.
                    int versionVal = versionsJSON.optInt(i, -1);
                    if (versionVal == -1) {
                        String versionStr = versionsJSON.optString(i);
                        if (!SdkUtility.isNullOrEmpty(versionStr)) {
                            try {
                                versionVal = Integer.parseInt(versionStr);
                            } catch (NumberFormatException nfe) {
                                // A parse failure is logged and stored as -1, so one bad entry
                                // does not fail the whole feature.
                                SdkUtility.logd("FacebookSDK", nfe);
                                versionVal = -1;
                            }
                        }
                    }
                    versions[i] = versionVal;
                }
            }
            return versions;
        }

        private DialogFeature(
                String dialogName, String featureName, Uri fallbackUrl, int[] featureVersionSpec) {
            this.dialogName = dialogName;
            this.featureName = featureName;
            this.fallbackUrl = fallbackUrl;
            this.versionSpec = featureVersionSpec;
        }

        public String getDialogName() {
            return dialogName;
        }

        public String getFeatureName() {
            return featureName;
        }
    }
}
