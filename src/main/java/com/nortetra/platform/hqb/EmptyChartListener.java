package com.nortetra.platform.hqb;

/**
 * 什么事儿都不干的图表监听器。
 */
final class EmptyChartListener implements com.github.mikephil.charting.f.d {

    /**
     * Both callbacks do nothing, so setting this listener leaves chart selections without effect.
     */
    @Override
    public void a(com.github.mikephil.charting.data.Entry entry, int i, com.github.mikephil.charting.highlight.Highlight highlight) {
        //Nothing.
    }

    @Override
    public void a() {
        //Nothing.
    }
}
