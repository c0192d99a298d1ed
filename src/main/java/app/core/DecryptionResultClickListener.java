package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.DecryptionCompleteAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.FileDecryptionResult;

/**
 * Forwards onClick events for a {@link FileDecryptionResult}
 * to the provided {@link DecryptionCompleteAdapter}
 */
public class DecryptionResultClickListener implements View.OnClickListener {

    /**
     * The {@link DecryptionCompleteAdapter} to forward clicks to
     */
    private final DecryptionCompleteAdapter adapter;

    /**
     * The {@link FileDecryptionResult} the click belongs to
     */
    private final FileDecryptionResult result;

    /**
     * Creates a new {@link DecryptionResultClickListener} instance
     *
     * @param adapter The {@link DecryptionCompleteAdapter} to forward
     *                clicks to
     * @param result  The {@link FileDecryptionResult} the click belongs to
     */
    public DecryptionResultClickListener(DecryptionCompleteAdapter adapter,
                                         FileDecryptionResult result) {
        this.adapter = adapter;
        // The result is bound at creation, so a click acts on this result even if the adapter's
        // data changes later.
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // Passes the adapter, the result and the clicked view, in that order.
        DecryptionCompleteAdapter.handleStorageClick(adapter, result, view);
    }
}
