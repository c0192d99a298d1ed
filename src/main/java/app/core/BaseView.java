package app.core;

/**
 * Contract for a screen that shows and dismisses a progress dialog and exposes its host activity.
 */
public interface BaseView
{
	void reset();
	void dismissProgress();
	ActivityTransitions getActivityTransitions();
}
