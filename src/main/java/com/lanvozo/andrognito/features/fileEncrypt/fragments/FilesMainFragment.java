/*
 * Loads the user's active vault and its encrypted file list, and hosts the tabbed file pager, the
 * floating action sheet, the dialogs and the snackbars around them. A refresh runs in a fixed
 * order: a database listener on the vault list, then choosing the active vault, then
 * VaultConfigTask, then a listener on that vault's file records, then LoadVaultTask to open the
 * vault, then LoadFilesTask to pair each record with its file on disk. Network and database
 * callbacks hand UI work to the main thread through mainHandler. EventBus events from other
 * screens start new refreshes or show snackbars. A set of boolean flags lets at most one blocking
 * dialog show at a time.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;
import com.lanvozo.andrognito.core.activities.SplashActivity;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;
import com.lanvozo.andrognito.features.fileEncrypt.activities.FileSelectionActivity;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions.ActiveVaultSettingFailedException;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions.FailedToLoadEncryptedFilesException;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions.GenericVaultLoadFailedException;
import com.lanvozo.andrognito.features.fileEncrypt.encryptionEngine.exceptions.vaultExceptions.VaultListLoadFailedException;
import com.lanvozo.andrognito.features.fileEncrypt.models.DecryptionUnit;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.premium.activities.CloudPlanActivity;
import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;
import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;
import app.core.te;
import com.google.firebase.database.DatabaseError;
import app.core.JsonNode;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.ActionCallback;
import app.core.AdManager;
import app.core.AdRequestParams;
import app.core.RewardedAdWrapper;
import app.core.AndrognitoApplication;
import app.core.AppBootstrap;
import app.core.AppDialog;
import app.core.DialogAction;
import app.core.AuthGuardActivity;
import app.core.AuthManager;
import app.core.BaseCalligraphyActivity;
import app.core.BaseFragment;
import app.core.CancelProcessingEvent;
import app.core.ClassResolver;
import app.core.CloudDeleteEvent;
import app.core.FileDeleteTask2;
import app.core.CloudSyncTask;
import app.core.Animator2;
import app.core.CustomTabStrip;
import app.core.DecryptionEvent;
import app.core.DeleteButton;
import app.core.DeleteProgressEvent;
import app.core.DialogCallbacks;
import app.core.DialogHelper;
import app.core.EmailComposer;
import app.core.EncryptedFile2;
import app.core.EncryptedFileSplitter;
import app.core.ErrorLogger;
import app.core.FabSheetController;
import app.core.FabSheetListener;
import app.core.FileListChangedEvent;
import app.core.FileScanTask;
import app.core.FileSizes;
import app.core.FileTaskRunner;
import app.core.FileTransferState;
import app.core.FileVaultManager;
import app.core.FilesPagerAdapter;
import app.core.FilesViewPager;
import app.core.IntPair;
import app.core.IntTriple;
import app.core.Logger;
import app.core.Marker;
import app.core.MathUtils;
import app.core.NavigationDrawable;
import app.core.NetworkUtils;
import app.core.EmptyStub;
import app.core.PremiumManager;
import app.core.PremiumStore;
import app.core.ProcessingEvent;
import app.core.RateManager;
import app.core.ReloadFilesEvent;
import app.core.ResourceUtils;
import app.core.ResultHolder;
import app.core.Handler2;
import app.core.ScalingFloatingActionButton;
import app.core.SecurityPrefs;
import app.core.AnalyticsTracker;
import app.core.TabClickedEvent;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.TransferSuccessEvent;
import app.core.TutorialManager;
import app.core.UpdateNotifier;
import app.core.UserSessionStore;
import app.core.Vault;
import app.core.VaultManager;
import app.core.VaultOpenedEvent;
import app.core.ViewAnimations;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilesMainFragment extends BaseFragment implements ActionCallback {

	/**
	 * ButterKnife binds these views in onCreateView, so they are null before that call; onTrigger
	 * checks each one for null for this reason.
	 */
	@BindView(R.id.mMainContentView)
	CoordinatorLayout mMainContentView;
	/*
	 * Toolbar
	 */
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	/*
	 * Tabs
	 */
	@BindView(R.id.files_view_pager)
	FilesViewPager mFilesViewPager;
	@BindView(R.id.files_tab_indicator)
	CustomTabStrip mFilesTabIndicator;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mSwipeRefresh;
	/*
	 * FAB sheet
	 */
	@BindView(R.id.fab)
	ScalingFloatingActionButton mFab;
	@BindView(R.id.fab_sheet)
	View mFabSheet;
	@BindView(R.id.fabSheetContainerLayout)
	LinearLayout mFabSheetContainer;
	@BindView(R.id.encrypt_all_files_button)
	LinearLayout mAllFilesButton;
	@BindView(R.id.encrypt_images_button)
	LinearLayout mImagesButton;
	@BindView(R.id.encrypt_videos_button)
	LinearLayout mVideosButton;
	@BindView(R.id.overlay)
	View mOverlay;
	@BindView(R.id.app_bar_layout)
	AppBarLayout mAppBarLayout;

	private DeleteButton sideMenu;
	private PremiumStore prefs;
	private DrawerLayout drawerLayout;
	private RateManager promoHelper;
	/**
	 * Holds the opened vault. LoadVaultTask reuses it, so a refresh for the same vault does not
	 * unlock it again. loadActiveVault sets it back to null when the active vault id changes.
	 * hideFab keeps the FAB off screen while it is null.
	 */
	private Vault vault;
	/**
	 * Stays null for premium users, because only the non-premium branch of onViewCreated builds it
	 * after the ad manager finishes loading.
	 */
	private RewardedAdWrapper interstitialAd;
	private NavigationDrawable navigationIcon;
	private FabSheetController<ScalingFloatingActionButton> fabSheetController;
	/**
	 * Package-private. It is written on the main thread by loadActiveVault or by the fallback
	 * listener, and read on background threads by VaultConfigTask and LoadFilesTask.
	 */
	VaultDBModel activeVault;
	private AppDialog progressDialog;
	private FilesPagerAdapter filesPagerAdapter;
	private ThemeManager themeManager;
	/**
	 * Holds the action string that VaultConfigTask gets for the active vault. It chooses the
	 * download path in that task, and after files load it decides whether an upload starts.
	 */
	private String pendingAction;
	private TutorialManager fabAnimation;
	/**
	 * Set to the storage directory plus the vault name in checkVaultConfig. The download and
	 * upload calls then receive it.
	 */
	private File vaultDir;
	private AdManager adManager;
	/**
	 * Replaced on each vault load, after FileVaultManager.clearInstance, with the manager for the
	 * current vault id. FileListChangedEvent reads its file count.
	 */
	private FileVaultManager encryptedFileListHolder;
	/**
	 * onFilesLoaded replaces this list as a whole. getFileContainers returns this same list
	 * instance, not a copy.
	 */
	private List<EncryptedFileContainer> fileContainers = new ArrayList<>();
	/**
	 * Maps the index of each delete item to its outcome. A repeated index overwrites the earlier
	 * outcome, and LinkedHashMap keeps arrival order. It is cleared only when item 1 reports
	 * delete_started.
	 */
	private Map<Integer, Boolean> deleteResults = new LinkedHashMap<>();
	/**
	 * Set to false at the start of every refresh and to true once LoadFilesTask delivers a
	 * non-null list. The delayed showAutoSyncDialog check reads it.
	 */
	private boolean filesLoaded = false;
	/**
	 * Makes the FAB tutorial run once per fragment instance, even though onFilesLoaded runs on
	 * every refresh.
	 */
	private boolean fabAnimated = false;
	/**
	 * Bound to the main looper, so handlers called from background threads can still show dialogs
	 * and touch views.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Remembers which selection button was tapped while an interstitial ad is on screen, so
	 * onAdClosed can open that selection afterwards.
	 */
	private String currentFileType = "type_all_files";
	/**
	 * Each dialog flag is set when its dialog shows and cleared by that dialog's dismiss listener.
	 * canShowDialog needs all of them false, so a second dialog is refused while one is up.
	 * restoreDialogShown is set by the scan task and autoSyncDialogShown by the rate prompt.
	 */
	private boolean confirmDialogShown = false;
	private boolean unlinkDialogShown = false;
	private boolean logoutDialogShown = false;
	private boolean termsDialogShown = false;
	private boolean restoreDialogShown = false;
	private boolean autoSyncDialogShown = false;
	private boolean resultDialogShown = false;
	/**
	 * Holds the newest vault-list listener. Older listeners stay attached to the reference but
	 * return early because they are no longer this object. Setting it to null in onDestroy
	 * silences all of them.
	 */
	private ValueEventListener vaultsListener;
	/**
	 * Volatile because loadFilesFromVault can write it on VaultConfigTask's background thread,
	 * while the database callback reads it on another thread.
	 */
	private volatile FilesMainLoadCallback filesListener;

	/**
	 * Builds one tab view per pager page, for positions 0 through 4. Any other position throws, so
	 * the adapter must not report more than five pages.
	 */
	private CustomTabStrip.TabViewProvider tabViewFactory = new CustomTabStrip.TabViewProvider() {
		@Override
		public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
			// The layout, drawables and strings come from the app's own R class. The ids inside
			// the inflated tab come from the imported support R class.
			View view = LayoutInflater.from(FilesMainFragment.this.getContext()).inflate(com.lanvozo.andrognito.R.layout.item_files_tab, container, false);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			TextView text = (TextView) view.findViewById(R.id.text);
			switch (position) {
				case 0:
					icon.setImageResource(com.lanvozo.andrognito.R.drawable.ic_tab_all);
					text.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.tab_audio));
					break;
				case 1:
					icon.setImageResource(com.lanvozo.andrognito.R.drawable.ic_tab_images);
					text.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.tab_all));
					break;
				case 2:
					icon.setImageResource(com.lanvozo.andrognito.R.drawable.ic_tab_videos);
					text.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.tab_videos));
					break;
				case 3:
					icon.setImageResource(com.lanvozo.andrognito.R.drawable.ic_tab_audio);
					text.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.tab_documents));
					break;
				case 4:
					icon.setImageResource(com.lanvozo.andrognito.R.drawable.ic_tab_documents);
					text.setText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.tab_images));
					break;
				default:
					throw new IllegalStateException("Invalid position: " + position);
			}
			return view;
		}
	};

	/**
	 * Pull-to-refresh reloads with all three flags false. With no active vault chosen yet, it
	 * shows the confirm dialog instead.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (activeVault != null) {
				refreshFiles(false, false, false);
			} else {
				onVaultError();
			}
		}
	};

	private CustomTabStrip.OnTabClickListener tabClickListener = new CustomTabStrip.OnTabClickListener() {
		@Override
		public void onTabClicked(int position) {
			// Only broadcasts the click; whatever subscribes to TabClickedEvent reacts to it.
			EventBus.getDefault().post(new TabClickedEvent());
		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			// Pull-to-refresh only while the pager is idle, unless a refresh is already running
			if (!mSwipeRefresh.isRefreshing()) {
				mSwipeRefresh.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
			} else {
				mSwipeRefresh.setEnabled(true);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	};

	/**
	 * Takes no arguments. All state is built in onCreate and onViewCreated.
	 */
	public static FilesMainFragment newInstance() {
		return new FilesMainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.lanvozo.andrognito.R.layout.fragment_files_main, container, false);
		ButterKnife.bind(this, view);
		// Without this call onCreateOptionsMenu is never invoked for the fragment.
		setHasOptionsMenu(true);
		return view;
	}

	/**
	 * Gets the singletons this fragment uses, then registers with EventBus. The isRegistered guard
	 * matters because greenrobot EventBus throws if the same subscriber registers twice.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//
		themeManager = ThemeManager.getInstance();
		prefs = PremiumStore.getInstance();
		adManager = AdManager.getInstance();
		//
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// When the caption equals this constant, six stored values are reset to "0".
		// onOptionsItemSelected compares the plan id against the same constant.
		if (StringUtils.equals(prefs.getCaption(), "f00")) {
			prefs.setLabel5("0");
			prefs.dispatchValue("0");
			prefs.setUrl2("0");
			prefs.setPageTitle("0");
			prefs.setPageBody("0");
			prefs.setQuery("0");
		}
		//
		promoHelper = RateManager.getInstance();
		// Records this launch with RateManager. onFilesLoaded may later show its prompt.
		promoHelper.registerLaunch(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes the action sheet on every resume, so it is never left open, for example after
		// returning from FileSelectionActivity.
		if (fabSheetController != null && fabSheetController.isOpen()) {
			fabSheetController.close();
		}
		PremiumManager.getInstance().verifyPremium();
	}

	/**
	 * Casts the host to MainEntryActivity, so hosting this fragment in any other activity throws
	 * ClassCastException.
	 */
	public void attachToolbar() {
		((MainEntryActivity) getActivity()).setupDrawerFragment(mToolbar);
	}

	/**
	 * Repaints the toolbar, tab strip, FAB and sheet with the current theme colours. Each view is
	 * checked for null so this can run before the views are bound.
	 */
	@Override
	public void onTrigger() {
		if (mToolbar != null) {
			mToolbar.setBackgroundColor(themeManager.getToolbarColor());
		}
		if (mFilesTabIndicator != null) {
			mFilesTabIndicator.setBackgroundColor(themeManager.getToolbarColor());
		}
		if (mFab != null) {
			mFab.setBackgroundTintList(ColorStateList.valueOf(themeManager.getAccentColor()));
			mFab.setRippleColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure));
		}
		if (mFabSheet != null) {
			((CardView) mFabSheet).setCardBackgroundColor(themeManager.getAccentColor());
		}
		if (mFabSheetContainer != null) {
			mFabSheetContainer.setBackgroundColor(themeManager.getAccentColor());
		}
		// Before Lollipop the three sheet buttons get a background built from the accent colour
		// and a 10% alpha variant of it. setBackground exists from Jelly Bean, so older versions
		// use the deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mAllFilesButton.setBackground(MathUtils.createBackgroundDrawable(themeManager.getAccentColor(),
						ThemeManager.applyAlpha(themeManager.getAccentColor(), 0.1f)));
			} else {
				mAllFilesButton.setBackgroundDrawable(MathUtils.createBackgroundDrawable(themeManager.getAccentColor(),
						ThemeManager.applyAlpha(themeManager.getAccentColor(), 0.1f)));
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mImagesButton.setBackground(MathUtils.createBackgroundDrawable(themeManager.getAccentColor(),
						ThemeManager.applyAlpha(themeManager.getAccentColor(), 0.1f)));
			} else {
				mImagesButton.setBackgroundDrawable(MathUtils.createBackgroundDrawable(themeManager.getAccentColor(),
						ThemeManager.applyAlpha(themeManager.getAccentColor(), 0.1f)));
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mVideosButton.setBackground(MathUtils.createBackgroundDrawable(themeManager.getAccentColor(),
						ThemeManager.applyAlpha(themeManager.getAccentColor(), 0.1f)));
			} else {
				mVideosButton.setBackgroundDrawable(MathUtils.createBackgroundDrawable(themeManager.getAccentColor(),
						ThemeManager.applyAlpha(themeManager.getAccentColor(), 0.1f)));
			}
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads the trigger_auto_sync extra with null checks on the activity and its intent. The
		// value is passed to refreshFiles as forceReload, not as autoSync.
		boolean autoSyncFlag = getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("trigger_auto_sync", false);
		//
		setupViewPager();
		//
		setupToolbar(mToolbar);
		setupFab();
		attachToolbar();
		navigationIcon = new NavigationDrawable(getActivity(), Color.WHITE, NavigationDrawable.Style.THIN);
		navigationIcon.setIcon(NavigationDrawable.Icon.BURGER);
		mToolbar.setNavigationIcon(navigationIcon);
		//
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
		sideMenu = (DeleteButton) getActivity().findViewById(R.id.nav_view);
		fabAnimation = TutorialManager.getInstance();
		fabAnimation.setFragment(this);
		//
		mSwipeRefresh.setColorSchemeResources(com.lanvozo.andrognito.R.color.refresh_red, com.lanvozo.andrognito.R.color.refresh_green, com.lanvozo.andrognito.R.color.refresh_blue, com.lanvozo.andrognito.R.color.refresh_amber);
		mSwipeRefresh.setOnRefreshListener(refreshListener);
		// hideFab runs after every layout pass, not once, so the FAB stays pushed down while no
		// vault is open.
		mFab.getViewTreeObserver().addOnGlobalLayoutListener(this::hideFab);
		mFilesViewPager.addOnPageChangeListener(pageChangeListener);
		mFilesTabIndicator.setOnTabClickListener(tabClickListener);
		//
		resetDialogFlags();
		// Only this first load passes checkNetwork as true, and that is what lets onFilesLoaded
		// start FileScanTask.
		refreshFiles(autoSyncFlag, false, true);
		//
		String isPremium = prefs.getName();
		boolean isPremiumUser = false;
		if (isPremium != null) {
			isPremiumUser = Boolean.parseBoolean(isPremium);
		}
		if (!isPremiumUser) {
			adManager.load(new AdManager.LoadCallback() {
				@Override
				public void onComplete() {
					// The interstitial request is built only after the ad manager finishes
					// loading. When the ad closes, the selection type chosen before the ad opens,
					// and the same request is then handed back to the manager.
					interstitialAd = adManager.buildRequest(new AdRequestParams() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							if (StringUtils.equals(currentFileType, "type_all_files")) {
								openFileTypeTab("type_all_files");
							} else if (StringUtils.equals(currentFileType, "type_images")) {
								openFileTypeTab("type_images");
							} else if (StringUtils.equals(currentFileType, "type_videos")) {
								openFileTypeTab("type_videos");
							}
							//
							adManager.attachRequest(interstitialAd);
						}
					});
				}
			});
		}
	}

	/**
	 * Unregisters from EventBus and sets both database listener fields to null, so late database
	 * callbacks fail their identity checks and do nothing. It also clears the tutorial, rate and
	 * ad singletons.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		vaultsListener = null;
		filesListener = null;
		if (mFilesViewPager != null) {
			mFilesViewPager.removeOnPageChangeListener(pageChangeListener);
		}
		if (fabAnimation != null) {
			fabAnimation.release();
		}
		TutorialManager.clearInstance();
		RateManager.clearInstance();
		AdManager.reset();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (getActivity() != null) {
			getActivity().getMenuInflater().inflate(com.lanvozo.andrognito.R.menu.menu_files_main, menu);
		}
	}

	/**
	 * The whole body sits in one try block, so checked throwables from the reflective calls are
	 * rethrown unchecked through sneakyThrow.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			int i = item.getItemId();
			if (i == R.id.action_open_location) {
				// The folder opens only if FileSizes reports an existing file; otherwise the item
				// is still marked as handled.
				File fileVault = FileSizes.getExistingFile();
				if (fileVault != null) {
					FileSizes.openFolder(getActivity(), fileVault.getAbsolutePath());
				}
				return true;
			} else if (i == R.id.action_sync) {
				// Request code 6912 comes back in onActivityResult. There a true is_auto_sync
				// result starts a forced refresh.
				startActivityForResult(CloudSyncActivity.createIntent(getActivity()), 6912);
				((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
				return true;
			} else if (i == R.id.action_upgrade_to_pro) {
				// The target class is resolved at runtime; a failed invocation rethrows its cause
				Object cloudPlanSource;
				try {
					// Gets an object from a static no-arg method, then reads a list from it on the
					// same resolved class. findCurrentPlan picks one entry from that list.
					cloudPlanSource = ((Class) ClassResolver.resolve(40, 3, '\u358b')).getMethod("\u02ca", null).invoke(null, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				List list;
				try {
					list = (List) ((Class) ClassResolver.resolve(40, 3, '\u358b')).getMethod("\u02cf", null).invoke(cloudPlanSource, null);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				CloudPlanModel cloudPlanModel = MathUtils.findCurrentPlan(list);
				// If no current plan is found, nothing happens and the item is still reported as
				// handled.
				if (cloudPlanModel != null) {
					// A plan id other than the constant starts a refresh with both forceReload and
					// autoSync true, and shows a snackbar after 500 ms. The constant itself leads
					// to a dialog whose positive button opens CloudPlanActivity.
					if (!StringUtils.equals(cloudPlanModel.getPlanId(), "f00")) {
						refreshFiles(true, true, false);
						ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_moved), themeManager.getSnackbarColor(), -1, null, 500L);
					} else if (getActivity() != null) {
						new DialogHelper.DialogBuilder(getActivity())
								.setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header))
								.setHeaderImage(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
								.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_delete))
								.setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.upgrade_for_cloud_message))
								.setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_delete))
								.setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
								.setPositiveListener(this::onCloudPlanClick)
								.setNegativeListener(FilesMainFragment::dismissDialog)
								.show();
					}
				}
				return true;
			}
			return super.onOptionsItemSelected(item);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Static, so it can be passed as a method reference for the negative button.
	 */
	private static void dismissDialog(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
	}

	/**
	 * The auth listener is removed before the logout screen starts. NEW_TASK together with
	 * CLEAR_TASK drops the existing activity stack. When offline, an EmptyStub event is posted
	 * instead.
	 */
	public void onSignOutClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		if (NetworkUtils.isConnected(getActivity())) {
			dialog.dismiss();
			// When online, the session is cleared and AuthManager shut down before the auth
			// listener is removed and the logout screen starts.
			AuthManager.getInstance().clearSession();
			AuthManager.shutdown();
			if (getActivity() != null) {
				((AuthGuardActivity) getActivity()).removeAuthListener();
				Intent intent = AuthFlowActivity.createLogoutIntent(getActivity(), "user_logout");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				((AuthGuardActivity) getActivity()).slideOutTransition(getActivity());
			}
		} else {
			dialog.dismiss();
			EventBus.getDefault().post(new EmptyStub());
		}
	}

	/**
	 * Opens CloudPlanActivity from the dialog. It casts the host to AuthGuardActivity for the
	 * slide transition.
	 */
	private void onCloudPlanClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		startActivity(CloudPlanActivity.createIntent(getActivity()));
		((AuthGuardActivity) getActivity()).slideInTransition(getActivity());
	}

	/**
	 * If an interstitial can show, this records the type and shows the ad, and the selection
	 * screen opens in onAdClosed. Otherwise the selection opens at once. The other two buttons
	 * follow the same pattern.
	 */
	@OnClick({R.id.encrypt_all_files_button})
	public void onEncryptAllFilesClicked() {
		if (adManager.canShow(interstitialAd)) {
			currentFileType = "type_all_files";
			adManager.dispatchRequest(interstitialAd);
		} else {
			openFileTypeTab("type_all_files");
		}
	}

	@OnClick({R.id.encrypt_images_button})
	public void onEncryptImagesClicked() {
		if (adManager.canShow(interstitialAd)) {
			currentFileType = "type_images";
			adManager.dispatchRequest(interstitialAd);
		} else {
			openFileTypeTab("type_images");
		}
	}

	@OnClick({R.id.encrypt_videos_button})
	public void onEncryptVideosClicked() {
		if (adManager.canShow(interstitialAd)) {
			currentFileType = "type_videos";
			adManager.dispatchRequest(interstitialAd);
		} else {
			openFileTypeTab("type_videos");
		}
	}

	/**
	 * Returns null until LoadVaultTask has opened a vault.
	 */
	public Vault getVault() {
		return vault;
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

	/**
	 * While no vault is open, moves the FAB down by twice its own height. For example, a 56 px FAB
	 * is shifted 112 px so it sits below the screen edge.
	 */
	public void hideFab() {
		if (vault == null) {
			mFab.setTranslationY(2 * mFab.getHeight());
		}
	}

	/**
	 * Returns true when the second sync flag is off, whatever the network. When that flag is on,
	 * the network must also pass isPermittedNetwork.
	 */
	private boolean isNetworkPermitted() {
		return !AnalyticsTracker.getSyncPrefs().getSecondFlag() || NetworkUtils.isPermittedNetwork(getContext());
	}

	/**
	 * Each call schedules its own 15-second check, which reads filesLoaded when it fires. With
	 * refreshes at 0 s and 10 s, the first check fires at 15 s and sees false unless the second
	 * load is already done.
	 */
	private void refreshFiles(boolean forceReload, boolean autoSync, boolean checkNetwork) {
		filesLoaded = false;
		// Offer a retry if nothing has loaded after the timeout
		new Handler2(Looper.getMainLooper()).postDelayed(this::showAutoSyncDialog, TimeUnit.SECONDS.toMillis(15L));
		loadVaultFiles(forceReload, autoSync, checkNetwork);
	}

	/**
	 * Static handler for the confirm dialog's negative button; it reopens the app at
	 * SplashActivity.
	 */
	private static void restartApp(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		MathUtils.openActivity(SplashActivity.class);
	}

	/**
	 * Used as the snackbar action in the ProcessingEvent handler; it posts CancelProcessingEvent
	 * on EventBus.
	 */
	public static void postCancelEvent(View view) {
		EventBus.getDefault().post(new CancelProcessingEvent());
	}

	/**
	 * Asks the database to keep the vault list synced, then attaches a new value listener. Every
	 * refresh adds another listener, and only the one stored in vaultsListener does any work.
	 */
	private void loadVaultFiles(boolean forceReload, boolean autoSync, boolean checkNetwork) {
		JsonNode ref = VaultManager.getInstance().getVaultsRef();
		MathUtils.trace("FMF 1");
		if (ref != null) {
			ref.keepSynced(true);
			ref.addValueEventListener(vaultsListener = new ValueEventListener() {
				@Override
				public void onDataChange(te dataSnapshot) {
					// An earlier refresh's listener, or any listener after onDestroy, stops here.
					if (vaultsListener != this) {
						return;
					}
					MathUtils.trace("FMF 2");
					VaultManager.getInstance().fetchVaults(dataSnapshot, new VaultManager.VaultCallback() {
						@Override
						public void onSuccess() {
							try {
								// A missing stealth value is stored as "false" and treated as
								// false. Otherwise the stored string is parsed.
								String stealthMode = SecurityPrefs.getInstance().getInstallAlias();
								boolean stealthState;
								if (stealthMode == null) {
									SecurityPrefs.getInstance().setUserBearer("false");
									stealthState = false;
								} else {
									stealthState = Boolean.parseBoolean(stealthMode);
								}
								MathUtils.trace("FMF 3");
								// The two branches call different static methods of one resolved
								// class, each with a VaultListener. Both success paths continue to
								// loadActiveVault; the failures log codes 1003 and 1004 and show
								// the confirm dialog.
								if (stealthState) {
									DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
										@Override
										public void onSuccess() {
											MathUtils.trace("FMF 4");
											loadActiveVault(forceReload, autoSync, checkNetwork);
										}

										@Override
										public void onFailure() {
											MathUtils.trace("FMF 5");
											ErrorLogger.log("1003: Failed to set active stealth vault");
											ErrorLogger.logException(new ActiveVaultSettingFailedException("1003: Failed to set active stealth vault"));
											onVaultError();
										}
									};
									try {
										Object[] args = {listener};
										((Class) ClassResolver.resolve(43, 4, '\u1e4e')).getMethod("\u02ce", DialogCallbacks.VaultListener.class)
												.invoke(null, args);
									} catch (Throwable e) {
										Throwable cause = e.getCause();
										if (cause != null) {
											throw cause;
										}
										throw e;
									}
								} else {
									DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
										@Override
										public void onSuccess() {
											MathUtils.trace("FMF 6");
											loadActiveVault(forceReload, autoSync, checkNetwork);
										}

										@Override
										public void onFailure() {
											MathUtils.trace("FMF 7");
											ErrorLogger.log("1004: Failed to restore active non-stealth vault");
											ErrorLogger.logException(new ActiveVaultSettingFailedException("1004: Failed to restore active non-stealth vault"));
											onVaultError();
										}
									};
									try {
										Object[] args = {listener};
										((Class) ClassResolver.resolve(43, 4, '\u1e4e')).getMethod("\u02ca", DialogCallbacks.VaultListener.class)
												.invoke(null, args);
									} catch (Throwable e) {
										Throwable cause = e.getCause();
										if (cause != null) {
											throw cause;
										}
										throw e;
									}
								}
							} catch (Throwable thrown) {
								throw sneakyThrow(thrown);
							}
						}

						@Override
						public void onFailure() {
							// A failed vault fetch shows the confirm dialog.
							onVaultError();
						}
					});
				}

				@Override
				public void onCancelled(DatabaseError databaseError) {
					ErrorLogger.log(MathUtils.getErrorMessage(databaseError));
					ErrorLogger.logException(new VaultListLoadFailedException("1002: Failed to load vault list"));
					onVaultListError();
				}
			});
		} else {
			// With no vault-list reference, nothing is attached, and the confirm dialog reports
			// code 1001.
			ErrorLogger.log("1001: vaultRef is null");
			ErrorLogger.logException(new GenericVaultLoadFailedException("1001: vaultRef is null."));
			onVaultError();
		}
	}

	/**
	 * Dismiss listener for the device-conflict dialog built in showTermsUpdateDialog.
	 */
	public void onMigrationDialogDismissed(DialogInterface dialogInterface) {
		termsDialogShown = false;
	}

	/**
	 * Shows a dialog only when this device's id differs from the stored remote device id.
	 * StringUtils.equals treats two nulls as equal, so a local id "A" with no remote device shows
	 * it, while two nulls do not. Continue opens the upgrade screen and Exit signs out.
	 */
	private void showTermsUpdateDialog() {
		String deviceId = MathUtils.getDeviceId();
		UserSessionStore.DeviceInfo remoteDevice = UserSessionStore.getInstance().getRemoteDevice();
		String remoteDeviceId = null;
		String remoteDeviceMarketingName = null;
		if (remoteDevice != null) {
			remoteDeviceId = remoteDevice.getDeviceId();
			remoteDeviceMarketingName = remoteDevice.getDeviceName();
		}
		if (!StringUtils.equals(deviceId, remoteDeviceId)) {
			DialogHelper termsDialog = null;
			if (getActivity() != null && canShowDialog()) {
				termsDialog = new DialogHelper.DialogBuilder(getActivity())
						.setCancelable(false)
						.setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header))
						.setHeaderImage(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
						.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_conflict_title))
						.setMessage(
								ResourceUtils.getFormattedString(
										com.lanvozo.andrognito.R.string.sync_conflict_message,
										remoteDeviceMarketingName == null ? "" : remoteDeviceMarketingName))
						.setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_continue))
						.setPositiveListener(this::onUpgradeClickAction)
						.setNeutralText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_exit))
						.setNeutralTextColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.grey_text))
						.setNeutralListener(this::onSignOutClick)
						.setDismissListener(this::onMigrationDialogDismissed)
						.build();
			}
			if (canShowDialog() && termsDialog != null) {
				termsDialogShown = true;
				if (getActivity() != null) {
					termsDialog.show();
				}
			}
		}
	}

	/**
	 * The pager starts on page 1, which is the page scrollToFilesTab returns to. The custom tab
	 * view factory is set before the pager is attached to the strip.
	 */
	private void setupViewPager() {
		filesPagerAdapter = new FilesPagerAdapter(getChildFragmentManager(), getActivity());
		mFilesTabIndicator.setCustomTabView(tabViewFactory);
		mFilesViewPager.setAdapter(filesPagerAdapter);
		mFilesViewPager.setCurrentItem(1);
		mFilesTabIndicator.setViewPager(mFilesViewPager);
	}

	/**
	 * Turns off card corner overlap below API 21. It then gives the sheet controller white as the
	 * FAB's normal colour and the accent colour.
	 */
	private void setupFab() {
		if (Build.VERSION.SDK_INT < 21) {
			((CardView) mFabSheet).setPreventCornerOverlap(false);
		}
		int fabNormalColor = ResourceUtils.getColor(com.lanvozo.andrognito.R.color.white_pure);
		fabSheetController = new FabSheetController<>(mFab, mFabSheet, mOverlay, fabNormalColor, themeManager.getAccentColor());
		fabSheetController.setListener(new FabSheetListener() {
			@Override
			public void onShow() {
				super.onShow();
				// When the sheet opens, the app bar is expanded, and the overlay gets a top margin
				// equal to the app bar height so it covers only the content below the toolbar.
				mAppBarLayout.setExpanded(true);
				RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT
				);
				mLayoutParams.setMargins(0, mAppBarLayout.getHeight(), 0, 0);
				mOverlay.setLayoutParams(mLayoutParams);
			}
		});
	}

	/**
	 * Runs 15 seconds after each refresh. If files are still not loaded, it stops the spinner; it
	 * shows the retry dialog only when the device is offline and no other dialog is up.
	 */
	public void showAutoSyncDialog() {
		if (!filesLoaded) {
			if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
				mSwipeRefresh.setRefreshing(false);
			}
			if (!NetworkUtils.isConnected(AndrognitoApplication.getAppContext())
					&& getActivity() != null && canShowDialog()) {
				resultDialogShown = true;
				new DialogHelper.DialogBuilder(getActivity())
						.setCancelable(false)
						.setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header))
						.setHeaderImage(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
						.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.exit_confirm_title))
						.setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.exit_confirm_message))
						.setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_retry_label))
						.setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_cancel_label))
						.setPositiveListener(this::onRetrySyncClick)
						.setDismissListener(this::onResultDialogDismissed)
						.show();
			}
		}
	}

	/**
	 * Retries with all flags false and shows the same snackbar, after 500 ms, that the plan branch
	 * of onOptionsItemSelected shows.
	 */
	private void onRetrySyncClick(AppDialog dialog, DialogAction action) {
		refreshFiles(false, false, false);
		ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_moved), themeManager.getSnackbarColor(), -1, null, 500L);
	}

	/**
	 * Shown for cancelled database reads and a failed fallback vault. Positive retries, negative
	 * signs out and neutral opens the feedback email.
	 */
	public void showUnlinkDialog() {
		if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
			mSwipeRefresh.setRefreshing(false);
		}
		if (getActivity() != null && canShowDialog()) {
			unlinkDialogShown = true;
			new DialogHelper.DialogBuilder(getActivity())
					.setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
					.setHeaderImage(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
					.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_limit_title))
					.setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_off_message))
					.setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_retry_label))
					.setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_stay))
					.setNeutralText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_later))
					.setPositiveListener(this::onUnlinkRetryClick)
					.setNegativeListener(this::onSignOutClickConfirm)
					.setNeutralListener(this::onFeedbackClick2)
					.setDismissListener(this::onUnlinkDialogDismissed)
					.show();
		}
	}

	/**
	 * Shown when the vault config download fails. It has only retry and sign-out buttons.
	 */
	private void showLogoutDialog() {
		if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
			mSwipeRefresh.setRefreshing(false);
		}
		if (getActivity() != null && canShowDialog()) {
			logoutDialogShown = true;
			new DialogHelper.DialogBuilder(getActivity())
					.setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
					.setHeaderImage(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
					.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_limit_title))
					.setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_off_message))
					.setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_retry_label))
					.setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_stay))
					.setPositiveListener(this::onLogoutRetryClick)
					.setNegativeListener(this::onLogoutSignOutClick)
					.setDismissListener(this::onLogoutDialogDismissed)
					.show();
		}
	}

	/**
	 * Shown for most vault load errors. Negative restarts the app at SplashActivity and neutral
	 * opens the feedback email.
	 */
	public void showConfirmDialog() {
		if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
			mSwipeRefresh.setRefreshing(false);
		}
		if (getActivity() != null && canShowDialog()) {
			confirmDialogShown = true;
			new DialogHelper.DialogBuilder(getActivity())
					.setHeaderColor(ResourceUtils.getColor(com.lanvozo.andrognito.R.color.error_snackbar))
					.setHeaderImage(ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_snackbar_alert))
					.setTitle(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_limit_title))
					.setMessage(ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_limit_message))
					.setPositiveText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_retry_label))
					.setNegativeText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_settings_label))
					.setNeutralText(ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_later))
					.setPositiveListener(this::onRetryClick)
					.setNegativeListener(FilesMainFragment::restartApp)
					.setNeutralListener(this::onFeedbackClick)
					.setDismissListener(this::onConfirmDialogDismissed)
					.show();
		}
	}

	public void onRetryClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		refreshFiles(false, false, false);
	}

	/**
	 * Signs out only when online; offline it shows a sync_failed toast and the user stays signed
	 * in.
	 */
	public void onSignOutClickConfirm(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		if (NetworkUtils.isConnected(AndrognitoApplication.getAppContext())) {
			if (getActivity() != null) {
				((AuthGuardActivity) getActivity()).removeAuthListener();
				Intent intent = AuthFlowActivity.createLogoutIntent(getActivity(), "user_logout");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				((AuthGuardActivity) getActivity()).slideOutTransition(getActivity());
			}
		} else {
			ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_failed), Toast.LENGTH_LONG);
		}
	}

	/**
	 * Same steps as onSignOutClickConfirm, attached to the logout dialog's negative button.
	 */
	private void onLogoutSignOutClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		if (NetworkUtils.isConnected(AndrognitoApplication.getAppContext())) {
			if (getActivity() != null) {
				((AuthGuardActivity) getActivity()).removeAuthListener();
				Intent intent = AuthFlowActivity.createLogoutIntent(getActivity(), "user_logout");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				((AuthGuardActivity) getActivity()).slideOutTransition(getActivity());
			}
		} else {
			ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_failed), Toast.LENGTH_LONG);
		}
	}

	private void onLogoutRetryClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		refreshFiles(false, false, false);
	}

	/**
	 * Builds a feedback email with device info through EmailComposer, then plays the slide-in
	 * transition.
	 */
	public void onFeedbackClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		new EmailComposer.Builder(getActivity())
				.setEmail("feedback@app.example")
				.setWithInfo()
				.build()
				.sendEmail();
		((AuthGuardActivity) getActivity()).slideInTransition(getActivity());
	}

	private void onFeedbackClick2(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		new EmailComposer.Builder(getActivity())
				.setEmail("feedback@app.example")
				.setWithInfo()
				.build()
				.sendEmail();
		((AuthGuardActivity) getActivity()).slideInTransition(getActivity());
	}

	private void onUnlinkRetryClick(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		refreshFiles(false, false, false);
	}

	private void onUpgradeClickAction(AppDialog dialog, DialogAction action) {
		dialog.dismiss();
		startActivity(UpgradeToProActivity.newIntent(getActivity()));
		((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
	}

	/**
	 * Callers include database callbacks and VaultConfigTask.doInBackground, which are not on the
	 * main thread, so the dialog is posted to mainHandler.
	 */
	final void onVaultError() {
		Logger.log("Error occurred while loading vault");
		mainHandler.post(this::showConfirmDialog);
	}

	final void onVaultListError() {
		Logger.log("Error occurred while loading vault");
		mainHandler.post(this::showUnlinkDialog);
	}

	/**
	 * Used only when the vault config download fails; it posts the logout dialog.
	 */
	private void onVaultFallbackError() {
		Logger.log("Error occurred while loading vault");
		mainHandler.post(this::showLogoutDialog);
	}

	/**
	 * Reads the active vault model through a static no-arg method. A missing model or missing
	 * vault id falls back to the first vault in the list.
	 */
	private void loadActiveVault(boolean forceReload, boolean autoSync, boolean checkNetwork) {
		try {
			VaultDBModel model;
			try {
				model = (VaultDBModel) ((Class) ClassResolver.resolve(43, 4, '\u1e4e')).getMethod("\u02ce", null)
						.invoke(null, null);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			// The vault opened for another vault id is dropped, so LoadVaultTask opens this one.
			if (activeVault == null || model == null || !StringUtils.equals(activeVault.getVaultId(), model.getVaultId())) {
				vault = null;
			}
			activeVault = model;
			if (activeVault != null && activeVault.getVaultId() != null) {
				// Clears the old instance first, so getInstance returns a manager bound to this
				// vault id rather than the previous one.
				FileVaultManager.clearInstance();
				encryptedFileListHolder = FileVaultManager.getInstance(activeVault.getVaultId());
				// A null session makes the load stop with code 1005; otherwise the session is kept
				// synced and VaultConfigTask starts.
				if (encryptedFileListHolder.getSession() != null) {
					encryptedFileListHolder.getSession().keepSynced(true);
					VaultConfigTask vaultConfigTask = new VaultConfigTask(forceReload, autoSync, checkNetwork);
					vaultConfigTask.execute();
				} else {
					ErrorLogger.log("1005: mEncryptedFileListHolder.getRef() is null.");
					ErrorLogger.logException(new GenericVaultLoadFailedException("1005: mEncryptedFileListHolder.getRef() is null."));
					onVaultError();
				}
			} else {
				loadFallbackVault(forceReload, autoSync, checkNetwork);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Uses the first vault in the list, sets it active through a reflective call, and only in the
	 * success callback assigns activeVault and starts VaultConfigTask. An empty list (1009) or a
	 * null id (1008) shows the confirm dialog; a failed call shows the unlink dialog.
	 */
	private void loadFallbackVault(boolean forceReload, boolean autoSync, boolean checkNetwork) {
		try {
			List<VaultDBModel> vaultDBModelArrayList = VaultManager.getInstance().getVaults();
			if (vaultDBModelArrayList != null && vaultDBModelArrayList.size() > 0) {
				final VaultDBModel firstVault = vaultDBModelArrayList.get(0);
				if (firstVault.getVaultId() != null) {
					String vaultId = firstVault.getVaultId();
					DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
						@Override
						public void onSuccess() {
							activeVault = firstVault;
							FileVaultManager.clearInstance();
							encryptedFileListHolder = FileVaultManager.getInstance(firstVault.getVaultId());
							if (encryptedFileListHolder.getSession() != null) {
								encryptedFileListHolder.getSession().keepSynced(true);
								VaultConfigTask vaultConfigTask = new VaultConfigTask(forceReload, autoSync, checkNetwork);
								vaultConfigTask.execute();
							} else {
								ErrorLogger.log("1006: mEncryptedFileListHolder.getRef() is null.");
								ErrorLogger.logException(new GenericVaultLoadFailedException("1006: mEncryptedFileListHolder.getRef() is null."));
								onVaultError();
							}
						}

						@Override
						public void onFailure() {
							ErrorLogger.log("1007: Failed to set fallback active vault");
							ErrorLogger.logException(new ActiveVaultSettingFailedException("1007: Failed to set fallback active vault"));
							onVaultListError();
						}
					};
					try {
						// The array is filled in the order of the method's parameters, with the id
						// first and the listener second.
						Object[] args = new Object[2];
						args[1] = listener;
						args[0] = vaultId;
						((Class) ClassResolver.resolve(43, 4, '\u1e4e')).getMethod("\u02cf", String.class, DialogCallbacks.VaultListener.class)
								.invoke(null, args);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
				} else {
					ErrorLogger.log("1008: Fallback vault id is null");
					ErrorLogger.logException(new GenericVaultLoadFailedException("1008: Fallback vault id is null."));
					onVaultError();
				}
			} else {
				ErrorLogger.log("1009: Vault list is empty.");
				ErrorLogger.logException(new GenericVaultLoadFailedException("1009: Vault list is empty."));
				onVaultError();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Called from VaultConfigTask's background thread or from the download listener. Every call
	 * adds another listener to the session, and only the latest one acts.
	 */
	private void loadFilesFromVault(boolean forceReload, boolean autoSync, boolean checkNetwork) {
		// Each call attaches another listener to the session. The listener stored in filesListener
		// is the only one whose callbacks proceed.
		if (encryptedFileListHolder.getSession() != null) {
			encryptedFileListHolder.getSession().addValueEventListener(filesListener = new FilesMainLoadCallback(this, forceReload, autoSync, checkNetwork));
		} else {
			ErrorLogger.log("1014: mEncryptedFileListHolder.getRef() is null");
			ErrorLogger.logException(new GenericVaultLoadFailedException("1014: mEncryptedFileListHolder.getRef() is null."));
			onVaultError();
		}
	}

	/**
	 * Closes the sheet first, then waits 600 ms before opening the selection screen.
	 */
	private void openFileTypeTab(String fileType) {
		if (fabSheetController.isOpen()) {
			fabSheetController.close();
		}
		mainHandler.postDelayed(() -> startFileSelection(fileType), 600L);
	}

	/**
	 * Does nothing when detached. Request code 6969 comes back in onActivityResult.
	 */
	public void startFileSelection(String fileType) {
		if (getActivity() != null) {
			startActivityForResult(FileSelectionActivity.createIntent(getActivity(), fileType), 6969);
			((BaseCalligraphyActivity) getActivity()).slideInTransition(getActivity());
		}
	}

	/**
	 * Animates back to page 1 only when another page is showing.
	 */
	private void scrollToFilesTab() {
		if (mFilesViewPager != null && mFilesViewPager.getCurrentItem() != 1) {
			mFilesViewPager.setCurrentItem(1, true);
		}
	}

	/**
	 * Returns true only while every dialog flag is false.
	 */
	private boolean canShowDialog() {
		return !confirmDialogShown && !unlinkDialogShown && !logoutDialogShown && !termsDialogShown
				&& !resultDialogShown && !autoSyncDialogShown && !restoreDialogShown;
	}

	private void resetDialogFlags() {
		confirmDialogShown = false;
		unlinkDialogShown = false;
		logoutDialogShown = false;
		termsDialogShown = false;
		autoSyncDialogShown = false;
		resultDialogShown = false;
		restoreDialogShown = false;
	}

	private void onConfirmDialogDismissed(DialogInterface dialogInterface) {
		confirmDialogShown = false;
	}

	private void onUnlinkDialogDismissed(DialogInterface dialogInterface) {
		unlinkDialogShown = false;
	}

	private void onLogoutDialogDismissed(DialogInterface dialogInterface) {
		logoutDialogShown = false;
	}

	public void onResultDialogDismissed(DialogInterface dialogInterface) {
		resultDialogShown = false;
	}

	/**
	 * Returns true only for a non-premium user whose device id differs from the remote one. For
	 * example, local "A", remote "B" and premium "false" gives true, while premium "true" gives
	 * false.
	 */
	private boolean isDeviceLocked() {
		String deviceId = MathUtils.getDeviceId();
		UserSessionStore.DeviceInfo remoteDevice = UserSessionStore.getInstance().getRemoteDevice();
		String remoteDeviceId = remoteDevice != null ? remoteDevice.getDeviceId() : null;
		String isPremium = prefs.getName();
		boolean isPremiumUser = false;
		if (isPremium != null) {
			isPremiumUser = Boolean.parseBoolean(isPremium);
		}
		return !StringUtils.equals(deviceId, remoteDeviceId) && !isPremiumUser;
	}

	/**
	 * Result 6969 with is_returned_from_encryption scrolls to page 1 after 500 ms and starts a
	 * forced refresh. Result 6912 with is_auto_sync also starts a forced refresh. Other request
	 * codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 6969:
				if (resultCode == Activity.RESULT_OK) {
					boolean returnToMain = data.getBooleanExtra("is_returned_from_encryption", false);
					if (returnToMain) {
						mainHandler.postDelayed(this::scrollToFilesTab, 500L);
						refreshFiles(true, false, false);
					}
				}
				break;
			case 6912:
				if (resultCode == Activity.RESULT_OK) {
					boolean autoSyncResult = data.getBooleanExtra("is_auto_sync", false);
					if (autoSyncResult) {
						refreshFiles(true, false, false);
					}
				}
				break;
		}
	}

	public List<EncryptedFileContainer> getFileContainers() {
		return fileContainers;
	}

	public FabSheetController<ScalingFloatingActionButton> getFabSheetController() {
		return fabSheetController;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeleteProgressEvent eventHolder) {
		// Item 1 reporting delete_started starts a new batch: the results map is emptied and a
		// progress dialog opens.
		if (eventHolder.first() == 1 && StringUtils.equals(eventHolder.label(), "delete_started")) {
			deleteResults = new LinkedHashMap<>();
			if (getActivity() != null && getActivity() != null) {
				progressDialog = ToastUtils.createDialog(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.please_wait));
			}
		}
		if (StringUtils.equals(eventHolder.label(), "delete_success")
				|| StringUtils.equals(eventHolder.label(), "delete_failed")) {
			boolean status = StringUtils.equals(eventHolder.label(), "delete_success");
			if (deleteResults != null) {
				deleteResults.put(eventHolder.first(), status);
			}
		}
		// When the item index equals the total, the batch is finished. The true results are
		// counted, so results {1:true, 2:false, 3:true} give a count of 2. The snackbar shows that
		// count and refreshes when it is dismissed.
		if (eventHolder.first() == eventHolder.second()
				&& (StringUtils.equals(eventHolder.label(), "delete_success")
				|| StringUtils.equals(eventHolder.label(), "delete_failed"))) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			int deletedCount = 0;
			for (Iterator<Boolean> iterator = deleteResults.values().iterator(); iterator.hasNext(); ) {
				boolean status = iterator.next();
				if (status) {
					deletedCount++;
				}
			}
			ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getQuantityString(com.lanvozo.andrognito.R.plurals.files_deleted_count, deletedCount, deletedCount),
					themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
						@Override
						public void onDismissed(Snackbar snackbar, int event) {
							super.onDismissed(snackbar, event);
							refreshFiles(false, false, false);
						}
					}, 500L);
		}
	}

	/**
	 * Acts only when the first value equals the second. A third value of 0 picks the sync-failed
	 * plural and any other value picks the synced plural, both counted by the second value, and
	 * dismissing the snackbar refreshes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(IntTriple cloudResult) {
		if (cloudResult.getFirst() == cloudResult.getSecond()) {
			if (cloudResult.getThird() == 0) {
				ToastUtils.showSnackbarDelayed(
						mMainContentView,
						ResourceUtils.getQuantityString(com.lanvozo.andrognito.R.plurals.files_sync_failed_count, cloudResult.getSecond(), cloudResult.getSecond()),
						themeManager.getSnackbarColor(),
						-1,
						new Snackbar.Callback() {
							@Override
							public void onDismissed(Snackbar snackbar, int event) {
								super.onDismissed(snackbar, event);
								refreshFiles(false, false, false);
							}
						}, 500L);
			} else {
				ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getQuantityString(com.lanvozo.andrognito.R.plurals.files_synced_count, cloudResult.getSecond(), cloudResult.getSecond()),
						themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
							@Override
							public void onDismissed(Snackbar snackbar, int event) {
								super.onDismissed(snackbar, event);
								refreshFiles(false, false, false);
							}
						}, 500L);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(IntPair deleteResult) {
		// When the first value equals the second, shows the vault_deleted snackbar and refreshes
		// once it is dismissed.
		if (deleteResult.getFirst() == deleteResult.getSecond()) {
			ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_deleted),
					themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
						@Override
						public void onDismissed(Snackbar snackbar, int event) {
							super.onDismissed(snackbar, event);
							refreshFiles(false, false, false);
						}
					}, 500L);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FileTransferState transferSuccess) {
		// Refreshes only on a SUCCESS status; other transfer states are ignored.
		if (transferSuccess.getStatus() == FileTransferState.TransferStatus.SUCCESS) {
			refreshFiles(false, false, false);
		}
	}

	/**
	 * Does nothing when detached. delete_started opens the progress dialog. A success or failure
	 * closes it, and the snackbar with its refresh appears only when a reflective check on the
	 * file model returns true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CloudDeleteEvent cloudDeleteEvent) {
		try {
			if (getActivity() != null) {
				if (StringUtils.equals(cloudDeleteEvent.getType(), "delete_started")) {
					progressDialog = ToastUtils.createDialog(getActivity(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.please_wait));
				} else if (StringUtils.equals(cloudDeleteEvent.getType(), "delete_success")
						|| StringUtils.equals(cloudDeleteEvent.getType(), "delete_failed")) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					EncryptedFileDBModel encryptedFile = cloudDeleteEvent.getFileModel();
					boolean cloudSyncEnabled;
					try {
						Object[] args = {encryptedFile};
						cloudSyncEnabled = (Boolean) ((Class) ClassResolver.resolve(8, 4, '\u4a51'))
								.getMethod("\u02ca", EncryptedFileDBModel.class).invoke(null, args);
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if (cause != null) {
							throw cause;
						}
						throw e;
					}
					if (cloudSyncEnabled) {
						ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_created),
								themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
									@Override
									public void onDismissed(Snackbar snackbar, int event) {
										super.onDismissed(snackbar, event);
										refreshFiles(false, false, false);
									}
								}, 500L);
					}
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ResultHolder eventHolder) {
		// For SUCCESS or SKIPPED, a non-premium user may see the device-conflict dialog. Any other
		// status only shows a toast, and only when offline.
		if (eventHolder.getStatus() == ResultHolder.Status.SUCCESS
				|| eventHolder.getStatus() == ResultHolder.Status.SKIPPED) {
			boolean isPremium = false;
			String isPremiumValue = prefs.getName();
			if (isPremiumValue != null) {
				isPremium = Boolean.parseBoolean(isPremiumValue);
			}
			if (!isPremium) {
				showTermsUpdateDialog();
			}
		} else if (!NetworkUtils.isConnected(AndrognitoApplication.getAppContext())) {
			ToastUtils.showToast(AndrognitoApplication.getAppContext(), ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_started), Toast.LENGTH_LONG);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReloadFilesEvent reloadEvent) {
		refreshFiles(false, false, false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Marker markerEvent) {
		ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_encrypted), themeManager.getSnackbarColor(), -1, null, 500L);
	}

	/**
	 * Shows an indefinite snackbar whose action posts CancelProcessingEvent through
	 * postCancelEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProcessingEvent progressEvent) {
		ToastUtils.showActionSnackbar(
				mMainContentView,
				ResourceUtils.getString(com.lanvozo.andrognito.R.string.file_moved),
				ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header),
				ResourceUtils.getString(com.lanvozo.andrognito.R.string.action_retry_label),
				FilesMainFragment::postCancelEvent,
				Snackbar.LENGTH_INDEFINITE,
				null
		);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EmptyStub errorEvent) {
		ToastUtils.showSnackbar(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.sync_failed), ResourceUtils.getColor(com.lanvozo.andrognito.R.color.dialog_header), Snackbar.LENGTH_LONG, null);
	}

	/**
	 * Posted by onFilesLoaded. It updates the vault's stored figures through reflective calls and
	 * then rewrites the toolbar subtitle. encryptedFileListHolder must already be set whenever
	 * activeVault is set.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FileListChangedEvent fileListChanged) {
		try {
			VaultDBModel vaultModel = activeVault;
			if (vaultModel != null) {
				int vaultFiles = encryptedFileListHolder.getEncryptedFiles().size();
				try {
					Object[] args = new Object[2];
					// Passes the vault and its current encrypted-file count, in the order of the
					// method's parameters.
					args[1] = vaultFiles;
					args[0] = vaultModel;
					((Class) ClassResolver.resolve(43, 4, '\u1e4e')).getMethod("\u02cb", VaultDBModel.class, int.class)
							.invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				VaultDBModel updatedVault = activeVault;
				String vaultId = updatedVault.getVaultId();
				long lastUpdated;
				try {
					Object[] args = {vaultId};
					// Gets a long value keyed by the vault id from another resolved class, then
					// passes it with the vault to the next call.
					lastUpdated = (Long) ((Class) ClassResolver.resolve(36, 4, '\0')).getMethod("\u0971", String.class)
							.invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				try {
					Object[] args = new Object[2];
					args[1] = lastUpdated;
					args[0] = updatedVault;
					((Class) ClassResolver.resolve(43, 4, '\u1e4e')).getMethod("\u0971", VaultDBModel.class, long.class)
							.invoke(null, args);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				String vaultDetails;
				// A file count of 3 gives the vault_file_count plural for 3, a comma, then the
				// formatted vault size; a count of 0 or less shows vault_empty_details.
				if (activeVault.getFileCount().intValue() > 0) {
					vaultDetails = ResourceUtils.getQuantityString(com.lanvozo.andrognito.R.plurals.vault_file_count, activeVault.getFileCount().intValue(), activeVault.getFileCount()) + ", " +
							FileSizes.formatSize(activeVault.getVaultSize().longValue());
				} else {
					vaultDetails = ResourceUtils.getString(com.lanvozo.andrognito.R.string.vault_empty_details);
				}
				mToolbar.setSubtitle(vaultDetails);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DecryptionEvent decryptionEvent) {
		DecryptionUnit decryptionUnit = decryptionEvent.getUnit();
		if (decryptionEvent.getStatus() == DecryptionEvent.TransferStatus.DECRYPTION_SUCCESS
				|| decryptionEvent.getStatus() == DecryptionEvent.TransferStatus.DECRYPTION_FAILED) {
			// Refreshes once after the last unit, whether it succeeded or failed. For example,
			// item 4 of 4 refreshes and item 3 of 4 does not.
			if (decryptionUnit.getCurrentItem() == decryptionUnit.getTotalItems() && activeVault != null) {
				refreshFiles(false, false, false);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TransferSuccessEvent transferSuccess) {
		// Shows files_restored after 500 ms, and dismissing the snackbar starts a refresh.
		ToastUtils.showSnackbarDelayed(mMainContentView, ResourceUtils.getString(com.lanvozo.andrognito.R.string.files_restored), themeManager.getSnackbarColor(), -1, new Snackbar.Callback() {
			@Override
			public void onDismissed(Snackbar snackbar, int event) {
				super.onDismissed(snackbar, event);
				refreshFiles(false, false, false);
			}
		}, 500L);
	}

	/**
	 * Rethrows a checked throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
		// RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
		// sees the path end.
		throw (T) thrown;
	}

	/**
	 * Receives the vault's file records from the database. It carries the three refresh flags on
	 * to LoadVaultTask.
	 */
	private class FilesMainLoadCallback implements ValueEventListener {
		final FilesMainFragment fragment;
		final boolean forceReload;
		final boolean autoSync;
		final boolean checkNetwork;

		FilesMainLoadCallback(FilesMainFragment fragment, boolean forceReload, boolean autoSync, boolean checkNetwork) {
			this.fragment = fragment;
			this.forceReload = forceReload;
			this.autoSync = autoSync;
			this.checkNetwork = checkNetwork;
		}

		@Override
		public void onDataChange(te dataSnapshot) {
			// Like the vault-list listener, a listener from an earlier refresh, or any listener
			// after onDestroy, returns here.
			if (fragment.filesListener != this) {
				return;
			}
			if (fragment.activeVault != null) {
				// Loads the snapshot into the manager for the active vault id. LoadVaultTask
				// starts only in the completion callback, after the records are in place.
				FileVaultManager.getInstance(fragment.activeVault.getVaultId())
						.loadVault(dataSnapshot, () -> startVaultTask(forceReload, autoSync, checkNetwork));
			} else {
				ErrorLogger.log("1015: Active vault is null while loading files.");
				ErrorLogger.logException(new GenericVaultLoadFailedException("1015: Active vault is null while loading files."));
				fragment.onVaultError();
			}
		}

		@Override
		public void onCancelled(DatabaseError databaseError) {
			ErrorLogger.log(MathUtils.getErrorMessage(databaseError));
			ErrorLogger.logException(new FailedToLoadEncryptedFilesException("1016: Failed to load encrypted files."));
			// A cancelled file-list read shows the unlink dialog.
			fragment.onVaultListError();
		}

		private void startVaultTask(boolean forceReload, boolean autoSync, boolean checkNetwork) {
			fragment.new LoadVaultTask(forceReload, autoSync, checkNetwork).execute();
		}
	}

	/**
	 * Pairs each database record with its encrypted file on disk, off the main thread, then
	 * updates the UI in onPostExecute.
	 */
	private class LoadFilesTask extends AsyncTask<Void, Void, List<EncryptedFileContainer>> {

		private boolean forceReload;
		private boolean autoSync;
		private boolean checkNetwork;

		LoadFilesTask(boolean forceReload, boolean autoSync, boolean checkNetwork) {
			this.forceReload = forceReload;
			this.autoSync = autoSync;
			this.checkNetwork = checkNetwork;
		}

		@Override
		protected List<EncryptedFileContainer> doInBackground(Void... voids) {
			return loadEncryptedFiles(voids);
		}

		/**
		 * Searches the vault's files by name for each record, so the cost grows with records times
		 * files. A record with no match gets a null file. For example, records [a, b] with disk
		 * files [b] give (null, a) and (b, b). A failure listing the vault's files leaves every
		 * file null.
		 */
		protected List<EncryptedFileContainer> loadEncryptedFiles(Void... voids) {
			File parentDirectory = FileSizes.getStorageFile();
			if (parentDirectory != null) {
				List<EncryptedFileDBModel> encFiles = FileVaultManager.getInstance(activeVault.getVaultId()).getEncryptedFiles();
				File vaultDirectory = new File(parentDirectory, activeVault.getVaultName());
				List<EncryptedFile2> encryptedFiles;
				try {
					encryptedFiles = vault.encryptFiles();
				} catch (Exception e) {
					encryptedFiles = new ArrayList<>();
				}
				List<EncryptedFileContainer> mFiles = new ArrayList<>();
				for (int i = 0; i < encFiles.size(); i++) {
					EncryptedFileDBModel encFile = encFiles.get(i);
					EncryptedFile2 encryptedFileHolder = null;
					for (int j = 0; j < encryptedFiles.size(); j++) {
						EncryptedFile2 candidate = encryptedFiles.get(j);
						if (candidate != null
								&& encFile != null
								&& StringUtils.equals(candidate.getFile().getName(), encFile.getEncryptedFileName())) {
							encryptedFileHolder = candidate;
							break;
						}
					}
					EncryptedFileContainer fileData = new EncryptedFileContainer(encryptedFileHolder, encFile);
					// Each container is marked available locally only if EncryptedFileSplitter
					// reports the record complete in the vault directory.
					boolean isValidVaultFile = EncryptedFileSplitter.isFileComplete(vaultDirectory, encFile);
					fileData.setAvailableLocally(isValidVaultFile);
					mFiles.add(fileData);
				}
				return mFiles;
			}
			// With no storage directory, null reaches onFilesLoaded, which then does nothing.
			// filesLoaded stays false, so the 15-second check still stops the spinner.
			return null;
		}

		@Override
		protected void onPostExecute(List<EncryptedFileContainer> encryptedFiles) {
			onFilesLoaded(encryptedFiles);
		}

		/**
		 * Runs on the main thread. A null list does nothing. Otherwise, in order: mark loaded,
		 * publish the list, start any pending upload, stop the spinner, offer the rate prompt,
		 * maybe scan, record first open, play the FAB animations, then queue sync, purge and
		 * update checks.
		 */
		protected void onFilesLoaded(final List<EncryptedFileContainer> fileData) {
			try {
				if (fileData != null) {
					filesLoaded = true;
					fileContainers = fileData;
					EventBus.getDefault().post(new FileListChangedEvent());
					// Only the upload and create_first actions start an upload. It gets an object
					// from a static method, then calls it with vaultDir and activeVault.
					if (StringUtils.equals(pendingAction, "action_upload")
							|| StringUtils.equals(pendingAction, "action_create_first")) {
						Object uploader;
						try {
							uploader = ((Class) ClassResolver.resolve(8, 4, '\u4a51')).getMethod("\u02cb", null).invoke(null, null);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
						try {
							Object[] args = new Object[2];
							args[1] = activeVault;
							args[0] = vaultDir;
							((Class) ClassResolver.resolve(8, 4, '\u4a51')).getMethod("\u02ce", File.class, VaultDBModel.class)
									.invoke(uploader, args);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
					}
					if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
						mSwipeRefresh.setRefreshing(false);
					}
					// The rate prompt reuses autoSyncDialogShown, and either choice clears it.
					if (canShowDialog()) {
						promoHelper.show(getActivity(), new RateManager.RateListener() {
							@Override
							public void onRate() {
								autoSyncDialogShown = false;
							}

							@Override
							public void onLater() {
								autoSyncDialogShown = false;
							}
						});
					}
					// A missing first-open value counts as true, so the first load after install
					// never starts FileScanTask. The value is then stored as "false" for later
					// loads.
					String appFirstOpen = UserSessionStore.getInstance().getAppFirstOpen();
					boolean isFirstOpen = true;
					if (appFirstOpen != null) {
						isFirstOpen = Boolean.parseBoolean(appFirstOpen);
					}
					Logger.log("First time open: %s", isFirstOpen);
					// The scan runs only for a load started with checkNetwork true, which only
					// onViewCreated passes. It also needs no dialog showing and a load that is not
					// the first open.
					if (getActivity() != null && canShowDialog() && checkNetwork && !isFirstOpen) {
						try {
							FileScanTask scanTask = new FileScanTask(new WeakReference<>(getActivity()), new FileScanTask.ScanListener() {
								@Override
								public void onStart() {
									restoreDialogShown = true;
								}

								@Override
								public void onDone() {
									restoreDialogShown = false;
								}

								@Override
								public void onError() {
								}
							});
							scanTask.execute();
						} catch (Exception e) {
							ErrorLogger.logException(e);
						}
					}
					UserSessionStore.getInstance().setAppFirstOpen("false");
					// The FAB and drawer tutorial runs on the first successful load of this
					// instance only.
					if (!fabAnimated) {
						fabAnimated = true;
						fabAnimation.show(new View[]{mFab, drawerLayout});
					}
					ViewAnimations.fadeOutView(mFab).addListener(new Animator2.Listener() {
						@SuppressLint("RestrictedApi")
						@Override
						public void onAnimationStart(Animator2 animation) {
							// The FAB becomes visible as the animation starts, undoing the hidden
							// state kept by hideFab.
							if (mFab != null) {
								mFab.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onAnimationCancel(Animator2 animation) {
						}

						@Override
						public void onAnimationEnd(Animator2 animation) {
						}

						@Override
						public void onAnimationRepeat(Animator2 animation) {
						}
					}).start();
					Logger.log("Auto Sync Progress: %s", AndrognitoApplication.isOriginalTransfer());
					Logger.log("Device Locked: %s", isDeviceLocked());
					Logger.log("Network Permissible: %s", isNetworkPermitted());
					// autoSync, no original transfer running, and a connection queue a
					// CloudSyncTask with true. Otherwise, when the first sync flag is on, a forced
					// reload queues one with false, but only if online, on a permitted network and
					// not device-locked.
					if (autoSync && !AndrognitoApplication.isOriginalTransfer()
							&& NetworkUtils.isConnected(AndrognitoApplication.getAppContext())) {
						Logger.debug("Dispatching auto sync jobs");
						AndrognitoApplication.getPreviewCache().addJob(new CloudSyncTask(activeVault, fileData, true));
					} else if (AnalyticsTracker.getSyncPrefs().getFirstFlag()) {
						if (!AndrognitoApplication.isOriginalTransfer() && forceReload) {
							if (NetworkUtils.isConnected(AndrognitoApplication.getAppContext()) && isNetworkPermitted()
									&& !isDeviceLocked()) {
								Logger.debug("Dispatching auto sync jobs");
								AndrognitoApplication.getPreviewCache().addJob(new CloudSyncTask(activeVault, fileData, false));
							}
						}
					}
					Logger.log("Auto Cloud Purge: %s", AndrognitoApplication.isTransferring());
					Logger.log("Is Connected: %s", NetworkUtils.isConnected(AndrognitoApplication.getAppContext()));
					// The purge job is queued only when online and no transfer is running.
					if (NetworkUtils.isConnected(AndrognitoApplication.getAppContext())) {
						if (!AndrognitoApplication.isTransferring()) {
							Logger.debug("Dispatching auto cloud purge jobs");
							AndrognitoApplication.getLargeCache().addJob(new FileDeleteTask2());
						}
					}
					if (NetworkUtils.isConnected(AndrognitoApplication.getAppContext())) {
						UpdateNotifier.getInstance().checkForUpdate();
					}
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

	}

	/**
	 * Opens the active vault's storage in the background, then starts LoadFilesTask with the same
	 * flags.
	 */
	private class LoadVaultTask extends AsyncTask<Void, Void, Vault> {

		private boolean forceReload;
		private boolean autoSync;
		private boolean checkNetwork;

		LoadVaultTask(boolean forceReload, boolean autoSync, boolean checkNetwork) {
			this.forceReload = forceReload;
			this.autoSync = autoSync;
			this.checkNetwork = checkNetwork;
		}

		@Override
		protected Vault doInBackground(Void... voids) {
			return openVault(voids);
		}

		protected Vault openVault(Void... voids) {
			// Shows the spinner through mainHandler, because this method runs on the background
			// thread.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing()) {
						mSwipeRefresh.setRefreshing(true);
					}
				}
			});
			// Once vault is set, every later refresh returns it without unlocking again, until
			// loadActiveVault drops it for another active vault.
			if (vault != null) {
				return vault;
			}
			Vault vaultResult = null;
			try {
				// Unlocks only when the active vault has a non-empty name and pin. Any failure
				// leaves the result null.
				if (activeVault != null && !TextUtils.isEmpty(activeVault.getVaultName())
						&& !TextUtils.isEmpty(activeVault.getVaultPin())) {
					vaultResult = AppBootstrap.getInstance().unlockVault(activeVault.getVaultName(), activeVault.getVaultPin());
				}
			} catch (Exception e) {
				// A vault that fails to open stays null and is reported in onPostExecute
			}
			return vaultResult;
		}

		@Override
		protected void onPostExecute(Vault vault) {
			onVaultOpened(vault);
		}

		/**
		 * On success it stores the vault, posts VaultOpenedEvent and starts LoadFilesTask. A null
		 * vault shows the confirm dialog with code 1017.
		 */
		private void onVaultOpened(final Vault vault) {
			if (vault != null) {
				FilesMainFragment.this.vault = vault;
				EventBus.getDefault().post(new VaultOpenedEvent(FilesMainFragment.this.vault));
				new LoadFilesTask(forceReload, autoSync, checkNetwork).execute();
			} else {
				ErrorLogger.log("1017: Vault is null.");
				ErrorLogger.logException(new GenericVaultLoadFailedException("1017:  Vault is null."));
				onVaultError();
			}
		}
	}

	/**
	 * Works out the pending action for the active vault in the background. The download case is
	 * finished on the main thread in onPostExecute.
	 */
	private class VaultConfigTask extends AsyncTask<Void, Void, Boolean> {

		private boolean forceReload;
		private boolean autoSync;
		private boolean checkNetwork;

		VaultConfigTask(boolean forceReload, boolean autoSync, boolean checkNetwork) {
			this.forceReload = forceReload;
			this.autoSync = autoSync;
			this.checkNetwork = checkNetwork;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing()) {
				mSwipeRefresh.setRefreshing(true);
			}
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			return checkVaultConfig(voids);
		}

		/**
		 * Builds vaultDir from the storage directory and the vault name, then gets the action
		 * string from a static method. A missing directory (1011) or missing active vault (1010)
		 * shows the confirm dialog and returns false.
		 */
		protected Boolean checkVaultConfig(Void... voids) {
			try {
				File directory = FileSizes.getStorageFile();
				if (directory != null) {
					if (activeVault != null && activeVault.getVaultName() != null) {
						vaultDir = new File(directory, activeVault.getVaultName());
						String action;
						try {
							Object[] args = new Object[2];
							args[1] = activeVault;
							args[0] = vaultDir;
							action = (String) ((Class) ClassResolver.resolve(43, 4, '\u1e4e'))
									.getMethod("\u02ca", File.class, VaultDBModel.class).invoke(null, args);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
						pendingAction = action;
						Logger.log("Action: %s", pendingAction);
						// For action_download only a static call with vaultDir runs here, and
						// loading waits for onPostExecute. Every other action attaches the file
						// listener right away from this background thread.
						if (StringUtils.equals(pendingAction, "action_download")) {
							try {
								Object[] args = {vaultDir};
								((Class) ClassResolver.resolve(4, 4, '\0')).getMethod("\u02cb", File.class).invoke(null, args);
							} catch (Throwable e) {
								Throwable cause = e.getCause();
								if (cause != null) {
									throw cause;
								}
								throw e;
							}
						} else {
							loadFilesFromVault(forceReload, autoSync, checkNetwork);
						}
						// Both branches return true; false is returned only on the error paths.
						return true;
					} else {
						ErrorLogger.log("1010: Active vault is null.");
						ErrorLogger.logException(new GenericVaultLoadFailedException("1010: Active vault is null."));
						onVaultError();
						return false;
					}
				} else {
					ErrorLogger.log("1011: Vault dir is null.");
					ErrorLogger.logException(new GenericVaultLoadFailedException("1011: Vault dir is null."));
					onVaultError();
					return false;
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		/**
		 * Acts only when the pending action is action_download, because other actions have already
		 * started loading in the background step. Download success attaches the file listener;
		 * failure shows the logout dialog with code 1013.
		 */
		protected void onVaultConfigChecked(final Boolean checked) {
			try {
				super.onPostExecute(checked);
				if (checked) {
					if (StringUtils.equals(pendingAction, "action_download")) {
						Object downloader;
						try {
							downloader = ((Class) ClassResolver.resolve(8, 4, '\u4a51')).getMethod("\u02cb", null).invoke(null, null);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
						FileTaskRunner.FileTaskListener listener = new FileTaskRunner.FileTaskListener() {
							@Override
							public void onSuccess() {
								loadFilesFromVault(forceReload, autoSync, checkNetwork);
							}

							@Override
							public void onFailure(final Throwable error) {
								ErrorLogger.log("1013: Failed to download vault config file. " + error.getMessage());
								ErrorLogger.logException(new GenericVaultLoadFailedException("1013: Failed to download vault config file." + error.toString()));
								onVaultFallbackError();
							}
						};
						try {
							// The array is filled in the order of the method's parameters:
							// directory, then vault, then listener.
							Object[] args = new Object[3];
							args[2] = listener;
							args[1] = activeVault;
							args[0] = vaultDir;
							((Class) ClassResolver.resolve(8, 4, '\u4a51'))
									.getMethod("\u02ca", File.class, VaultDBModel.class, FileTaskRunner.FileTaskListener.class)
									.invoke(downloader, args);
						} catch (Throwable e) {
							Throwable cause = e.getCause();
							if (cause != null) {
								throw cause;
							}
							throw e;
						}
					}
				} else {
					ErrorLogger.log("1012: Vault config load generic failure.");
					ErrorLogger.logException(new GenericVaultLoadFailedException("1012: Vault config load generic failure."));
					onVaultError();
				}
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		}

		@Override
		protected void onPostExecute(Boolean checked) {
			onVaultConfigChecked(checked);
		}
	}
}
