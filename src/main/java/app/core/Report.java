/*
 * Holds the ids of the stored reports it was assembled from, along with device details and lists
 * of network, UI, CPU, memory and disk metrics. Every field except the id list carries a JsonName
 * giving its key. Identity, hashing and the report count all come from the id list alone.
 */
package app.core;

import java.util.List;

/**
 * Metrics data of a set of stored reports, identified by their report ids.
 */

public class Report {

    /**
     * Leaves every field besides the id list null. ReportStore.deleteReport reads nothing but the
     * ids, so this form is enough for it.
     */
    public Report(List<String> reportIds) {
        this(reportIds, null, null, null, null, null, null, null, null, null, null, null);
    }

    public Report(List<String> reportIds, String appPackage, String uuid, String deviceModel, String screenDensity, String screenSize,
                  Integer numberOfCores, List<NetworkMetrics> networkMetrics, List<GroupRecord> uiMetrics,
                  List<CpuMetrics> cpuMetrics, List<MemoryMetrics> memoryMetrics, List<DiskMetrics> diskMetrics) {
        this.reportIds = reportIds;
        this.appPackage = appPackage;
        this.installationUuid = uuid;
        this.deviceModel = deviceModel;
        this.screenDensity = screenDensity;
        this.screenSize = screenSize;
        this.numberOfCores = numberOfCores;
        this.networkMetrics = networkMetrics;
        this.uiMetrics = uiMetrics;
        this.cpuMetrics = cpuMetrics;
        this.memoryMetrics = memoryMetrics;
        this.diskMetrics = diskMetrics;
    }

    /**
     * Transient and without a JsonName, unlike every other field; it names the source rows rather
     * than carrying report content.
     */
    private final transient List<String> reportIds;
    @JsonName(value = "appPackage")
    private final String appPackage;
    @JsonName(value = "installationUUID")
    private final String installationUuid;
    @JsonName(value = "deviceModel")
    private final String deviceModel;
    @JsonName(value = "screenDensity")
    private final String screenDensity;
    @JsonName(value = "screenSize")
    private final String screenSize;
    @JsonName(value = "numberOfCores")
    private final Integer numberOfCores;
    @JsonName(value = "network")
    private final List<NetworkMetrics> networkMetrics;
    @JsonName(value = "ui")
    private final List<GroupRecord> uiMetrics;
    @JsonName(value = "cpu")
    private final List<CpuMetrics> cpuMetrics;
    @JsonName(value = "memory")
    private final List<MemoryMetrics> memoryMetrics;
    @JsonName(value = "disk")
    private final List<DiskMetrics> diskMetrics;

    public List<String> getReportIds() {
        return reportIds;
    }

    /**
     * Two reports are equal when their id lists are equal element by element in the same order,
     * whatever their device or metric contents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Report report = (Report) o;

        return reportIds.equals(report.reportIds);
    }

    @Override
    public int hashCode() {
        return reportIds.hashCode();
    }

    @Override
    public String toString() {
        return "Reports{" +
                "reportsIds=" + reportIds +
                ", \nappPackage=" + appPackage +
                ", \nuuid=" + installationUuid +
                ", \ndeviceModel=" + deviceModel +
                ", \nscreenDensity=" + screenDensity +
                ", \nscreenSize=" + screenSize +
                ", \nnumberOfCores=" + numberOfCores +
                ", \nnetworkMetricsReports=" + networkMetrics +
                ", \nuiMetrics=" + uiMetrics +
                ", \ncpuMetrics=" + cpuMetrics +
                ", \nmemoryMetrics=" + memoryMetrics +
                ", \ndiskMetrics=" + diskMetrics + "\n" +
                "}";
    }

    /**
     * The number of stored reports behind this one, taken from the size of the id list.
     */
    public int getReportCount() {
        return getReportIds().size();
    }
}
