/*
 * Loads a user's vaults from a parsed data tree and keeps them in one shared instance. fetchVaults
 * counts the children under "vs_lt" and submits a VaultLoadTask to a thread pool. The task builds
 * a latch of that size and has loadVaultFiles attach a VaultDataListener for each vault with an
 * id, under rootRef/<id>/"fi_lt". Each listener adds a copy of its vault, with the file count set,
 * to the synchronized vaults list and counts the latch down. The task also parses "ac_vt" and
 * "ac_vt_sec" into currentVault and vaultModel, then waits on the latch and posts the result
 * callback to the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

public class VaultManager {

    /**
     * <!-- Singleton Lifecycle Methods -->
     * Lazily created with synchronized double-checked locking.
     */
    private static volatile VaultManager sInstance = null;

    /**
     * Set to a synchronized list in the constructor. loadVaultFiles clears it and listeners add to
     * it, so the list returned by getVaults can change while a load is running.
     */
    List<VaultDBModel> vaults;

    /**
     * <!-- Instance getters methods -->
     * Function returns the instance of this class.
     *
     * @return Singleton instance.
     */
    public static VaultManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance. Because
        // sInstance is volatile, other threads see it only after it is fully constructed.
        if (sInstance == null) {
            synchronized (VaultManager.class) {
                if (sInstance == null) {
                    sInstance = new VaultManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * <!-- Database references -->
     * Locations of the different references in the database.
     */
    private static JsonNode vaultsRef,
            rootRef;

    /**
     * vaultModel is filled from "ac_vt_sec" and currentVault from "ac_vt", each as a copy made by
     * copyVault. The setters can also replace either one directly.
     */
    private VaultDBModel vaultModel;
    private VaultDBModel currentVault;

    private VaultManager() {

        // Stops a second construction, for example through reflection, while an instance is
        // already published.
        if (sInstance != null) {
            throw new RuntimeException("Cannot instantiate" +
                    " singleton object using constructor. Use its #getInstance() method");
        }
        // The references come from a class that is resolved and called through reflection.
        Object vaultsRefOwner;
        try {
            // A static no-argument method of the resolved class returns an owner object. The
            // no-argument instance method called on it at the next step returns vaultsRef. rootRef
            // is obtained the same way below.
            vaultsRefOwner = ((Class<?>) ClassResolver.resolve(32, 4, '\u6458')).getMethod("\u02cb").invoke(null);
        } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the invoked method. This unwraps the cause so
            // the original exception propagates, rethrown unchecked.
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        try {
            vaultsRef = (JsonNode) ((Class<?>) ClassResolver.resolve(32, 4, '\u6458')).getMethod("\u141d\u0971")
                    .invoke(vaultsRefOwner);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        Object rootRefOwner;
        try {
            rootRefOwner = ((Class<?>) ClassResolver.resolve(32, 4, '\u6458')).getMethod("\u02cb").invoke(null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        try {
            rootRef = (JsonNode) ((Class<?>) ClassResolver.resolve(32, 4, '\u6458')).getMethod("\u0971\u02cb")
                    .invoke(rootRefOwner);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
        // The list is created before the login check, so it is non-null even when no user is
        // signed in.
        vaults = Collections.synchronizedList(new ArrayList<VaultDBModel>());


        FirebaseAuth auth1 = FirebaseAuth.getInstance();
        FirebaseUser user = auth1.getCurrentUser();
        // With no signed-in user only a warning is logged. Both references and the list stay set,
        // and construction still succeeds.
        if (user == null) {
            Logger2.warn("User is not logged in or registered");
            return;
        }

    }

    public JsonNode getVaultsRef () {

        return vaultsRef;
    }

    public JsonNode getRootRef () {

        return rootRef;
    }

    /**
     * <!-- Methods for loading vaults -->
     * fetchVaults counts the vaults in the snapshot and loads them in a background thread.
     * The callback is notified on the main thread.
     */

    public void fetchVaults(ParsedNode dataSnapshot, final VaultCallback callback) {

        // Bound to the main looper, so the pool thread can post the callbacks onto the UI thread
        // whatever thread called fetchVaults.
        final Handler resultHandler = new Handler(Looper.getMainLooper());

        StringBuilder dataBuilder = new StringBuilder();
        // Both appended values are the child count of the whole snapshot, not of "vs_lt".
        dataBuilder.append("VLH 1: ").append(dataSnapshot.getChildrenCount());

        dataBuilder.append(" Count: ").append(dataSnapshot.getChildrenCount());

        String dataText = dataBuilder.toString();
        MathUtils.trace(dataText);


        // Only the number of vaults is needed here; the task waits for that many.
        int index = 0;
        // Counts the vault entries. For example, three children under "vs_lt" give index 3, and
        // the task then waits for three countdowns.
        for (ParsedNode child:
                dataSnapshot.child("vs_lt").getChildren()) {
            index++;
        }
        ThreadPoolExecutor executor = ThreadPools.getInstance().getPool();
        Runnable taskRunnable = new VaultLoadTask(this, TaskPriority.DEFAULT, index, dataSnapshot, callback, resultHandler);
        // Returns at once. Loading and waiting on the latch happen on a pool thread.
        executor.submit(taskRunnable);

    }

    /**
     * Each child of the given node must count the latch down exactly once, either directly here or
     * later through its listener. Otherwise latch.await in the task would not return.
     */
    private synchronized void loadVaultFiles(ParsedNode dataSnapshot, final CountDownLatch latch) {

        MathUtils.trace("VLH 3");
        // Clears the results of any earlier load before new listeners start adding vaults.
        vaults.clear();

        for (ParsedNode child:
                dataSnapshot.getChildren()) {
            try {

                VaultDBModel vaultDBModel = child.getValue(VaultDBModel.class);
                MathUtils.trace("VLH 4");

                if (vaultDBModel != null) {

                    if (vaultDBModel.getVaultId() != null) {

                        // The vault's file list lives at rootRef/<vaultId>/"fi_lt". Its child
                        // count becomes the vault's file count.
                        JsonNode root = rootRef.child(vaultDBModel.getVaultId()).child("fi_lt");
                        root.addListener(new VaultDataListener(this, vaultDBModel, latch));
                        // Skips the direct countdown below, because the attached listener counts
                        // down for this child.
                        continue;
                    }
                }
                // No listener was attached for this child, so its share of the latch is released here.
                latch.countDown();
            } catch (Exception e) {
                // A child that fails to parse still releases its share of the latch.
                latch.countDown();
                ErrorHandler.logException(e);
                ErrorHandler.logMessage("Parsing failed. Malformed children");
                e.printStackTrace();
            }
        }
    }

    private synchronized void parseCurrentVault(ParsedNode dataSnapshot) {

        try {
            // A null value gives a null currentVault. If parsing throws, the previous value is
            // kept.
            currentVault = copyVault(dataSnapshot.getValue(VaultDBModel.class));
            MathUtils.trace("VLH 8");
        } catch (Exception e) {
            ErrorHandler.logException(e);
            ErrorHandler.logMessage("Parsing failed. Malformed children in: " + VaultManager.class.getName());
            e.printStackTrace();
        }
    }

    private synchronized void parseVaultModel(ParsedNode dataSnapshot) {

        try {
            vaultModel = copyVault(dataSnapshot.getValue(VaultDBModel.class));
            MathUtils.trace("VLH 9");
        } catch (Exception e) {
            ErrorHandler.logException(e);
            ErrorHandler.logMessage("Parsing failed. Malformed children in: " + VaultManager.class.getName());
            e.printStackTrace();
        }
    }

    /**
     * <!-- Getters and Setters methods -->
     *
     * @return the loaded vaults.
     */

    public List<VaultDBModel> getVaults() {
        // Returns the shared list itself, not a copy.
        return vaults;
    }

    /**
     * @return the currently set vault.
     */
    public VaultDBModel getCurrentVault() {
        return currentVault;
    }

    public VaultDBModel getVaultModel() {
        return vaultModel;
    }

    /**
     * A later load replaces this with a copy parsed from "ac_vt".
     */
    public void setCurrentVault(VaultDBModel model) {
        currentVault = model;
    }

    public void setVaultModel(VaultDBModel model) {
        vaultModel = model;
    }

    /**
     * Copies a vault; the name, alias, pin and config URL are passed through a
     * reflectively resolved helper.
     */
    @Nullable
    public static VaultDBModel copyVault (final VaultDBModel vault)
    {
        // A null vault gives null and the helper is not resolved.
        if (vault != null) {

            Object secureRandomTool;
            try {
                // One helper object is obtained for each call and used for the four converted
                // fields below.
                secureRandomTool = ((Class<?>) ClassResolver.resolve(20, 4, '\ue64f')).getMethod("\u0971").invoke(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            VaultDBModel classInstance = new VaultDBModel();

            // The id is copied unchanged. Only name, alias, pin and config URL go through the
            // helper's single-String method.
            classInstance.setVaultId(vault.getVaultId());
            String vaultName = vault.getVaultName();
            String convertedName;
            try {
                convertedName = (String) ((Class<?>) ClassResolver.resolve(20, 4, '\ue64f')).getMethod("\u02cb", String.class)
                        .invoke(secureRandomTool, vaultName);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            classInstance.setVaultName(convertedName);

            String vaultNameAlias = vault.getVaultNameAlias();
            String convertedAlias;
            try {
                convertedAlias = (String) ((Class<?>) ClassResolver.resolve(20, 4, '\ue64f')).getMethod("\u02cb", String.class)
                        .invoke(secureRandomTool, vaultNameAlias);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            classInstance.setVaultNameAlias(convertedAlias);

            String vaultPin = vault.getVaultPin();
            String convertedPin;
            try {
                convertedPin = (String) ((Class<?>) ClassResolver.resolve(20, 4, '\ue64f')).getMethod("\u02cb", String.class)
                        .invoke(secureRandomTool, vaultPin);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            classInstance.setVaultPin(convertedPin);
            // The pin alias is copied as it is, unlike the pin above.
            classInstance.setVaultPinAlias(vault.getVaultPinAlias());

            classInstance.setIsProtected(vault.getIsProtected());
            classInstance.setVaultColor(vault.getVaultColor());

            // Carries the count that VaultDataListener may have set just before copying.
            classInstance.setFileCount(vault.getFileCount());

            classInstance.setVaultSize(vault.getVaultSize());

            String vaultConfigUrl = vault.getVaultConfigUrl();
            String convertedConfigUrl;
            try {
                convertedConfigUrl = (String) ((Class<?>) ClassResolver.resolve(20, 4, '\ue64f')).getMethod("\u02cb", String.class)
                        .invoke(secureRandomTool, vaultConfigUrl);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
            classInstance.setVaultConfigUrl(convertedConfigUrl);

            return classInstance;

        } else {
            return null;
        }
    }

    public static void resetInstance () {
        // The next getInstance call builds a new instance, which resolves both static references
        // again. An old instance's vault list is not touched.
        sInstance = null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast does no check, so a checked exception leaves without a
        // throws clause. Callers write "throw rethrow(...)" so the compiler treats the branch as
        // ending there.
        throw (T) thrown;
    }

    /**
     * The task calls one of these methods through the main-thread handler, and only when a
     * callback was given.
     */
    public interface VaultCallback {

        void onSuccess ();

        void onFailure ();
    }

    static class VaultDataListener implements DataListener {

        final VaultManager vaultManager;
        final VaultDBModel vaultModel;
        final CountDownLatch latch;

        VaultDataListener(final VaultManager vaultManager, final
                VaultDBModel vaultModel, final CountDownLatch latch) {
            this.vaultManager = vaultManager;
            this.vaultModel = vaultModel;
            this.latch = latch;
        }

        @Override
        public void onDataChange(ParsedNode snapshot) {
            MathUtils.trace("VLH 5");
            if (snapshot != null) {
                // For example, a vault whose "fi_lt" node has 12 children gets a file count of 12.
                // A null snapshot leaves the existing count.
                vaultModel.setFileCount((int) snapshot.getChildrenCount());
            }
            // Changes the model held by this listener, then adds a copy of it, so later changes to
            // that model do not reach the list.
            vaultManager.vaults.add(VaultManager.copyVault(vaultModel));
            MathUtils.trace("VLH 6");

            Log.d("Andrognito", "Latch Value: " + latch.getCount());
            latch.countDown();
        }

        @Override
        public void onCancelled(CancelEvent error) {
            MathUtils.trace("VLH 7");
            // Releases this vault's share of the latch without adding the vault, so a cancelled
            // vault is missing from the list.
            latch.countDown();
        }
    }

    static class VaultLoadTask extends BackgroundTask {


        final VaultManager vaultManager;
        // Number of vaults whose file lists are awaited.
        final int count;
        final ParsedNode node;
        final VaultManager.VaultCallback callback;
        final Handler resultHandler;

        VaultLoadTask(final VaultManager vaultManager, final TaskPriority executor,
                      final int count, final ParsedNode node, final VaultManager.VaultCallback callback,
                      final Handler resultHandler) {
            super(executor);
            this.vaultManager = vaultManager;
            this.count = count;
            this.node = node;
            this.callback = callback;
            this.resultHandler = resultHandler;
        }

        @Override
        public void run() {
            // Sized by the count from fetchVaults, which came from the same "vs_lt" children that
            // loadVaultFiles walks.
            CountDownLatch latch = new CountDownLatch(count);
            Logger2.info("Loading vault mData");
            if (vaultManager.vaults != null) {
                MathUtils.trace("VLH 2");
                // Runs under the manager's lock, as do the two parse calls, so the three steps do
                // not interleave with each other on this instance.
                vaultManager.loadVaultFiles(node.child("vs_lt"), latch);

                vaultManager.parseCurrentVault(node.child("ac_vt"));

                vaultManager.parseVaultModel(node.child("ac_vt_sec"));
                MathUtils.trace("VLH 10");
            }

            if (callback != null) {
                try {
                    MathUtils.trace("VLH 10.1");
                    // Blocks the pool thread until every "vs_lt" child has counted down. Without a
                    // callback the task does not wait.
                    latch.await();
                    MathUtils.trace("VLH 11");
                    resultHandler.post(callback::onSuccess);
                } catch (InterruptedException e) {
                    MathUtils.trace("VLH 11.1");
                    // Interruption while waiting reports failure instead of success.
                    resultHandler.post(callback::onFailure);
                }
            }
        }
    }
}
