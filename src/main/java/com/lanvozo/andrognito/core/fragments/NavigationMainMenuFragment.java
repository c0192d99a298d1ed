/*
 * Builds the drawer's main content: a promo banner, main and bottom menu lists, and a vault list
 * whose taps open vaults, with a PIN prompt for protected ones. The host activity must implement
 * DrawerActionController; onAttach stores it and onDetach clears it, so each action checks it for
 * null. Looking up the selected vault and opening a vault both go through static methods reached
 * by reflection, and a failed call rethrows its underlying cause unchecked. PIN checks run on a
 * shared thread pool and post their results to the main thread through a Handler.
 */
package com.lanvozo.andrognito.core.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.adapters.NavigationMainMenuAdapter;
import com.lanvozo.andrognito.core.adapters.NavigationVaultAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.VaultModel;
import app.core.AlertDialogBuilder;
import app.core.DrawerActionController;
import app.core.ReflectionLoader;
import app.core.PasswordEditText;
import app.core.AndrognitoApplication;
import app.core.ColorDialogBase;
import app.core.VaultMapper;
import app.core.MenuItems;
import app.core.ThemeManager;
import app.core.SizeFormatter;
import app.core.TaskPriority;
import app.core.ThreadPools;
import app.core.BackgroundTask;
import app.core.SecurityPrefs;
import app.core.PremiumStore;
import app.core.DialogCallbacks;
import app.core.VaultManager;
import app.core.PasswordHasher;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.Response2;

public class NavigationMainMenuFragment extends ColorDialogBase {

	@BindView(R.id.main_navigation_menu)
	RecyclerView mMainMenuRecycler;

	@BindView(R.id.bottom_navigation_menu)
	RecyclerView mBottomMenuRecycler;

	@BindView(R.id.promo_container)
	RelativeLayout mPromoContainer;

	@BindView(R.id.main_vault_menu)
	RecyclerView mVaultRecycler;

	private NavigationMainMenuAdapter mainMenuAdapter;
	private NavigationMainMenuAdapter bottomMenuAdapter;

	private ThemeManager themeHelper;
	private PremiumStore settings;
	private DrawerActionController drawerController;
	/**
	 * Read by vaultListener to map a tapped position to a vault, so it must be set before any
	 * vault tap.
	 */
	NavigationVaultAdapter vaultAdapter;

	/**
	 * Progress dialog for the unlock in progress; both unlock callbacks dismiss it if it is
	 * showing.
	 */
	private AlertDialogBuilder dialog;
 /**
  * Replaced each time a PIN dialog is built, so checkPassword reads the field of the most recent
  * dialog.
  */
 PasswordEditText passwordField;

	public static NavigationMainMenuFragment newInstance() {
		return new NavigationMainMenuFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation_main_menu_fragment, container, false);
		ButterKnife.bind(this, view);

		themeHelper = ThemeManager.getInstance();
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host without the interface fails at attach time rather than on the first tap.
		if (context instanceof DrawerActionController) {
			drawerController = (DrawerActionController) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement DrawerActionController");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		drawerController = null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedState) {
		super.onViewCreated(view, savedState);
		settings = PremiumStore.getInstance();
		String promo = settings.getName();

		// The promo hides only when the stored value parses as true, case-insensitively; null or
		// any other text shows it.
		if (promo != null ? Boolean.parseBoolean(promo) : false) {
			mPromoContainer.setVisibility(View.GONE);
		} else {
			mPromoContainer.setVisibility(View.VISIBLE);
		}

		// setBackground exists from API 16; older devices use setBackgroundDrawable, with
		// createDrawable's arguments in the other order.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mPromoContainer.setBackground(SizeFormatter.createDrawable(
					themeHelper.getContext(), ThemeManager.blendAlpha(themeHelper.getContext(), 0.08f)));
		} else {
			mPromoContainer.setBackgroundDrawable(SizeFormatter
					.createDrawable(ThemeManager.blendAlpha(themeHelper.getContext(), 0.08f),
							themeHelper.getContext()));
		}

		// The third argument is false for the main list and true for the bottom list.
		mainMenuAdapter = new NavigationMainMenuAdapter(getActivity(), MenuItems.getMainItems(), false);
		mainMenuAdapter.setOnMenuItemClickListener(mainMenuListener);

		mMainMenuRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
		mMainMenuRecycler.setAdapter(mainMenuAdapter);
		mMainMenuRecycler.setNestedScrollingEnabled(false);

		// Bottom Menu

		bottomMenuAdapter = new NavigationMainMenuAdapter(getActivity(), MenuItems.getBottomItems(), true);
		bottomMenuAdapter.setOnMenuItemClickListener(bottomMenuListener);

		mBottomMenuRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
		mBottomMenuRecycler.setAdapter(bottomMenuAdapter);
		mBottomMenuRecycler.setNestedScrollingEnabled(false);

		// Vault

		final Handler handler = new Handler(Looper.getMainLooper());
		// Reads vault data off the main thread and posts the adapter setup back through the
		// main-looper handler.
		ThreadPools.getInstance().getPool().submit(new BackgroundTask(TaskPriority.NORMAL) {
			@Override
			public void run() {
				String alias = SecurityPrefs.getInstance().getInstallAlias();
				// A missing stored value counts as false, and "false" is then written through
				// setUserBearer.
				boolean hidePasswordProtected = alias != null ? Boolean.parseBoolean(alias) : false;
				if (alias == null) {
					SecurityPrefs.getInstance().setUserBearer("false");
				}

				// Reflective static call; the cause of a failed invocation is rethrown
				VaultDBModel vault;
				try {
					vault = (VaultDBModel) ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e'))
							.getMethod("\u02ce", null).invoke(null, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					throw sneakyThrow(cause != null ? cause : e);
				}
			
				String selectedId = vault != null ? vault.getVaultId() : "";
				List<VaultDBModel> dbVaults = VaultManager.getInstance().getVaults();
				List<VaultModel> vaults = VaultMapper.toVaults(dbVaults);
				// The LinkedHashSet drops duplicates by VaultModel equality while keeping
				// first-seen order, e.g. [A, B, A] becomes [A, B]; the list is then refilled in
				// place.
				Set<VaultModel> vaultSet = new LinkedHashSet<>(vaults);
				vaults.clear();
				vaults.addAll(vaultSet);
				handler.post(() -> setupVaultList(vaults, selectedId, hidePasswordProtected));
			}

			private void setupVaultList(List<VaultModel> vaults, String selectedId,
					boolean hidePasswordProtected) {
				vaultAdapter = new NavigationVaultAdapter(getActivity(), vaults, selectedId, hidePasswordProtected);
				vaultAdapter.setOnVaultClickListener(vaultListener);

				mVaultRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
				mVaultRecycler.setAdapter(vaultAdapter);
			}
		});
		
		// The same lookup runs again on the calling thread and installs an adapter at once; the
		// posted setup later replaces it with a new adapter on the same recycler.
		String alias = SecurityPrefs.getInstance().getInstallAlias();
		boolean hidePasswordProtected = alias != null ? Boolean.parseBoolean(alias) : false;
		if (alias == null) {
			SecurityPrefs.getInstance().setUserBearer("false");
		}
		
		VaultDBModel vault;
		try {
			vault = (VaultDBModel) ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e'))
					.getMethod("\u02ce", null).invoke(null, null);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			throw sneakyThrow(cause != null ? cause : e);
		}
	
		// With no selected vault, the empty string is passed as the selected id.
		String selectedId = vault != null ? vault.getVaultId() : "";
		List<VaultDBModel> dbVaults = VaultManager.getInstance().getVaults();
		List<VaultModel> vaults = VaultMapper.toVaults(dbVaults);
		Set<VaultModel> vaultSet = new LinkedHashSet<>(vaults);
		vaults.clear();
		vaults.addAll(vaultSet);
		vaultAdapter = new NavigationVaultAdapter(getActivity(), vaults, selectedId, hidePasswordProtected);
		vaultAdapter.setOnVaultClickListener(vaultListener);
		
		mVaultRecycler.setLayoutManager(new WrapLinearLayoutManager(getActivity()));
		mVaultRecycler.setAdapter(vaultAdapter);
		
	}

	@OnClick(R.id.promo_container)
	public void onPremiumPurchaseClicked() {
		if (drawerController != null) {
			drawerController.openPremiumPurchase();
		}
	}

	NavigationVaultAdapter.OnVaultClickListener vaultListener = new NavigationVaultAdapter.OnVaultClickListener() {

		@Override
		public void onVaultClick(int position) {
			VaultModel vault = vaultAdapter.getItem(position);
			// A null item opens nothing; it closes and refreshes the drawer instead.
			if (vault != null) {
				boolean isProtected = vault.getPasswordProtected();

				// Protected vaults go through the PIN dialog, which calls unlockVault only after a
				// match.
				if (isProtected) {
					showPasswordDialog(vault);
				} else {
					unlockVault(vault);
				}
			} else {
				if(drawerController != null){
					drawerController.closeDrawer(true);
				}
				
				if (drawerController != null) {
					drawerController.refreshDrawer();
				}
			}
		}
	};

	final void unlockVault(VaultModel vault) {

		// Overwrites the field on each call, so the callbacks dismiss the most recent progress
		// dialog.
		dialog = ToastUtils.createDialog(getActivity(),
				ResourceUtils.getString(R.string.msg_open_vault));
		// The vault id is what the reflected method receives together with the listener.
		String vaultName = vault.getVaultId();

		
		DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {

			@Override
			public void onSuccess() {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

				// Success closes the drawer before refreshing it; failure only refreshes it and
				// shows an alert toast.
				if (drawerController != null) {
					drawerController.closeDrawer(true);
				}

				if (drawerController != null) {
					drawerController.refreshDrawer();
				}

			}

			@Override
			public void onFailure() {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

				if (drawerController != null) {
					drawerController.refreshDrawer();
				}

				ToastUtils.showAlertToast(AndrognitoApplication.getAppContext(),
						ResourceUtils.getString(R.string.msg_could_not_open_vault), Toast.LENGTH_LONG);
			}
		};
		
		// Reflective static call; the cause of a failed invocation is rethrown
		try {
			((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e'))
					.getMethod("\u02cf", String.class, DialogCallbacks.VaultListener.class)
					.invoke(null, vaultName, listener);
		} catch (Throwable e) {
			// InvocationTargetException wraps whatever the target threw, so its cause is rethrown
			// to surface that exception itself.
			Throwable cause = e.getCause();
			throw sneakyThrow(cause != null ? cause : e);
		}
	}

	private void showPasswordDialog(final VaultModel selectedVault) {
		final Handler handler = new Handler(Looper.getMainLooper());
		
		// The stored PIN value is captured once here and compared in checkPassword.
		final String pin = selectedVault.getVaultPin();
		
		final AlertDialogBuilder dialog = new AlertDialogBuilder.Builder(getActivity())
				.setTitle(ResourceUtils.getString(R.string.msg_pin))
				.setCustomView(R.layout.keypad_dialog, false)
				.setPositiveText(ResourceUtils.getString(R.string.dialog_action_enter))
				.setNegativeText(ResourceUtils.getString(R.string.dialog_action_cancel))
				.setCancelable(false)
				.setCallback((clickedDialog, action) -> checkPassword(pin, handler, selectedVault, clickedDialog, action))
				.setStyle(NavigationMainMenuFragment::dismissDialog).build();
		
		// Without a custom view the field is not configured and the dialog is never shown.
		if (dialog != null && dialog.getCustomView() != null) {
			passwordField = (PasswordEditText) dialog.getCustomView().findViewById(R.id.et_pin_input);
			passwordField.setHint(getResources().getString(R.string.msg_pin));
			passwordField.setInputType(InputType.TYPE_CLASS_NUMBER);
			passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordField.setPrimaryColor(themeHelper.getPrimaryColor());
			passwordField.setBaseColor(ResourceUtils.getColor(R.color.white));
			passwordField.setErrorColor(ResourceUtils.getColor(R.color.yellow));
			passwordField.setTintColor(ResourceUtils.getColor(R.color.white));
			// 48dp additional touch target
			passwordField.setAdditionalTouchTargetSizePixels((int) ResourceUtils.dpToPx(48f));
			// Input is capped at four digits, both by the field's counter and by a LengthFilter
			// that truncates typed or pasted text.
			int maxLength = 4;
			passwordField.setMaxCharacters(maxLength);
			InputFilter[] FilterArray = new InputFilter[1];
	        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
	        passwordField.setFilters(FilterArray);
			dialog.show();
		}
	
	}

	private void checkPassword(final String pin,final Handler handler,
			final VaultModel selectedVault,final AlertDialogBuilder dialog,final Response2 response2) {
		// If no PIN field exists, pressing the button does nothing.
		if (passwordField != null) {
			final String enteredPassword = passwordField.getText().toString();

			BackgroundTask task = new BackgroundTask(TaskPriority.NORMAL) {

				@Override
				public void run() {
					// Verification runs on the pool thread, and only the boolean result is posted
					// to the main thread.
					boolean flag = PasswordHasher.verifyPassword(enteredPassword,pin);

					handler.post(() -> onPasswordChecked(flag, dialog, selectedVault));
				}

				private void onPasswordChecked(boolean flag,final AlertDialogBuilder dialog,
						final VaultModel selectedVault) {
					if (flag) {
						// A match closes the PIN dialog first, then starts the unlock with its own
						// progress dialog.
						dialog.dismiss();
						unlockVault(selectedVault);
					} else {
						// On a mismatch the dialog stays open with an error, set only while the
						// fragment is added, because getString needs an attached context.
						if (isAdded()) {
							passwordField.setError(getString(R.string.msg_error_password_incorrect));
						}
					}
				
				}

			};

			ThreadPools.getInstance().getPool().submit(task);
		}
	}

	private static void dismissDialog(AlertDialogBuilder dialog, Response2 response) {
		dialog.dismiss();
	}

	private NavigationMainMenuAdapter.OnMenuItemClickListener bottomMenuListener = new NavigationMainMenuAdapter.OnMenuItemClickListener() {

		@Override
		public void onMenuItemClick(int position, View v) {
			// Positions follow the bottom item order: 0 goes back, 1 opens about, 2 opens logout;
			// any other position is ignored.
			switch (position) {
			case 0:
				if (drawerController != null) {
					drawerController.handleNavigationBack();
				}
				break;
			case 1:
				if (drawerController != null) {
					drawerController.openAbout();
				}
				break;
			case 2:
				if (drawerController != null) {
					drawerController.openLogout();
				}

				break;
		
			}
		}
	};

	private NavigationMainMenuAdapter.OnMenuItemClickListener mainMenuListener = new NavigationMainMenuAdapter.OnMenuItemClickListener() {
		@Override
		public void onMenuItemClick(int position, View v) {
			// Only the first main item has an action, which closes the drawer; other positions do
			// nothing.
			switch (position) {

			case 0:
				if (drawerController != null) {
					drawerController.closeDrawer(true);
				}
				break;
			}
		}
	};

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception leave without a throws clause, and the
		// RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
		// sees the branch end.
		throw (T) thrown;
	}

}
