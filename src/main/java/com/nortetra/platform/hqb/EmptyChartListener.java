/*
 * Implements both chart selection callbacks with empty bodies, so selecting or clearing a chart
 * value triggers nothing.
 */
package com.nortetra.platform.hqb;

/**
 * 什么事儿都不干的图表监听器。
 */
final class EmptyChartListener implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {
        //Nothing.
    }

    @Override
    public void onNothingSelected() {
        //Nothing.
    }
}
