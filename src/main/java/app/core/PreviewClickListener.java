/*
 * Click listener holding one ImagePageFragment from the encrypted image preview pager; each click
 * passes the clicked view to that page's togglePlayback method.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.EncryptedImagePreviewFragment;

public class PreviewClickListener implements View.OnClickListener {

    private final EncryptedImagePreviewFragment.ImagePagerAdapter.ImagePageFragment previewListener;

    public PreviewClickListener(EncryptedImagePreviewFragment.ImagePagerAdapter.ImagePageFragment imagePageFragment) {
        this.previewListener = imagePageFragment;
    }

    @Override
    public void onClick(View view) {
        previewListener.togglePlayback(view);
    }
}
