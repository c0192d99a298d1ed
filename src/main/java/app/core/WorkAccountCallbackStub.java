/*
 * Receives binder transactions for the work-account callback interface and turns them into calls
 * on its two abstract handlers. The descriptor given to the superclass names the interface this
 * stub serves.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class WorkAccountCallbackStub extends zzb implements WorkAccountCallback {
    public WorkAccountCallbackStub() {
        super("com.google.android.gms.auth.account.IWorkAccountCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 reads an Account from the parcel and calls onAccountReceived; code 2 reads a
        // value and calls onStatusReceived; any other code returns false, meaning not handled.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            onStatusReceived(zzc.zza(parcel));
        } else {
            onAccountReceived(zzc.zza(parcel, Account.CREATOR));
        }
        // Reached only for codes 1 and 2, so true means this stub handled the transaction.
        return true;
    }
}
