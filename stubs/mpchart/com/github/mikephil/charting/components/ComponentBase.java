/* Stand-in for MPAndroidChart's chart component base: enabling or not changes nothing, as the plain chart draws no legend or axes. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
