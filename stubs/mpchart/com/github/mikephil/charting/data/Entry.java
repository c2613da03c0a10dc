/* Stand-in for MPAndroidChart's Entry: the readable name of data.o. */
package com.github.mikephil.charting.data;

public class Entry extends o {

    public Entry(float value, int xIndex) {
        super(value, xIndex);
    }
}
