/*
 * Holds one app-wide object that, when first built, obtains two helper objects through reflection.
 * When Firebase reports a signed-in user at that moment, it also fetches a UserSession from the
 * first helper. verifyPremium then registers one AuthCallbacks.AuthEventListener per key with the
 * second helper, in a fixed order: the "true" and "false" keys, the premium-verify keys, five
 * status codes, the subscription keys, and three keys read from PremiumStore. Every registration
 * goes through the same reflective two-argument method and is skipped when the second helper is
 * null. Failures from reflective calls are rethrown unchecked, unwrapped to their cause when one
 * exists, while the static counters stateIndex and stateSlot are stepped by additions modulo 128.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class PremiumManager {
    /**
     * Static, yet assigned inside the private constructor, so it is set when the singleton is
     * first built; the constructor's session lookup invokes a method on it.
     */
    private static Object authHelper;
    /**
     * Receiver of every listener registration; if the reflective factory call returned null, each
     * register, report and post method skips its registration and only updates the counters.
     */
    private Object billingHelper;
    /**
     * Volatile so that the unsynchronized first check in getInstance sees either null or a fully
     * constructed object, never a partly built one.
     */
    private static volatile PremiumManager instance;

    /**
     * Assigned only in the constructor and only when FirebaseAuth has a current user at that
     * moment; nothing in this class assigns it again, so it stays null otherwise.
     */
    UserSession session;
    // Counters of the obfuscation layer; their parity picks the branches below.
    static int stateIndex;
    /**
     * Static initializers run in source order, so this 1 is overwritten by the block below. Every
     * write to either counter in this class takes a non-negative sum modulo 128, so both stay
     * within 0 to 127.
     */
    static int stateSlot = 1;

    static {
        int i = stateIndex;
        int i1 = i & 0x6f;
        int i2 = i | 0x6f;
        // The form ((a | b) << 1) - (a ^ b) equals a + b. With stateIndex at its default 0, i1 is
        // 0 and i2 is 111, so stateSlot becomes (222 - 111) % 128 = 111.
        stateSlot = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
    }

    /**
     * Private; reached through getInstance, which holds the class lock while this runs.
     */
    private PremiumManager() {
        // Reflection can still reach a private constructor, so this check rejects any call made
        // after the singleton has been published. During the first build the field is still null
        // and the check passes.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        try {
            // The method is invoked with a null receiver and no arguments, so it must be a static
            // no-argument method of the class ReflectionLoader returns; its result becomes
            // authHelper.
            authHelper = ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458')).getMethod("\u02cb", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so the cause is rethrown to surface the real failure. A throwable without a cause is
            // rethrown unchanged.
            Throwable cause = th.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(th);
        }
        try {
            // Same pattern with other loader arguments. Its result is billingHelper, which every
            // later registration depends on.
            billingHelper = ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u0971", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
            Throwable cause = th.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(th);
        }
        int i = stateIndex + 119;
        // stateSlot becomes (stateIndex + 119) % 128, and the parity of that sum picks the arm
        // that checks for a current user.
        stateSlot = i % 128;
        boolean loggedIn;
        if (i % 2 == 0) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            int crash = 72 / 0;
            loggedIn = user != null;
        } else {
            loggedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
        }
        // A session is fetched only when a signed-in user exists while the singleton is being
        // built. Because construction happens once, a later sign-in does not fill it.
        if (loggedIn) {
            int i1 = stateIndex;
            // (i1 & 0x79) + (i1 | 0x79) equals i1 + 0x79, so stateSlot becomes (stateIndex + 121)
            // % 128.
            stateSlot = ((i1 & 0x79) + (i1 | 0x79)) % 128;
            try {
                // Finds a no-argument method on the same class that produced authHelper and
                // invokes it on authHelper. A result that is not a UserSession fails the cast
                // inside the try, and the catch below rethrows that unchanged.
                session = (UserSession) ((Class) ReflectionLoader.invokeCharMethod(32, 4, '\u6458')).getMethod("\u02bd", new Class[0]).invoke(authHelper, new Object[0]);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i2 = stateIndex;
            stateSlot = (((i2 | 0x65) << 1) - (i2 ^ 0x65)) % 128;
        } else {
            // On this path no session is fetched and session remains null.
            Logger2.log("User is not logged in or registered", new Object[0]);
            int i1 = stateSlot;
            int i2 = i1 & 0x55;
            int i3 = (i1 ^ 0x55) | i2;
            // i3 equals i1 | 0x55, and the whole expression reduces to i1 + 85. stateIndex becomes
            // (stateSlot + 85) % 128.
            stateIndex = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        }
        int i4 = stateIndex + 75;
        stateSlot = i4 % 128;
    }

    /**
     * Double-checked locking: the outer test avoids the lock once the instance exists, and the
     * inner test stops two threads that both saw null from building it twice.
     */
    public static PremiumManager getInstance() {
        if (instance == null) {
            synchronized (PremiumManager.class) {
                if (instance == null) {
                    // If the constructor throws, the assignment never happens and instance stays
                    // null, so a later call tries the whole construction again.
                    instance = new PremiumManager();
                }
            }
        }
        return instance;
    }

    /** The user's node the setting listeners write to: the one PremiumStore's listeners write to. */
    static JsonNode getSessionNode(PremiumManager manager) {
        return PremiumStore.getSettingsNode();
    }

    /**
     * Registers every listener in one fixed sequence of separate public calls, so the order of
     * calls here is the order in which billingHelper receives the keys.
     */
    public void verifyPremium() {
        int i = stateSlot;
        int i1 = i & 0x25;
        int i2 = (i ^ 0x25) | i1;
        int i3 = (i1 & i2) + (i2 | i1);
        // i2 equals i | 0x25, so i3 is stateSlot + 37. For example, a stateSlot of 111 gives 148 %
        // 128 = 20, an even value, which selects the else arm.
        stateIndex = i3 % 128;
        // Both arms issue the same four calls in the same order: the "true" key, the "false" key,
        // then verify-none and verify-pending.
        if (i3 % 2 != 0) {
            registerAuthListener();
            unregisterAuthListener();
            reportVerifyNone();
            reportVerifyPending();
            ((Object) null).hashCode();
        } else {
            registerAuthListener();
            unregisterAuthListener();
            reportVerifyNone();
            reportVerifyPending();
        }
        int i4 = stateIndex;
        int i5 = i4 & 0x77;
        int i6 = i5 + ((i4 ^ 0x77) | i5);
        stateSlot = i6 % 128;
        if (i6 % 2 == 0) {
            reportVerifySuccess();
            reportVerifyFailed();
            reportF00Status();
            reportM115Status();
            int length = ((Object[]) null).length;
        } else {
            reportVerifySuccess();
            reportVerifyFailed();
            reportF00Status();
            reportM115Status();
        }
        int i7 = stateSlot;
        int i8 = i7 ^ 0x21;
        int i9 = ((i7 & 0x21) | i8) << 1;
        int i10 = -i8;
        // i9 is (i7 | 0x21) << 1 and i10 is -(i7 ^ 0x21); their sum is i7 + 33, so stateIndex
        // becomes (stateSlot + 33) % 128.
        stateIndex = ((i9 ^ i10) + ((i9 & i10) << 1)) % 128;
        // These four reports run outside any parity test, after the four verify reports and before
        // the subscription reports.
        reportS575Status();
        reportS1015Status();
        reportP2540Status();
        reportSubsNone();
        int i11 = stateSlot;
        int i12 = (i11 | 0x55) << 1;
        int i13 = -(i11 ^ 0x55);
        int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
        stateIndex = i14 % 128;
        PremiumStore store;
        if (i14 % 2 != 0) {
            reportSubsActive();
            reportSubsPendingValidation();
            reportSubsCancelled();
            // The store obtained in either arm supplies the label that becomes the next
            // registration's key.
            store = PremiumStore.getInstance();
            int length = ((Object[]) null).length;
        } else {
            reportSubsActive();
            reportSubsPendingValidation();
            reportSubsCancelled();
            store = PremiumStore.getInstance();
        }
        // Three values read from PremiumStore are used directly as listener keys, so the keys
        // registered here depend on the store's contents when verifyPremium runs. Each of the
        // three calls fetches PremiumStore.getInstance() again.
        postStatusMessage(store.getLabel());
        postStatusUpdate(PremiumStore.getInstance().getPageUrl());
        int i15 = stateIndex + 77;
        stateSlot = i15 % 128;
        if (i15 % 2 == 0) {
            postStatusLabel(PremiumStore.getInstance().getToken());
            int crash = 41 / 0;
        } else {
            postStatusLabel(PremiumStore.getInstance().getToken());
        }
        int i16 = stateSlot;
        int i17 = (i16 & 0x66) + (i16 | 0x66);
        // (i17 & ~0) + (i17 | -1) is i17 - 1, so stateIndex becomes (stateSlot + 101) % 128.
        int i18 = (i17 & ~0) + (i17 | 0xffffffff);
        stateIndex = i18 % 128;
        if (i18 % 2 != 0) {
            int crash = 5 / 0;
        }
    }

    /**
     * Registers a RegisterAuthCallback under the key "true".
     */
    public void registerAuthListener() {
        int i = stateSlot;
        int i1 = i & 0x57;
        int i2 = i1 + ((i ^ 0x57) | i1);
        // (i & 0x57) + (i | 0x57) is i + 87, so stateIndex becomes (stateSlot + 87) % 128.
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (billingHelper != null) {
            // Each callback in this class is constructed with this manager as its argument.
            RegisterAuthCallback listener = new RegisterAuthCallback(this);
            // The method is looked up by name with parameter types String and
            // AuthCallbacks.AuthEventListener, then invoked on billingHelper with the key and the
            // listener. Every register, report and post method below makes this same call with its
            // own key.
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "true", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i3 = stateIndex;
            stateSlot = ((i3 ^ 0xd) + ((i3 & 0xd) << 1)) % 128;
        }
        int i4 = stateIndex;
        // Adding the AND and OR forms and subtracting 1 gives stateIndex + 21.
        int i5 = (i4 & 0x16) + (i4 | 0x16) - 1;
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Makes the same registration call as registerAuthListener, passing an UnregisterAuthCallback
     * under the key "false"; nothing is removed here.
     */
    public void unregisterAuthListener() {
        int i = stateIndex;
        int i1 = i & 0x29;
        int i2 = ((i ^ 0x29) | i1) << 1;
        int i3 = -((i | 0x29) & ~i1);
        // i2 is (i | 0x29) << 1 and i3 is -(i ^ 0x29), and the final expression sums them to i +
        // 41. stateSlot becomes (stateIndex + 41) % 128.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        stateSlot = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (billingHelper != null) {
            UnregisterAuthCallback listener = new UnregisterAuthCallback(this);
            int i5 = stateIndex;
            int i6 = i5 & 0x5b;
            int i7 = (i5 | 0x5b) & ~i6;
            int i8 = i6 << 1;
            stateSlot = ((i7 ^ i8) + ((i7 & i8) << 1)) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "false", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i9 = stateSlot + 122;
            // (i9 & ~0) + (i9 | -1) is i9 - 1, so stateIndex becomes (stateSlot + 121) % 128.
            stateIndex = ((i9 & ~0) + (i9 | 0xffffffff)) % 128;
        }
        int i10 = stateSlot;
        int i11 = ((i10 | 0x16) << 1) - (i10 ^ 0x16);
        // i11 is i10 + 22, and ((i11 | -1) << 1) - ~i11 reduces to i11 - 1, giving stateSlot + 21
        // in all.
        int i12 = ((i11 | 0xffffffff) << 1) - ~i11;
        stateIndex = i12 % 128;
        if (i12 % 2 != 0) {
            int crash = 43 / 0;
        }
    }

    /**
     * Registers a VerifyNoneCallback under the key "files_premium_verify_none".
     */
    public void reportVerifyNone() {
        int i = stateIndex + 16;
        // ((i | -1) << 1) - ~i reduces to i - 1, so this is stateIndex + 15. A stateIndex of 0
        // yields 15.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        stateSlot = i1 % 128;
        if (billingHelper != null) {
            VerifyNoneCallback listener = new VerifyNoneCallback(this);
            // The sum is stateIndex + 105, and its parity is tested again after the registration.
            int i2 = stateIndex + 106 - 1;
            stateSlot = i2 % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "files_premium_verify_none", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            if (i2 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        int i3 = stateSlot;
        int i4 = i3 ^ 0x1f;
        int i5 = (i3 & 0x1f) << 1;
        // i4 + i5 is the XOR plus the doubled AND, which equals i3 + 31.
        stateIndex = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
    }

    /**
     * Registers a VerifyPendingCallback under the key "files_premium_verify_pending".
     */
    public void reportVerifyPending() {
        int i = stateSlot;
        // XOR plus doubled AND is addition with the carries split out. stateIndex becomes
        // (stateSlot + 45) % 128; for example, 100 gives 145 % 128 = 17.
        stateIndex = ((i ^ 0x2d) + ((i & 0x2d) << 1)) % 128;
        if (billingHelper != null) {
            VerifyPendingCallback listener = new VerifyPendingCallback(this);
            int i1 = stateSlot;
            int i2 = i1 & 0x4f;
            int i3 = (i1 ^ 0x4f) | i2;
            // i3 equals i1 | 0x4f, so this reduces to stateSlot + 79.
            stateIndex = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "files_premium_verify_pending", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i4 = stateSlot;
            stateIndex = ((i4 ^ 0x15) + ((i4 & 0x15) << 1)) % 128;
        }
        int i5 = stateIndex;
        int i6 = (i5 ^ 0x46) + ((i5 & 0x46) << 1);
        // i6 is i5 + 70 and i7 is i6 - 1, so stateSlot becomes (stateIndex + 69) % 128.
        int i7 = (i6 & ~0) + (i6 | 0xffffffff);
        stateSlot = i7 % 128;
        if (i7 % 2 == 0) {
            int crash = 0 / 0;
        }
    }

    /**
     * Registers a VerifySuccessCallback under the key "files_premium_verify_success".
     */
    public void reportVerifySuccess() {
        int i = stateSlot;
        int i1 = i & 0xf;
        int i2 = i | 0xf;
        // i1 + i2 in this form is i + 15.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateIndex = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object) null).hashCode();
        }
        if (billingHelper != null) {
            VerifySuccessCallback listener = new VerifySuccessCallback(this);
            int i4 = stateSlot;
            int i5 = i4 & 0x77;
            int i6 = (i4 | 0x77) & ~i5;
            int i7 = i5 << 1;
            // i6 is i4 ^ 0x77 and i7 is the doubled AND, so the result is stateSlot + 119.
            stateIndex = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "files_premium_verify_success", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            // Adding 12 and subtracting 1 gives stateSlot + 11.
            stateIndex = (stateSlot + 12 - 1) % 128;
        }
        int i8 = stateSlot + 53;
        stateIndex = i8 % 128;
        if (i8 % 2 != 0) {
            int crash = 25 / 0;
        }
    }

    /**
     * Registers a VerifyFailedCallback under the key "files_premium_verify_failed".
     */
    public void reportVerifyFailed() {
        int i = stateIndex;
        int i1 = i & 0x75;
        // (i & 0x75) + (i | 0x75) is i + 117.
        stateSlot = (i1 + ((i ^ 0x75) | i1)) % 128;
        if (billingHelper != null) {
            VerifyFailedCallback listener = new VerifyFailedCallback(this);
            int i2 = stateIndex;
            int i3 = (i2 | 0xb) << 1;
            int i4 = -(i2 ^ 0xb);
            // i3 is (i2 | 0xb) << 1 and i4 is -(i2 ^ 0xb), so i5 is stateIndex + 11.
            int i5 = (i3 & i4) + (i4 | i3);
            stateSlot = i5 % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "files_premium_verify_failed", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            if (i5 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            int i6 = stateIndex;
            // The doubled OR minus the XOR is i6 + 44, less 1, so stateSlot becomes (stateIndex +
            // 43) % 128.
            stateSlot = (((i6 | 0x2c) << 1) - (i6 ^ 0x2c) - 1) % 128;
        }
        int i7 = stateSlot;
        stateIndex = ((i7 ^ 0x69) + ((i7 & 0x69) << 1)) % 128;
    }

    /**
     * Registers an F00StatusCallback under the key "f00".
     */
    public void reportF00Status() {
        int i = stateIndex;
        // XOR plus doubled AND gives stateIndex + 13.
        int i1 = (i ^ 0xd) + ((i & 0xd) << 1);
        stateSlot = i1 % 128;
        if (i1 % 2 == 0) {
            int crash = 23 / 0;
        }
        if (billingHelper != null) {
            F00StatusCallback listener = new F00StatusCallback(this);
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "f00", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            // stateSlot becomes (stateIndex + 105) % 128 after a successful registration.
            stateSlot = (stateIndex + 106 - 1) % 128;
        }
        int i2 = stateIndex;
        int i3 = ((i2 ^ 0x5d) | (i2 & 0x5d)) << 1;
        int i4 = -((~i2 & 0x5d) | (i2 & ~0x5d));
        // i3 is (i2 | 0x5d) << 1 and i4 is -(i2 ^ 0x5d), so i5 is stateIndex + 93.
        int i5 = (i3 & i4) + (i4 | i3);
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            int crash = 42 / 0;
        }
    }

    /**
     * Registers an M115StatusCallback under the key "m115".
     */
    public void reportM115Status() {
        int i = stateSlot;
        int i1 = i ^ 0x11;
        int i2 = ((i & 0x11) | i1) << 1;
        int i3 = -i1;
        // i2 + i3 is 2 * (i | 0x11) - (i ^ 0x11), which is i + 17.
        stateIndex = ((i2 & i3) + (i2 | i3)) % 128;
        if (billingHelper != null) {
            M115StatusCallback listener = new M115StatusCallback(this);
            int i4 = stateSlot;
            stateIndex = ((i4 ^ 0x1f) + ((i4 & 0x1f) << 1)) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "m115", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i5 = stateSlot;
            int i6 = i5 & 0x63;
            int i7 = i5 | 0x63;
            // i6 + i7 in this form is stateSlot + 99.
            stateIndex = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
        }
        int i8 = stateSlot + 24 - 1;
        stateIndex = i8 % 128;
        if (i8 % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Registers an S575StatusCallback under the key "s575".
     */
    public void reportS575Status() {
        int i = stateIndex;
        int i1 = i | 0x53;
        int i2 = i1 << 1;
        int i3 = -(~(i & 0x53) & i1);
        // i3 is -(i ^ 0x53), so the sum is 2 * (i | 0x53) - (i ^ 0x53), which is stateIndex + 83.
        stateSlot = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        if (billingHelper != null) {
            S575StatusCallback listener = new S575StatusCallback(this);
            int i4 = stateIndex;
            stateSlot = ((i4 & 0x17) + (i4 | 0x17)) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "s575", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i5 = stateSlot;
            stateIndex = ((i5 ^ 0x7b) + ((i5 & 0x7b) << 1)) % 128;
        }
        int i6 = stateSlot;
        int i7 = (i6 & 0x66) + (i6 | 0x66);
        // i7 is i6 + 102 and the next step subtracts 1, so stateIndex becomes (stateSlot + 101) %
        // 128.
        int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
        stateIndex = i8 % 128;
        if (i8 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Registers an S1015StatusCallback under the key "s1015".
     */
    public void reportS1015Status() {
        int i = stateSlot;
        int i1 = i & 0x49;
        // ~-x equals x - 1, so the expression reduces to 2 * (i | 0x49) - (i ^ 0x49), which is
        // stateSlot + 73.
        stateIndex = ((((i ^ 0x49) | i1) << 1) - ~-((i | 0x49) & ~i1) - 1) % 128;
        if (billingHelper != null) {
            S1015StatusCallback listener = new S1015StatusCallback(this);
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "s1015", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i2 = stateSlot;
            stateIndex = ((i2 ^ 0x4f) + ((i2 & 0x4f) << 1)) % 128;
        }
        int i3 = stateSlot + 82;
        // Adding 82 and then -1 gives stateSlot + 81.
        int i4 = (i3 & ~0) + (i3 | 0xffffffff);
        stateIndex = i4 % 128;
        if (i4 % 2 != 0) {
            int crash = 40 / 0;
        }
    }

    /**
     * Registers a P2540StatusCallback under the key "p2540".
     */
    public void reportP2540Status() {
        int i = stateSlot + 74 - 1;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
        }
        if (billingHelper != null) {
            P2540StatusCallback listener = new P2540StatusCallback(this);
            // Adds 91 and subtracts 2, giving stateIndex + 89; that sum's parity is checked after
            // the registration.
            int i1 = stateIndex + 91 - 1 - 1;
            stateSlot = i1 % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "p2540", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            if (i1 % 2 == 0) {
                ((Object) null).hashCode();
            }
        }
        int i2 = stateIndex;
        int i3 = i2 & 0x59;
        int i4 = (i2 ^ 0x59) | i3;
        // i3 + i4 is the AND plus the OR of stateIndex and 0x59, which is stateIndex + 89.
        int i5 = (i3 & i4) + (i4 | i3);
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Registers a SubsNoneCallback under the key "subs_type_none".
     */
    public void reportSubsNone() {
        int i = stateSlot + 45;
        stateIndex = i % 128;
        if (billingHelper != null) {
            SubsNoneCallback listener = new SubsNoneCallback(this);
            int i1 = stateIndex;
            int i2 = (i1 & ~0x2d) | (~i1 & 0x2d);
            int i3 = (0x2d & i1) << 1;
            // i2 is i1 ^ 0x2d and i3 is the doubled AND, so i4 is stateIndex + 45.
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            stateSlot = i4 % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "subs_type_none", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            if (i4 % 2 == 0) {
                ((Object) null).hashCode();
            }
            int i5 = stateSlot;
            stateIndex = (((i5 | 0x4d) << 1) - (i5 ^ 0x4d)) % 128;
        }
        int i6 = stateIndex;
        int i7 = i6 & 0x2b;
        int i8 = (i6 ^ 0x2b) | i7;
        // i8 equals i6 | 0x2b, so stateSlot becomes (stateIndex + 43) % 128.
        stateSlot = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
    }

    /**
     * Registers a SubsActiveCallback under the key "subs_type_active".
     */
    public void reportSubsActive() {
        int i = stateIndex;
        int i1 = i & 0x15;
        int i2 = (i | 0x15) & ~i1;
        int i3 = i1 << 1;
        // i2 is the XOR and i3 the doubled AND, so i4 is stateIndex + 21.
        int i4 = (i2 & i3) + (i2 | i3);
        stateSlot = i4 % 128;
        if (i4 % 2 == 0) {
            int crash = 54 / 0;
        }
        if (billingHelper != null) {
            SubsActiveCallback listener = new SubsActiveCallback(this);
            int i5 = stateIndex;
            // The doubled OR minus the XOR gives stateIndex + 109.
            int i6 = (((i5 ^ 0x6d) | (i5 & 0x6d)) << 1) - ((~i5 & 0x6d) | (i5 & ~0x6d));
            stateSlot = i6 % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "subs_type_active", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            if (i6 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        int i7 = stateSlot + 41;
        stateIndex = i7 % 128;
        if (i7 % 2 != 0) {
            int crash = 82 / 0;
        }
    }

    /**
     * Registers a SubsPendingValidationCallback under the key "subs_type_pending_validation".
     */
    public void reportSubsPendingValidation() {
        int i = stateIndex;
        // The doubled OR minus the XOR of stateIndex and 0x1b gives stateIndex + 27.
        int i1 = (((i ^ 0x1b) | (i & 0x1b)) << 1) - ((~i & 0x1b) | (i & ~0x1b));
        stateSlot = i1 % 128;
        if (i1 % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (billingHelper != null) {
            SubsPendingValidationCallback listener = new SubsPendingValidationCallback(this);
            stateSlot = (stateIndex + 124 - 1) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "subs_type_pending_validation", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i2 = stateSlot + 37 - 1;
            // i2 is stateSlot + 36 and the & ~0 / | -1 pair subtracts 1, giving stateSlot + 35.
            stateIndex = ((i2 & ~0) + (i2 | 0xffffffff)) % 128;
        }
        int i3 = stateIndex;
        int i4 = ((i3 ^ 0x33) | (i3 & 0x33)) << 1;
        int i5 = -((~i3 & 0x33) | (i3 & ~0x33));
        // i4 + i5 is 2 * (i3 | 0x33) - (i3 ^ 0x33), which is stateIndex + 51.
        int i6 = (i4 & i5) + (i5 | i4);
        stateSlot = i6 % 128;
        if (i6 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Registers a SubsCancelledCallback under the key "subs_type_cancelled".
     */
    public void reportSubsCancelled() {
        int i = stateIndex;
        int i1 = i & 0x3d;
        int i2 = (i ^ 0x3d) | i1;
        stateSlot = ((i1 & i2) + (i2 | i1)) % 128;
        if (billingHelper != null) {
            SubsCancelledCallback listener = new SubsCancelledCallback(this);
            int i3 = stateSlot + 124;
            // ((i3 | -1) << 1) - ~i3 is i3 - 1, so stateIndex becomes (stateSlot + 123) % 128.
            stateIndex = (((i3 | 0xffffffff) << 1) - ~i3) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, "subs_type_cancelled", listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i4 = stateSlot;
            int i5 = i4 & 0x43;
            int i6 = (i4 ^ 0x43) | i5;
            // i6 equals i4 | 0x43, so this reduces to stateSlot + 67.
            stateIndex = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
        }
        int i7 = stateSlot + 93;
        stateIndex = i7 % 128;
        if (i7 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Registers a StatusMessageCallback with the caller's string as the key; verifyPremium passes
     * the PremiumStore label.
     */
    public void postStatusMessage(final String statusMsg) {
        int i = stateSlot;
        int i1 = i & 9;
        int i2 = ((i ^ 9) | i1) << 1;
        int i3 = -((i | 9) & ~i1);
        // i2 + i3 is 2 * (i | 9) - (i ^ 9), which is stateSlot + 9.
        stateIndex = ((i2 & i3) + (i3 | i2)) % 128;
        if (billingHelper != null) {
            StatusMessageCallback listener = new StatusMessageCallback(this);
            int i4 = stateSlot;
            stateIndex = (((i4 | 9) << 1) - (i4 ^ 9)) % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, statusMsg, listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i5 = stateIndex;
            int i6 = i5 ^ 0x47;
            // ~-i6 is i6 - 1, so the expression is 2 * (i5 | 0x47) - (i5 ^ 0x47), that is
            // stateIndex + 71.
            stateSlot = ((((i5 & 0x47) | i6) << 1) - ~-i6 - 1) % 128;
        }
        int i7 = stateIndex;
        int i8 = (i7 & ~0x3f) | (~i7 & 0x3f);
        int i9 = (i7 & 0x3f) << 1;
        // i8 is i7 ^ 0x3f and i9 the doubled AND, so stateSlot becomes (stateIndex + 63) % 128.
        stateSlot = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
    }

    /**
     * Registers a StatusUpdateCallback with the caller's string as the key; verifyPremium passes
     * the PremiumStore page URL.
     */
    public void postStatusUpdate(final String status) {
        int i = stateSlot;
        int i1 = i ^ 0x41;
        int i2 = ((i & 0x41) | i1) << 1;
        int i3 = -i1;
        // i2 + i3 is 2 * (i | 0x41) - (i ^ 0x41), which is stateSlot + 65.
        stateIndex = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        if (billingHelper != null) {
            StatusUpdateCallback listener = new StatusUpdateCallback(this);
            int i4 = stateIndex;
            int i5 = (i4 & ~0x39) | (~i4 & 0x39);
            int i6 = (i4 & 0x39) << 1;
            // i5 is the XOR and i6 the doubled AND, so i7 is stateIndex + 57.
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            stateSlot = i7 % 128;
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, status, listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            if (i7 % 2 == 0) {
                int crash = 28 / 0;
            }
        }
        int i8 = stateIndex;
        int i9 = ((i8 | 0x23) << 1) - (i8 ^ 0x23);
        stateSlot = i9 % 128;
        if (i9 % 2 == 0) {
            int crash = 83 / 0;
        }
    }

    /**
     * Registers a StatusLabelCallback with the caller's string as the key; verifyPremium passes
     * the PremiumStore token.
     */
    public void postStatusLabel(final String statusMessage) {
        int i = stateSlot;
        int i1 = i & 0x7d;
        // (i & 0x7d) + (i | 0x7d) is stateSlot + 125.
        int i2 = i1 + ((i ^ 0x7d) | i1);
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int crash = 83 / 0;
        }
        if (billingHelper != null) {
            StatusLabelCallback listener = new StatusLabelCallback(this);
            try {
                ((Class) ReflectionLoader.invokeCharMethod(20, 4, '\ue64f')).getMethod("\u02ca", String.class, AuthCallbacks.AuthEventListener.class).invoke(billingHelper, statusMessage, listener);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
            int i3 = stateSlot;
            // The AND plus the OR of i3 and 0xe, less 1, is stateSlot + 13.
            stateIndex = ((i3 & 0xe) + (i3 | 0xe) - 1) % 128;
        }
        int i4 = stateIndex;
        int i5 = i4 & 0x33;
        int i6 = (i4 | 0x33) & ~i5;
        int i7 = i5 << 1;
        // i6 is i4 ^ 0x33 and i7 the doubled AND, so i8 is stateIndex + 51.
        int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
        stateSlot = i8 % 128;
        if (i8 % 2 == 0) {
            int crash = 25 / 0;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased, so this cast is never checked at runtime and the original
        // throwable, checked or not, propagates without a throws clause at the call site. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
