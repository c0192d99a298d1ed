// Stand-in for the Realtime Database error bundled under the obfuscated name app.core.tg.
package app.core;

/** The database error handed to {@link tu#onCancelled(tg)}; the app's name for it is {@link CancelEvent}. */
public class tg extends CancelEvent {

    public tg(int code, String message) {
        super(code, message);
    }
}
