/* Stand-in for MPAndroidChart's highlight (obfuscated name): the highlighted x index, b(), and data set. */
package com.github.mikephil.charting.c;

public class d {
    private final int xIndex;
    private final int dataSetIndex;

    public d(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int b() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
