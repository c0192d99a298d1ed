// Stand-in for the metrics library's report row, the ReportModel that the bundled SqlReport fills.
package app.core;

/** One stored report: its id and timestamp. */
public abstract class ReportEntry implements ReportModel {
}
