/* Stand-in for MPAndroidChart's XAxis: keeps its settings. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    int gridColor = Color.GRAY;
    XAxisPosition position = XAxisPosition.BOTTOM;
    boolean avoidFirstLastClipping;
    int labelsToSkip;

    public void b(int gridColor) {
        this.gridColor = gridColor;
    }

    public void a(XAxisPosition position) {
        this.position = position;
    }

    public void f(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }

    public void d(int labelsToSkip) {
        this.labelsToSkip = labelsToSkip;
    }
}
