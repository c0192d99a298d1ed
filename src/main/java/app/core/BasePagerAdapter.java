package app.core;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of full-screen previews: one fragment per page, and only the pages near the
 * current one are kept in memory.
 */
public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
