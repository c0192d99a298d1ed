/*
 * Decorates an item store with a lazily cached item count while forwarding all storage work to the
 * wrapped store. The cache is cleared by every mutating call and by contains, and is filled again
 * on the next count call. A cached zero lets countFor and findFirst answer without querying the
 * wrapped store, and findFirst lowers the cached value by one whenever it returns an item.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

public class CountedStoreWrapper implements ItemStore {
    private ItemStore delegate;
    /**
     * Null means the count is unknown and must be read from the wrapped store; a non-null value is
     * the last count read or adjusted.
     */
    private Integer cachedCount;

    public CountedStoreWrapper(ItemStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public void add(@NonNull JobInfo jobInfo) {
        invalidateCount();
        delegate.add(jobInfo);
    }

    @Override
    public boolean remove(@NonNull JobInfo jobInfo) {
        invalidateCount();
        return delegate.remove(jobInfo);
    }

    @Override
    public boolean contains(@NonNull JobInfo jobInfo) {
        invalidateCount();
        return delegate.contains(jobInfo);
    }

    @Override
    public void replace(@NonNull JobInfo old_, @NonNull JobInfo new_) {
        invalidateCount();
        delegate.replace(old_, new_);
    }

    @Override
    public void update(@NonNull JobInfo jobInfo) {
        invalidateCount();
        delegate.update(jobInfo);
    }

    @Override
    public int count() {
        if (cachedCount == null) {
            cachedCount = delegate.count();
        }
        return cachedCount;
    }

    private void invalidateCount() {
        cachedCount = null;
    }

    private boolean isCountZero() {
        return cachedCount != null && cachedCount == 0;
    }

    @Override
    public int countFor(@NonNull ItemFilter filter) {
        // Only a cached zero short-circuits; a null cache means unknown, so the call still reaches
        // the wrapped store.
        if (isCountZero()) return 0;
        return delegate.countFor(filter);
    }

    @Override
    public JobInfo findFirst(@NonNull ItemFilter filter) {
        if (isCountZero()) {
            return null;
        }
        JobInfo itemInfo = delegate.findFirst(filter);
        // With a cached count of 3, a found item lowers it to 2; with no cached count, nothing is
        // adjusted and the next count call reads the store.
        if (itemInfo != null && cachedCount != null) {
            cachedCount--;
        }
        return itemInfo;
    }

    @Override
    public Long findId(@NonNull ItemFilter filter) {
        return delegate.findId(filter);
    }

    @Override
    public void clear() {
        invalidateCount();
        delegate.clear();
    }

    @NonNull
    @Override
    public Set<JobInfo> getAll(@NonNull ItemFilter filter) {
        return delegate.getAll(filter);
    }

    @Nullable
    @Override
    public JobInfo findByName(@NonNull String fileName) {
        return delegate.findByName(fileName);
    }
}
