/* Stand-in for MPAndroidChart's chart component base: enabled or not. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    boolean enabled = true;

    public void e(boolean enabled) {
        this.enabled = enabled;
    }
}
