/*
 * Stores and reads metric reports through the SQLite helper handed to DatabaseAccess, running
 * writes in runInTransaction and reads in runQuery. Saving a snapshot first inserts a report row,
 * then converts the snapshot with a MetricsCollector bound to that row's id and inserts each
 * record that has a value. Loading takes up to a limit of report rows, fetches their metrics by id
 * and hands both to ModelConverter. Deleting removes the report rows and their metric rows in one
 * transaction.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class ReportStore extends DatabaseAccess {
    private final ReportConfig reportConfig;

    public ReportStore(SQLiteOpenHelper helper, ReportConfig reportConfig) {
        super(helper);
        this.reportConfig = reportConfig;
    }

    private void insertMetrics(SQLiteDatabase database, MetricsSnapshot snapshot) {
        // The report row must be inserted first, because its id is what the collector stamps on
        // every metric record.
        Long reportId = ReportEntry.insert(database, snapshot.getTimestamp());
        for (MetricRecord metric : new MetricsCollector(reportId).collect(snapshot)) {
            // Records for which hasValue is false are dropped here rather than written.
            if (shouldStore(metric)) {
                MetricRecord.insert(database,
                        metric.getReportId(),
                        metric.getMetricName(),
                        metric.getCount(),
                        metric.getValue(),
                        metric.getMean(),
                        metric.getP10(),
                        metric.getP90());
            }
        }
    }

    private boolean shouldStore(MetricRecord metric) {
        return metric.hasValue();
    }

    public int count() {
        // A one-element array is used because the anonymous callback cannot assign a captured
        // local; it carries the update result out of the transaction.
        final int[] counts = new int[1];
        runInTransaction(new WriteCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                counts[0] = ReportEntry.update(database, reportConfig.getCleanupThreshold());
            }
        });
        return counts[0];
    }

    public void saveMetrics(final MetricsSnapshot snapshot) {
        runInTransaction(new WriteCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                insertMetrics(database, snapshot);
            }
        });
    }

    public void clear() {
        runInTransaction(new WriteCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                ReportEntry.deleteAll(database);
            }
        });
    }

    public Report loadReport(final int limit) {
        return runQuery(new ReadCallback<Report>() {
            @Override
            public Report read(SQLiteDatabase database) {
                return queryReport(database);
            }

            public Report queryReport(SQLiteDatabase database) {
                List<ReportEntry> reportEntries = ReportEntry.queryLimited(database, limit);
                // When there are no stored reports the method returns null rather than an empty
                // Report, so callers must check for it.
                if (reportEntries != null && !reportEntries.isEmpty()) {
                    long[] reportIds = new long[reportEntries.size()];
                    for (int i = 0; i < reportIds.length; i++) {
                        reportIds[i] = reportEntries.get(i).getId();
                    }
                    List<MetricRecord> metricRecords = MetricRecord.queryByIds(database, reportIds);
                    QueryResult result = new QueryResult(reportEntries, metricRecords);
                    return new ModelConverter().convert(result);
                }
                return null;
            }
        });
    }

    public void deleteReport(final Report report) {
        runInTransaction(new WriteCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                List<String> reportIds = report.getReportIds();
                int reportCount = reportIds.size();
                long[] ids = new long[reportCount];
                for (int i = 0; i < reportCount; i++) {
                    // Report keeps ids as strings, so each is parsed back to a long. A non-numeric
                    // id throws NumberFormatException before either delete runs.
                    ids[i] = Long.valueOf(reportIds.get(i));
                }
                // Both deletes run inside the same transaction callback, so the report rows and
                // their metrics are removed together.
                ReportEntry.deleteByIds(database, ids);
                MetricRecord.deleteByIds(database, ids);
            }
        });
    }
}
