// Stand-in for the Mobile Ads SDK's MediationAdapter, bundled as app.core.AdNetworkAdapter.
package app.core;

/** An adapter for one ad network; ad requests key their network extras by its class. */
public interface AdNetworkAdapter {
}
