/*
 * Holds the settings carried by one scheduling request: a uuid fixed at construction, plus a
 * delay, a network status and an optional deadline that callers set afterwards. Fields left unset
 * keep their defaults, so the delay is 0, the network status is 0 and the deadline is null.
 */
package app.core;

import android.support.annotation.Nullable;

/**
 * Scheduling constraints: delay, network status and an optional deadline.
 */
public class SchedulerConstraint {
    private String uuid;
    private long delayInMs;
    private int networkStatus;
    private Long overrideDeadlineInMs;
    private Object data;

    public SchedulerConstraint(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDelayInMs() {
        return delayInMs;
    }

    public void setDelayInMs(long delayInMs) {
        this.delayInMs = delayInMs;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    /**
     * Returns null when no deadline was set, which keeps that case apart from a deadline of 0.
     */
    @Nullable
    public Long getOverrideDeadlineInMs() {
        return overrideDeadlineInMs;
    }

    public void setOverrideDeadlineInMs(Long overrideDeadlineInMs) {
        this.overrideDeadlineInMs = overrideDeadlineInMs;
    }

    @Override
    public String toString() {
        return "SchedulerConstraint{" +
                "uuid='" + uuid + '\'' +
                ", delayInMs=" + delayInMs +
                ", networkStatus=" + networkStatus +
                ", overrideDeadlineInMs=" + overrideDeadlineInMs +
                ", data=" + data +
                '}';
    }
}
