package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment whose loaded data outlives configuration changes: it is kept in a retained
 * {@link RetainedFragment} of the activity, so a recreated fragment shows it without loading
 * again.
 *
 * @param <T> the type of the loaded data
 */
public abstract class BaseDataFragment<T> extends Fragment {

    private RetainedFragment<T> store;

    /**
     * The string resource of the screen's title, or 0 for none.
     */
    public abstract int getTitleResId();

    /**
     * The store that keeps the loaded files, or null while this fragment is not added to an
     * activity (for example when a load finishes after the screen was closed).
     */
    protected RetainedFragment<T> getFiles() {
        if (!isAdded()) {
            return null;
        }
        if (store == null) {
            FragmentManager manager = getFragmentManager();
            if (manager == null) {
                return null;
            }
            store = RetainedFragment.getInstance(manager, getClass().getName() + ".data");
        }
        return store;
    }

    /**
     * The data stored by an earlier load, or null when nothing was loaded yet.
     */
    public T getLoadedData() {
        RetainedFragment<T> files = getFiles();
        return files != null ? files.value : null;
    }

    /**
     * Stores loaded data; ignored while the fragment is not added.
     */
    public void setFiles(T data) {
        RetainedFragment<T> files = getFiles();
        if (files != null) {
            files.value = data;
        }
    }
}
