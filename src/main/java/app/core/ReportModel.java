/*
 * Describes rows of the report table, each an id and a timestamp, with the SQL that reads and
 * removes them. ReportQueries keeps the caller's ReportCreator, which ReportRowMapper applies to
 * each cursor row. The two statement classes precompile an insert of one timestamp and a delete of
 * rows older than a cutoff. Their bind methods set the single parameter before the statement runs.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface ReportModel {
  long getId();

  long getTimestamp();

  interface ReportCreator<T extends ReportModel> {
    T create(long _id, long report_timestamp);
  }

  final class ReportRowMapper<T extends ReportModel> implements CursorMapper {
    private final ReportQueries<T> queries;

    public ReportRowMapper(ReportQueries<T> queries) {
      this.queries = queries;
    }

    /**
     * Column 0 is _id and column 1 is report_timestamp, matching the creator's parameter order.
     */
    public T mapRow(@NonNull Cursor cursor) {
      return queries.mapper.create(
          cursor.getLong(0),
          cursor.getLong(1)
      );
    }

    @Override
    public Object map(@NonNull Cursor cursor) {
      return mapRow(cursor);
    }
  }

  final class ReportQueries<T extends ReportModel> {
    public final ReportCreator<T> mapper;

    public ReportQueries(ReportCreator<T> mapper) {
      this.mapper = mapper;
    }

    public ReportRowMapper<T> newRowMapper() {
      return new ReportRowMapper<>(this);
    }

    /**
     * Returns rows newest first, with the limit concatenated into the SQL. With limit 5, only the
     * rows with the five highest timestamps come back, and no bind arguments are used.
     */
    public Query selectLatest(long limit) {
      List<String> selectArgs = new ArrayList<>();
      return new Query("SELECT * FROM report\n"
          + "ORDER BY report_timestamp DESC\n"
          + "LIMIT " + limit, selectArgs.toArray(new String[selectArgs.size()]),
          Collections.singleton("report"));
    }

    /**
     * Ids are inlined as literals, as in the metric queries. This removes only report rows; metric
     * rows need their own delete.
     */
    public Query deleteByIds(long[] originalReportIds) {
      List<String> extract = new ArrayList<>();
      StringBuilder builder = new StringBuilder();
      builder.append("DELETE FROM report\n"
          + "WHERE _id in ");
      builder.append('(');
      for (int i = 0; i < originalReportIds.length; i++) {
        if (i != 0) {
          builder.append(", ");
        }
        builder.append(originalReportIds[i]);
      }
      builder.append(')');
      return new Query(builder.toString(), extract.toArray(new String[extract.size()]),
          Collections.singleton("report"));
    }
  }

  final class ReportInsertStatement extends CompiledStatement.InsertStatementBase {
    public ReportInsertStatement(SQLiteDatabase db) {
      super("report", db.compileStatement("INSERT INTO report(report_timestamp)\n"
          + "values (?)"));
    }

    public void bindTimestamp(long timestamp) {
      statement.bindLong(1, timestamp);
    }
  }

  final class ReportPruneStatement extends CompiledStatement.DeleteStatementBase {
    public ReportPruneStatement(SQLiteDatabase db) {
      // The comparison is strictly less than, so a row whose timestamp equals the cutoff is kept.
      super("report", db.compileStatement("DELETE FROM report\n"
          + "where report_timestamp < ?"));
    }

    public void bindCutoff(long cutoff) {
      statement.bindLong(1, cutoff);
    }
  }
}
