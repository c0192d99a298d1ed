/*
 * Value class for one report row, exposed through ReportEntry, with equality and hashing defined
 * by id and timestamp.
 */
package app.core;

final class SqlReport extends ReportEntry {

    private final long id;
    private final long reportTimestamp;

    SqlReport(long id, long reportTimestamp) {
        this.id = id;
        this.reportTimestamp = reportTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Accepts any ReportEntry, not only SqlReport, and compares through its getters.
        if (o instanceof ReportEntry) {
            ReportEntry that = (ReportEntry) o;
            return this.id == that.getId()
                    && this.reportTimestamp == that.getTimestamp();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each long is folded to 32 bits by XOR-ing its high and low halves, and multiplication
        // binds before XOR. With id 5, the first step gives 1000003 ^ 5 = 1000006.
        result = 1000003 * result ^ (int) (id ^ (id >>> 32));
        result = 1000003 * result ^ (int) (reportTimestamp ^ (reportTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "SQLDelightReport{" +
                "_id=" + id + ", " +
                "report_timestamp=" + reportTimestamp +
                "}";
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getTimestamp() {
        return reportTimestamp;
    }
}
