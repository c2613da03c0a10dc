/*
 * Lists the user's gifts page by page, 10 to a page, through "gift.userlist" with a type taken
 * from giftType. GiftListResultCallback passes the results to showGifts, which clears the list on
 * page 1 and then appends, and the empty view is inflated from a stub only when first needed.
 * initType and inflateEmptyView are the hooks that InvalidCouponsActivity overrides. The back key
 * leads to the account tab, and a RESULT_OK from a child screen triggers a refresh.
 */
package com.nortetra.platform.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.GiftListAdapter;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;
import com.nortetra.platform.views.VerticalImageSpan;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "gift_list")
public class GiftListActivity extends BaseSecurityActivity {

    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.listView)
    public ListView listView;

    public GiftListAdapter adapter;
    public PaginatedListHelper<GiftBean> pageHelper;

    @ViewInject(R.id.empty_stub)
    public ViewStub emptyStub;

    public View emptyView;

    /**
     * The value sent as the "type" parameter: 0 requests usable gifts and 1 requests invalid ones.
     */
    protected static final int TYPE_USABLE = 0;
    protected static final int TYPE_INVALID = 1;
    protected int giftType = TYPE_USABLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_gift_list);
        setTitle(getTitle());

        // Runs before loadGifts(1), so a subclass's type is already in place for the first
        // request.
        initType();
        rightButton1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gift_question, 0, 0, 0);

        adapter = new GiftListAdapter(this, R.layout.listitem_gift);

        //下拉刷新加载会回调
        pageHelper = new PaginatedListHelper<GiftBean>(this, listView, adapter, new GiftListViewCallback(this), 10);
        setupFooter();

        listView.setAdapter(adapter);
        //下拉刷新加载
        refreshLayout.setOnRefreshListener(new GiftListRefreshListener(this));

        showLoading(false);

        loadGifts(1);
    }

    protected void initType() {
        giftType = TYPE_USABLE;
    }
//点击 查看失效卡券
    protected void setupFooter() {
        // The span offsets index this text: 8–9 colours "|", 10–16 makes "查看失效卡券" clickable
        // through InvalidCouponsSpan, and 17–18 replaces ">" with an arrow image. Any change to
        // the text needs new offsets.
        SpannableStringBuilder ssb = new SpannableStringBuilder("没有更多卡券了 | 查看失效卡券 >");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.divider_black)), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new InvalidCouponsSpan(this), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new VerticalImageSpan(this, R.drawable.icon_index_arrow), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pageHelper.setEmptyText(ssb);
    }

    final void openInvalidCoupons() {
        startActivity(new Intent(this,InvalidCouponsActivity.class));
    }

    @Override
    public void showPopup() {
        // After the base behaviour runs, the right button also opens an in-app page through
        // Navigator.
        super.showPopup();
        Navigator.dispatchUrl(this, "http://m.finance.example/about/index/page/11/t/activity.html");
    }


    ResultListener<ArrayList<GiftBean>> giftsCallback = new GiftListResultCallback(this);


    @Override
    public void onRequestFinish(int method) {
        super.onRequestFinish(method);
        refreshLayout.setRefreshing(false);
        pageHelper.onLoadFinished();
    }

    public void loadGifts(int page) {
        presenter = new ApiRequest(this, giftsCallback, GiftBean.class, "gift.userlist");
        presenter.setRequestType(2);
        presenter.addParam("v", "1.4");
        presenter.addParam("page", page);
        presenter.addParam("pageSize", pageHelper.getPageSize());
        presenter.addParam("type", giftType);
        // Declares the fields the reply is expected to carry: a list of GiftBean, remainNum and
        // serverTime.
        presenter.addResultField("list", GiftBean.class);
        presenter.addResultField("remainNum", Integer.class);
        presenter.addResultField("serverTime", Long.class);
        presenter.setLogTag("dlp");

        presenter.send();
    }

    void showGifts(ArrayList<GiftBean> result) {

        // On page 1 the old rows are cleared first, so a refresh replaces the data instead of
        // appending to it.
        if (pageHelper.getCurrentPage() == 1) {
            pageHelper.reset();
        }

        pageHelper.appendData(result);

        // The empty view is shown only when the adapter has no rows left after the append.
        boolean visible = adapter.getCount() == 0 ? true : false;
        setEmptyVisible(visible);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed: it opens the account tab instead of simply closing this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Navigator.openAccountTab((Context) GiftListActivity.this);

            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    protected void setEmptyVisible(boolean visible) {
        if (visible) {
            // A ViewStub can be inflated only once, so the view is kept and reused; hiding it just
            // detaches it from the list.
            if (emptyView == null) {
                inflateEmptyView();
            }
            listView.setEmptyView(emptyView);
        } else {
            if (emptyView != null) {
                listView.setEmptyView(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a reload, showing the spinner and calling pageHelper.refresh().
        if (resultCode == RESULT_OK) {
            refreshLayout.setRefreshing(true);
            pageHelper.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void inflateEmptyView() {
        // The layout must be set before inflate(); the subclass swaps in its own layout and
        // attaches no click listeners.
        emptyStub.setLayoutResource(R.layout.layout_gift_empty);
        emptyView = emptyStub.inflate();
        emptyView.findViewById(R.id.check_disable).setOnClickListener(new GiftListClickListener(this));
        emptyView.findViewById(R.id.fund_gift).setOnClickListener(new GiftListCloseListener(this));
    }
}
