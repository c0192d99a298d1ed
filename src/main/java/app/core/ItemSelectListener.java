/*
 * Handles adapter item clicks by passing its stored list and the clicked position to
 * FileDetailsHelper.copyDetailSubtitle.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.FileItemDetailsAdapter;

import java.util.List;

class ItemSelectListener implements FileItemDetailsAdapter.ItemClickListener
{
    /**
     * This is the caller's list itself, not a copy.
     */
    private final List items;

    public ItemSelectListener(List items)
    {
        this.items = items;
    }

    public void onItemClick(int j)
    {
        FileDetailsHelper.copyDetailSubtitle(this.items, j);
    }
}
