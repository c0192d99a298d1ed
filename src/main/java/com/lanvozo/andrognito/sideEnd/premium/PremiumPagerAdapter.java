/*
 * Supplies the six pages of the premium pager: position 0 is the usage page and positions 1 to 5
 * are PageOne through PageFive. The stored fragment manager and context are not read in this
 * class.
 */
package com.lanvozo.andrognito.sideEnd.premium;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class PremiumPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;
    Context context;

    public PremiumPagerAdapter(FragmentManager fm, Context con) {
        super(fm);
        fragmentManager = fm;
        context = con;
    }

    /**
     * Builds a new fragment for each requested position; any position other than 0..5 returns
     * null, so getCount must stay 6.
     */
    @Override
    public Fragment getItem(int item) {
        Fragment fPage = null;
        if (item == 0) {
            fPage = new PageUsage();
        }
        else if (item == 1) {
            fPage = new PageOne();
        }
        else if (item == 2) {
            fPage = new PageTwo();
        }
        else if (item == 3) {
            fPage = new PageThree();
        }
        else if (item == 4) {
            fPage = new PageFour();
        }
        else if (item == 5) {
            fPage = new PageFive();
        }
        return fPage;
    }

    @Override
    public int getCount() {
        return 6;
    }
}
