package app.core;

/**
 * Only the first view of the starter receives the forwarded click.
 */
class TargetClickListener extends Showcase.ShowcaseListener
{
    final TutorialStarter starter;

    TargetClickListener(final TutorialStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public void onTargetClicked(Showcase showcase)
    {
        super.onTargetClicked(showcase);
        // Forward the tap on the highlighted target to the real view
        if (starter.views[0] != null)
        {
            starter.views[0].performClick();
        }
    }
}
