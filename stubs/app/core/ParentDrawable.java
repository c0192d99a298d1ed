// Stand-in for SpinKit's SpriteContainer, bundled as app.core.ParentDrawable: a spinner made of child drawables.
package app.core;

/** Declares the children and their start delays. */
public abstract class ParentDrawable {

    public abstract AnimatorSpec[] createChildren();

    /** Told the children just made; sets nothing here. */
    public void applyDelays(AnimatorSpec... children) {
    }
}
