package app.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Settings of a background job ({@link BaseTask2}): its priority and, optionally, the group whose
 * jobs run one after another, tags, a name, a deadline and a data string. Every setter returns
 * this builder for chaining; a setter that appears under several names does the same under each.
 */
public class JobRequestBuilder {

    private final int priority;
    private String groupId;
    private final Set<String> tags = new LinkedHashSet<>();
    private String name;
    /** Deadline in milliseconds; 0 means none. */
    private long deadline;
    private String data;

    public JobRequestBuilder(int priority) {
        this.priority = priority;
    }

    /** Jobs of one group run one at a time, in the order they were added. */
    public JobRequestBuilder withGroup(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /** Same as {@link #withGroup(String)}. */
    public JobRequestBuilder groupBy(String groupId) {
        return withGroup(groupId);
    }

    /** Adds a tag by which the job can be found or cancelled. */
    public JobRequestBuilder withTag(String tag) {
        if (tag != null) {
            tags.add(tag);
        }
        return this;
    }

    /** Same as {@link #withTag(String)}. */
    public JobRequestBuilder setTag(String tag) {
        return withTag(tag);
    }

    /** Same as {@link #withTag(String)}. */
    public JobRequestBuilder tag(String tag) {
        return withTag(tag);
    }

    public JobRequestBuilder withName(String name) {
        this.name = name;
        return this;
    }

    /** Time in milliseconds within which the job should start. */
    public JobRequestBuilder setDeadline(long deadline) {
        this.deadline = deadline;
        return this;
    }

    /** A string the job carries along, e.g. the path of the file it works on. */
    public JobRequestBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public String getGroupId() {
        return groupId;
    }

    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    public String getName() {
        return name;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getData() {
        return data;
    }
}
