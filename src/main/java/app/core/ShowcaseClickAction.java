/*
 * Reacts to a tap on a showcased target by logging it at debug level and posting a
 * TutorialTargetEvent with the stored event id to the shared EventDispatcher.
 */
package app.core;

class ShowcaseClickAction extends Showcase.ShowcaseListener
{
    final TutorialManager manager;
    final int eventId;

    ShowcaseClickAction(final TutorialManager manager, final int eventId)
    {
        this.manager = manager;
        this.eventId = eventId;
    }

    @Override
    public void onTargetClicked(Showcase showcase)
    {
        super.onTargetClicked(showcase);
        Object args[] = new Object[0];
        Logger2.debug("TARGET CLICKED", args);
        EventDispatcher.getInstance().post(new TutorialTargetEvent(eventId));
    }
}
