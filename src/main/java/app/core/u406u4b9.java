package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * The tutorial {@link Showcase} under its short name, told about taps through {@link u131}.
 */
@SuppressLint("ViewConstructor")
public class u406u4b9 extends Showcase {

    protected u406u4b9(Activity activity, u406u1be target, Events events) {
        super(activity, target, events);
    }

    /** Shows a showcase for the target over the activity. */
    public static u406u4b9 ˏ(Activity activity, u406u1be target, final u131 listener) {
        u406u4b9 view = new u406u4b9(activity, target, new Events() {
            @Override
            public void onShown(Showcase showcase) {
            }

            @Override
            public void onTargetClick(Showcase showcase) {
                if (listener != null) {
                    listener.ˎ((u406u4b9) showcase);
                } else {
                    showcase.dismiss(true);
                }
            }

            @Override
            public void onDismissed(Showcase showcase) {
            }
        });
        attach(activity, view);
        return view;
    }

    /** Removes the showcase (dismiss). */
    public void ˋ(boolean tappedTarget) {
        dismiss(tappedTarget);
    }

    /** Hears taps on the target; by default a tap closes the showcase. */
    public static class u131 {
        public void ˎ(u406u4b9 view) {
            view.ˋ(true);
        }
    }
}
