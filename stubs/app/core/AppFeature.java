// Stand-in for the Facebook SDK's smart-login options, the feature set held in its fetched app settings.
package app.core;

/** No option is known here. */
public enum AppFeature {
}
