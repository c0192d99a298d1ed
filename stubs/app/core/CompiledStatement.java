// Stand-in for SQLDelight's SqlDelightCompiledStatement (Insert, Delete), which bundled metrics table models extend.
package app.core;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement on one table; only kept. */
public abstract class CompiledStatement {

    private final String table;
    protected final SQLiteStatement statement;

    CompiledStatement(String table, SQLiteStatement statement) {
        this.table = table;
        this.statement = statement;
    }

    /** An INSERT statement. */
    public abstract static class InsertStatementBase extends CompiledStatement {

        protected InsertStatementBase(String table, SQLiteStatement statement) {
            super(table, statement);
        }
    }

    /** A DELETE statement. */
    public abstract static class DeleteStatementBase extends CompiledStatement {

        protected DeleteStatementBase(String table, SQLiteStatement statement) {
            super(table, statement);
        }
    }
}
