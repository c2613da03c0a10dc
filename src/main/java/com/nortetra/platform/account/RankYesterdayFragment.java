/*
 * Shows a paged rank list fetched from UserRank.thRank, shaped like the 24-hour fragment.
 * loadContent builds the adapter and PaginatedListHelper and requests the first page. Results come
 * through RankYesterdayResultCallback, each finished request releases the helper, and failures
 * send a null rank to the host, which must implement RankCallback.
 */
package com.nortetra.platform.account;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.RankNumberAdapter;
import com.nortetra.platform.bean.RankBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * A simple {@link Fragment} subclass.
 */
public class RankYesterdayFragment extends BaseFragment {


    @ViewInject(R.id.list)
    public ListView listView;


    public RankNumberAdapter adapter;
    public PaginatedListHelper<RankBean> helper;


    private RankCallback callback;

    /**
     * Created with the fragment so each loadRank call passes the same listener to its request.
     */
    ResultListener<ArrayList<RankBean>> resultCallback = new RankYesterdayResultCallback(this);

    /**
     * The constructor is public so the system can re-create the fragment; callers use create().
     */
    public RankYesterdayFragment() {
    }

    public static RankYesterdayFragment create() {
        return new RankYesterdayFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException on attach if the host activity does not implement
        // RankCallback.
        this.callback = (RankCallback) activity;
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.fragment_rank_yesterday);
        initViews(rootLayout);
    }

    private void initViews(View layoutView) {
        adapter = new RankNumberAdapter(getContext(), R.layout.listitem_rank_yesterday);
        // RankYesterdayListener feeds refresh and load-more back into loadRank; the helper must
        // exist before loadRank reads its page.
        helper = new PaginatedListHelper<>(getContext(), (RelativeLayout) layoutView.findViewById(R.id.list_view), adapter, new RankYesterdayListener(this)
                , 60, true);
        listView.setAdapter(adapter);

        loadRank();
    }


    @Override
    public void onRequestFinish(int requestId) {
        super.onRequestFinish(requestId);
        // Lets the helper leave its loading state after each request end.
        helper.onLoadFinished();
    }

    @Override
    public void onRequestFailed(int requestId, String message) {
        super.onRequestFailed(requestId, message);
        // A null rank lets the host drop the user's header, as TuhaoListActivity.bindRank does.
        selectRank(null);
    }

    @Override
    public void onRequestError(int requestId, int errorCode, String message) {
        super.onRequestError(requestId, errorCode, message);
        selectRank(null);
    }

    public void loadRank() {
        // Unlike the 24-hour list, this request shows the loading view first and sets request type
        // 2.
        showLoading();
        request = new ApiRequest(this, resultCallback,
                RankBean.class, "UserRank.thRank");
        request.setLogTag("dlp");
        request.addParam("page", helper.getCurrentPage());
        request.setRequestType(2);
        // The reply's rank and user fields are read as RankBean extras and pages as an Integer.
        request.addResultField("rank", RankBean.class);
        request.addResultField("user", RankBean.class);
        request.addResultField("pages", Integer.class);
        request.send();
    }

    void selectRank(RankBean rankBean) {
        callback.onRankSelected(rankBean);
    }

}
