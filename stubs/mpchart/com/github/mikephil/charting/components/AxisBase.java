/* Stand-in for MPAndroidChart's axis base: a colour, a(int), and a width, b(float), change nothing on the plain chart. Both keep
 * their obfuscated names: the app's use does not show whether they are the axis line's setters or the grid lines'. */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public void a(int color) {
    }

    public void b(float width) {
    }
}
