package app.core;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.UiThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.lanvozo.andrognito.R;

import java.io.Serializable;

/**
 * A {@link android.support.v7.widget.Toolbar} shown above the current
 * {@link android.app.Activity} like an {@link android.support.v7.view.ActionMode},
 * with fluently chainable setters.
 */
public class MaterialCab implements Serializable, Toolbar.OnMenuItemClickListener {

    private int contentInsetStart;
    private boolean visible;

    @IdRes
    private int attachId;
    private CharSequence title;
    @DrawableRes
    private int closeDrawableRes;
    @StyleRes
    private int popupThemeRes;
    @MenuRes
    private int menuRes;
    @ColorInt
    private int backgroundColor;

    /**
     * These are transient, so they are null after deserialization; only the configuration fields
     * above are serialized.
     */
    private transient Toolbar toolbar;
    private transient AppCompatActivity activity;
    private transient Callback2 callback;


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no callback, clicks are never consumed.
        return callback != null && callback.onCabItemClicked(item);
    }


    /**
     * Constructs a new instance with the specified {@link android.app.Activity}.
     */
    public MaterialCab(@NonNull AppCompatActivity activity, @IdRes int attacherStubResId) {
        this.activity = activity;
        this.attachId = attacherStubResId;
        // No toolbar exists yet, so the theme values are only stored here. They are applied when
        // setCallback attaches.
        loadThemeDefaults();
    }

    /**
     * Returns if the toolbar is or is in the process of becoming visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Re-loads title, popup theme, content inset start, menu, background color and close drawable
     * from the current activity's theme, and clears the toolbar's menu.
     *
     * @return chainable.
     */
    @UiThread
    public MaterialCab loadThemeDefaults() {
        // This may be null when the theme has no string for the attribute. Attaching then leaves
        // the toolbar title untouched.
        title = ThemeUtils.getStringFromAttr(activity, R.attr.mcab_title);
        popupThemeRes = ThemeUtils.getResourceIdFromAttr(activity, R.attr.mcab_popup_theme, R.style.ThemeOverlay_AppCompat_Dark);
        contentInsetStart = ThemeUtils.getDimensionPixelSizeFromAttr(activity, R.attr.mcab_contentinset_start, R.dimen.mcab_default_content_inset);
        // A menu resource of 0 means no menu; attaching and setMenu then skip inflation.
        menuRes = ThemeUtils.getResourceIdFromAttr(activity, R.attr.mcab_menu, 0);
        // The background falls back to colorPrimary, and then to gray.
        backgroundColor = ThemeUtils.getColorFromAttr(activity, R.attr.mcab_background_color, ThemeUtils.getColorFromAttr(activity, R.attr.colorPrimary, Color.GRAY));

        closeDrawableRes = ThemeUtils.getResourceIdFromAttr(activity, R.attr.mcab_close_drawable,
                ThemeUtils.getResourceIdFromAttr(activity, R.attr.actionModeCloseDrawable, R.drawable.mcab_nav_back));

        // On an attached toolbar only the menu is reset here. The other reloaded values reach the
        // toolbar on the next attach.
        if (toolbar != null) {
            if (toolbar.getMenu() != null) {
                toolbar.getMenu().clear();
            }
        }

        return this;
    }

    /**
     * Sets the callback, attaches the toolbar to the Activity and shows it if the callback
     * allows it (see {@link Callback2#onCabPrepared(MaterialCab, Menu)}).
     *
     * @param callback The {@link Callback2} to use.
     * @return chainable.
     */
    @UiThread
    public MaterialCab setCallback(@Nullable Callback2 callback) {
        this.callback = callback;
        // Every call re-attaches and reapplies all stored fields. Visibility then follows
        // onCabPrepared, or is shown when the callback is null.
        setToolbarVisible(attachToActivity());
        return this;
    }

    /**
     * Sets (or overrides) the toolbar title.
     *
     * @return chainable.
     */
    @UiThread
    public MaterialCab setTitle(@Nullable CharSequence title) {
        this.title = title;
        if (toolbar != null) {
            // The setters always store the value, so calls made before setCallback still take
            // effect at attach time.
            toolbar.setTitle(title);
        }
        return this;
    }

    /**
     * Sets (or overrides) the toolbar menu.
     *
     * @return chainable.
     */
    @UiThread
    public MaterialCab setMenu(@MenuRes int menuRes) {
        this.menuRes = menuRes;
        if (toolbar != null) {
            if (toolbar.getMenu() != null) {
                toolbar.getMenu().clear();
            }
            // Passing 0 clears the current menu without inflating a new one.
            if (menuRes != 0) {
                toolbar.inflateMenu(menuRes);
            }
            toolbar.setOnMenuItemClickListener(this);
        }
        return this;
    }

    /**
     * Sets (or overrides) the toolbar contentinset_start value.
     *
     * @return chainable.
     */
    @UiThread
    public MaterialCab setContentInsetStart(int contentInsetStart) {
        this.contentInsetStart = contentInsetStart;
        if (toolbar != null) {
            // The end inset is always reset to 0.
            toolbar.setContentInsetsRelative(contentInsetStart, 0);
        }
        return this;
    }

    /**
     * Sets the toolbar background color.
     *
     * @return chainable.
     */
    @UiThread
    public MaterialCab setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (toolbar != null) {
            toolbar.setBackgroundColor(backgroundColor);
        }
        return this;
    }

    @UiThread
    public MaterialCab setBackgroundColorRes(@ColorRes int backgroundColor) {
        return setBackgroundColor(activity.getResources().getColor(backgroundColor));
    }

    /**
     * Sets (or overrides) the toolbar close drawable.
     *
     * @return chainable.
     */
    @UiThread
    public MaterialCab setCloseDrawable(@DrawableRes int closeDrawableRes) {
        this.closeDrawableRes = closeDrawableRes;
        if (toolbar != null) {
            toolbar.setNavigationIcon(this.closeDrawableRes);
        }
        return this;
    }

    /**
     * Returns the internal {@link android.support.v7.widget.Toolbar} instance.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Hides the toolbar unless a callback is set and returns false from
     * {@link Callback2#onCabCreated(MaterialCab)}.
     */
    @UiThread
    public void finish() {
        // With no callback the toolbar is always hidden. onCabCreated returning true hides it;
        // false keeps it shown.
        boolean shouldBeVisible = false;

        if (callback != null) {
            shouldBeVisible = !callback.onCabCreated(this);
        }
        setToolbarVisible(shouldBeVisible);
    }

    private void setToolbarVisible(boolean visible) {
        // This is a no-op before attaching, so visible stays false until a toolbar exists.
        if (toolbar == null) {
            return;
        }

        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.visible = visible;
    }

    private boolean attachToActivity() {
        View attacher = activity.findViewById(attachId);

        View mcabToolbar = activity.findViewById(R.id.mcab_toolbar);
        // An existing toolbar is reused, so repeated setCallback calls never inflate a second one.
        if (mcabToolbar != null) {
            toolbar = activity.findViewById(R.id.mcab_toolbar);
        } else {
            // Inflating replaces the stub in the hierarchy. The inflated id is what lets later
            // attaches find the toolbar above.
            if (attacher instanceof ViewStub) {
                // attach and inflate the ViewStub from the Activity
                ViewStub attacherStub = (ViewStub) attacher;
                attacherStub.setLayoutResource(R.layout.mcab_toolbar);
                attacherStub.setInflatedId(R.id.mcab_toolbar);

                toolbar = (Toolbar) attacherStub.inflate();
            } else if (attacher instanceof ViewGroup) {
                ViewGroup attacherParent = (ViewGroup) attacher;
                // Inflated without attaching so the Toolbar itself is returned; it is then
                // appended as the parent's last child.
                toolbar = (Toolbar) LayoutInflater.from(activity).inflate(R.layout.mcab_toolbar, attacherParent, false);
                attacherParent.addView(toolbar);
            } else {
                // Also reached when attachId matches no view at all.
                throw new IllegalStateException("MaterialCab was unable to attach to your Activity, attacher stub doesn't exist.");
            }
        }

        if (toolbar != null) {
            // apply the theme
            toolbar.setTitleTextAppearance(activity, R.style.ToolbarTitle);

            // apply the stored title, popup theme, menu, and other attributes
            if (title != null) {
                // Stored values are reapplied through the setters, so each is applied the same way
                // as a later direct call.
                setTitle(title);
            }

            if (popupThemeRes != 0) {
                toolbar.setPopupTheme(popupThemeRes);
            }
            if (menuRes != 0) {
                setMenu(menuRes);
            }
            if (closeDrawableRes != 0) {
                setCloseDrawable(closeDrawableRes);
            }
            // Background and inset are applied even when 0, unlike title, popup theme, menu and
            // close drawable.
            setBackgroundColor(backgroundColor);
            setContentInsetStart(contentInsetStart);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the close icon goes through finish, so the callback decides whether
                    // the toolbar hides.
                    finish();
                }
            });

            return callback == null || callback.onCabPrepared(this, toolbar.getMenu());
        } else {
            return false;
        }
    }

    /**
     * Returns if the toolbar is shown (same as {@link #isVisible()}).
     */
    public boolean isActive() {
        return isVisible();
    }

    /**
     * The callback under its created/finished names, for {@link MaterialCab#setCallback(Callback2)}.
     */
    public interface Callback extends Callback2 {
        /**
         * The toolbar is attached with its menu; true shows it.
         */
        boolean onCabCreated(MaterialCab cab, Menu menu);

        /**
         * The toolbar is closing; true hides it.
         */
        boolean onCabFinished(MaterialCab cab);

        @Override
        default boolean onCabPrepared(MaterialCab cab, Menu menu) {
            return onCabCreated(cab, menu);
        }

        @Override
        default boolean onCabCreated(MaterialCab cab) {
            return onCabFinished(cab);
        }
    }

    /**
     * Used with {@link MaterialCab#setCallback(Callback2)}.
     */
    public interface Callback2 {
        /**
         * Invoked when the MaterialCab is finished.
         *
         * @param cab The MaterialCab being finished.
         * @return true to hide the toolbar, false to keep it shown.
         */
        boolean onCabCreated(MaterialCab cab);

        /**
         * Invoked when a MaterialCab item was selected.
         *
         * @param item the {@link android.view.MenuItem} of the selected item.
         * @return true if you consumed the event.
         */
        boolean onCabItemClicked(MenuItem item);

        /**
         * Invoked when the cab toolbar is just about to appear and the menu is ready to be used.
         *
         * @param cab  The MaterialCab that was prepared.
         * @param menu The toolbar's menu.
         * @return true to show the toolbar, false for hiding it.
         */
        boolean onCabPrepared(MaterialCab cab, Menu menu);
    }
}
