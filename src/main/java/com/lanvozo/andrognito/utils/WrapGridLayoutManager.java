/*
 * GridLayoutManager that runs the base layout pass inside a catch that sends
 * IndexOutOfBoundsException to ErrorLogger. Both constructors only forward their arguments to
 * GridLayoutManager.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.core.ErrorLogger;

public class WrapGridLayoutManager extends GridLayoutManager {
    // Counters stepped on every call; an unexpected parity makes the call fail.
    private static int flowState = 1;
    private static int flowStep;

    public WrapGridLayoutManager(Context context, int i) {
        super(context, i);
    }

    public WrapGridLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If flowState is still 1, next is 30, which is even, so a layout that succeeds returns
        // normally.
        int next = flowState + 29;
        flowStep = next % 128;
        // Index errors raised during layout are logged instead of crashing.
        try {
            super.onLayoutChildren(recycler, state);
            if (next % 2 != 0) {
                // This throws a NullPointerException, which the catch below does not take, so it
                // leaves the method.
                int length = ((Object[]) null).length;
            }
        } catch (IndexOutOfBoundsException e) {
            ErrorLogger.log(e);
        }
        flowState = (flowStep + 105) % 128;
    }
}
