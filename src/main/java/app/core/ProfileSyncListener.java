/*
 * Reacts to a data snapshot by passing its named child nodes to a series of singleton stores, some
 * of them reached by reflection through ReflectionLoader, and then registers a ContentListener on
 * a reference obtained the same way. The static counters cursor and phase are shared by every
 * instance and by both callbacks. Each step updates them, and a step throws when its parity check
 * matches. Any failure in onDataChange is rethrown through rethrow, and onCancelled forwards the
 * cancel event to the callback if one is set.
 */
package app.core;

class ProfileSyncListener
        implements DataListener {
    // Scrambled step counters; the throwing branches below depend on their parity.
    private static int cursor;
    private static int phase;

    final AuthManager manager;
    /**
     * May be null; onCancelled checks it before calling onError.
     */
    final AuthManager.ResultCallback callback;

    static {
        // These starting values decide the parity traces noted below.
        cursor = 0;
        phase = 1;
    }


    ProfileSyncListener(AuthManager manager, AuthManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onDataChange(ParsedNode root) {
        try {
            // On a first call starting from cursor 0, phase becomes 55 here. After that, step is
            // 33 (odd), secondStep is 80 (even), thirdStep is 34 (even) and lastStep is 123 (odd),
            // so none of the four checks throws.
            phase = (cursor + 55) % 128;
            UserSessionStore.getInstance().parseFromNode(root.child("me"));

            // A null target means the method is static; the object it returns then receives the
            // "me" node a second time, after UserSessionStore has already parsed it.
            Object s = invokeHidden(24, 4, '\u20AF', "\u02CA", new Class<?>[0], null);
            ParsedNode n = root.child("me");
            invokeHidden(24, 4, '\u20AF', "\u0971", new Class<?>[] {ParsedNode.class}, s, n);

            int step = cursor + 34 - 0 - 1;
            phase = step % 128;
            Object a = invokeHidden(20, 4, '\uE64F', "\u0971", new Class<?>[0], null);
            invokeHidden(20, 4, '\uE64F', "\u02CE", new Class<?>[0], a);
            AuthUserRecord.getInstance().load(root.child("t_d"));
            PremiumStore premiumStore = PremiumStore.getInstance();
            // The check sits between fetching PremiumStore and storing "us", so a throw here
            // leaves "us" unstored.
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
            premiumStore.storeNode(root.child("us"));

            // Each settings store gets one child of the "se" node: pr, ge, se, cl, vs or th.
            PrSettingsStore.getInstance().load(root.child("se").child("pr"));
            GeSettingsStore geSettingsStore = GeSettingsStore.getInstance();
            int secondStep = phase + 47;
            cursor = secondStep % 128;
            geSettingsStore.load(root.child("se").child("ge"));
            SecurityPrefs securityPrefs = SecurityPrefs.getInstance();
            ParsedNode section = root.child("se");
            if (secondStep % 2 != 0) {
                throw new NullPointerException();
            }
            securityPrefs.populate(section.child("se"));

            AnalyticsTracker.getSyncPrefs().storeNode(root.child("se").child("cl"));
            AuthSessionManager authSessionManager = AuthSessionManager.getInstance();
            int thirdStep = phase + 1;
            cursor = thirdStep % 128;
            authSessionManager.loadSession(root.child("se").child("vs"));
            SyncEncoder encoder = SyncEncoder.getEncoder();
            ParsedNode encoderSection = root.child("se");
            if (thirdStep % 2 != 0) {
                throw new NullPointerException();
            }
            encoder.encode(encoderSection.child("th"));

            // Unlike the calls around it, loadSettings takes no node.
            InterstitialAdSettings.getInstance()
                    .loadSettings();
            SessionManager2.getInstance()
                    .loadFromJson(root.child("f_p"));

            // The reference comes from a static reflected call followed by an instance call on its
            // result, and the ContentListener wrapping this listener is registered on it.
            Object source = invokeHidden(40, 3, '\u358B', "\u02CA", new Class<?>[0], null);
            DataReference reference = (DataReference) invokeHidden(40, 3, '\u358B', "\u02CE", new Class<?>[0], source);
            reference.register(new ContentListener(this));

            int lastStep = cursor + 0x59;
            phase = lastStep % 128;
            if (lastStep % 2 == 0) {
                throw new NullPointerException();
            }
        } catch (Throwable thrown) {
            // rethrow throws by itself, so the throw keyword only marks this path as ending.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCancelled(CancelEvent event) {
        // With the initial phase of 1, step is 84, which is even, so this check passes.
        int step = phase + 83;
        cursor = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        if (callback != null) {
            int callbackStep = phase + 5;
            cursor = callbackStep % 128;
            callback.onError(event);
            if (callbackStep % 2 != 0) {
                throw new NullPointerException();
            }
        }
        phase = (cursor + 117) % 128;
    }

    // Loads the class through ReflectionLoader and calls the named method, rethrowing the underlying cause of a failure.
    private static Object invokeHidden(int offset, int length, char key, String methodName,
            Class<?>[] parameterTypes, Object target, Object... args) throws Throwable {
        try {
            // The loader result is cast to a Class, and its public method with the given name and
            // parameter types is invoked.
            return ((Class<?>) ReflectionLoader.invokeCharMethod(offset, length, key))
                    .getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Throwable e) {
            // Reflection wraps an exception thrown by the method, so its cause is thrown instead;
            // a failure with no cause is passed on unchanged.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T have no effect, so any Throwable is thrown as it is.
        throw (T) thrown;
    }
}
