// Stand-in for the Mobile Ads SDK's NativeAd and its Image, bundled as app.core.ProfileModel.
package app.core;

/** A native ad; the callers only use its image type as a type. */
public interface ProfileModel {

    /** An image of a native ad. */
    interface ProfileEntry {
    }
}
