package app.core;

import android.support.v7.widget.RecyclerView;

/**
 * Animated adapter that fades rows in.
 */
public class auv extends auy {

    public auv(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }
}
