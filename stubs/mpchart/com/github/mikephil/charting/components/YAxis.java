/* Stand-in for MPAndroidChart's YAxis: keeps its settings; a set maximum and minimum bound the drawn range. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.b.e;

public class YAxis extends AxisBase {
    boolean startAtZero = true;
    int labelCount = 6;
    boolean forceLabels;
    Float maxValue;
    Float minValue;
    e formatter;

    public void i(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void a(int labelCount, boolean forceLabels) {
        this.labelCount = labelCount;
        this.forceLabels = forceLabels;
    }

    public void g(float maxValue) {
        this.maxValue = maxValue;
    }

    public void f(float minValue) {
        this.minValue = minValue;
    }

    public void a(e formatter) {
        this.formatter = formatter;
    }

    public Float getMaxValue() {
        return maxValue;
    }

    public Float getMinValue() {
        return minValue;
    }
}
