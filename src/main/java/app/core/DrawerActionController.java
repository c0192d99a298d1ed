package app.core;

/**
 * What the navigation drawer's fragments ask of the main screen hosting them. The host implements
 * the abstract methods; the fragments call them, or the shorter names that delegate to them.
 */
public interface DrawerActionController {

    /** Closes the drawer and shows the files page, after a short delay if {@code delay}. */
    void showFilesPage(boolean delay);

    /** Asks whether to log out. */
    void showLogoutDialog();

    /** Closes the drawer and opens the settings. */
    void handleNavigationBack();

    void closeNavigationDrawer();

    /** Closes the drawer, then opens the feedback mail. */
    void closeDrawerThenOpen();

    /** Closes the drawer, then opens the upgrade screen. */
    void closeDrawerThenOpenPage();

    /** Closes the drawer and shows the files page of the (new) active vault. */
    default void closeDrawer(boolean delay) {
        showFilesPage(delay);
    }

    /** Shows the files page again after the vault list changed. */
    default void refreshVaults(boolean delay) {
        showFilesPage(delay);
    }

    /** Closes the drawer so that it is built afresh with the current state when opened again. */
    default void refreshDrawer() {
        closeNavigationDrawer();
    }

    default void openAbout() {
        closeDrawerThenOpen();
    }

    default void openLogout() {
        showLogoutDialog();
    }

    default void openPremiumPurchase() {
        closeDrawerThenOpenPage();
    }
}
