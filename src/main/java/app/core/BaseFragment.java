package app.core;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the app's fragments: a back-key handler that leaves the key to the activity unless a
 * screen overrides it, and helpers that set up the host activity's action bar.
 */
public abstract class BaseFragment extends Fragment implements ListItem {

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /** Makes the toolbar the host activity's action bar. */
    protected void setupToolbar(Toolbar toolbar) {
        if (getActivity() instanceof AppCompatActivity && toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    /**
     * Sets the up arrow and title of the host's action bar; a null title or subtitle keeps the
     * current one. Does nothing when the host shows no action bar.
     */
    protected void setupToolbar(boolean showHomeAsUp, boolean showTitle, CharSequence title, CharSequence subtitle) {
        if (!(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        actionBar.setDisplayShowTitleEnabled(showTitle);
        if (title != null) {
            actionBar.setTitle(title);
        }
        if (subtitle != null) {
            actionBar.setSubtitle(subtitle);
        }
    }
}
