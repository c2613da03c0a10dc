/* Stand-in for MPAndroidChart's axis base: axis line colour and width. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    int axisLineColor = Color.GRAY;
    float axisLineWidth = 1f;

    public void a(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void b(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }
}
