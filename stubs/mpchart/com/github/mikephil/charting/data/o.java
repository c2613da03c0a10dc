/* Stand-in for MPAndroidChart's entry (obfuscated name): a value at an x index; c() is the value. */
package com.github.mikephil.charting.data;

public class o {
    final float value;
    final int xIndex;

    public o(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float c() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }
}
