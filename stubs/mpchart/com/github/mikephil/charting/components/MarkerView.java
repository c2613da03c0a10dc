/* Stand-in for MPAndroidChart's MarkerView: a RelativeLayout holding the given layout, shown by the chart over the highlighted value. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public abstract void refreshContent(Entry entry, Highlight highlight);

    public abstract int getXOffset();

    public abstract int getYOffset();
}
