/*
 * Hosts the drawer's profile header and swaps the drawer's menu area between a main menu and a
 * vault list. onCreateView inflates and binds the views, onViewCreated styles the header, and
 * onResume refills photo, cover, name and id from the UserSession singleton on every resume. The
 * host must call setUp with its DrawerLayout and Toolbar to attach a toggle whose callbacks reload
 * the main menu on open and shift the files screen while the drawer slides. The arrowExpanded flag
 * is shared by the open callback and the arrow click handler, which keeps the arrow's rotation in
 * step with the menu that is shown.
 */
package com.lanvozo.andrognito.core.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

import app.core.CircleTransform;
import app.core.GlideImageLoader;
import app.core.ImageLoader;
import app.core.AndrognitoApplication;
import app.core.ColorDialogBase;
import app.core.ResourceUtils;
import app.core.UserSession;
import app.core.CoverImageView;

public class NavigationDrawerFragment extends ColorDialogBase {

	@BindView(R.id.nav_header_profile_cover)
	CoverImageView mProfileCover;

	@BindView(R.id.nav_header_profile_photo)
	ImageView mProfilePhoto;

	@BindView(R.id.nav_header_profile_name)
	TextView mNavHeaderProfileName;

	@BindView(R.id.nav_header_profile_email)
	TextView mNavHeaderProfileEmail;

	@BindView(R.id.nav_header_container)
	LinearLayout mHeaderContainer;

	@BindView(R.id.nav_header_toggle_arrow)
	ImageView mToggleArrow;

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * True while the vault list fills the menu area; every drawer open resets it so the arrow and
	 * content start collapsed.
	 */
	private boolean arrowExpanded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation_drawer_fragment,
				container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedState) {
		super.onViewCreated(view, savedState);

		// setElevation exists only from API 21, so older devices keep a flat header; the elevation
		// is eight times the default card elevation.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			mHeaderContainer.setElevation(8
					* ResourceUtils.getDimensionInPixels(R.dimen.cardview_default_elevation));
		}

		// The arrow starts hidden, and its click handler cannot be reached while it stays GONE.
		mToggleArrow.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new loader is made on each resume, and each image is loaded only when the session
		// holds a URI; otherwise the view keeps its current image.
		ImageLoader loader = new GlideImageLoader(getActivity());

		Uri uri = UserSession.getInstance().getPhotoUri();

		if (uri != null) {
			loader.loadImage(
				uri,
				mProfilePhoto, 
				R.drawable.default_user,
				new CircleTransform(AndrognitoApplication.getAppContext())
			);
		}

		if (UserSession.getInstance().getDefaultPhotoUri() != null) {
			loader.loadCover(
					UserSession.getInstance().getDefaultPhotoUri(),
					mProfileCover,
					R.drawable.cover
				);
		}

			String displayName = UserSession.getInstance().getDisplayName();
			// A null or empty display name falls back to the default name string.
			if (!TextUtils.isEmpty(displayName)) {
				mNavHeaderProfileName.setText(displayName);
			} else {
				mNavHeaderProfileName.setText(
					ResourceUtils.getString(R.string.default_display_name)
				);
			}
		

		String uid = UserSession.getInstance().getUid();
		// The uid fills the second header line; an empty uid clears the text explicitly so a value
		// from an earlier resume does not stay.
		if (!TextUtils.isEmpty(uid)) {
			mNavHeaderProfileEmail.setText(uid);
		} else {
			mNavHeaderProfileEmail.setText("");
		}
	}

	public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
		this.drawerLayout = drawerLayout;

		// Looked up once at setUp, so the slide callback moves only the files fragment that
		// existed then; if none was attached, sliding moves nothing.
		final Fragment filesFragment = getFragmentManager()
				.findFragmentByTag(FilesMainFragment.class.getSimpleName());

		drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
				toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				arrowExpanded = false;
				mToggleArrow.animate().rotation(0f).start();

				// Each open replaces the menu area with a fresh main menu, which discards a vault
				// list shown via the arrow. commitAllowingStateLoss lets this run even after the
				// activity's state was saved.
				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(
								R.id.container_drawer_nav_menu,
								NavigationMainMenuFragment.newInstance(),
								NavigationMainMenuFragment.class
										.getSimpleName()).commitAllowingStateLoss();
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, 0); // Disable the drawer toggle
													// animation

				// Moves the main content as you drag the drawer
				int drawerWidth = ResourceUtils
						.getDimensionInPixels(R.dimen.navigation_drawer_width);

				// Content moves by half the drawer width times the offset, e.g. a 280px drawer at
				// offset 0.5 gives 280 * 0.5 * 0.5 = 70px, and the null checks skip a fragment
				// with no view.
				if (filesFragment != null && filesFragment.getView() != null) {
					filesFragment.getView().setTranslationX(
							drawerWidth * slideOffset * 0.5f);
				}
			}

		};

		// Until the toggle is registered as a listener, none of the callbacks above fire.
		drawerLayout.addDrawerListener(drawerToggle);
	}

	@OnClick(R.id.nav_header_toggle_arrow)
	public void onToggleArrowClicked() {
		// Each tap flips between the vault list (arrow turned 180°) and the main menu (arrow at
		// 0°).
		if (!arrowExpanded) {
			replaceFragment(NavigationVaultFragment.newInstance());
			arrowExpanded = true;
			mToggleArrow.animate().rotation(180f).start();
		} else {
			replaceFragment(NavigationMainMenuFragment.newInstance());
			arrowExpanded = false;
			mToggleArrow.animate().rotation(0f).start();
		}
	}

	/**
	 * Uses this fragment's manager with slide animations and a plain commit, which throws if the
	 * state was already saved, unlike the open callback.
	 */
	private void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_left);
		transaction.replace(R.id.container_drawer_nav_menu, fragment, fragment
				.getClass().getSimpleName()).commit();
	}
}
