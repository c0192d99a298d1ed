/*
 * Runs the contextual action bar shown while files are selected in one pager page of the
 * encrypted-file screen, reading and writing the owning FilesPagerChildFragment's fields directly.
 * onCabPrepared puts the page into selection mode: it animates the root and toolbar colors to the
 * cab palette, hides the floating button, and stops refresh and pager swiping. onCabCreated
 * animates the colors back to the fragment's scheme and restores those views. onCabItemClicked
 * branches on the menu id, either queueing background work or showing dialogs whose positive
 * buttons call the helper methods below. Many paths finish the cab and null fragment.cab, so the
 * next selection builds a fresh one.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.lang.ref.WeakReference;
import java.util.List;

import app.core.AlertDialogBuilder;
import app.core.AnimationEndListener;
import app.core.AnimationUtils2;
import app.core.AndrognitoApplication;
import app.core.DialogHelper;
import app.core.ErrorHandler;
import app.core.DeleteEncryptedFileTask;
import app.core.FileDetailsHelper;
import app.core.MaterialCab;
import app.core.NavigationDrawable;
import app.core.NetworkUtils2;
import app.core.ReflectionLoader;
import app.core.Response2;
import app.core.ResourceUtils;
import app.core.TaskPriority;
import app.core.TutorialManager;
import app.core.ThreadPools;
import app.core.ToastUtils;

/**
 * Keeps no selection state of its own: selected positions and items come from
 * fragment.fileSelection, and the open cab is tracked in fragment.cab.
 */
public class FilesPagerCabCallback implements MaterialCab.Callback2 {
    /**
     * Set by onCabPrepared and null before it runs. resetTitle reads selectionItem, and the
     * more-menu branch reads detailsItem.
     */
    private MenuItem selectionItem, detailsItem, toggleItem;
    /**
     * The page whose views, selection, vault and cab field every instance method here reads or
     * changes.
     */
    final FilesPagerChildFragment fragment;

    FilesPagerCabCallback(FilesPagerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCabCreated(MaterialCab materialCab) {
        // Casts the parent fragment to FilesMainFragment, because the toolbar being recolored
        // belongs to the parent and not to this page.
        Toolbar toolbar = ((FilesMainFragment) fragment.getParentFragment()).getToolbar();
        // Selection is cleared first, so the page leaves selection mode with nothing checked.
        fragment.fileSelection.clearSelection();

        if (fragment.refreshLayout != null) {
            // Stops any running refresh and re-enables pull-to-refresh, undoing what onCabPrepared
            // disabled.
            if (fragment.refreshLayout.isRefreshing())
                fragment.refreshLayout.setRefreshing(false);
            fragment.refreshLayout.setEnabled(true);
        }

        // The view is made visible first, so the animation back into place can be seen.
        if (fragment.fabView != null) {
            fragment.fabView.setVisibility(View.VISIBLE);
            fragment.fabView.animate().translationY(0f).alpha(1f).start();
        }

        if (fragment.pager != null) {
            // Turns page swiping back on; onCabPrepared turns it off while items are selected.
            fragment.pager.setIsSwipeable(true);
        }
        if (fragment.headerView != null)
            fragment.headerView.setVisibility(View.VISIBLE);

        // Closes the floating-button sheet if it was left open.
        if (fragment.fabSheetController!=null && fragment.fabSheetController.isSheetVisible())
            fragment.fabSheetController.setSheetVisible(false);

        // Both 500 ms animations run at the same time and reverse onCabPrepared's. The root goes
        // from the search status bar color to the scheme background, and the toolbar goes from the
        // cab background to the scheme toolbar color.
        final int colorFrom = ResourceUtils.getColor(R.color.search_status_bar);
        final int colorTo = fragment.colorScheme.getBackgroundColor();
        // ArgbEvaluator blends alpha, red, green and blue separately. A plain integer
        // interpolation of the packed color would pass through unrelated colors.
        ValueAnimator colorAnimation1 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation1.setDuration(500); // milliseconds
        colorAnimation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                fragment.rootView.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The select-all title is reset only once the root background fade has ended.
                resetTitle();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        colorAnimation1.start();

        final int colorFrom2 = ResourceUtils.getColor(R.color.cab_background);
        final int colorTo2 = fragment.colorScheme.getToolbarColor();
        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom2, colorTo2);
        colorAnimation2.setDuration(500); // milliseconds
        colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Uses the toolbar fetched from the parent at the start of the method, not the
                // cab's own toolbar.
                toolbar.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation2.start();

        // Morphs the navigation icon from X back to burger, the reverse of onCabPrepared.
        fragment.animateNavigationIcon(toolbar, NavigationDrawable.IconState.X, NavigationDrawable.IconState.BURGER);
        return true;
    }

    @Override
    public boolean onCabPrepared(MaterialCab cab, Menu menu) {
        // Morphs the cab toolbar's navigation icon from burger to X while selection mode is on.
        fragment.animateNavigationIcon(cab.getToolbar(), NavigationDrawable.IconState.BURGER, NavigationDrawable.IconState.X);

        // Same 500 ms color pair as onCabCreated with the ends swapped: scheme background to the
        // search status bar color for the root, and scheme toolbar color to the cab background for
        // the toolbar.
        int colorFrom2 = fragment.colorScheme.getBackgroundColor();
        int colorTo2 = ResourceUtils.getColor(R.color.search_status_bar);
        ValueAnimator colorAnimation1 = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom2, colorTo2);
        colorAnimation1.setDuration(500); // milliseconds
        colorAnimation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                fragment.rootView.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation1.start();
        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                fragment.colorScheme.getToolbarColor(),
                ResourceUtils.getColor(R.color.cab_background));
        colorAnimation2.setDuration(500); // milliseconds
        colorAnimation2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                cab.getToolbar().setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation2.start();

        // The header switches to the cab background at once, without animation.
        if (fragment.headerView != null)
            fragment.headerView.setBackgroundColor(ResourceUtils.getColor(R.color.cab_background));

        // A refresh still in progress is stopped, and pull-to-refresh stays off until onCabCreated
        // re-enables it.
        if (fragment.refreshLayout != null) {
            if (fragment.refreshLayout.isRefreshing())
                fragment.refreshLayout.setRefreshing(false);
            fragment.refreshLayout.setEnabled(false);
        }

        // Expands the app bar with animation, so the cab toolbar is in view when selection starts.
        if (fragment.appBarLayout != null)
            fragment.appBarLayout.setExpanded(true, true);

        // The button is set to GONE only after the slide-down ends. onCabCreated sets it VISIBLE
        // again before animating it back.
        if (fragment.fabView != null)
            AnimationUtils2.slideDownView(fragment.fabView)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            fragment.fabView.setVisibility(View.GONE);
                        }
                    })
                    .start();

        if (fragment.pager != null) {
            fragment.pager.setIsSwipeable(false);
        }

        // The three items are cached for later clicks; toggleItem is used right away to set its
        // label.
        selectionItem = menu.findItem(R.id.action_select_all);
        toggleItem = menu.findItem(R.id.action_toggle_view);
        detailsItem = menu.findItem(R.id.action_details);

        // When viewMode is 0 the item is labelled and iconed for list view; any other value labels
        // it for grid view.
        if (fragment.viewMode == 0) {
            toggleItem.setTitle(ResourceUtils.getString(R.string.action_list_view));
            toggleItem.setIcon(R.drawable.ic_view_list);
        } else {
            toggleItem.setTitle(ResourceUtils.getString(R.string.action_grid_view));
            toggleItem.setIcon(R.drawable.ic_view_grid);
        }

        // do tutorial
        if (fragment.getParentFragment() != null && fragment.getParentFragment().getView() != null) {
            // The tutorial is anchored on the action_move_to_vault view in the parent's layout.
            // Any exception is logged and not rethrown, so a tutorial failure does not stop the
            // cab from being prepared.
            try {
                View view = fragment.getParentFragment().getView().findViewById(R.id.action_move_to_vault);
                if (view != null) {
                    // TutorialManager is a shared instance; it is stored on the fragment and
                    // pointed at the parent before showing.
                    fragment.tutorialManager = TutorialManager.getInstance();
                    fragment.tutorialManager.setFragment(fragment.getParentFragment());
                    fragment.tutorialManager.showTutorial("vault_files_select", view);
                }
            } catch (Exception e) {
                ErrorHandler.logException(e);
            }
        }

        return true;
    }

    @Override
    public boolean onCabItemClicked(final MenuItem item) {
        // The whole body sits in a try so that checked throwables rethrown from reflective calls
        // can leave through sneakyThrow, even though this method declares none.
        try {
            int id = item.getItemId();
            // The more menu only sets details visibility: visible for exactly one selected item,
            // because the details branch reads just the first selected position. Execution then
            // reaches the shared return true.
            if (id == R.id.action_menu_more) {
                if (fragment.fileSelection.getSelectedCount() == 1) {
                    detailsItem.setVisible(true);
                } else {
                    detailsItem.setVisible(false);
                }
            }

            // Read once here and captured by the dialog callbacks, which run later, after the user
            // answers.
            final List<Integer> selected = fragment.fileSelection.getSelectedItems();
            if (id == R.id.action_move_to_vault) {
                // vault looked up via reflection
                Object vault;
                try {
                    // Invokes a static no-argument method on a class obtained through
                    // ReflectionLoader and treats its result as the vault. A null result makes
                    // this branch do nothing.
                    vault = ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e')).getMethod("\u02ce", null).invoke(null, null);
                } catch (Throwable e) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException, so its
                    // cause is rethrown to surface the real error. Failures with no cause are
                    // rethrown as they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                if (vault != null && fragment.getActivity() != null) {
                    DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
                    // Only the positive button, labelled with the no-thanks string, gets a handler
                    // here, and it runs confirmSelectedFiles on the captured selection.
                    builder.setHeaderColor(ResourceUtils.getColor(R.color.error_snackbar))
                            .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                            .setTitle(ResourceUtils.getString(R.string.delete_files_title))
                            .setContent(ResourceUtils.getString(R.string.delete_files_message))
                            .setNegativeText(ResourceUtils.getString(R.string.action_allow))
                            .setPositiveText(ResourceUtils.getString(R.string.action_no_thanks))
                            .onPositive((dialog, response) -> confirmSelectedFiles(selected, dialog, response))
                            .show();
                }
            } else if (id == R.id.action_toggle_view) {
                VaultDBModel vault;
                try {
                    // Same reflective vault lookup as the other branches, cast to VaultDBModel so
                    // its id can be read.
                    vault = (VaultDBModel) ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (vault != null) {
                    String vaultId = vault.getVaultId();
                    // MoveFilesTask receives this callback, the captured positions and the vault
                    // id, and runs on the shared pool at normal priority. The cab is finished
                    // right after submission, without waiting for the task.
                    ThreadPools.getInstance().getPool().submit(new MoveFilesTask(this,
                            TaskPriority.NORMAL,
                            selected,
                            vaultId
                    ));
                    if (fragment.cab != null) {
                        fragment.cab.finish();
                        fragment.cab = null;
                    }
                }
            } else if (id == R.id.action_export) {
                // Counts selected files that are not available locally. For example, with 3
                // selected and 1 missing, count is 1 and the dialog shows 1 of 3; with all 3
                // missing only the snackbar shows; with none missing decryptFiles runs directly.
                long count = 0;
                for (int a : selected) {
                    if (!fragment.fileSelection.getItem(a).isAvailableLocally()) {
                        count++;
                    }
                }

                if (count > 0) {
                    if (count == selected.size()) {
                        // None of the selected files is available locally
                        if (fragment.cab != null) {
                            fragment.cab.finish();
                            fragment.cab = null;
                        }
                        // The snackbar appears after a 500 ms delay, and nothing is decrypted on
                        // this path.
                        ToastUtils.showSnackbarDelayed(fragment.rootView, ResourceUtils.getString(R.string.files_restore_started), ResourceUtils.getColor(R.color.dialog_header), 0, null, 500);
                    } else {
                        // Some of the selected files are not available locally
                        if (fragment.cab != null) {
                            fragment.cab.finish();
                            fragment.cab = null;
                        }

                        if (fragment.getActivity() != null) {
                            DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
                            builder.setHeaderColor(ResourceUtils.getColor(R.color.error_snackbar))
                                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                                    .setTitle(ResourceUtils.getString(R.string.action_success) + '!')
                                    .setContent(ResourceUtils.getFormattedString(R.string.files_not_available_count, count, selected.size()))
                                    .setNegativeText(ResourceUtils.getString(R.string.action_allow))
                                    .setPositiveText(ResourceUtils.getString(R.string.action_no_thanks))
                                    .onPositive((dialog, response) -> dismissAndRemove(selected, dialog, response))
                                    .onNegative(FilesPagerCabCallback::dismissQuietly).show();
                        }
                    }
                } else {
                    if (fragment.cab != null) {
                        fragment.cab.finish();
                        fragment.cab = null;
                    }
                    // The cab is finished before decryptFiles is called, so the selection UI is
                    // gone when decryption starts.
                    fragment.decryptFiles(selected);
                }
            } else if (id == R.id.action_delete_files) {
                VaultDBModel currentVault;
                try {
                    currentVault = (VaultDBModel) ((Class) ReflectionLoader.loadClass(43, 4, '\u1e4e')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (currentVault != null) {
                    // fragment.vault is refreshed from the parent before the dialog.
                    // moveFilesToVault later passes it, together with currentVault, to each
                    // DeleteEncryptedFileTask.
                    fragment.vault = ((FilesMainFragment) fragment.getParentFragment()).getVault();
                    if (fragment.getActivity() != null) {
                        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
                        builder.setHeaderColor(ResourceUtils.getColor(R.color.error_snackbar))
                                .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                                .setTitle(ResourceUtils.getString(R.string.restore_files_title))
                                .setContent(ResourceUtils.getString(R.string.restore_files_message))
                                .setNegativeText(ResourceUtils.getString(R.string.action_allow))
                                .setPositiveText(ResourceUtils.getString(R.string.action_no_thanks))
                                .onPositive((dialog, response) -> moveFilesToVault(selected, currentVault, dialog, response))
                                .show();
                    }
                }
            } else if (id == R.id.action_details) {
                // Only index 0 is used; the more-menu branch shows this item only when exactly one
                // file is selected.
                List<Integer> arr = fragment.fileSelection.getSelectedItems();
                EncryptedFileContainer efc = fragment.fileSelection.getItem(arr.get(0));
                if (efc != null) {
                    EncryptedFileDBModel file = efc.getEncryptedFileDBModel();
                    FileDetailsHelper.showEncryptedFileDetails(
                            new WeakReference<Activity>(fragment.getActivity()),
                            file);
                }
            } else if (id == R.id.action_select_all) {
                // Select-all works as a toggle: a partial selection becomes full, and a full
                // selection is cleared and the cab closed.
                if (!fragment.fileSelection.isAllSelected()) {
                    fragment.fileSelection.selectAll();
                    // A no-argument Handler posts to the current thread's looper; the title is
                    // reset 500 ms later.
                    new Handler().postDelayed(() -> resetTitle(), 500);
                } else {
                    fragment.fileSelection.clearSelection();
                    if (fragment.cab != null) {
                        fragment.cab.finish();
                        fragment.cab = null;
                    }
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows the same three cases as the export branch of onCabItemClicked, but finishes with
     * processFiles instead of decryptFiles. It is reached from the positive button of the
     * action_move_to_vault dialog.
     */
    public void confirmSelectedFiles(
            List<Integer> selected,
            AlertDialogBuilder dialog,
            Response2 response) {
        long count = 0;
        for (int a : selected) {
            if (!fragment.fileSelection.getItem(a).isAvailableLocally()) {
                count++;
            }
        }

        if (count > 0) {
            if (count == selected.size()) {
                // None of the selected files is available locally
                if (fragment.cab != null) {
                    fragment.cab.finish();
                    fragment.cab = null;
                }
                // Every selected file is missing locally, so the snackbar is shown after 500 ms
                // and processFiles is never called.
                ToastUtils.showSnackbarDelayed(fragment.rootView, ResourceUtils.getString(R.string.files_restore_started), ResourceUtils.getColor(R.color.dialog_header), 0, null, 500);
            } else {
                // Some of the selected files are not available locally
                if (fragment.cab != null) {
                    fragment.cab.finish();
                    fragment.cab = null;
                }

                // Builds the partial-availability dialog; its positive button dismisses it and
                // processes the whole captured selection.
                DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(fragment.getActivity());
                builder.setHeaderColor(ResourceUtils.getColor(R.color.error_snackbar))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                        .setTitle(ResourceUtils.getString(R.string.action_success) + '!')
                        .setContent(ResourceUtils.getFormattedString(R.string.files_not_available_count, count, selected.size()))
                        .setNegativeText(ResourceUtils.getString(R.string.action_allow))
                        .setPositiveText(ResourceUtils.getString(R.string.action_no_thanks))
                        .onPositive((positiveDialog, positiveResponse) -> dismissAndProcess(selected, positiveDialog, positiveResponse))
                        .onNegative(FilesPagerCabCallback::dismissDialog).show();

            }
        } else {
            if (fragment.cab != null) {
                fragment.cab.finish();
                fragment.cab = null;
            }

            // Nothing is missing locally, so the selection is processed at once after the cab
            // closes.
            fragment.processFiles(selected);
        }
    }

    /**
     * Dismisses the dialog first, then hands the full selection to processFiles.
     */
    private void dismissAndProcess(
            List<Integer> selected,
            AlertDialogBuilder dialog,
            Response2 response) {
        dialog.dismiss();
        fragment.processFiles(selected);
    }

    /**
     * Static with the callback's two-argument shape, so it can be passed as a method reference to
     * onNegative; it only dismisses.
     */
    private static void dismissQuietly(
            AlertDialogBuilder dialog,
            Response2 response) {
        dialog.dismiss();
    }

    /**
     * Positive handler for the export dialog: dismisses it, then decrypts every captured position.
     */
    public void dismissAndRemove(
            List<Integer> selected,
            AlertDialogBuilder dialog,
            Response2 response) {
        dialog.dismiss();
        fragment.decryptFiles(selected);
    }

    /**
     * Does the same as dismissQuietly and is used as the negative handler of the dialog in
     * confirmSelectedFiles.
     */
    public static void dismissDialog(
            AlertDialogBuilder dialog,
            Response2 response) {
        dialog.dismiss();
    }

    /**
     * Depends on selectionItem, which is set only in onCabPrepared.
     */
    private void resetTitle() {
        selectionItem.setTitle(ResourceUtils.getString(R.string.action_select_all));
    }

    /**
     * First checks whether any selected file needs a network connection. If one does and the
     * device is offline, nothing is queued and a snackbar is shown. Otherwise one delete task per
     * selected file is queued. The cab is finished in both cases.
     */
    private void moveFilesToVault(
            List<Integer> selected,
            VaultDBModel currVault,
            AlertDialogBuilder dialog,
            Response2 response) {
        try {
            // Becomes true at the first file that needs the network; one such file is enough to
            // require a connection for the whole batch.
            boolean moveViaiCloud = false;

            // Counts every selected position, including ones whose item lookup returns null in the
            // scan below.
            final int totalFiles = selected.size();
            for (int a : selected) {
                EncryptedFileContainer file = fragment.fileSelection.getItem(a);
                // A missing item is skipped in this scan only; the queueing loops still pass
                // whatever getItem returns for it.
                if (file == null)
                    continue;

                // checked via reflection; a positive result requires a network connection for the move
                boolean needsNetwork;
                try {
                    Object[] args = {file.getEncryptedFileDBModel()};
                    needsNetwork = (Boolean) ((Class) ReflectionLoader.loadClass(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The scan stops at the first match, since later results would not change the
                // outcome.
                if (needsNetwork) {
                    moveViaiCloud = true;
                    break;
                }
            }

            if (moveViaiCloud) {
                if (NetworkUtils2.isConnected(AndrognitoApplication.getAppContext())) {
                    // Tasks are numbered from 1. For example, 4 selected files get tasks numbered
                    // 1 of 4 through 4 of 4.
                    int i = 0;
                    for (int a : selected) {
                        DeleteEncryptedFileTask task = new DeleteEncryptedFileTask(
                                fragment.vault,
                                currVault,
                                fragment.fileSelection.getItem(a),
                                ++i,
                                totalFiles);
                        // Delete tasks are queued on the thumbnail cache's job queue.
                        AndrognitoApplication.getThumbnailCache().addJob(task);
                    }
                } else {
                    ToastUtils.showSnackbarDelayed(
                            fragment.rootView,
                            ResourceUtils.getString(R.string.files_deleted),
                            ResourceUtils.getColor(R.color.dialog_header),
                            -1,
                            null,
                            500);
                }
            } else {
                int i = 0;
                for (int a : selected) {
                    DeleteEncryptedFileTask task = new DeleteEncryptedFileTask(
                            fragment.vault,
                            currVault,
                            fragment.fileSelection.getItem(a),
                            ++i,
                            totalFiles);
                    // Same queueing as the connected branch, used when no file needed the network.
                    AndrognitoApplication.getThumbnailCache().addJob(task);
                }
            }

            // Reached on the offline path as well, so the selection closes even when nothing was
            // queued.
            if (fragment.cab != null) {
                fragment.cab.finish();
                fragment.cab = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(x), letting the compiler infer T as RuntimeException.
        // Because generics are erased, the cast does nothing at run time and the original
        // throwable propagates unchanged, so this method never returns normally.
        throw (T) thrown;
    }
}
