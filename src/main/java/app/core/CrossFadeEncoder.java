/*
 * Puts a drawable on a target, cross-fading from the drawable the target already shows; when the
 * target shows nothing, the wrapped encoder places it instead.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeEncoder<T extends Drawable> implements ResourceEncoder {
    private final ResourceEncoder<T> delegate;
    private final int duration;

    @Override
    public boolean encode(Object data, ResourceEncoder.ResourceTarget target) {
        return crossFade((T) data, target);
    }

    public CrossFadeEncoder(ResourceEncoder<T> delegate, int duration) {
        this.delegate = delegate;
        this.duration = duration;
    }


    /**
     * Returns true only when a cross-fade was started: the TransitionDrawable fades the old
     * drawable out while the new one fades in over duration milliseconds. Without a previous
     * drawable it returns false whatever the delegate reports.
     */
    public boolean crossFade(T resource, ResourceEncoder.ResourceTarget target) {
        Drawable previous = target.getCurrentDrawable();
        if (previous != null) {
            final TransitionDrawable transitionDrawable =
                    new TransitionDrawable(new Drawable[]{previous, resource});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(duration);
            target.setDrawable(transitionDrawable);
            return true;
        } else {
            delegate.encode(resource, target);
            return false;
        }
    }

}
