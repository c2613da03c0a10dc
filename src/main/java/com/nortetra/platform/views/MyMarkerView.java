/*
 * Shows a chart marker whose one text view displays the highlighted entry's value through
 * FinanceUtils, placed above the touched point. The constructor looks up the text view once. The
 * chart library calls refreshContent for each highlight and uses the two offset getters to place
 * the marker.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.nortetra.platform.R;
import com.nortetra.platform.utils.FinanceUtils;

/**
 * 自定义MarkerView
 */

public class MyMarkerView extends MarkerView {
    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // 这里的tvContent是你布局markerview布局文件用于显示内容的组件id，根据你自己的需要进行修改.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * Both branches show the entry's getVal() value formatted to three decimal places.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            // The cast to CandleEntry changes nothing, because getVal is read exactly as in the
            // other branch.
            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(FinanceUtils.formatAmountThreeDecimals(ce.getVal()));
        } else {

            tvContent.setText(FinanceUtils.formatAmountThreeDecimals(e.getVal()));
        }
    }

    /**
     * A negative half width moves the marker left so it is centered on the point; for example, a
     * marker 120px wide is drawn 60px to the left.
     */
    @Override
    public int getXOffset() {
        // 设置X轴偏移量
        return -(getWidth() / 2);
    }

    /**
     * A negative full height puts the marker's bottom edge on the point; for example, a marker
     * 40px tall is drawn 40px higher.
     */
    @Override
    public int getYOffset() {
        // 设置Y轴偏移量，在这里设置可以使得TextView不会遮挡在点上
        return -getHeight();
    }

}
