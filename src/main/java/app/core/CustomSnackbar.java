package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A snackbar with an icon before its message, built on the design library's Snackbar. It is shown
 * through a main-thread handler, so it may be shown from any thread; the listener hears when it
 * appears and when it goes.
 */
public class CustomSnackbar {

    static final int MSG_SHOW = 0;

    private static Handler handler;

    private final Snackbar snackbar;
    private Listener listener;

    private CustomSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar shown) {
                if (listener != null) {
                    listener.onShown(CustomSnackbar.this);
                }
            }

            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                if (listener != null) {
                    listener.onDismissed(CustomSnackbar.this, event);
                }
            }
        });
    }

    /** A snackbar under the given view's nearest coordinator or content layout. */
    public static CustomSnackbar make(View view, String message, int duration) {
        return new CustomSnackbar(Snackbar.make(view, message, duration));
    }

    public void setDuration(int duration) {
        snackbar.setDuration(duration);
    }

    /** Puts the drawable before the message; 0 removes it. */
    public void setIcon(@DrawableRes int icon) {
        TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    textView.getResources().getDisplayMetrics()));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** An action button; pressing it runs the click listener and dismisses the snackbar. */
    public void setAction(String text, View.OnClickListener clickListener) {
        snackbar.setAction(text, new DelegatingClickListener(this, clickListener));
    }

    public View getView() {
        return snackbar.getView();
    }

    public void show() {
        synchronized (CustomSnackbar.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper(), MessageHandlerCallback.INSTANCE);
            }
        }
        handler.obtainMessage(MSG_SHOW, this).sendToTarget();
    }

    final void handleActionClick(View.OnClickListener clickListener, View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /** Handles the messages posted by {@link #show()}; false for any other message. */
    static boolean handleSnackbarMessage(Message message) {
        if (message.what == MSG_SHOW && message.obj instanceof CustomSnackbar) {
            ((CustomSnackbar) message.obj).snackbar.show();
            return true;
        }
        return false;
    }

    /** Told when a snackbar appears and when it is dismissed (with the dismiss event). */
    public abstract static class Listener {

        public void onShown(CustomSnackbar snackbar) {
        }

        public void onDismissed(CustomSnackbar snackbar, int event) {
            onDismissed(snackbar);
        }

        public void onDismissed(CustomSnackbar snackbar) {
        }
    }
}
