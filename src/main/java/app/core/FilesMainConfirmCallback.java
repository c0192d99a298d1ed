package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment$14;

/**
 * Forwards completion to the FilesMainFragment callback it was created for,
 * together with three flags
 */
public class FilesMainConfirmCallback implements TaskHelper.Callback {

    /**
     * The FilesMainFragment callback to forward completion to
     */
    private final FilesMainFragment$14 fragment;

    /**
     * First flag passed along on completion
     */
    private final boolean includeHidden;

    /**
     * Second flag passed along on completion
     */
    private final boolean includeFolders;

    /**
     * Third flag passed along on completion
     */
    private final boolean confirm;

    /**
     * Constructor
     * Creates a new {@link FilesMainConfirmCallback} instance for the specified FilesMainFragment callback
     *
     * @param fragment       FilesMainFragment callback to forward completion to
     * @param includeHidden  first flag passed along on completion
     * @param includeFolders second flag passed along on completion
     * @param confirm        third flag passed along on completion
     */
    public FilesMainConfirmCallback(FilesMainFragment$14 fragment, boolean includeHidden,
                                    boolean includeFolders, boolean confirm) {
        // The flags are stored and forwarded in constructor order. Swapping two booleans still
        // compiles, so callers must keep that order.
        this.fragment = fragment;
        this.includeHidden = includeHidden;
        this.includeFolders = includeFolders;
        this.confirm = confirm;
    }

    @Override
    public void onComplete() {
        // Runs loadVaultFiles for the held callback with the three flags exactly as given at
        // construction.
        FilesMainFragment$14.loadVaultFiles(fragment, includeHidden, includeFolders, confirm);
    }

}
