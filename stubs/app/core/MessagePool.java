// Stand-in for android-priority-jobqueue's MessageFactory, bundled as app.core.MessagePool.
package app.core;

/** Takes back messages that are done with. */
public interface MessagePool {

    void release(PooledItem message);
}
