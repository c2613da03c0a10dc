/* Stand-in for MPAndroidChart's XAxis: its settings change nothing on the plain chart. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void b(int gridColor) {
    }

    public void a(XAxisPosition position) {
    }

    public void f(boolean avoidFirstLastClipping) {
    }

    public void d(int labelsToSkip) {
    }
}
