package app.core;

/**
 * Contract for a screen that can be reset and shown, and that exposes its host activity.
 */
public interface BaseView
{
	void reset();
	void show();
	BaseCalligraphyActivity getView();
}
