// Stand-in for the marketing SDK's own start-up: there is no marketing server, so nothing is
// loaded or fetched.
package app.core;

/** Would load the marketing SDK's settings; does nothing. */
public final class MarketingBootstrap {

    private MarketingBootstrap() {
    }

    public static void init() {
    }
}
