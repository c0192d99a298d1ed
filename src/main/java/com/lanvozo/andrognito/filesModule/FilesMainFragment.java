/*
 * Builds the files screen: on each resume it binds views from the host activity's layout, themes
 * the floating action menu and wires its buttons to open the file browser for one file type. It
 * also runs a circular reveal overlay whenever the menu opens or closes and shows status
 * snackbars. Vault loading runs in LoadVaultAsync: the background step opens either the active
 * vault or the stealth vault, and the UI step then creates the pager adapter and tabs. The
 * fragment listens on EventBus only between onResume and onPause, and uses that window to report
 * when decryption finishes.
 */
package com.lanvozo.andrognito.filesModule;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.astuetz.PagerSlidingTabStrip;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.filesModule.fileBrowser.FileBrowserMainActivity;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.FileDecryptDoneEvent;
import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;
import com.lanvozo.andrognito.filesModule.fileEncryption.VaultHolder;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.tutorial.TutorialActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;

import de.greenrobot.event.EventBus;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

/**
 * Main fragment of the files module.
 */
public class FilesMainFragment extends Fragment {
    /**
     * Full-screen overlay that is revealed behind the expanded menu; tapping it collapses the
     * menu.
     */
    View cirReveal;
    ViewPager viewPager;
    PagerSlidingTabStrip indicator;
    /**
     * Main floating menu. The snackbars hide it while they are on screen and show it again after
     * they are dismissed.
     */
    FloatingActionsMenu floatMenu;
    /**
     * SwipeRefreshLayout used only as a loading spinner. It is enabled and refreshing while the
     * vault loads, and disabled otherwise.
     */
    SwipeRefreshLayout swipeHack;
    MyPagerAdapter pagerAdapter;
    MaterialDialog dialog;

    /**
     * Static, so it is shared by every instance for the life of the process. It is cleared after
     * the first onResume whether or not the setup snackbar appeared, so that snackbar can show at
     * most once.
     */
    static boolean showSnackFirstTime = true;

    /**
     * Static slot shared across instances and read and written through getPreviewImage and
     * setPreviewImage.
     */
    public static EncryptedFile currentPreviewImage;

    private PagerSlidingTabStrip tabs;
    /**
     * Page index kept across adapter rebuilds. The tab strip's listener updates it, and
     * onPostExecute restores it after the adapter is replaced.
     */
    int currentPage = 0;
    /**
     * Set from the background thread in doInBackground. onResume starts a load only while this is
     * still null.
     */
    public Vault vault;
    private FloatingActionButton hideAllFiles;
    private FloatingActionButton hideImages;
    private FloatingActionButton hideVideos;
    private ThemeManager manager;

    public FilesMainFragment() {
        // Required empty public constructor
    }

    public static EncryptedFile getPreviewImage() {
        return currentPreviewImage;
    }

    public static void setPreviewImage(EncryptedFile file) {
        currentPreviewImage = file;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_files_main, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must be assigned before the snackbars and themeViews below, because all of them read
        // colours from it.
        manager = ThemeManager.getInstance(Andrognito.context);

        // Guarded because onResume can run again while the fragment is still registered. onPause
        // unregisters it, so decrypt events are delivered only while the fragment is resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        dialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.loading_files_dialog, false).cancelable(true).build();

        // The views live in the host activity's layout rather than this fragment's view, so they
        // are looked up through getActivity() again on every resume.
        viewPager = (ViewPager) getActivity().findViewById(R.id.filesViewPager);
        indicator = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
        tabs = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
        floatMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        cirReveal = getActivity().findViewById(R.id.cirReveal);

        swipeHack = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_hack);
        swipeHack.setColorSchemeResources(R.color.theme_one_primary, R.color.theme_six_primary, R.color.theme_two_primary, R.color.theme_four_primary);

        // The fragment view must be focusable and hold focus, or the key listener below never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back press while the menu is open only collapses the menu. Returning false
                // leaves the event unconsumed, so the activity still handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && floatMenu.isExpanded()) {
                    floatMenu.collapse();
                }
                return false;
            }
        });

        // The setup snackbar appears only when the launching intent carries SETUP_COMPLETE=true
        // and this is the first resume in the process.
        if (showSnackFirstTime) {
            if (getActivity().getIntent().getBooleanExtra("SETUP_COMPLETE", false)) {
                // The snackbar has indefinite duration and stays until the user dismisses it or it
                // is replaced. Its action opens the tutorial.
                SnackbarManager.show(
                        Snackbar.with(getActivity()).type(SnackbarType.MULTI_LINE)
                                .text(getResources().getString(R.string.setup_complete_snackbar))
                                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                                .eventListener(new EventListener() {
                                    @Override
                                    public void onDismissByReplace(Snackbar snackbar) {
                                    }

                                    @Override
                                    public void onShowByReplace(Snackbar snackbar) {
                                    }

                                    @Override
                                    public void onShow(Snackbar snackbar) {
                                        floatMenu.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onShown(Snackbar snackbar) {

                                    }

                                    @Override
                                    public void onDismiss(Snackbar snackbar) {

                                    }

                                    @Override
                                    public void onDismissed(Snackbar snackbar) {
                                        floatMenu.setVisibility(View.VISIBLE);
                                    }
                                })
                                .actionLabel(getResources().getString(R.string.title_activity_tutorial))
                                .actionListener(new ActionClickListener() {
                                    @Override
                                    public void onActionClicked(Snackbar snackbar) {
                                        Intent settings = new Intent(getActivity(), TutorialActivity.class);
                                        startActivity(settings);
                                    }
                                })
                                .color(manager.getColorPrimaryDark()),
                        getActivity());
            }
            showSnackFirstTime = false;
        }

        // The overlay acts as a scrim: tapping anywhere on it closes the open menu.
        cirReveal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatMenu.isExpanded())
                    floatMenu.collapse();
            }
        });

        floatMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // Makes the overlay visible before the reveal starts, so the animation has
                // something to draw.
                final View myView = getActivity().findViewById(R.id.cirReveal);
                View floatButton = getActivity().findViewById(R.id.fab_menu);
                myView.setVisibility(View.VISIBLE);

                // The reveal centre is the midpoint of the menu view plus fixed offsets from
                // Utils.dpToPx. Integer division truncates, so left 900 and right 1035 give cx =
                // 967 before the offset is added.
                int cx = (floatButton.getLeft() + floatButton.getRight()) / 2;
                int cy = (floatButton.getTop() + floatButton.getBottom()) / 2;

                cx += Utils.dpToPx(48);
                cy += Utils.dpToPx(70);

                // The radius is the overlay's diagonal, so the circle covers the whole view from
                // any centre inside it. For 1080×1920 this is about 2202.9.
                float finalRadius = hypo(myView.getWidth(), myView.getHeight());
                SupportAnimator animator =
                        ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
                animator.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                    }

                    @Override
                    public void onAnimationCancel() {
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });

                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(500);
                animator.start();
            }

            @Override
            public void onMenuCollapsed() {
                final View myView = getActivity().findViewById(R.id.cirReveal);
                View floatButton = getActivity().findViewById(R.id.fab_menu);

                // Uses the same centre maths as the expand path, so the circle shrinks back to the
                // point it grew from.
                int cx = (floatButton.getLeft() + floatButton.getRight()) / 2;
                int cy = (floatButton.getTop() + floatButton.getBottom()) / 2;

                cx += Utils.dpToPx(48);
                cy += Utils.dpToPx(70);

                float finalRadius = hypo(myView.getWidth(), myView.getHeight());
                // Runs the reveal in reverse, from the full diagonal down to 0. The view is set to
                // GONE only when the animation ends, so it stays visible while it shrinks.
                SupportAnimator animator =
                        ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);
                animator.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        myView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel() {
                    }

                    @Override
                    public void onAnimationRepeat() {
                    }
                });

                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(500);
                animator.start();
            }
        });

        hideAllFiles = (FloatingActionButton) getActivity().findViewById(R.id.hide_all_files);
        hideAllFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Andrognito.isEncryptingProgress blocks new browsing while encryption is running.
                // In that case the menu collapses and a "try later" snackbar appears instead.
                if (!Andrognito.isEncryptingProgress) {
                    final Intent intent = new Intent(getActivity(), FileBrowserMainActivity.class);
                    // The TYPE extra tells FileBrowserMainActivity which set to offer. This button
                    // sends ALL_FILES, and the next two send IMAGES and VIDEOS.
                    intent.putExtra("TYPE", "ALL_FILES");
                    // The launch is tied to the expanded menu. The menu is collapsed first, and
                    // the browser starts 400 ms later, while the 500 ms collapse reveal is still
                    // running.
                    if (floatMenu.isExpanded()) {
                        floatMenu.collapse();
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                // Slides the new activity in from the right while this screen
                                // moves out to the left.
                                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }
                        }, 400);
                    }
                } else showSnack();
            }
        });

        hideImages = (FloatingActionButton) getActivity().findViewById(R.id.hide_images);
        hideImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Andrognito.isEncryptingProgress) {
                    final Intent intent = new Intent(getActivity(), FileBrowserMainActivity.class);
                    intent.putExtra("TYPE", "IMAGES");
                    if (floatMenu.isExpanded()) {
                        floatMenu.collapse();
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }
                        }, 400);
                    }
                } else showSnack();
            }
        });

        hideVideos = (FloatingActionButton) getActivity().findViewById(R.id.hide_videos);
        hideVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Andrognito.isEncryptingProgress) {
                    final Intent intent = new Intent(getActivity(), FileBrowserMainActivity.class);
                    intent.putExtra("TYPE", "VIDEOS");
                    if (floatMenu.isExpanded()) {
                        floatMenu.collapse();
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }
                        }, 400);
                    }
                } else showSnack();
            }
        });

        // If the menu is still expanded when the screen resumes, it is collapsed after a
        // one-second delay.
        if (floatMenu.isExpanded()) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatMenu.collapse();
                }
            }, 1000);
        }

        themeViews();

        // Loads the vault only on the first resume, or on any resume that finds it still null.
        // Later resumes reuse the vault that was already loaded.
        if (vault == null)
            new LoadVaultAsync().execute();
    }

    @Override
    public void onPause() {
        // Pairs with the guarded register in onResume. Decrypt events that arrive while paused are
        // not shown here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Collapses the menu, then shows a long snackbar saying an operation is in progress. The menu
     * is hidden while the snackbar is visible.
     */
    public void showSnack() {
        floatMenu.collapse();
        SnackbarManager.show(
                Snackbar.with(getActivity()).type(SnackbarType.MULTI_LINE)
                        .text(getResources().getString(R.string.in_progress_try_later))
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .eventListener(new EventListener() {
                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {
                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {
                            }

                            @Override
                            public void onShow(Snackbar snackbar) {
                                floatMenu.setVisibility(View.GONE);
                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {
                                floatMenu.setVisibility(View.VISIBLE);
                            }
                        })
                        .color(manager.getColorPrimaryDark()),
                getActivity());
    }

    /**
     * EventBus calls this on the main thread for each FileDecryptDoneEvent. Only the event whose
     * current equals total produces a snackbar; for example, 5 of 5 shows "5 files decrypted and
     * stored.", while 1 to 4 of 5 are ignored.
     */
    public void onEventMainThread(FileDecryptDoneEvent event) {
        if (event.current == event.total) {
            String message = event.total + " files decrypted and stored.";
            SnackbarManager.show(
                    Snackbar.with(getActivity()).type(SnackbarType.SINGLE_LINE)
                            .text(message)
                            .color(manager.getColorPrimaryDark())
                            .actionLabel(getString(R.string.show_files))
                            .actionListener(new ActionClickListener() {
                                @Override
                                public void onActionClicked(Snackbar snackbar) {
                                    // The action asks the system to open the main storage folder
                                    // with an ACTION_VIEW intent of type resource/folder.
                                    Uri uri = Uri.parse(Utils.getStorageMain().getAbsolutePath());
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uri, "resource/folder");
                                    try {
                                        Intent chooser = Intent.createChooser(intent, getString(R.string.choose_application_text));
                                        // The chooser starts only when some activity resolves the
                                        // bare intent. If none does, nothing is started, and the
                                        // path snackbar below appears only when an exception is
                                        // thrown.
                                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                            startActivity(chooser);
                                        }
                                    } catch (Exception e) {
                                        SnackbarManager.show(
                                                Snackbar.with(getActivity())
                                                        .type(SnackbarType.MULTI_LINE)
                                                        .text(getString(R.string.no_app_found) + Utils.getStorageMain().getAbsolutePath())
                                                        .color(manager.getColorPrimaryDark())
                                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        );
                                    }

                                }
                            })
                            .eventListener(new EventListener() {
                                @Override
                                public void onDismissByReplace(Snackbar snackbar) {
                                }

                                @Override
                                public void onShowByReplace(Snackbar snackbar) {
                                }

                                @Override
                                public void onShow(Snackbar snackbar) {
                                    // Checked for null here, unlike in the other snackbars.
                                    if (floatMenu != null)
                                        floatMenu.setVisibility(View.GONE);
                                }

                                @Override
                                public void onShown(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismiss(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismissed(Snackbar snackbar) {
                                    if (floatMenu != null)
                                        floatMenu.setVisibility(View.VISIBLE);
                                }
                            })
                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
            );
        }
    }

    /**
     * Applies ThemeManager colours to the tab strip and the menu buttons. It must run after those
     * views have been looked up in onResume.
     */
    private void themeViews() {
        // Casts the menu's last child to FloatingActionButton and gives it accent and dark-accent
        // colours. Any other type in that position would throw ClassCastException.
        indicator.setBackgroundColor(manager.getColorPrimary());
        ((FloatingActionButton) floatMenu.getChildAt(floatMenu.getChildCount() - 1)).setColorNormal(manager.getColorAccent());
        ((FloatingActionButton) floatMenu.getChildAt(floatMenu.getChildCount() - 1)).setColorPressed(manager.getColorAccentDark());
        // The three type buttons use the accent colour for both normal and pressed states, so they
        // do not change colour when pressed.
        hideAllFiles.setColorNormal(manager.getColorAccent());
        hideAllFiles.setColorPressed(manager.getColorAccent());
        hideImages.setColorNormal(manager.getColorAccent());
        hideImages.setColorPressed(manager.getColorAccent());
        hideVideos.setColorNormal(manager.getColorAccent());
        hideVideos.setColorPressed(manager.getColorAccent());
    }

    /**
     * Euclidean length of the diagonal, using Math.pow and Math.sqrt. For example, hypo(3, 4)
     * returns 5.0.
     */
    static float hypo(int width, int height) {
        return (float) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
    }

    /**
     * Runs in three steps: it starts the spinner on the UI thread, opens a vault through
     * VaultHolder on a worker thread, then builds the pager on the UI thread. It is an inner
     * class, so it reads and writes the fragment's fields directly.
     */
    class LoadVaultAsync extends AsyncTask<Void, Void, Vault> {
        @Override
        protected void onPreExecute() {
            // Posted to the layout's message queue so the spinner state is applied after the
            // view's current layout pass.
            swipeHack.post(new Runnable() {
                @Override
                public void run() {
                    swipeHack.setEnabled(true);
                    swipeHack.setRefreshing(true);
                }
            });

        }

        @Override
        protected Vault doInBackground(Void... params) {
            String vaultName;
            String vaultPass;
            // Reads the STEALTH flag as a string from SecurePreferences. Boolean.parseBoolean
            // treats null or any value other than "true" (ignoring case) as false, so the normal
            // vault branch is the default.
            String isVaultSpoofOn = new SecurePreferences(getActivity(), "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("STEALTH");
            // In stealth mode the decoy vault is opened instead of the real one
            if (Boolean.parseBoolean(isVaultSpoofOn)) {
                vault = VaultHolder.getInstance().createAndRetrieveVault("__FakeVault__", "9876");
            } else {
                // The active vault's name and password come from Utils and are passed to
                // VaultHolder, which creates or fetches the vault.
                vaultName = Utils.getActiveVault(false);
                vaultPass = Utils.getActiveVaultPass(false);
                vault = VaultHolder.getInstance().createAndRetrieveVault(vaultName, vaultPass);
            }
            return vault;
        }

        @Override
        protected void onPostExecute(Vault vault) {
            // The menu is made visible and slides up only after loading completes.
            floatMenu.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .duration(1000)
                    .playOn(floatMenu);
            // A new adapter is built from the child fragment manager on every load. The restored
            // currentPage then selects the page that was open before.
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), getActivity());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPage);
            // The listener is set on the tab strip rather than the ViewPager, so page changes are
            // tracked through the strip once setViewPager links the two.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabs.setViewPager(viewPager);

            // Stops and disables the spinner after the pager is in place, so the user cannot pull
            // to refresh afterwards.
            swipeHack.post(new Runnable() {
                @Override
                public void run() {
                    swipeHack.setRefreshing(false);
                    swipeHack.setEnabled(false);
                }
            });
        }
    }

}
