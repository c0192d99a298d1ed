// Stand-in for AndroidCharts' PieHelper (com.dacer.androidcharts), which Maven Central does not serve:
// one slice of a pie chart, its share in percent and its colour.
package com.dacer.androidcharts;

public class PieHelper {

    private final float percent;
    private final int color;

    public PieHelper(float percent, int color) {
        this.percent = percent;
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public int getColor() {
        return color;
    }
}
