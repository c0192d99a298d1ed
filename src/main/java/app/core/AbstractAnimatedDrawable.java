/*
 * Abstract Drawable that also implements Animatable and requires subclasses to report whether
 * animation is active and to accept a state.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AbstractAnimatedDrawable extends Drawable implements Animatable {

    public abstract boolean isAnimationActive();

    public abstract void setAnimationState(int state);
}
