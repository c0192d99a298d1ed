// Stand-in for Play services' OnCompleteListener, under the app's name app.core.SuccessListener:
// told when a task (xy) has ended.
package app.core;

/** Told when a {@link DeleteRequest} has ended, with the request itself. */
public interface SuccessListener {

    void onSuccess(DeleteRequest result);
}
