// Stand-in for Play services' IWorkAccountCallback binder interface, bundled as app.core.WorkAccountCallback.
package app.core;

import android.accounts.Account;

/** Told of a work account added, or whether one was removed. */
public interface WorkAccountCallback {

    void onAccountReceived(Account account);

    void onStatusReceived(boolean status);
}
