package app.core;

/** The PIN input dialog's types; its callback gets the PIN that was entered. */
public final class InputDialog {

    public interface Callback2 {
        void onResult(String pin);
    }
}
