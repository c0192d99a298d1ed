// Stand-in for the Mobile Ads SDK's UnifiedNativeAdMapper, bundled as app.core.NativeAdData.
package app.core;

/** Maps a mediated unified native ad; the callers only use it as a type. */
public interface NativeAdData {
}
