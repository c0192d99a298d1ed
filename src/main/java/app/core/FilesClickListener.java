/*
 * Stateless click listener shared through INSTANCE; each click hands the clicked view to
 * FilesMainFragment.postCancelEvent.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

public class FilesClickListener implements View.OnClickListener {

    public final static FilesClickListener INSTANCE = new FilesClickListener();

    @Override
    public void onClick(View view) {
        FilesMainFragment.postCancelEvent(view);
    }

}
