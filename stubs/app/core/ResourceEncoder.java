// Stand-in for Glide 3's GlideAnimation, bundled as app.core.ResourceEncoder.
package app.core;

import android.graphics.drawable.Drawable;

/** Puts a resource into a target; returns whether it animated. */
public interface ResourceEncoder<T> {

    boolean encode(T data, ResourceTarget target);

    /** Stand-in for GlideAnimation.ViewAdapter: the drawable a view shows. */
    interface ResourceTarget {

        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
