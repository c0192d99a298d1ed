/*
 * Creates three identical scale-and-fade circle animations and delays their starts by different
 * amounts, so they run one after another.
 */
package app.core;

public class StaggeredAnimatorSet
        extends ParentDrawable {
    @Override
    public AnimatorSpec[] createChildren() {
        AnimatorSpec[] children = new AnimatorSpec[3];
        children[0] = new AlphaKeyframeAnimator();
        children[1] = new AlphaKeyframeAnimator();
        children[2] = new AlphaKeyframeAnimator();
        return children;
    }

    @Override
    public void onChildrenCreated(AnimatorSpec ... children) {
        int n = 0;
        while (n < children.length) {
            AnimatorSpec child = children[n];
            // n is incremented before it is used, so children 0, 1 and 2 get delays of 200, 400
            // and 600.
            ++n;
            child.setAnimationDelay(n * 200);
        }
    }
}
