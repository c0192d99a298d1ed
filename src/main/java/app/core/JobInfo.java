/*
 * Describes one queued unit of work: a key, scheduling values such as priority, delay, interval,
 * last run, deadline and retry count, and the BaseTask2 that does the work. Jobs are created only
 * through Builder, which requires every flagged setter to have been called and then links the task
 * back to its JobInfo. Some setters mirror state onto the task (priority, done), so the two
 * objects stay paired. Running, progress reporting and context attachment are likewise delegated
 * to the task.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

public class JobInfo {
    /**
     * The only value that identifies a job: equals and hashCode compare just this, so two jobs
     * with the same key are equal whatever their other fields hold.
     */
    public final String key;
    /**
     * Volatile so that a cancel set on one thread is visible to the thread running the task
     * without locking.
     */
    private volatile boolean cancelRequested;
    /**
     * transient keeps the task out of Java serialization of this object; Builder.build gives the
     * task a back-reference to this JobInfo.
     */
    final transient BaseTask2 task;
    /**
     * Volatile like the cancel flag; markDone sets it together with the task's own done flag.
     */
    private volatile boolean done;
    private Long startTime;
    private int priority;
    private int retryCount;
    TaskResult progress;
    final public boolean persistent;
    private long delayMillis;
    private long interval;
    /**
     * Long.MIN_VALUE means the job has never run, which is what hasLastRun tests.
     */
    private long lastRun;
    private Throwable error;
    public final String name;
    protected final Set<String> tags;
    int groupId;
    /**
     * Long.MAX_VALUE means there is no deadline, which is what hasDeadline tests.
     */
    private long deadline;
    private boolean recurring;

    /**
     * Private, so jobs come only from Builder.build after its field checks.
     */
    private JobInfo(String id, boolean persistent, int priority, String name,
                    int retryCount, BaseTask2 task, long delayMillis, long lastRun, long interval,
                    Set<String> tags, int groupId, long requiredToStartByTime, boolean recurring) {
        key = id;
        this.persistent = persistent;
        this.priority = priority;
        this.name = name;
        this.retryCount = retryCount;
        this.delayMillis = delayMillis;
        this.lastRun = lastRun;
        this.task = task;
        this.interval = interval;
        this.groupId = groupId;
        this.tags = tags;
        this.deadline = requiredToStartByTime;
        this.recurring = recurring;
    }

    /**
     * Passes this job, the retry count and the clock to the task; the int returned comes straight
     * from BaseTask2.execute.
     */
    int execute(int retryCount, Clock clock) {
        return task.execute(this, retryCount, clock);
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Also writes the new value to the task, so this object and the task report the same priority.
     */
    public void setPriority(int newPriority) {
        priority = newPriority;
        task.priority = priority;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setLastRun(long time) {
        lastRun = time;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int newValue) {
        this.retryCount = newValue;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long newValue) {
        interval = newValue;
    }

    public long getDeadline() {
        return deadline;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public long getLastRun() {
        return lastRun;
    }

    public BaseTask2 getTask() {
        return task;
    }

    public String getName() {
        return name;
    }

    public Set<String> getTags() {
        return tags;
    }

    /**
     * Sets the task's flag as well as this one, so code that holds only the task also sees that
     * the job finished.
     */
    public void markDone() {
        done = true;
        task.done = true;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * The cancel request is flagged before markDone runs, so every cancelled job also reports
     * isDone.
     */
    public void cancel() {
        cancelRequested = true;
        markDone();
    }

    public boolean isCancelled() {
        return cancelRequested;
    }

    /**
     * Hashes only the key to stay consistent with equals, so jobs behave correctly as set and map
     * entries.
     */
    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof JobInfo)) return false;
        JobInfo other = (JobInfo) obj;
        return key.equals(other.key);
    }

    /**
     * Returns false for a null tag set as well as an empty one.
     */
    public boolean hasTags() {
        return tags != null && tags.size() > 0;
    }

    public void start(Context appContext) {
        task.attachContext(appContext);
    }

    public void setWifiOnly(boolean newValue) {
        task.setWifiOnly(newValue);
    }

    public boolean hasDeadline() {
        return deadline != Long.MAX_VALUE;
    }

    public boolean hasLastRun() {
        return lastRun != Long.MIN_VALUE;
    }

    /**
     * Forwards the amount of work done together with the error last stored by setError, which may
     * be null.
     */
    public void notifyProgress(int workDone) {
        task.onProgress(workDone, error);
    }

    public TaskResult getProgress() {
        return progress;
    }

    void setError(@Nullable Throwable error) {
        this.error = error;
    }

    @Nullable
    Throwable getError() {
        return error;
    }

    public int getGroupId() {
        return groupId;
    }
    /**
     * Collects fields through chained with* calls and records each call as a bit in setFlags;
     * build fails unless all eleven flagged setters have run.
     */
    public static class Builder {
        private String key;
        private int priority;
        private String name;
        private int retryCount = 0;
        private long delay;
        /**
         * These defaults match the sentinels that hasLastRun and hasDeadline test, but build still
         * requires withLastRun and withDeadline to be called.
         */
        private long lastRun = Long.MIN_VALUE;
        private long deadline = Long.MAX_VALUE;
        private long interval;
        private Set<String> tags;
        private BaseTask2 task;
        private boolean recurring;
        private boolean deadlineSet = false;
        private int groupId;
        private Long startTime;
        /**
         * Bitmask of the setters called so far; calling a setter twice keeps its bit and replaces
         * the stored value.
         */
        private int setFlags = 0;
        private static final int FLAG_HAS_PRIORITY = 1;
        private static final int FLAG_HAS_RECURRING = 1 << 1;
        private static final int FLAG_HAS_KEY = 1 << 2;
        private static final int FLAG_HAS_NAME = 1 << 3;
        private static final int FLAG_HAS_TASK = 1 << 4;
        private static final int FLAG_HAS_DELAY = 1 << 5;
        private static final int FLAG_HAS_LAST = 1 << 6;
        private static final int FLAG_HAS_DEADLINE = 1 << 7;
        private static final int FLAG_HAS_INTERVAL = 1 << 8;

        private static final int FLAG_HAS_TAGS = 1 << 9;
        private static final int FLAG_HAS_GROUP_ID = 1 << 10;
        /**
         * All eleven bits, 1 through 1 << 10, make 2047. withRetryCount and withStartTime set no
         * bit, so those two stay optional.
         */
        private static final int FLAG_ALL = FLAG_HAS_PRIORITY | FLAG_HAS_RECURRING | FLAG_HAS_KEY |
                FLAG_HAS_NAME | FLAG_HAS_TASK | FLAG_HAS_DELAY |
                FLAG_HAS_LAST | FLAG_HAS_DEADLINE | FLAG_HAS_INTERVAL | FLAG_HAS_TAGS | FLAG_HAS_GROUP_ID;

        public Builder withPriority(int priority) {
            this.priority = priority;
            setFlags |= FLAG_HAS_PRIORITY;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            setFlags |= FLAG_HAS_NAME;
            return this;
        }

        public Builder withTags(Set<String> tags) {
            this.tags = tags;
            setFlags |= FLAG_HAS_TAGS;
            return this;
        }

        public Builder withRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder withRecurring(boolean recurring) {
            this.recurring = recurring;
            setFlags |= FLAG_HAS_RECURRING;
            return this;
        }


        public Builder withTask(BaseTask2 task) {
            this.task = task;
            setFlags |= FLAG_HAS_TASK;
            return this;
        }

        public Builder withKey(String key) {
            this.key = key;
            setFlags |= FLAG_HAS_KEY;
            return this;
        }

        public Builder withGroupId(int groupId) {
            this.groupId = groupId;
            setFlags |= FLAG_HAS_GROUP_ID;
            return this;
        }

        public Builder withDelay(long delayMs) {
            this.delay = delayMs;
            setFlags |= FLAG_HAS_DELAY;
            return this;
        }

        public Builder withLastRun(long lastRun) {
            this.lastRun = lastRun;
            setFlags |= FLAG_HAS_LAST;
            return this;
        }

        public Builder withStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder withDeadline(long deadline, boolean relative) {
            this.deadline = deadline;
            this.deadlineSet = relative;
            setFlags |= FLAG_HAS_DEADLINE;
            return this;
        }

        public Builder withInterval(long intervalMs) {
            this.interval = intervalMs;
            setFlags |= FLAG_HAS_INTERVAL;
            return this;
        }


        public JobInfo build() {
            // Checked before the flag mask, so withTask(null) fails here with the job message even
            // though its flag bit is set.
            if (task == null) {
                throw new IllegalArgumentException("must provide a job");
            }
            // every flagged setter has to be called before building
            if ((setFlags & FLAG_ALL) != FLAG_ALL) {
                // Example: if withTags and withGroupId were never called, the mask is 2047 - 512 -
                // 1024 = 511, so the message ends in 111111111.
                throw new IllegalArgumentException("must provide all required fields. your result:" + Long.toBinaryString(setFlags & FLAG_ALL));
            }
            JobInfo job = new JobInfo(
                    key,
                    recurring,
                    priority, name, retryCount, task, delay, lastRun, interval, tags,
                    groupId, deadline, recurring);
            // startTime is a boxed Long so that null can mean "not given"; in that case the job's
            // start time is left unset.
            if (startTime != null) {
                job.setStartTime(startTime);
            }

            // Links the task back to its JobInfo before the job is returned.
            task.attachJobInfo(job);
            return job;
        }
    }
}
