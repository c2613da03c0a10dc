/* Stand-in for MPAndroidChart's DefaultValueFormatter (digits after the point): the plain chart draws no values, so it keeps nothing. */
package com.github.mikephil.charting.formatter;

public class DefaultValueFormatter {

    public DefaultValueFormatter(int digits) {
    }
}
