package app.core;

/**
 * A fragment that may handle the back key. FragmentUtils asks the shown ones, highest order
 * first, until one reports the press handled.
 */
public interface ListItem {

    /** Handles the back press; true when it was consumed. */
    boolean onBackPressed();

    /** Asked by FragmentUtils: handles the back press and tells whether it was consumed. */
    default boolean isEnabled() {
        return onBackPressed();
    }

    /** Position in which back handlers are asked; higher goes first. */
    default int getOrder() {
        return 0;
    }
}
