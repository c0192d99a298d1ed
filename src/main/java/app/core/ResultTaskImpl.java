/*
 * Adapts an AuthRequest into an Operation whose outcome completes a TaskSource. The constructor
 * makes this object the request's result listener. doExecute stores the TaskSource, gives the
 * request the service from the AuthServiceClient, and calls callService. The request later reports
 * back through onResult, which completes the task either with the result or with an exception
 * built from the status. doExecute must therefore run before onResult.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

final class ResultTaskImpl<ResultT, CallbackT> extends Operation
    implements ResultCallback<ResultT> {
    private AuthRequest<ResultT, CallbackT> operation;
    private final String operationName;

    private TaskSource<ResultT> taskSource;

    public ResultTaskImpl(AuthRequest<ResultT, CallbackT> operation, String operationName) {
        this.operation = operation;
        operation.resultListener = this;
        this.operationName = operationName;
    }

    @Override
    protected final void doExecute(ServiceApi.Client client, TaskSource taskSource) throws RemoteException {
        // The cast throws ClassCastException for any client that is not an AuthServiceClient.
        AuthServiceClient authHolder = (AuthServiceClient) client;
        // taskSource is stored before callService, because onResult needs it and fails its null
        // check otherwise.
        this.taskSource = taskSource;
        operation.service = authHolder.getService();
        operation.callService();
    }

    @Override
    public final void onResult(ResultT result, Status status) {
        try {
            Exception exception;

            Checks.checkNotNull(taskSource, "doExecute must be called before onComplete");

            // A non-null status means failure and overrides any result; the result is passed on
            // only when the status is null.
            if (status != null) {
                if (operation.pendingCredential != null) {
                    // The credential is cloned into the exception and then cleared, so a later
                    // failure does not reuse it.
                    exception = AuthExceptions.withCredential(status, (PhoneAuthCredential) operation.pendingCredential.clone());
                    taskSource.setException(exception);
                    operation.pendingCredential = null;
                    return;
                }

                exception = AuthExceptions.fromStatus(status);
                taskSource.setException(exception);
                return;
            }

            taskSource.setResult(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    final String getName() {
        // RangeFilter looks up this name in its level map.
        return operationName;
    }

    // rethrows checked exceptions (such as from clone()) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
