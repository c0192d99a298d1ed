package com.lanvozo.andrognito.filesModule.ViewPagerFragments;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lanvozo.andrognito.R;

/**
 * The screen AndroidAnnotations makes of {@link GalleryPagerGifActivity} (@EActivity,
 * @WindowFeature, @Fullscreen, @Extra, @ViewById, @AfterViews), written out.
 */
public final class GalleryPagerGifActivity_ extends GalleryPagerGifActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("GALLERYITEMS")) {
            itemNo = (Integer) extras.get("GALLERYITEMS");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_pager);
        mViewPager = (HackyViewPager) findViewById(R.id.gallery_view_pager);
        onCreate();
    }
}
