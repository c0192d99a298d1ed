package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * Tracks groups that should not be accessed (temporarily delayed).
 */
public class DelayedGroupTracker {
    private final Clock clock;
    private final TreeSet<String> groups = new TreeSet<>();

    /**
     * Maps each group to the clock time until which it stays delayed.
     */
    private final Map<String, Long> groupDelays = new HashMap<>();
    /**
     * A null value marks the list as stale, and getGroups rebuilds it on the next call.
     */
    private ArrayList<String> cachedGroups;
    /**
     * Long.MAX_VALUE means no delay is pending.
     */
    private long earliestDelay = Long.MAX_VALUE;

    public DelayedGroupTracker(Clock clock) {
        this.clock = clock;
    }

    /**
     * Delay the group until "untilMs".
     *   - A group may be added many times, but the longest delay is always used.
     */
    public synchronized void addGroupDelay(String group, long untilMs) {
        Logger4.log("add group delay to %s until %s", group, untilMs);
        Long currentDelay = groupDelays.get(group);
        // Equal or later times replace the stored one and earlier ones are ignored. For example,
        // 500 followed by 300 keeps 500.
        if (currentDelay == null || currentDelay <= untilMs) {
            // updated delay = either a new group, or the new delay is not earlier than the current one
            groupDelays.put(group, untilMs);
            earliestDelay = computeEarliestDelay();
            cachedGroups = null;
        }
    }

    /**
     * Returns the tracked groups together with the groups that are still delayed.
     */
    public synchronized Collection<String> getGroups() {
        long now = clock.now();
        // The list is rebuilt only after invalidation or once now passes the earliest delay. When
        // now equals the earliest delay, the cached list is still returned.
        if (cachedGroups == null || now > earliestDelay) {
            if (groupDelays.isEmpty()) {
                cachedGroups = new ArrayList<>(groups);
                earliestDelay = Long.MAX_VALUE;
                return cachedGroups;
            }

            // add still delayed groups, drop expired delays
            TreeSet<String> executionGroups = new TreeSet<String>(groups);
            Iterator<Map.Entry<String, Long>> delays = groupDelays.entrySet().iterator();
            Map.Entry<String, Long> delay;
            while (delays.hasNext()) {
                delay = delays.next();
                // A delay ending at or before now is removed. For example, at now=1000 with
                // {a:900, b:1500}, a is dropped, b is kept and earliestDelay becomes 1500.
                if (delay.getValue() > now) {
                    if (!executionGroups.contains(delay.getKey())) {
                        executionGroups.add(delay.getKey());
                    }
                } else {
                    delays.remove();
                }
            }

            cachedGroups = new ArrayList<>(executionGroups);
            earliestDelay = computeEarliestDelay();
        }
        return cachedGroups;
    }

    public synchronized Long getEarliestDelay() {
        // Returns null instead of the MAX_VALUE sentinel when nothing is delayed.
        return earliestDelay == Long.MAX_VALUE ? null : earliestDelay;
    }

    /**
     * Determines the next delay, or Long.MAX_VALUE if there is none.
     */
    private long computeEarliestDelay() {
        long earliest = Long.MAX_VALUE;
        Iterator<Long> delays = groupDelays.values().iterator();
        while (delays.hasNext()) {
            Long delay = delays.next();
            if (delay < earliest) {
                earliest = delay;
            }
        }
        return earliest;
    }

    public synchronized void addGroup(String group) {
        // Null is ignored. The cache is cleared only when the set actually changes.
        if (group == null) return;

        if (groups.add(group)) {
            cachedGroups = null;
        }
    }

    public synchronized void removeGroup(String group) {
        if (group == null) return;

        if (groups.remove(group)) {
            cachedGroups = null;
        }
    }
}
