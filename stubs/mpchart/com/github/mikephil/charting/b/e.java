/* Stand-in for MPAndroidChart's value formatter (obfuscated name): the plain chart draws no values, so it keeps nothing. */
package com.github.mikephil.charting.b;

public class e {

    public e(int digits) {
    }
}
