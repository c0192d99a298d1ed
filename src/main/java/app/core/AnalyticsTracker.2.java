package app.core;

import com.google.firebase.auth.FirebaseAuth;

public class AnalyticsTracker extends BaseResource<Object> {
    private static volatile AnalyticsTracker instance;

    private static Object holder;

    private JsonNode prefs;

    // Flags variables
    private Boolean firstFlag = null;
    private Boolean secondFlag = null;
    private Boolean thirdFlag = null;


    // Created AnalyticsTracker singleton object
    private AnalyticsTracker() {

        // Detect if an instance has already been created before
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }

        // Obtain the backing store instance through reflection
        try {
            holder = ((Class) ClassLookup.find(32, 4, '\u6458')).getMethod("\u02cb", null).invoke(null, null);
        } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the target in InvocationTargetException, so
            // the cause is rethrown to surface the original exception.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        FirebaseAuth mAuth17 = FirebaseAuth.getInstance();
        var cUser17 = mAuth17.getCurrentUser();
        if (cUser17 != null) {
            JsonNode root17;
            try {
                root17 = (JsonNode) ((Class) ClassLookup.find(32, 4, '\u6458')).getMethod("\u141d", null).invoke(holder, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            // prefs stays null when no user is signed in, so the setters then change only the
            // in-memory flags and write nothing.
            prefs = root17.get("cl");
        } else {
            Logger.log("User is not logged in or registered");
        }

    }

    // Static method to create instance of Singleton class
    public static AnalyticsTracker getInstance17() {

        // The volatile field and the second check inside the lock ensure only one instance is
        // built, even when threads race here.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                // double check locking
                if (instance == null) instance = new AnalyticsTracker();
            }
        }
        return instance;
    }

    @Override
    public void parse(ParsedNode parsedNode17) {
        if (parsedNode17 != null) {
            // Loading of saved value in memory
            try {

                // If a later read throws, flags assigned before it keep their new values and the
                // rest keep their old ones.
                firstFlag = parsedNode17.get("f_a_s").as(Boolean.class);
                secondFlag = parsedNode17.get("s_o_w").as(Boolean.class);
                thirdFlag = parsedNode17.get("s_c_s").as(Boolean.class);

            } catch (Exception e) {
                ErrorHandler.handle(e);
                ErrorHandler.handle("Parsing failed. Malformed children in: " + AnalyticsTracker.class.getName());
                e.printStackTrace();
            }
        }
    }

    public void setFirstFlag(boolean toggle) {
        firstFlag = toggle;

        if (prefs != null) {
            prefs.get("f_a_s").set(firstFlag);
        }
    }

    /**
     * Reads false until a value is set or parsed.
     */
    public boolean getFirstFlag() {
        boolean trackable = false;

        if (firstFlag != null) {
            trackable = (boolean) firstFlag;
        }

        return trackable;
    }


    public void setSecondFlag(boolean toggle) {
        secondFlag = toggle;
        if (prefs == null) {
            return;
        }

        prefs.get("s_o_w").set(Boolean.valueOf(toggle));
    }

    // Defaults to true while no value has been loaded
    public boolean getSecondFlag() {
        boolean trackable = true;
        if (secondFlag != null) {
            trackable = (boolean) secondFlag;
        }

        return trackable;
    }

    public void setThirdFlag(boolean toggle) {
        thirdFlag = toggle;
        if (prefs == null) {
            return;
        }

        prefs.get("s_c_s").set(toggle);
    }

    public boolean getThirdFlag() {
        boolean trackable = false;
        if (thirdFlag != null) {
            trackable = (boolean) thirdFlag;
        }

        return trackable;
    }

    /**
     * The next getInstance17 call builds a new instance, which re-reads the signed-in user and
     * starts with unset flags.
     */
    public static void reset() {
        instance = null;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions pass undeclared; the return type lets callers
        // write "throw rethrow(...)".
        throw (T) thrown;
    }
}
