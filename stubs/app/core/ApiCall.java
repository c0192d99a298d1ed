// Stand-in for Play services' TaskApiCall, bundled as app.core.ApiCall.
package app.core;

import android.os.RemoteException;

/** A call run on a connected API client; nothing runs one here. */
public abstract class ApiCall<A extends ServiceApi.Client, ResultT> {

    /** Runs the call on the client, completing the task source. */
    protected abstract void doExecute(A client, TaskSource<ResultT> taskSource) throws RemoteException;
}
