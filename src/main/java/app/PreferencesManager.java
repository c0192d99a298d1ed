/*
 * Keeps one lazily created, process-wide manager that hands out five encrypted preference stores,
 * each built on first request from the application context and then cached. The general, SAF and
 * tutorial store names get a suffix from the Firebase user who is signed in when the manager is
 * constructed. After reset(), the next getInstance() recomputes those names from whoever is then
 * signed in, while the two registration stores keep fixed names and stay cached.
 */
package app;

import app.core.AndrognitoApplication;
import com.lanvozo.andrognito.utils.SecurePreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class PreferencesManager {

    /**
     * Volatile so the double-checked locking in getInstance() never hands another thread a partly
     * constructed manager.
     */
    private static volatile PreferencesManager instance;

    /**
     * Static, so cached stores belong to the class rather than one manager instance and must be
     * cleared explicitly.
     */
    private static SecurePreferences regInfoPreferences;
    private static SecurePreferences regCheckPreferences;
    private static SecurePreferences generalPreferences;
    private static SecurePreferences safPreferences;
    private static SecurePreferences tutorialPreferences;

    // Preference file names, suffixed per signed-in user in the constructor
    private String generalPrefsName = "sp_general";
    private String safPrefsName = "sp_saf";
    private String tutorialPrefsName = "sp_tut";

    public static PreferencesManager getInstance() {
        if (instance == null) {
            synchronized (PreferencesManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (instance == null) {
                    instance = new PreferencesManager();
                }
            }
        }
        return instance;
    }

    private PreferencesManager() {
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With nobody signed in the names stay bare, e.g. sp_general; otherwise each becomes its
        // base name, an underscore, and the value from ॱ().
        if (firebaseUser != null) {
            generalPrefsName += "_" + firebaseUser.ॱ();
            safPrefsName += "_" + firebaseUser.ॱ();
            tutorialPrefsName += "_" + firebaseUser.ॱ();
        }
    }

    /**
     * Synchronized so concurrent first calls create only one store; this name has no user suffix.
     */
    public synchronized SecurePreferences getRegInfoPreferences() {
        if (regInfoPreferences == null) {
            regInfoPreferences = new SecurePreferences(
                    AndrognitoApplication.getAppContext(),
                    "reg_info_new",
                    "SECURE_PREFS_KEY_PLACEHOLDER",
                    true);
        }
        return regInfoPreferences;
    }

    public synchronized SecurePreferences getRegCheckPreferences() {
        if (regCheckPreferences == null) {
            regCheckPreferences =
                    new SecurePreferences(AndrognitoApplication.getAppContext(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        }
        return regCheckPreferences;
    }

    public synchronized SecurePreferences getGeneralPreferences() {
        if (generalPreferences == null) {
            generalPreferences = new SecurePreferences(
                    AndrognitoApplication.getAppContext(),
                    generalPrefsName,
                    "SECURE_PREFS_KEY_PLACEHOLDER",
                    true);
        }
        return generalPreferences;
    }

    public synchronized SecurePreferences getSafPreferences() {
        if (safPreferences == null) {
            safPreferences = new SecurePreferences(
                    AndrognitoApplication.getAppContext(),
                    safPrefsName,
                    "SECURE_PREFS_KEY_PLACEHOLDER",
                    true);
        }
        return safPreferences;
    }

    public synchronized SecurePreferences getTutorialPreferences() {
        if (tutorialPreferences == null) {
            tutorialPreferences =
                    new SecurePreferences(AndrognitoApplication.getAppContext(), tutorialPrefsName, "SECURE_PREFS_KEY_PLACEHOLDER", true);
        }
        return tutorialPreferences;
    }

    public static void reset() {
        // The stores are nulled too because the getters only rebuild a null field and would
        // otherwise keep using the previous user's file names.
        instance = null;
        generalPreferences = null;
        safPreferences = null;
        tutorialPreferences = null;
    }
}
