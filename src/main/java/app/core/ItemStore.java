/*
 * Declares a store of JobInfo items that can be counted, listed, looked up and changed, either
 * whole or through an ItemFilter. Lookups that may find nothing are marked nullable; sets and
 * filter arguments are non-null.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

public interface ItemStore {
    int count();

    int countFor(@NonNull ItemFilter filter);

    void add(JobInfo item);

    @NonNull
    Set<JobInfo> getAll(@NonNull ItemFilter filter);

    boolean contains(@NonNull JobInfo jobInfo);

    @Nullable
    JobInfo findFirst(@NonNull ItemFilter filter);

    /**
     * Returns a boxed Long so that a filter matching no item can give null rather than a sentinel
     * number.
     */
    @Nullable
    Long findId(@NonNull ItemFilter filter);

    void clear();

    void replace(@NonNull JobInfo oldJob, @NonNull JobInfo newJob);

    boolean remove(@NonNull JobInfo job);

    @Nullable
    JobInfo findByName(@NonNull String name);

    void update(@NonNull JobInfo job);
}
