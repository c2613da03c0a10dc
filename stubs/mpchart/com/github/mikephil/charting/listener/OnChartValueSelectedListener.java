/* Stand-in for MPAndroidChart's OnChartValueSelectedListener: onValueSelected(entry, dataSetIndex, highlight) on a selection, onNothingSelected() when nothing is selected. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight);

    void onNothingSelected();
}
