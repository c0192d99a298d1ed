/*
 * Forwards each click to the held PasswordSelectionFragment's showHelpDialog, passing the clicked
 * view, and keeps no other state.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.PasswordSelectionFragment;

public class FragmentClickListener implements View.OnClickListener {

  private final PasswordSelectionFragment fragment;

  public FragmentClickListener(PasswordSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showHelpDialog(v);
  }
}
