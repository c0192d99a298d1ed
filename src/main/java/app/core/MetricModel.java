/*
 * Describes rows of the metric table and the SQL around them. MetricQueries holds a
 * caller-supplied MetricCreator and builds select and delete queries over a set of report ids.
 * MetricRowMapper turns each cursor row from those selects into a model object through that
 * creator. MetricInsertStatement binds one row's values into a precompiled insert. The mapper
 * reads columns by position, so the table's column order must match the creator's parameter order.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface MetricModel {
  long getId();

  long getReportId();

  @NonNull String getMetricName();

  @Nullable Long getCount();

  @Nullable Long getValue();

  @Nullable Double getMean();

  @Nullable Double getP10();

  @Nullable Double getP90();

  interface MetricCreator<T extends MetricModel> {
    T create(long _id, long report_id, @NonNull String metric_name, @Nullable Long count,
        @Nullable Long value, @Nullable Double mean, @Nullable Double p10, @Nullable Double p90);
  }

  /**
   * Relies on SELECT * returning columns in table order: _id, report_id, metric_name, count,
   * value, mean, p10, p90. Each nullable column is checked with isNull first, so a NULL cell
   * reaches the creator as null rather than as a number.
   */
  final class MetricRowMapper<T extends MetricModel> implements CursorMapper {
    private final MetricQueries<T> queries;

    public MetricRowMapper(MetricQueries<T> queries) {
      this.queries = queries;
    }

    public T mapRow(@NonNull Cursor cursor) {
      return queries.creator.create(
          cursor.getLong(0),
          cursor.getLong(1),
          cursor.getString(2),
          cursor.isNull(3) ? null : cursor.getLong(3),
          cursor.isNull(4) ? null : cursor.getLong(4),
          cursor.isNull(5) ? null : cursor.getDouble(5),
          cursor.isNull(6) ? null : cursor.getDouble(6),
          cursor.isNull(7) ? null : cursor.getDouble(7)
      );
    }

    @Override
    public Object map(@NonNull Cursor cursor) {
      return mapRow(cursor);
    }
  }

  final class MetricQueries<T extends MetricModel> {
    public final MetricCreator<T> creator;

    public MetricQueries(MetricCreator<T> creator) {
      this.creator = creator;
    }

    public MetricRowMapper<T> newRowMapper() {
      return new MetricRowMapper<>(this);
    }

    /**
     * Ids are written into the SQL as numeric literals, so the bind-argument array is always
     * empty. For {3, 7} the query ends "WHERE report_id in (3, 7)", and an empty array gives "in
     * ()". The singleton set names the one table the query reads.
     */
    public Query selectByReportIds(long[] originalReportIds) {
      List<String> selectArgs = new ArrayList<>();
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM metric\n"
          + "WHERE report_id in ");
      builder.append('(');
      for (int i = 0; i < originalReportIds.length; i++) {
        if (i != 0) {
          builder.append(", ");
        }
        builder.append(originalReportIds[i]);
      }
      builder.append(')');
      return new Query(builder.toString(), selectArgs.toArray(new String[selectArgs.size()]),
          Collections.singleton("metric"));
    }

    /**
     * Builds the same literal id list as selectByReportIds, with DELETE in place of SELECT, and
     * again passes no bind arguments.
     */
    public Query deleteByReportIds(long[] originalReportIds) {
      List<String> extract = new ArrayList<>();
      StringBuilder builder = new StringBuilder();
      builder.append("DELETE FROM metric\n"
          + "WHERE report_id in ");
      builder.append('(');
      for (int i = 0; i < originalReportIds.length; i++) {
        if (i != 0) {
          builder.append(", ");
        }
        builder.append(originalReportIds[i]);
      }
      builder.append(')');
      return new Query(builder.toString(), extract.toArray(new String[extract.size()]),
          Collections.singleton("metric"));
    }
  }

  /**
   * The column list leaves out _id, so the database assigns it on each insert.
   */
  final class MetricInsertStatement extends CompiledStatement.InsertStatementBase {
    public MetricInsertStatement(SQLiteDatabase db) {
      super("metric", db.compileStatement("INSERT INTO metric(report_id, metric_name, count, value, mean, p10, p90)\n"
          + "VALUES (?, ?, ?, ?, ?, ?, ?)"));
    }

    /**
     * Binds only the seven 1-based parameters, in column order, and each null boxed value is bound
     * as SQL NULL. Running the statement is left to the caller.
     */
    public void insertMetric(long report_id, @NonNull String metric_name, @Nullable Long count,
        @Nullable Long value, @Nullable Double mean, @Nullable Double p10, @Nullable Double p90) {
      statement.bindLong(1, report_id);
      statement.bindString(2, metric_name);
      if (count == null) {
        statement.bindNull(3);
      } else {
        statement.bindLong(3, count);
      }
      if (value == null) {
        statement.bindNull(4);
      } else {
        statement.bindLong(4, value);
      }
      if (mean == null) {
        statement.bindNull(5);
      } else {
        statement.bindDouble(5, mean);
      }
      if (p10 == null) {
        statement.bindNull(6);
      } else {
        statement.bindDouble(6, p10);
      }
      if (p90 == null) {
        statement.bindNull(7);
      } else {
        statement.bindDouble(7, p90);
      }
    }
  }
}
