/* Stand-in for MPAndroidChart's YAxis: keeps only a set maximum and minimum, which bound the drawn range; its other settings change nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class YAxis extends AxisBase {
    Float maxValue;
    Float minValue;

    public void i(boolean startAtZero) {
    }

    public void a(int labelCount, boolean forceLabels) {
    }

    public void g(float maxValue) {
        this.maxValue = maxValue;
    }

    public void f(float minValue) {
        this.minValue = minValue;
    }

    public void a(DefaultValueFormatter formatter) {
    }

    public Float getMaxValue() {
        return maxValue;
    }

    public Float getMinValue() {
        return minValue;
    }
}
