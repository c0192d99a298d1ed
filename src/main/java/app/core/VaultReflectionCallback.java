/*
 * Callback that passes the entered pin, with the vault and two flags captured at construction, to
 * a static method found by reflection on the class ReflectionLoader.invokeCharMethod returns.
 * Exceptions from that call are unwrapped to their cause and rethrown unchecked.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

public class VaultReflectionCallback implements InputDialog.Callback2 {


    private final VaultDBModel vault;
    private final boolean forceFlag;
    private final boolean secureFlag;

    public VaultReflectionCallback(VaultDBModel vault, boolean forceFlag, boolean secureFlag) {
        this.vault = vault;
        this.forceFlag = forceFlag;
        this.secureFlag = secureFlag;
    }

    @Override
    public void onResult(String pin) {

        try {
            try {
                Class<?> managerClass = (Class<?>) ReflectionLoader.invokeCharMethod(43, 4, '\u1e4e');
                managerClass.getDeclaredMethod("\u0971", VaultDBModel.class, boolean.class, boolean.class, String.class).invoke(null, vault, forceFlag, secureFlag, pin);
            } catch (Throwable e) {
                // unwrap the reflective call's exception
                Throwable t = e.getCause();
                // invoke wraps the target method's exception, so its cause is rethrown; failures
                // with no cause are rethrown unchanged.
                if (t != null) {
                    throw t;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
