/* Stand-in for MPAndroidChart's LineDataSet: the entries of one line with the settings the chart draws it with. Its one-letter
 * setters keep their obfuscated names, as the app's calls (three switches, two sizes, one colour twice) do not show which of the
 * library's setters each is: the plain chart takes a as drawing the circles, d as the line width, b(float) as the circle size,
 * l as the circle colour and b(int) as the line colour, and c and j change nothing. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    final List<Entry> entries;
    boolean drawCircles;
    float lineWidth = 1f;
    float circleSize = 3f;
    int circleColor = Color.BLACK;
    int color = Color.BLACK;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void c(boolean enabled) {
    }

    public void a(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void j(boolean enabled) {
    }

    public void d(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void b(float circleSize) {
        this.circleSize = circleSize;
    }

    public void l(int circleColor) {
        this.circleColor = circleColor;
    }

    public void b(int color) {
        this.color = color;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getColor() {
        return color;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public Entry getEntryForXIndex(int xIndex) {
        for (Entry entry : entries) {
            if (entry.getXIndex() == xIndex) {
                return entry;
            }
        }
        return null;
    }
}
