/*
 * Activity that hosts the encrypted image preview fragment. Its two static factories build launch
 * intents for one of two modes. The multiple mode carries a start position. The single mode
 * carries a file path and a favourite flag. onCreate applies the theme, inflates the layout and
 * attaches the preview fragment only when none exists yet.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.EncryptedImagePreviewFragment;

public class EncryptedImagePreviewActivity  extends BaseCalligraphyActivity {

    public static Intent newMultipleIntent(Context context, int position) {
        Intent intent = new Intent(context, EncryptedImagePreviewActivity.class);
        // The file_type value picks the mode, so these extra names and values must match whatever
        // reads this intent.
        intent.putExtra("file_type", "file_type_multiple");
        intent.putExtra("enter_position", position);
        return intent;
    }

    public static Intent newSingleIntent(Context context, String filePath, boolean isFav) {
        Intent intent = new Intent(context, EncryptedImagePreviewActivity.class);
        intent.putExtra("file_type", "file_type_single");
        intent.putExtra("file_path", filePath);
        intent.putExtra("is_fav", isFav);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that views inflate with the chosen theme
        // rather than the default one.
        ThemeManager.getInstance().applyTheme(this);
        setContentView(com.lanvozo.andrognito.R.layout.activity_encrypted_image_preview);

        // After recreation the fragment manager restores the existing fragment on its own, so
        // adding it again would stack a duplicate. The tag lookup guards the same case.
        if (savedInstanceState == null && getSupportFragmentManager().findFragmentByTag("encrypted_image_fragment") == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, EncryptedImagePreviewFragment.newInstance(),
                    "encrypted_image_fragment").commit();
        }
    }
}
