/*
 * Turns one MetricsSnapshot into MetricRecord rows tagged with the report id given at
 * construction. collect walks gauges, counters, histograms and timers in that order, each in the
 * sorted key order of its map, and appends one record per metric. Gauges and counters fill value,
 * while histograms and timers fill count, mean, p10 and p90.
 */
package app.core;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Sampling;
import com.codahale.metrics.Snapshot;
import com.codahale.metrics.Timer;

import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;

class MetricsCollector extends SnapshotConverter<MetricsSnapshot, List<MetricRecord>> {
    private final long reportId;

    public MetricsCollector(long reportId) {
        this.reportId = reportId;
    }

    private List<MetricRecord> gaugeMetrics(SortedMap<String, Gauge> gauges) {
        List<MetricRecord> ret = new LinkedList<>();
        for (String metricName : gauges.keySet()) {
            Gauge gauge = gauges.get(metricName);
            // A gauge reporting null yields no record at all.
            if (gauge.getValue() == null) {
                continue;
            }
            ret.add(gaugeMetric(metricName, gauge));
        }
        return ret;
    }

    private MetricRecord counterMetric(String name, Counter counter) {
        Long count = counter.getCount();
        // A counter is stored as count 1 with its running total as value, so a counter at 42
        // becomes count=1, value=42. The id 0 is never bound by the insert statement.
        return new MetricRecordImpl(/*id=*/ 0, reportId, name, /*count=*/ 1L, /*value=*/ count, /*mean=*/ null,
                /*p10=*/ null, /*p90=*/ null);
    }

    private List<MetricRecord> histogramMetrics(SortedMap<String, Histogram> histograms) {
        List<MetricRecord> ret = new LinkedList<>();
        for (String metricName : histograms.keySet()) {
            ret.add(samplingMetric(metricName, histograms.get(metricName)));
        }
        return ret;
    }

    private MetricRecord gaugeMetric(String name, Gauge gauge) {
        // The cast requires the gauge's value to be a Long, since any other numeric type throws
        // ClassCastException here.
        Long gaugeValue = (Long) gauge.getValue();
        return new MetricRecordImpl(/*id=*/ 0, reportId, name, /*count=*/ 1L,
                /*value=*/ gaugeValue, /*mean=*/ null, /*p10=*/ null, /*p90=*/ null);
    }

    private List<MetricRecord> timerMetrics(SortedMap<String, Timer> timers) {
        List<MetricRecord> ret = new LinkedList<>();
        for (String metricName : timers.keySet()) {
            ret.add(samplingMetric(metricName, timers.get(metricName)));
        }
        return ret;
    }

    private List<MetricRecord> counterMetrics(SortedMap<String, Counter> counters) {
        List<MetricRecord> ret = new LinkedList<>();
        for (String metricName : counters.keySet()) {
            ret.add(counterMetric(metricName, counters.get(metricName)));
        }
        return ret;
    }

    private MetricRecord samplingMetric(String name, Sampling sampling) {
        Snapshot snapshot = sampling.getSnapshot();
        double mean = snapshot.getMean();
        // getValue takes a quantile between 0 and 1, so 0.1 and 0.9 give the 10th and 90th
        // percentiles of the sampled values.
        double p10 = snapshot.getValue(0.1);
        double p90 = snapshot.getValue(0.9);
        // count is the number of values held in this snapshot, and value stays null for sampled
        // metrics.
        long occurrences = snapshot.getValues().length;
        return new MetricRecordImpl(/*id=*/ 0, reportId, name, /*count=*/ occurrences,
                /*value=*/ null, mean, p10, p90);
    }

    @Override
    public List<MetricRecord> collect(MetricsSnapshot snapshot) {
        List<MetricRecord> ret = new LinkedList<>();
        ret.addAll(gaugeMetrics(snapshot.getGauges()));
        ret.addAll(counterMetrics(snapshot.getCounters()));
        ret.addAll(histogramMetrics(snapshot.getHistograms()));
        ret.addAll(timerMetrics(snapshot.getTimers()));
        return ret;
    }
}
