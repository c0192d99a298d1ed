// Stand-in for android-priority-jobqueue's MessagePredicate, bundled as app.core.MessageMatcher.
package app.core;

/** Picks the messages to remove from a queue. */
public interface MessageMatcher {

    boolean matches(PooledItem message);
}
