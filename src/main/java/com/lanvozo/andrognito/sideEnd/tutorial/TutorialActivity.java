package com.lanvozo.andrognito.sideEnd.tutorial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * The tutorial: six pages in a pager with a page indicator; the last page's start button closes
 * it.
 */
public class TutorialActivity extends AppCompatActivity {

    ViewPager tutorialPager;
    TutorialPagerAdapter pagerAdapter;
    CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        tutorialPager = (ViewPager) findViewById(R.id.tutorialPager);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), Andrognito.appContext);
        tutorialPager.setAdapter(pagerAdapter);
        tutorialPager.setPageTransformer(true, new TutorialPageTransformer());

        indicator = (CircleIndicator) findViewById(R.id.indicator_circle);
        indicator.setViewPager(tutorialPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
