// Stand-in for android-priority-jobqueue's Timer, bundled as app.core.Clock.
package app.core;

/** The job queue's clock. */
public interface Clock {

    long now();
}
