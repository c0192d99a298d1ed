/*
 * Hosts the two-step new-pattern screen: PatternResetListener handles each draw, keeping the first
 * accepted pattern in savedPattern and using firstEntry to tell a first draw from a confirmation,
 * and ConfirmedPatternCheckTask posts its verdict back through handler. When the confirmation
 * passes, resetPattern stores the pattern as the fallback or session code, depending on the flag
 * given to newInstance. It then starts a new session once the success snackbar is dismissed.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.BaseUnlockFragment;
import app.core.CustomSnackbar;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.ProfileTextView;
import app.core.ResourceUtils;
import app.core.ToastUtils;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Lets the user set a new unlock pattern by drawing it twice.
 */

public class PatternResetFragment extends BaseUnlockFragment {

  @BindView(R.id.pattern_main) LockPatternView mPatternLock;
  @BindView(R.id.pattern_info) KerningTextView mPatternInfo;
  @BindView(R.id.profile_email) ProfileTextView mProfileEmail;
  @BindView(R.id.profile_name) ProfileTextView mProfileName;
  @BindView(R.id.profile_image) ImageView mProfileImage;

  @BindView(R.id.main_content)  CoordinatorLayout mMainContentView;

  private boolean fingerprintAlternate;

  Handler handler;



  public static PatternResetFragment newInstance(boolean fingerprintAlternateSelection){
    PatternResetFragment patternUnlockFragment = new PatternResetFragment();
    Bundle bundle = new Bundle();
    // The flag travels in the arguments bundle and is read back in onViewCreated under the same
    // key.
    bundle.putBoolean("fingerprint_alternate_selection",fingerprintAlternateSelection);
    patternUnlockFragment.setArguments(bundle);
    return patternUnlockFragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View mainView = inflater.inflate(R.layout.fragment_pattern_reset, container, false);
    ButterKnife.bind(this, mainView);

    return mainView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mPatternLock.setOnPatternListener(patternListener);

    setupToolbar(true,true,null,null);

    if(getArguments() != null){
        fingerprintAlternate = getArguments().getBoolean("fingerprint_alternate_selection");
    }

    // The handler is bound to the main looper, so results posted from pool threads update views on
    // the UI thread. It is created here, the same place the pattern listener is attached.
    handler = new Handler(Looper.getMainLooper());
  }



  @Override public void onResume() {
    super.onResume();

    bindHeader(mProfileImage,mProfileName,mProfileEmail);
  }

  /**
   * True while waiting for the first draw and false while waiting for the confirming draw; the
   * listener and the check task flip it.
   */
  boolean firstEntry = true;

  /**
   * Encoded form of the first accepted draw, compared with the second draw and then stored as the
   * new code.
   */
  String  savedPattern;

  private LockPatternView.OnPatternListener patternListener = new PatternResetListener(this);

  final void resetPattern(){
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    // With no signed-in user, nothing is stored and no snackbar shows.
    if (user != null){
      if (fingerprintAlternate){
        LockSettingsStore.getInstance().setFallbackCode(savedPattern);
      }else {
        LockSettingsStore.getInstance().setSessionCode(savedPattern);
      }

      ToastUtils.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.pattern_reset_done), R.drawable.ic_snackbar_done, ResourceUtils.getColor(R.color.snackbar_success), -1, new CustomSnackbar.Listener() {
        @Override
        public void onDismissed(CustomSnackbar snackbar, int event) {
          super.onDismissed(snackbar, event);

          // flowController may be null here, so the next session starts only when one is attached.
          if (flowController != null) {
            flowController.initSession();
          }
        }
      });
    }
  }

  @Override public void onTimerFinished() {

  }
}
