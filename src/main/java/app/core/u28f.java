package app.core;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * {@link MaterialCab} under its short name: a contextual bar over the activity, with short
 * chainable setters and the callback {@link CabListener}.
 */
public class u28f extends MaterialCab {

    public u28f(AppCompatActivity activity, int attacherStubResId) {
        super(activity, attacherStubResId);
    }

    /** Background colour resource (setBackgroundColorRes). */
    public u28f ˏ(int colorRes) {
        setBackgroundColorRes(colorRes);
        return this;
    }

    /** Close icon (setCloseDrawable). */
    public u28f ˎ(int closeDrawableRes) {
        setCloseDrawable(closeDrawableRes);
        return this;
    }

    /** Menu resource (setMenu). */
    public u28f ˊ(int menuRes) {
        setMenu(menuRes);
        return this;
    }

    /** Title (setTitle). */
    public u28f ˎ(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** Reloads the theme's defaults (loadThemeDefaults). */
    public u28f ˊ() {
        loadThemeDefaults();
        return this;
    }

    /** Sets the callback, attaches the bar and shows it if the callback allows it. */
    public u28f ˊ(CabListener callback) {
        setCallback(callback == null ? null : new CallbackBridge(callback));
        return this;
    }

    /** Sets the created/clicked/finished callback, attaches the bar and shows it if the callback allows it. */
    public u28f ˊ(CabCallback callback) {
        setCallback(callback == null ? null : new MaterialCab.Callback() {
            @Override
            public boolean onCabCreated(MaterialCab cab, Menu menu) {
                return callback.ॱ(u28f.this, menu);
            }

            @Override
            public boolean onCabItemClicked(MenuItem item) {
                return callback.ॱ(item);
            }

            @Override
            public boolean onCabFinished(MaterialCab cab) {
                return callback.ˏ(u28f.this);
            }
        });
        return this;
    }

    /** The bar's toolbar (getToolbar). */
    public Toolbar ˏ() {
        return getToolbar();
    }

    /** Whether the bar is shown (isVisible). */
    public boolean ˎ() {
        return isVisible();
    }

    /** Closes the bar unless the callback keeps it (finish). */
    public void ˋ() {
        finish();
    }

    /**
     * Callbacks of the bar in the created/clicked/finished form of {@link MaterialCab.Callback}.
     */
    public interface CabCallback {

        /** The bar is attached with its menu; true shows it. */
        boolean ॱ(u28f cab, Menu menu);

        /** A menu item was tapped; true when consumed. */
        boolean ॱ(MenuItem item);

        /** The bar is closing; true hides it. */
        boolean ˏ(u28f cab);
    }

    private final class CallbackBridge implements Callback2 {
        private final CabListener callback;

        CallbackBridge(CabListener callback) {
            this.callback = callback;
        }

        @Override
        public boolean onCabCreated(MaterialCab cab) {
            // Called by finish(); true hides the bar.
            Menu menu = getToolbar() != null ? getToolbar().getMenu() : null;
            if (callback.ˋ(u28f.this, menu)) {
                return false;
            }
            callback.ˏ(u28f.this);
            return true;
        }

        @Override
        public boolean onCabItemClicked(MenuItem item) {
            return callback.ˊ(u28f.this, item);
        }

        @Override
        public boolean onCabPrepared(MaterialCab cab, Menu menu) {
            boolean show = callback.ˏ(u28f.this, menu);
            if (show) {
                callback.ॱ(u28f.this, menu);
            }
            return show;
        }
    }
}
