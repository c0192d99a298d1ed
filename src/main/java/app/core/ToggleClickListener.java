package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.ImagePreviewFragment;

/**
 * Tap on a GIF preview page: pauses or resumes the animation.
 */
public class ToggleClickListener implements View.OnClickListener {
    private final ImagePreviewFragment.ImagePagerAdapter.ImagePageFragment fragment;

    public ToggleClickListener(ImagePreviewFragment.ImagePagerAdapter.ImagePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewFragment.ImagePagerAdapter.ImagePageFragment.onClickToggle(fragment, view);
    }
}
