// Stand-in for the Play services success listener bundled under the obfuscated name app.core.nq.
package app.core;

/**
 * Success listener of a task ({@link xy}); the app's own name for the same role is
 * {@link SuccessCallback}, so this one only narrows it.
 *
 * @param <TResult> the task's result type
 */
public interface nq<TResult> extends SuccessCallback<TResult> {
}
