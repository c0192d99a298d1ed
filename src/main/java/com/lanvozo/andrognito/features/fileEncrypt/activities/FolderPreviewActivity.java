/*
 * Shows a folder preview. The path comes in through the launching Intent, and onCreate places a
 * FolderPreviewFragment built from it into the container view. newIntent stores the path under the
 * same extra key that onCreate reads. The theme is applied before the layout is set, and the
 * window style is applied again on every resume.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.view.Menu;

import butterknife.ButterKnife;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FolderPreviewFragment;

import app.core.AuthGuardActivity;
import app.core.ThemeManager;

public class FolderPreviewActivity extends AuthGuardActivity {

  private String filePath;

  public static Intent newIntent(Context context, String filePath) {
    Intent intent = new Intent(context, FolderPreviewActivity.class);
    intent.putExtra("extra_path", filePath);
    return intent;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // "theme" is inherited from AuthGuardActivity
    theme = ThemeManager.getInstance();
    theme.apply(this);

    setContentView(com.lanvozo.andrognito.R.layout.activity_file_selection);
    ButterKnife.bind(this);
    // With no Intent there is no path, so no fragment is added and the screen stays empty.
    if (getIntent() == null) return;

    filePath = getIntent().getStringExtra("extra_path");
    replaceFragment(R.id.container, FolderPreviewFragment.newInstance(filePath));
  }

  @Override
  public void onResume() {
    super.onResume();
    applyWindowStyle();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(com.lanvozo.andrognito.R.menu.menu_file_selection, menu);
    return true;
  }
}
