/*
 * Contract for Glide setup: applyOptions works on the GlideBuilder before Glide is built, and
 * registerComponents works on the built Glide instance.
 */
package app.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public interface AppGlideModule {
    void applyOptions(Context context, GlideBuilder glideBuilder);

    void registerComponents(Context context, Glide glide);
}
