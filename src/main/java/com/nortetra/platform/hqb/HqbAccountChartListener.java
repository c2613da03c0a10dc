package com.nortetra.platform.hqb;

class HqbAccountChartListener implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    final HqbAccountActivity accountActivity;

    HqbAccountChartListener(HqbAccountActivity activity) {
        this.accountActivity = activity;
    }

    /**
     * The value from the highlight is kept in highlightedIndex. The no-argument callback passes the
     * same stored value to the chart, so both callbacks leave the chart in the same state.
     */
    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {
        accountActivity.highlightedIndex = highlight.getXIndex();
        accountActivity.chart.highlightValue(accountActivity.highlightedIndex, 0);
    }

    @Override
    public void onNothingSelected() {
        accountActivity.chart.highlightValue(accountActivity.highlightedIndex, 0);
    }
}
