// Stand-in for SQLDelight's SqlDelightStatement, the query that the bundled metrics tables' generated models build.
package app.core;

import java.util.Set;

/** A SQL text with its arguments and the tables it reads or writes; only kept. */
public class Query {

    private final String sql;
    private final String[] args;
    private final Set<String> tables;

    public Query(String sql, String[] args, Set<String> tables) {
        this.sql = sql;
        this.args = args;
        this.tables = tables;
    }
}
