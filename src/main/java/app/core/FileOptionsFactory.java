/*
 * Builds the ordered list of actions shown for one encrypted file. Which optional entries appear
 * depends on the model's file type, on whether the container reports the file as locally
 * available, and on a boolean obtained reflectively for the model. The loader argument only picks
 * the star entry's label and icon. Every entry is built first and then appended in one fixed
 * order, with null optional entries left out.
 */
package app.core;

import com.lanvozo.andrognito.R;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.OptionsModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FileOptionsFactory {

    /**
     * The result has 8 to 11 entries. A file that is neither image nor vid, with both cloud
     * conditions false, gets 8; an image or vid that is available locally with the check true gets
     * 11.
     */
    public static List<OptionsModel> buildOptions(int loader, EncryptedFileContainer container) {
        List<OptionsModel> options = new ArrayList<>();

        EncryptedFileDBModel model = container.getEncryptedFileDBModel();

        OptionsModel open = new OptionsModel(ResourceUtils.getString(R.string.bs_open), R.drawable.ic_margin_info_base, FileOptionsView.FileAction.OPEN);
        OptionsModel openWith = null;
        // Only the exact types "image" and "vid" get an open-with entry; StringUtils.equals lets a
        // null type simply not match.
        if (StringUtils.equals(model.getFileType(), "image")
                || StringUtils.equals(model.getFileType(), "vid")) {
            openWith = new OptionsModel(ResourceUtils.getString(R.string.bs_open_with), R.drawable.ic_margin_info_base, FileOptionsView.FileAction.OPEN_WITH);
        }
        OptionsModel exportDecrypt = new OptionsModel(ResourceUtils.getString(R.string.bs_export_decrypt), R.drawable.ic_option_export_decrypt, FileOptionsView.FileAction.DECRYPT_EXPORT);
        OptionsModel cloudOp = null;

        OptionsModel deleteCloud = null;

        // Looked up reflectively; the result selects the cloud options below
        boolean isSupported;
        try {
            Object[] args = {model};
            // The invoked method is static, since the receiver is null, and takes the model as its
            // one argument. A null result fails unboxing inside the try and is rethrown like any
            // other failure.
            isSupported = (Boolean) ((Class) ClassResolver.resolve(8, 4, '\u4a51'))
                    .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
        } catch (Throwable e) {
            // When the throwable has a cause, as the InvocationTargetException from invoke does,
            // the cause is thrown instead, so the invoked method's own exception reaches the
            // caller.
            Throwable cause = e.getCause();
            if (cause != null) {
                // Writing throw before rethrow tells the compiler this path ends, so isSupported
                // is definitely assigned after the try.
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
        // There are four cases. Local with the check true adds bs_dTc_rSc plus a separate
        // bs_dop_delete_cloud entry. Local with the check false adds bs_uc_ruc. The check true
        // without a local copy adds bs_ddlf. Neither condition adds no cloud entry.
        if (container.isAvailableLocally() && isSupported) {
            cloudOp = new OptionsModel(ResourceUtils.getString(R.string.bs_dTc_rSc), R.drawable.ic_option_cloud_delete_retain_local, FileOptionsView.FileAction.CLOUD);
            deleteCloud = new OptionsModel(ResourceUtils.getString(R.string.bs_dop_delete_cloud), R.drawable.ic_option_cloud, FileOptionsView.FileAction.CLOUD_DELETE);
        } else if (container.isAvailableLocally() && !isSupported) {
            cloudOp = new OptionsModel(ResourceUtils.getString(R.string.bs_uc_ruc), R.drawable.ic_option_cloud_upload, FileOptionsView.FileAction.CLOUD);
        } else if (isSupported && !container.isAvailableLocally()) {
            cloudOp = new OptionsModel(ResourceUtils.getString(R.string.bs_ddlf), R.drawable.ic_option_decrypt_cloud, FileOptionsView.FileAction.CLOUD);
        }

        OptionsModel excludeSync = new OptionsModel(ResourceUtils.getString(R.string.bs_exclude_sync), R.drawable.ic_option_cloud, FileOptionsView.FileAction.EXCLUDE_SYNC);
        // Shown as a switch whose initial state mirrors the model's exclusion flag.
        excludeSync.setIsSwitch(true);
        excludeSync.setSwitchStatus(model.getIsExcludedFromSync());

        OptionsModel star;
        // loader 0 gets bs_mark_deselect with the filled star; any other value gets bs_mark_select
        // with the unselect icon. Both carry ADD_STARRED.
        if (loader == 0) {
            star = new OptionsModel(ResourceUtils.getString(R.string.bs_mark_deselect), R.drawable.ic_option_star, FileOptionsView.FileAction.ADD_STARRED);
        } else {
            star = new OptionsModel(ResourceUtils.getString(R.string.bs_mark_select), R.drawable.ic_option_star_unselect, FileOptionsView.FileAction.ADD_STARRED);
        }

        OptionsModel rename = new OptionsModel(ResourceUtils.getString(R.string.bs_rename_file), R.drawable.ic_option_rename, FileOptionsView.FileAction.RENAME);
        OptionsModel share = new OptionsModel(ResourceUtils.getString(R.string.bs_share_file), R.drawable.ic_option_share, FileOptionsView.FileAction.SHARE);
        OptionsModel delete = new OptionsModel(ResourceUtils.getString(R.string.bs_delete), R.drawable.ic_option_cloud_delete_retain_local, FileOptionsView.FileAction.DELETE);
        OptionsModel details = new OptionsModel(ResourceUtils.getString(R.string.bs_details), R.drawable.ic_option_details, FileOptionsView.FileAction.DETAILS);

        options.add(open);
        if (openWith != null) options.add(openWith);
        options.add(exportDecrypt);
        if (cloudOp != null) options.add(cloudOp);
        options.add(excludeSync);
        options.add(star);
        options.add(rename);
        options.add(share);
        // The cloud delete entry sits directly above the plain delete, apart from the other cloud
        // entry.
        if (deleteCloud != null) options.add(deleteCloud);
        options.add(delete);
        options.add(details);

        return options;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged
        // whether or not it is checked. The RuntimeException return type only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
