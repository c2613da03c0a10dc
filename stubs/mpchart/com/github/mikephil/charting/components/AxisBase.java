/* Stand-in for MPAndroidChart's axis base: the axis line's colour and width change nothing on the plain chart. */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public void a(int axisLineColor) {
    }

    public void b(float axisLineWidth) {
    }
}
