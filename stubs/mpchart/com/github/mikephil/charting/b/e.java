/* Stand-in for MPAndroidChart's value formatter (obfuscated name): keeps the number of decimals. */
package com.github.mikephil.charting.b;

public class e {
    private final int digits;

    public e(int digits) {
        this.digits = digits;
    }
}
