package app.core;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Callbacks of a {@link MaterialCab} in five steps: attached, shown, item tapped, about to close
 * and closed.
 */
public interface CabListener {

    /** The bar is attached with its menu; true shows it. */
    boolean ˏ(MaterialCab cab, Menu menu);

    /** Called after the bar was shown, to adjust the menu; true when the menu was changed. */
    boolean ॱ(MaterialCab cab, Menu menu);

    /** A menu item was tapped; true when consumed. */
    boolean ˊ(MaterialCab cab, MenuItem item);

    /** The bar is about to close; true keeps it open. */
    boolean ˋ(MaterialCab cab, Menu menu);

    /** The bar was closed. */
    void ˏ(MaterialCab cab);
}
