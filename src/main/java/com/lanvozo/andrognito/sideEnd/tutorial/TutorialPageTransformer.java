package com.lanvozo.andrognito.sideEnd.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change of the tutorial and premium pagers: a page fades as it slides away.
 */
public class TutorialPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
