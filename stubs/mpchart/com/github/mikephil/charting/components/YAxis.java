/* Stand-in for MPAndroidChart's YAxis: keeps only a set maximum and minimum, which bound the drawn range; its other settings change nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class YAxis extends AxisBase {
    Float maxValue;
    Float minValue;

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setLabelCount(int labelCount, boolean forceLabels) {
    }

    public void setAxisMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setAxisMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setValueFormatter(DefaultValueFormatter formatter) {
    }

    public Float getMaxValue() {
        return maxValue;
    }

    public Float getMinValue() {
        return minValue;
    }
}
