// Stand-in for Firebase Remote Config, which the import splash reaches through the hidden loader.
package app.core;

/**
 * Remote settings with no server behind them: a fetch ends at once with nothing new, so there is
 * never a fetched set to activate and the app keeps its defaults.
 */
public class RemoteSettings {

    /** Ends at once, successfully, having fetched nothing. */
    public xy<Void> fetch() {
        return xy.forResult(null);
    }

    /** Whether a fetched set was activated: never, as nothing is fetched. */
    public boolean activate() {
        return false;
    }
}
