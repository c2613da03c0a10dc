/*
 * Shows the user's list of records from the "pz.contr" request. onCreate calls loadData, the
 * response goes to dataCallback, and refreshContent then picks one of two ViewStub layouts. When
 * there are no items and no data view exists yet, the empty layout shows the statistics text and a
 * button that calls goPay. Otherwise the data layout shows a header with the overall totals above
 * a paged list. PaginatedListHelper handles later pages and pull-to-refresh by calling loadData
 * again, which takes its page number from that helper once it exists.
 */
package com.nortetra.platform.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.PeiziListAdapter;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.PeiziBase;
import com.nortetra.platform.bean.PeiziOverAll;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.peizi.PeiziDetailActivity;
import com.nortetra.platform.peizi.PeiziHomeActivity;
import com.nortetra.platform.peizi.PeiziPayActivity;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.HtmlTextView;

import java.util.ArrayList;

public class PeiziManagerActivity extends BaseSecurityActivity implements AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 10;
    public PeiziListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public PaginatedListHelper<PeiziBase> pageLoader;
    /**
     * refreshContent and showEmptyHint read these response values, but this class never assigns
     * them, so they must be set before refreshContent runs.
     */
    PeiziOverAll overall;
    int remainNum;
    String statisticsPeople;
    String statisticsMoney;
    ArrayList<PeiziBase> items = new ArrayList<>();
    /**
     * A ViewStub can be inflated only once, which is why refreshContent checks dataView and
     * emptyView for null before inflating.
     */
    @ViewInject(R.id.stub_empty) private ViewStub emptyStub;
    @ViewInject(R.id.stub_data) private ViewStub dataStub;

    private View headerView;
    private TextView totalProfitView;
    private TextView totalAssetView;
    private TextView availableView;
    private TextView totalValueView;

    private View emptyView;
    private HtmlTextView statisticsView;
    private Button noviceButton;

    private View dataView;
    private Button goPeiziButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_peizi_manager);

        initTitle();
        showLoading("正在加载中");
        loadData();
    }

    private void initTitle() {
        setTitle(R.string.title_activity_peizi_manager);
    }

    final void refreshContent() {
        // Once the data view has been inflated, this branch is taken every time, even for an empty
        // page, so the screen never switches back to the empty layout. The empty layout is chosen
        // only while no data view exists and items is null or empty.
        if (dataView != null || items != null && items.size() != 0) {
            if (dataView == null) {
                initDataView();
            }
            // A negative total profit is shown as it is, in green. Any other value gets a leading
            // plus and red text, so "12.30" appears as "+12.30". overall must be non-null at this
            // point.
            if (FormatUtils.isNegative(overall.totalProfit)) {
                totalProfitView.setTextColor(getResources().getColorStateList(R.color.text_color_green));
                totalProfitView.setText(overall.totalProfit);
            } else {
                totalProfitView.setTextColor(getResources().getColorStateList(R.color.text_color_red));
                totalProfitView.setText("+" + overall.totalProfit);
            }
            totalAssetView.setText(overall.totalAsset);
            availableView.setText(overall.curAmount);
            totalValueView.setText(overall.totalMarketValue);

            pageLoader.appendData(items);
            pageLoader.onLoadFinished();
        } else {
            if (emptyView == null) {
                initEmptyView();
            }

            showEmptyHint();
        }
    }

    private void initEmptyView() {
        emptyView = emptyStub.inflate();
        // These views are looked up on the activity after inflating, because the stub's layout is
        // now part of the window.
        statisticsView = (HtmlTextView) findViewById(R.id.statistics);
        noviceButton = (Button) findViewById(R.id.novice);
        noviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPay();
            }
        });
    }

    private void showEmptyHint() {
        // String concatenation turns a null count or sum into the text "null" instead of failing.
        statisticsView.formatHtml(R.string.peizi_mananger_statistics, "" + statisticsPeople, "" + statisticsMoney);
    }

    private void initDataView() {
        dataView = dataStub.inflate();

        // swipeRefresh stays null until this method runs, and onRequestFinish allows for that.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipe);
        listView = (ListView) findViewById(R.id.list);

        headerView = getLayoutInflater().inflate(R.layout.layout_peizi_manager_header, null);
        totalProfitView = (TextView) headerView.findViewById(R.id.total_profit);
        totalAssetView = (TextView) headerView.findViewById(R.id.total_asset);
        availableView = (TextView) headerView.findViewById(R.id.total_available);
        totalValueView = (TextView) headerView.findViewById(R.id.total_value);

        // The header cannot be selected and takes list position 0, so each row's adapter index is
        // its list position minus one.
        listView.addHeaderView(headerView, null, false);

        adapter = new PeiziListAdapter(this, R.layout.listitem_peizi);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Refresh and load-more both just call loadData, which reads the page number and page size
        // back from this helper.
        pageLoader = new PaginatedListHelper<PeiziBase>(this, listView, adapter, new PaginatedListHelper.LoadListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onLoadRetry() {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PeiziManagerActivity.this.onItemClick(parent, view, position, id);
            }
        }, PAGE_SIZE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageLoader.refresh();
            }
        });

        goPeiziButton = (Button) dataView.findViewById(R.id.go_peizi);
        goPeiziButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToHome();
            }
        });
    }

    @Override
    public void onRequestFinish(int requestType) {
        super.onRequestFinish(requestType);
        // Stops the pull-to-refresh spinner after each request; this is skipped while the data
        // view is not yet inflated.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * @param parent the AdapterView where the click happened.
     * @param view The view within the AdapterView that was clicked (this
     * will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id The row id of the item on which the click happened.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.setClass(this, PeiziDetailActivity.class);
        // Subtracts one for the header row, so a tap on position 1 reads adapter item 0.
        intent.putExtra("peiziId", ((PeiziBase) adapter.getItem(position-1)).id);
        startActivity(intent);
    }

    public void loadData() {
        ApiRequest request = new ApiRequest(this, dataCallback, PeiziBase.class, "pz.contr");
        request.setLogTag("dlp");

        // Before the data view exists there is no helper yet, so the first request asks for page 1
        // with PAGE_SIZE.
        if (pageLoader == null) {
            request.addParam("page", "1");
            request.addParam("pageSize", PAGE_SIZE);
        } else {
            request.addParam("page", pageLoader.getCurrentPage());
            request.addParam("pageSize", pageLoader.getPageSize());
        }

        request.setRequestType(2);
        // Besides the list, the response is asked for the remaining count, the overall totals and
        // the two statistics strings.
        request.addResultField("list", PeiziBase.class);
        request.addResultField("remainNum", int.class);
        request.addResultField("overall", PeiziOverAll.class);
        request.addResultField("statistics_people", String.class);
        request.addResultField("statistics_money", String.class);

        request.send();
    }

    /**
     * This field is set when the instance is created, before onCreate, so the loadData call in
     * onCreate already has a callback.
     */
    ResultListener<ArrayList<PeiziBase>> dataCallback = new PeiziListCallback(this);

    protected void goPay() {
        Intent intent = new Intent();
        intent.setClass(PeiziManagerActivity.this, PeiziPayActivity.class);
        // Opens the pay screen with a fixed preset order, not one the user chose.
        PeiziPay peiziPay = new PeiziPay(0);
        peiziPay.loan_principal = 1;
        peiziPay.loan_ratio = 2000;
        peiziPay.loan_term = 1;
        peiziPay.interest_rate = 0.00;
        intent.putExtra("peizipay", peiziPay);
        startActivity(intent);
    }

    protected void returnToHome() {
        // Clears the navigation stack first, then opens the home screen and finishes this one so
        // it is not left behind.
        Navigator.resetStack(this);

        Intent toHome = new Intent();
        toHome.setClass(this, PeiziHomeActivity.class);
        startActivity(toHome);
        finish();
    }
}
