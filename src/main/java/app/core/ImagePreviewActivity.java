/*
 * Activity that shows images through a single ImagePreviewFragment. Callers build its Intent with
 * one of two factories, and the "file_type" extra records which was used. The single mode carries
 * a path, its directory and that directory's files. The multiple mode carries a file list and a
 * start position. onCreate applies the theme, sets the layout and adds the fragment under the
 * "image_fragment" tag.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.ImagePreviewFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseCalligraphyActivity {
    public static Intent createSingleIntent(Context context, String filePath, String currentDir,
                                            List<FileItem> workingDirectoryFiles) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("file_type", "file_type_single");
        intent.putExtra("file_path", filePath);
        intent.putExtra("file_curr_dir", currentDir);
        // The list is copied into an ArrayList so that putExtra's Serializable overload accepts
        // it. Later changes to the caller's list do not reach the intent.
        intent.putExtra("selected_files", new ArrayList<>(workingDirectoryFiles));
        return intent;
    }

    public static Intent createMultipleIntent(Context context,
                                              List<FileItem> files, int enterPosition) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("file_type", "file_type_multiple");
        intent.putExtra("selected_files", new ArrayList<>(files));
        intent.putExtra("enter_position", enterPosition);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the views inflated from the layout use
        // it.
        ThemeManager.getInstance().applyTheme(this);
        setContentView(com.lanvozo.andrognito.R.layout.activity_image_preview);

        // After recreation the fragment manager restores the fragment itself. A new fragment is
        // added only on the first creation, and only if the tag lookup finds none.
        if (savedInstanceState == null) {
            ImagePreviewFragment fragment = (ImagePreviewFragment)
                    getSupportFragmentManager().findFragmentByTag("image_fragment");
            if (fragment == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container,
                                ImagePreviewFragment.newInstance(),
                                "image_fragment")
                        .commit();
            }
        }
    }
}
