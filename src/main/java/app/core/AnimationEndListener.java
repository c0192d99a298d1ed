package app.core;

/**
 * Told when a view animation built by {@link AnimationUtils2} has finished.
 */
public interface AnimationEndListener {

    void onAnimationEnd();
}
