package com.nortetra.platform.hqb;

class HqbAccountChartListener implements com.github.mikephil.charting.f.d {

    final HqbAccountActivity accountActivity;

    HqbAccountChartListener(HqbAccountActivity activity) {
        this.accountActivity = activity;
    }

    /**
     * The value from the highlight is kept in visibleCount. The no-argument callback passes the
     * same stored value to the chart, so both callbacks leave the chart in the same state.
     */
    @Override
    public void a(com.github.mikephil.charting.data.Entry entry, int i, com.github.mikephil.charting.highlight.Highlight highlight) {
        accountActivity.visibleCount = highlight.getXIndex();
        accountActivity.chart.a(accountActivity.visibleCount, 0);
    }

    @Override
    public void a() {
        accountActivity.chart.a(accountActivity.visibleCount, 0);
    }
}
