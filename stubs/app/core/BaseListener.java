// Stand-in for the Mobile Ads SDK's listener that app.core.AdClickListener extends, bundled as app.core.BaseListener.
package app.core;

/** A listener of ad events; nothing is called on it. */
public interface BaseListener {
}
