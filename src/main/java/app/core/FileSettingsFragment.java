/*
 * Drives a file-options settings screen built from an XML preference resource, with small
 * click-handler objects routing back into this fragment's methods. Two checkboxes mirror string
 * flags kept in SessionManager2: the root-mode box uses getRefreshAt and setRefreshAt, and the
 * shred box uses getFirebaseShareId and setFirebaseShareId. A single-choice dialog stores the
 * chosen index through setSessionSecret. Checking root mode starts a ScanTask off the UI thread,
 * while checking shredding opens a confirmation dialog whose buttons write the flag and whose
 * dismissal re-reads it. The fields are filled in onActivityCreated and used by every handler, and
 * outcomes are shown as snackbars on the activity's coordinator layout.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ListView;

import com.lanvozo.andrognito.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileSettingsFragment extends PreferenceFragment
{
    /**
     * Snackbar host for every message here; it stays null if no activity was attached when
     * onActivityCreated ran.
     */
    private CoordinatorLayout coordinatorLayout;
    private ThemeManager themeManager;
    private SessionManager2 sessionManager;
    /**
     * Labels for the single-choice dialog, loaded once in onActivityCreated.
     */
    private String[] choiceLabels;
    /**
     * Checkbox whose state is mirrored into the session's getRefreshAt string.
     */
    private PreferenceKey rootModePref;
    /**
     * Checkbox whose state is mirrored into the session's getFirebaseShareId string.
     */
    private PreferenceKey fileShredPref;

    public static FileSettingsFragment newInstance()
    {
        return new FileSettingsFragment();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated looks up preferences by key, since findPreference only
        // finds entries already added from this resource.
        addPreferencesFromResource(R.xml.prefs_files);
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null)
        {
            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.settings_coordinator);
        }
        themeManager = ThemeManager.getInstance();
        sessionManager = SessionManager2.getInstance();
        choiceLabels = ResourceUtils.getStringArray(R.array.file_settings_choices);
        ((ClickablePreference) getPreferenceScreen().findPreference(String.valueOf("GALLERY_IMAGE"))).setOnPreferenceClickListener(new GalleryImageClickHandler(this));
        ((ClickablePreference) getPreferenceScreen().findPreference(String.valueOf("CHECK_ROOT"))).setOnPreferenceClickListener(new CheckRootClickHandler(this));
        ((ClickablePreference) getPreferenceScreen().findPreference(String.valueOf("FALLBACK_STORAGE"))).setOnPreferenceClickListener(new FallbackStorageClickHandler(this));
        // A missing or unreadable stored value is reset to "false"
        String isRootcb = sessionManager.getRefreshAt();
        // Default when nothing is stored. Boolean.parseBoolean gives true only for the text "true"
        // in any letter case, so any other stored text also reads as false.
        boolean isRooted = false;
        if (isRootcb == null)
        {
            // Storing the default means later reads, such as the dismiss handler's, find a value.
            sessionManager.setRefreshAt(String.valueOf(false));
            isRooted = false;
        }
        else try
        {
            isRooted = Boolean.parseBoolean(sessionManager.getRefreshAt());
        }
        catch (Exception e)
        {
            sessionManager.setRefreshAt(String.valueOf(false));
        }

        rootModePref = (PreferenceKey) getPreferenceScreen().findPreference(String.valueOf("ROOT_MODE"));
        // The box starts from the stored flag, e.g. "TRUE" checks it and "yes" leaves it
        // unchecked.
        rootModePref.setChecked(isRooted);
        rootModePref.setOnPreferenceClickListener(new RootModeClickHandler(this));

        this.fileShredPref = (PreferenceKey) getPreferenceScreen().findPreference(String.valueOf("FILE_SHRED"));
        String fileShareKey = sessionManager.getFirebaseShareId();
        // The shred flag is handled the same way as the root flag: if nothing is stored, "false"
        // is written, and otherwise the text is parsed with parseBoolean.
        boolean shouldPassword = false;
        if (fileShareKey == null)
        {
            sessionManager.setFirebaseShareId("false");
        }
        else try
        {
            shouldPassword = Boolean.parseBoolean(fileShareKey);
        }
        catch (Exception e2)
        {
            sessionManager.setFirebaseShareId("false");
        }
        this.fileShredPref.setChecked(shouldPassword);
        this.fileShredPref.setOnPreferenceClickListener(new FileShredClickHandler(this));
    }

    /**
     * Opens the choice dialog; returning false reports the click as not consumed.
     */
    private boolean onCountClick(Preference preference)
    {
        showCountDialog();
        return false;
    }

    /**
     * Holds the activity only weakly so the running task does not keep a closed activity alive.
     * execute runs the task on AsyncTask's default executor.
     */
    final boolean onScanClick(Preference preference)
    {
        WeakReference<Activity> activityWeak = new WeakReference<>(getActivity());
        new ScanTask(activityWeak, new ScanCallback(this)).execute(new Void[0]);
        return false;
    }

    /**
     * Picks the snackbar by the flag: success text in the theme color with duration 0, or error
     * text in the error color with duration -1.
     */
    void showRootModeMessage(boolean isRootcb)
    {
        if (isRootcb)
            ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.theme_applied), themeManager.getThemeColor(), 0, null);
        else ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.theme_premium_only), ResourceUtils.getColor(R.color.error_snackbar), -1, null);
    }

    /**
     * Does nothing when FileSizes reports no existing file.
     */
    boolean onFolderClick(Preference preference)
    {
        File file = FileSizes.getExistingFile();
        if (file != null)
        {
            FileSizes.openFolder(getActivity(), file.getAbsolutePath());
        }
        return false;
    }

    /**
     * If the box is checked, a ScanTask is started on the shared thread pool, so it need not wait
     * behind tasks on the default serial executor. If it is unchecked, false is stored at once and
     * a snackbar confirms it.
     */
    boolean onRootModeClick(Preference preference)
    {
        if (rootModePref.isChecked())
        {
            WeakReference<Activity> activityWeak = new WeakReference<>(getActivity());
            new ScanTask(activityWeak, new ShredCheckCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        else
        {
            sessionManager.setRefreshAt(String.valueOf(false));
            ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.theme_reset), themeManager.getThemeColor(), -1, null);
        }
        return false;
    }

    /**
     * Sets the box and the stored flag to the result first. On true it then starts a
     * BackgroundCheckTask on the thread pool; on false it shows the failure snackbar.
     */
    void applyRootMode(boolean isRootcb)
    {
        rootModePref.setChecked(isRootcb);
        sessionManager.setRefreshAt(String.valueOf(isRootcb));
        if (isRootcb)
            (new BackgroundCheckTask(new RootCheckCallback(this))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.theme_apply_failed), ResourceUtils.getColor(R.color.error_snackbar), 0, null);
    }


    /**
     * Shows the snackbar for the value, then sets the root-mode box and its stored getRefreshAt
     * flag to that same value.
     */
    void applyFileShred(boolean isCallbackValue)
    {
        if (isCallbackValue)
            ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.accent_applied), themeManager.getThemeColor(), -1, null);
        else ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.theme_apply_failed), ResourceUtils.getColor(R.color.error_snackbar), 0, null);
        rootModePref.setChecked(isCallbackValue);
        sessionManager.setRefreshAt(String.valueOf(isCallbackValue));
    }

    /**
     * Checking only opens the confirmation, and the flag is written later by the dialog's buttons.
     * Unchecking stores false immediately.
     */
    boolean onFileShredClick(Preference preference)
    {
        if (this.fileShredPref.isChecked())
            showShredConfirm();
        else sessionManager.setFirebaseShareId(String.valueOf(false));
        return false;
    }

    public void onResume()
    {
        super.onResume();
        // Looks the list view up by a fixed view id on the activity, then strips its dividers and
        // padding.
        ListView listView = (ListView) getActivity().findViewById(16908298);
        listView.setDividerHeight(0);
        listView.setPadding(0, 0, 0, 0);
    }

    /**
     * Preselects the stored index in the dialog, e.g. a stored "2" preselects the third label in
     * choiceLabels.
     */
    public void showCountDialog()
    {
        // A missing or unparsable stored selection falls back to the first item
        String isRooted = sessionManager.getSessionSecret();
        int id2 = 0;
        if (isRooted == null)
        {
            sessionManager.setSessionSecret(String.valueOf(0));
        }
        else try
        {
            id2 = Integer.parseInt(isRooted);
        }
        catch (NumberFormatException e)
        {
            // id2 is still 0 here because parseInt threw before any assignment, so the stored
            // value is reset to "0".
            sessionManager.setSessionSecret(String.valueOf(id2));
        }
        int checked = id2;
        new AlertDialogBuilder.MaterialDialogBuilder(getActivity())
                .setTitle(R.string.choose_theme_title)
                .setMessage(choiceLabels)
                .setSingleChoiceItems(checked, new CountSelectListener(this))
                .show();
    }

    /**
     * Stores the picked position i as text, which showCountDialog reads back to preselect it next
     * time.
     */
    final boolean onCountSelected(AlertDialogBuilder alertDialogBuilder, View itemView, int i, CharSequence text)
    {
        sessionManager.setSessionSecret(String.valueOf(i));
        ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.setting_saved), themeManager.getThemeColor(), -1, null);
        return false;
    }

    /**
     * Confirmation for enabling shredding, tinted with the error color. The positive and negative
     * listeners write the flag, and the dismiss listener syncs the checkbox from it.
     */
    private void showShredConfirm()
    {
        new DialogHelper.DialogBuilder(getActivity())
                .setAccentColor(ResourceUtils.getColor(R.color.error_snackbar))
                .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                .setTitle(ResourceUtils.getString(R.string.choose_accent_title))
                .setMessage(ResourceUtils.getString(R.string.theme_restart_message))
                .setPositiveButton(ResourceUtils.getString(R.string.action_allow))
                .setNegativeButton(ResourceUtils.getString(R.string.action_no_thanks))
                .setOnDismiss(new DismissForwarder(this))
                .setOnPositive(new ShredConfirmListener(this))
                .setOnNegative(new ShredCancelListener(this))
                .show();
    }

    /**
     * Resyncs the box from the stored flag. If nothing changed it, e.g. the stored value is still
     * "false", the box the user just checked is unchecked again. The snackbar appears only when
     * the flag is true.
     */
    void onShredDismissed(DialogInterface dialog)
    {
        boolean isRooted = Boolean.parseBoolean(sessionManager.getFirebaseShareId());
        this.fileShredPref.setChecked(isRooted);
        if (isRooted)
            ToastUtils.showSnackbar(coordinatorLayout, ResourceUtils.getString(R.string.setting_saved), themeManager.getThemeColor(), -1, null);
    }

    final void onShredConfirmed(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which)
    {
        // Records consent as "true", which onShredDismissed then reads.
        sessionManager.setFirebaseShareId(String.valueOf(true));
    }

    final void onShredCancelled(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which)
    {
        // Records refusal as "false", so the dismiss handler unchecks the box.
        sessionManager.setFirebaseShareId(String.valueOf(false));
    }

}
