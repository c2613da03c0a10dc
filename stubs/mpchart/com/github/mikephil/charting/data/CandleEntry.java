/* Stand-in for MPAndroidChart's CandleEntry, a kind of Entry: the app only tests for it and makes none, so it has Entry's (value, xIndex) constructor, not the library's. */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float value, int xIndex) {
        super(value, xIndex);
    }
}
