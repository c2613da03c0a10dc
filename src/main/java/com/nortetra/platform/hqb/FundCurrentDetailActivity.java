/*
 * Detail screen for a fund of type 2. onCreate adds the layout, sets the fund type and runs
 * initData, which checks the intent's id extra, sets the title and chart placeholder and styles
 * three progress bars. The bindDetail override casts fundBean to FundCurrentBean and fills the
 * banner, rate, chart, sale and attent texts, bars, remaining hint and status. Request errors and
 * failures put their message in place of the chart's placeholder. setupChart is static and builds
 * a rate line chart from coordinate and node lists.
 */
package com.nortetra.platform.hqb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBaseActivity;
import com.nortetra.platform.bean.Coord;
import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.bean.Node;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.MyMarkerView;
import com.nortetra.platform.views.QianYiProgressBar;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "hqb_detail")
public class FundCurrentDetailActivity extends FundBaseActivity
{

    /**
     * Set to 6 in the constructor, the same x index that setupChart highlights.
     */
    int highlightedIndex;
    @ViewInject(R.id.banner_about)
    public View bannerAbout;
    @ViewInject(R.id.banner_image)
    public ImageView bannerImage;
    @ViewInject(R.id.attent)
    public TextView attentView;
    @ViewInject(R.id.chart)
    public LineChart chart;
    @ViewInject(R.id.imagelayout)
    public View imageLayout;
    @ViewInject(R.id.interest_rates)
    public TextView interestRatesView;
    @ViewInject(R.id.money_3)
    public TextView moneyView;
    @ViewInject(R.id.progress1)
    public QianYiProgressBar progressBar1;
    @ViewInject(R.id.progress2)
    public QianYiProgressBar progressBar2;
    @ViewInject(R.id.progress3)
    public QianYiProgressBar progressBar3;
    @ViewInject(R.id.safelayout)
    public View safeLayout;
    @ViewInject(R.id.sale)
    public TextView saleView;
    @ViewInject(R.id.surplus)
    public TextView surplusView;

    public FundCurrentDetailActivity()
    {
        highlightedIndex = 6;
    }

    private void initData()
    {
        // A null or empty id extra shows a toast and calls finish.
        if (TextUtils.isEmpty(getIntent().getStringExtra("id")))
        {
            showToast("\u6570\u636E\u5F02\u5E38");
            finish();
        }
        setTitle("\u6D3B\u671F\u5B9D");
        // The chart shows this placeholder until data is set; onRequestError and onRequestFailed
        // later replace it with the request's message.
        chart.setNoDataText("\u6570\u636E\u52A0\u8F7D\u4E2D...");
        initProgressBars();
        initViews();
    }

    private void initProgressBars()
    {
        // All three bars share the styling from styleProgressBar and differ only in their reached
        // color.
        styleProgressBar(progressBar1);
        styleProgressBar(progressBar2);
        styleProgressBar(progressBar3);
        progressBar1.setReachedColor(Color.parseColor("#28d8b2"));
        progressBar2.setReachedColor(Color.parseColor("#ffa737"));
        progressBar3.setReachedColor(Color.parseColor("#fb5050"));
    }

    private void styleProgressBar(QianYiProgressBar qianyiprogressbar)
    {
        qianyiprogressbar.setShowTextBg(false, false);
        qianyiprogressbar.setProgressbarHeight(15F);
        qianyiprogressbar.setRound(true);
        qianyiprogressbar.setShowUnReached(false);
        // Every bar starts at 5 until animateProgressBars moves it to its final value.
        qianyiprogressbar.setProgress(5F);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addContentLayout(R.layout.activity_current_detail);
        setFundType(2);
        initData();
    }

    @Override
    public void onRequestError(int i, int j, String s)
    {
        super.onRequestError(i, j, s);
        chart.setNoDataText(s);
    }

    @Override
    public void onRequestFailed(int i, String s)
    {
        super.onRequestFailed(i, s);
        chart.setNoDataText(s);
    }

    /**
     * Animates the bars to fixed values of 5, 33 and 100; before fundBean is set, a call does
     * nothing.
     */
    public void animateProgressBars()
    {
        if (fundBean != null)
        {
            progressBar1.setProgress(5F, true);
            progressBar2.setProgress(33F, true);
            progressBar3.setProgress(100F, true);
        }
    }

    public FundCurrentBean getCurrentBean()
    {
        // The cast throws ClassCastException if fundBean holds a different bean class.
        return (FundCurrentBean)fundBean;
    }

    @Override
    protected void updateRemainHint(int i)
    {
        // Only states 3, 4 and 5 hide surplusView (8 is View.GONE); any other value, including 0
        // to 2, leaves it unchanged.
        switch (i)
        {
        case 0:
        case 1:
        case 2:
        default:
            return;

        case 3:
            surplusView.setVisibility(8);
            return;

        case 4:
            surplusView.setVisibility(8);
            return;

        case 5:
            surplusView.setVisibility(8);
            break;
        }
    }

    @Override
    protected void bindDetail()
    {
        FundCurrentBean fundcurrentbean = (FundCurrentBean)fundBean;
        // The banner image is loaded and made clickable only when bannerImage is non-empty.
        if (!TextUtils.isEmpty(fundcurrentbean.bannerImage))
        {
            org.xutils.x.image().loadDrawable(fundcurrentbean.bannerImage, null, new BannerImageCallback(this));
            bannerImage.setOnClickListener(new FundBannerClickListener(this, fundcurrentbean));
        }
        // The view is cleared first, then the rate and a trailing % go to appendStyledText with
        // factors 1.0F and 0.5F.
        interestRatesView.setText("");
        TextSpanUtils.appendStyledText(interestRatesView, 0, 1.0F, fundcurrentbean.interest_rates);
        TextSpanUtils.appendStyledText(interestRatesView, 0, 0.5F, "%");
        // setupChart reads coord entries 0 and 4, so coord needs at least five entries.
        setupChart(this, chart, getCurrentBean().coord, getCurrentBean().node);
        // setupChart installs an EmptyChartListener, so FundChartListener must be set after it to
        // replace that listener.
        chart.setOnChartValueSelectedListener(new FundChartListener(this));
        saleView.setText(fundcurrentbean.sale);
        attentView.setText(fundcurrentbean.attent);
        animateProgressBars();
        // moneyView shows the rate as plain text; for example, interest_rates 3.5 becomes 3.5%.
        moneyView.setText((new StringBuilder()).append(fundcurrentbean.interest_rates).append("%").toString());
        safeLayout.setOnClickListener(new FundIncomeClickListener(this));
        surplusView.setText(buildRemainHint(fundcurrentbean.surplus));
        updateStatus(fundcurrentbean.status);
    }

    /**
     * Draws one red line from node rates, with node times as x labels, borders and only the left
     * axis. Dragging and scaling are off, but touch and highlighting stay on, so the marker view
     * can show selected values.
     */
    public static void setupChart(Activity activity, LineChart linechart, ArrayList<Coord> arraylist, ArrayList<Node> arraylist1)
    {
        XAxis xaxis = linechart.getXAxis();
        YAxis yaxis = linechart.getAxisLeft();
        // A placeholder listener; callers that need selection events replace it afterwards, as
        // bindDetail does.
        linechart.setOnChartValueSelectedListener(new EmptyChartListener());
        MyMarkerView mymarkerview = new MyMarkerView(activity, R.layout.custom_marker_view);
        linechart.setMarkerView(mymarkerview);
        linechart.setTouchEnabled(true);
        linechart.setDragEnabled(false);
        linechart.setScaleEnabled(false);
        linechart.setPinchZoom(false);
        linechart.setHighlightEnabled(true);
        linechart.setDrawBorders(true);
        linechart.setBorderColor(activity.getResources().getColor(R.color.titleBarLineColor));
        linechart.setBorderWidth(1.0F);
        xaxis.a(activity.getResources().getColor(R.color.titleBarLineColor));
        xaxis.b(1.0F);
        xaxis.b(activity.getResources().getColor(R.color.titleBarLineColor));
        yaxis.a(activity.getResources().getColor(R.color.titleBarLineColor));
        yaxis.b(1.0F);
        linechart.setDrawGridBackground(false);
        linechart.setDescription("");
        linechart.getLegend().setEnabled(false);
        linechart.getAxisRight().setEnabled(false);
        yaxis.setStartAtZero(false);
        // Five labels are forced across a range pinned to coord y values parsed as floats; a y
        // that is not numeric throws NumberFormatException.
        yaxis.setLabelCount(5, true);
        // the y axis range runs from the first to the fifth coordinate
        yaxis.setAxisMaxValue(Float.parseFloat(arraylist.get(4).y));
        yaxis.setAxisMinValue(Float.parseFloat(arraylist.get(0).y));
        // Axis labels use DefaultValueFormatter with 3 decimal digits.
        yaxis.setValueFormatter(new com.github.mikephil.charting.formatter.DefaultValueFormatter(3));
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setAvoidFirstLastClipping(true);
        xaxis.d(2);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // one entry per node, labelled with the node's time
        for (int i = 0; i < arraylist1.size(); i++)
        {
            // Node i becomes the entry (rate, i); for example, rates 2.1 and 2.3 give entries at x
            // 0 and 1, each labelled with its node's time.
            float f = Float.parseFloat(arraylist1.get(i).rates);
            entries.add(new Entry(f, i));
            xValues.add(arraylist1.get(i).time);
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "line");
        lineDataSet.c(false);
        lineDataSet.a(true);
        lineDataSet.d(2.0F);
        lineDataSet.b(4F);
        lineDataSet.j(false);
        lineDataSet.l(activity.getResources().getColor(R.color.text_color_red));
        lineDataSet.b(activity.getResources().getColor(R.color.text_color_red));
        dataSets.add(lineDataSet);
        // The x labels and the data set are built in the same loop, so there is exactly one label
        // per entry.
        linechart.setData(new LineData(xValues, dataSets));
        // Targets x index 6, the seventh node, in data set 0.
        linechart.highlightValue(6, 0);
        linechart.invalidate();
    }

    @Event({
        R.id.earnings_about
    })
    private void onAboutClick(View view)
    {
        // Opens a fixed page through Navigator.dispatchUrl.
        Navigator.dispatchUrl(this, "http://m.wealth.example/about/index/page/11?ac=hq");
    }

    @Event({
        R.id.hqb_rates
    })
    private void onRatesClick(View view)
    {
        startActivity(new Intent(this, HqbRatesActivity.class));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume logs a product_detail event with entrance huoqi through UmengStats.
        UmengStats.logEventWithEntrance(getContext(), "product_detail", "huoqi", null);
    }
}
