/*
 * Parent drawable with three child drawables whose animations start 200, 400 and 600 ms late, set
 * from each child's index plus one.
 */
package app.core;

public class StaggeredDrawable extends ParentDrawable
{
    @Override
    public AnimatorSpec[] createChildren()
    {
        return new AnimatorSpec[]{new ChildDrawableImpl(), new ChildDrawableImpl(), new ChildDrawableImpl()};
    }

    @Override
    public void applyDelays(AnimatorSpec... childDrawables)
    {
        for (int index = 0; index < childDrawables.length; index++)
        {
            AnimatorSpec childDrawable = childDrawables[index];
            childDrawable.setAnimationDelay(200 * (index + 1));
        }
    }
}
