// Stand-in for the Mobile Ads SDK's NativeAdMapper, bundled as app.core.ProfileBase.
package app.core;

/** Maps a mediated native ad to the SDK's form; the callers only extend it or use it as a type. */
public abstract class ProfileBase {
}
