/* Stand-in for MPAndroidChart's value-selected listener (obfuscated name): a(entry, dataSetIndex, highlight) on a selection, a() when nothing is selected. */
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.data.Entry;

public interface d {
    void a(Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight);

    void a();
}
