package com.nortetra.platform.hqb;

class FundChartListener implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {
    final FundCurrentDetailActivity detailActivity;

    FundChartListener(FundCurrentDetailActivity activity) {
        this.detailActivity = activity;
    }

    /**
     * The value from the highlight is kept in highlightedIndex. The no-argument callback passes the same
     * stored value to the chart, so both callbacks leave the chart in the same state.
     */
    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {
        detailActivity.highlightedIndex = highlight.getXIndex();
        detailActivity.chart.highlightValue(detailActivity.highlightedIndex, 0);
    }

    @Override
    public void onNothingSelected() {
        detailActivity.chart.highlightValue(detailActivity.highlightedIndex, 0);
    }
}
