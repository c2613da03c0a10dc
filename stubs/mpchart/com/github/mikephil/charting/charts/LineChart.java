/* Stand-in for MPAndroidChart's LineChart: a plain View that keeps the data and the settings it draws with, draws the lines,
 * highlights a value (highlightValue(xIndex, dataSetIndex), or a tap) with the marker view over it, and reports taps to the listener. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The legend and both axes are kept only to be configured: onDraw draws no legend, axis labels
     * or grid lines and reads only the left axis's min and max, whereas MPAndroidChart draws all
     * of these.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    /**
     * Defaults to empty text, so the chart stays blank until setNoDataText is called;
     * MPAndroidChart shows a default message.
     */
    private String noDataText = "";
    private OnChartValueSelectedListener selectedListener;
    private MarkerView markerView;
    private boolean touchEnabled = true;
    private boolean highlightEnabled = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private Highlight highlight;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Zoom, drag, the grid background and the description change nothing on this plain view. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Highlights the value at xIndex in the given data set; an index with no value clears the highlight. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        highlight = entryAt(xIndex, dataSetIndex) == null ? null : new Highlight(xIndex, dataSetIndex);
        invalidate();
    }

    private Entry entryAt(int xIndex, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSets().size()) {
            return null;
        }
        return data.getDataSets().get(dataSetIndex).getEntryForXIndex(xIndex);
    }

    private float xStep() {
        int count = data.getXValues().size();
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) Math.max(1, count - 1);
    }

    private float xPosition(int xIndex) {
        return getPaddingLeft() + xIndex * xStep();
    }

    private float yPosition(float value, float min, float max) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + height * (max - value) / (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightEnabled) {
            // Only data set 0 is hit, and tapping an already highlighted value keeps it
            // highlighted; MPAndroidChart picks the nearest data set and clears a highlight that
            // is tapped again.
            int xIndex = Math.round((event.getX() - getPaddingLeft()) / xStep());
            Entry entry = entryAt(xIndex, 0);
            highlight = entry == null ? null : new Highlight(xIndex, 0);
            if (selectedListener != null) {
                if (entry == null) {
                    selectedListener.onNothingSelected();
                } else {
                    selectedListener.onValueSelected(entry, 0, highlight);
                }
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), paint);
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet dataSet : data.getDataSets()) {
            for (Entry entry : dataSet.getEntries()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (axisLeft.getMinValue() != null) {
            min = axisLeft.getMinValue();
        }
        if (axisLeft.getMaxValue() != null) {
            max = axisLeft.getMaxValue();
        }
        // The range is the values' own extremes with no space added; MPAndroidChart pads the axis
        // range above and below by default.
        if (max <= min) {
            max = min + 1;
        }
        for (LineDataSet dataSet : data.getDataSets()) {
            Path path = new Path();
            for (Entry entry : dataSet.getEntries()) {
                float x = xPosition(entry.getXIndex());
                float y = yPosition(entry.getVal(), min, max);
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(dataSet.getColor());
            paint.setStrokeWidth(dataSet.getLineWidth());
            canvas.drawPath(path, paint);
            if (dataSet.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(dataSet.getCircleColor());
                for (Entry entry : dataSet.getEntries()) {
                    canvas.drawCircle(xPosition(entry.getXIndex()), yPosition(entry.getVal(), min, max),
                            dataSet.getCircleSize(), paint);
                }
            }
        }
        Entry highlighted = highlight == null ? null : entryAt(highlight.getXIndex(), highlight.getDataSetIndex());
        // Only the marker is drawn for a highlight; MPAndroidChart also draws highlight indicator
        // lines through the value by default.
        if (highlighted != null && markerView != null) {
            markerView.refreshContent(highlighted, highlight);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(xPosition(highlighted.getXIndex()) + markerView.getXOffset(),
                    yPosition(highlighted.getVal(), min, max) + markerView.getYOffset());
            markerView.draw(canvas);
            canvas.restore();
        }
    }
}
