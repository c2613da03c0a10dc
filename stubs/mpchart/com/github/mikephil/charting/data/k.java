/* Stand-in for MPAndroidChart's candle entry (obfuscated name), a kind of data.o. */
package com.github.mikephil.charting.data;

public class k extends o {

    public k(float value, int xIndex) {
        super(value, xIndex);
    }
}
