/*
 * Groups values into buckets keyed by Key2, creating a bucket on first use with storage and cipher
 * settings taken from the application context. Every method synchronizes on the registry. keys()
 * returns the map's key view rather than a copy.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

class SessionRegistry {
    private final HashMap<Key2, ItemBucket> sessionsByKey = new HashMap<>();

    public SessionRegistry() {
    }

    public synchronized void addAll(MultiValueMap map) {
        // A null map is ignored.
        if (map == null) {
            return;
        }
        for (Key2 key : map.keys()) {
            ItemBucket session = getOrCreate(key);
            for (Value value : map.getValues(key)) {
                session.addValue(value);
            }
        }
    }

    public synchronized void add(Key2 keyHash, Value value) {
       getOrCreate(keyHash).addValue(value);
    }

    public synchronized Set<Key2> keys() {
        return this.sessionsByKey.keySet();
    }

    public synchronized ItemBucket get(Key2 keyHash) {
        return this.sessionsByKey.get(keyHash);
    }


    /**
     * Sums the sizes of all buckets, e.g. buckets holding 2 and 3 values give 5.
     */
    public synchronized int totalCount() {
        int count = 0;
        for (ItemBucket session : this.sessionsByKey.values()) {
            count += session.size();
        }
        return count;
    }

    private synchronized ItemBucket getOrCreate(Key2 key) {
        ItemBucket session = this.sessionsByKey.get(key);
        if (session == null) {
            // Creating a bucket needs the application context, so AppContextHolder must be ready
            // before the first value for a new key arrives.
            final Context context = AppContextHolder.getContext();
            session = new ItemBucket(StorageConfig.fromContext(context), CipherProvider.fromContext(context));
        }
        this.sessionsByKey.put(key, session);
        return session;
    }

}
