// Stand-in for the Facebook SDK's per-app store of app events waiting to be sent, bundled as app.core.ItemBucket.
package app.core;

import java.util.ArrayList;
import java.util.List;

/** Keeps the values added to it and the settings it was made with; nothing is sent. */
class ItemBucket {

    private final StorageConfig storageConfig;
    private final CipherProvider cipherProvider;
    private final List<Value> values = new ArrayList<>();

    ItemBucket(StorageConfig storageConfig, CipherProvider cipherProvider) {
        this.storageConfig = storageConfig;
        this.cipherProvider = cipherProvider;
    }

    synchronized void addValue(Value value) {
        this.values.add(value);
    }

    synchronized int size() {
        return this.values.size();
    }
}
