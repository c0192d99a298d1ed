package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.HackyViewPager;

/**
 * The screen AndroidAnnotations makes of {@link GalleryBrowserActivity} (@EActivity, @Fullscreen,
 * @WindowFeature, @Extra, @ViewById, @AfterViews), written out.
 */
public final class GalleryBrowserActivity_ extends GalleryBrowserActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("GALLERYBROWITEMS")) {
            itemNo = (Integer) extras.get("GALLERYBROWITEMS");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_pager);
        mViewPager = (HackyViewPager) findViewById(R.id.gallery_browser_view_pager);
        onCreate();
    }
}
