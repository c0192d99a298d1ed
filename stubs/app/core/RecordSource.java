// Stand-in for the old AdMob AdRequest (com.google.ads) and its Gender type, bundled as app.core.RecordSource.
package app.core;

/** An ad request of the old AdMob SDK. */
public interface RecordSource {

    /** The gender a request names. */
    interface Callback {
    }
}
