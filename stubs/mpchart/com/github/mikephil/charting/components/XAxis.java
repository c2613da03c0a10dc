/* Stand-in for MPAndroidChart's XAxis: its settings change nothing on the plain chart. b(int) and d(int) keep their obfuscated
 * names: the app's one call of each does not show which of the library's settings they are (b(int): a colour, the grid's or
 * the axis line's; d(2): labels to skip or space between labels). */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void b(int color) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) {
    }

    public void d(int count) {
    }
}
