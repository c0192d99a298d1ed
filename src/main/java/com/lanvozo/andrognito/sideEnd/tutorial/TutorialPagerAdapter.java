/*
 * Feeds the tutorial pager six page fragments, one new instance per position from 0 to 5, in
 * tutorial order.
 */
package com.lanvozo.andrognito.sideEnd.tutorial;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TutorialPagerAdapter extends FragmentPagerAdapter {

    FragmentManager fragmentManager;
    Context context;

    public TutorialPagerAdapter(FragmentManager fm,Context con) {
        super(fm);
        this.fragmentManager = fm;
        this.context=con;
    }

    @Override
    public Fragment getItem(int item) {
        Fragment fPage=null;
        if(item==0){
             fPage = new PageOne();
        }else if(item==1){
            fPage = new PageTwo();
        }else if(item==2){
            fPage = new PageThree();
        }else if(item==3){
            fPage = new PageFour();
        }else if(item==4){
            fPage = new PageFive();
        }else if(item==5){
            fPage = new PageSix();
        }
        return fPage;
    }

    @Override
    public int getCount() {
        return 6;
    }
}
