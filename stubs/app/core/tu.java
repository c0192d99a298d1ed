// Stand-in for the Realtime Database value listener bundled under the obfuscated name app.core.tu.
package app.core;

/** Told the value at a location ({@link th}) on attach and after each change, or a failure. */
public interface tu {

    void onDataChange(te snapshot);

    void onCancelled(tg error);
}
