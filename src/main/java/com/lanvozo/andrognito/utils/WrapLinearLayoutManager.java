package com.lanvozo.andrognito.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.core.ErrorLogger;

/**
 * Vertical linear layout manager whose layout pass logs index errors instead of letting them escape
 * (the list's data can change under a running layout).
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ErrorLogger.log(e);
        }
    }
}
