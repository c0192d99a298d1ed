// Stand-in for SQLDelight's RowMapper, which the bundled metrics tables' generated models implement.
package app.core;

import android.database.Cursor;

/** Turns the cursor's current row into an object. */
public interface CursorMapper {

    Object map(Cursor cursor);
}
