/*
 * Shows a paged rank list fetched from UserRank.dayRank. loadContent inflates the layout, builds
 * the adapter and the PaginatedListHelper, then requests the first page. Each finished request
 * tells the helper loading is over, and failures report a null rank to the host activity, which
 * must implement RankCallback.
 */
package com.nortetra.platform.account;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.RankAdapter;
import com.nortetra.platform.bean.RankBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Rank24HoursFragment extends BaseFragment {


    @ViewInject(R.id.list)
    public ListView listView;

    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout swipeRefresh;


    public RankAdapter adapter;
    public PaginatedListHelper<RankBean> helper;


    private RankCallback callback;

    /**
     * Created with the fragment so every loadRank call can pass the same listener to its request.
     */
    ResultListener<ArrayList<RankBean>> resultCallback = new Rank24HoursResultCallback(this);

    /**
     * The constructor is public so the system can recreate the fragment; code should use create().
     */
    public Rank24HoursFragment() {
    }

    public static Rank24HoursFragment create() {
        return new Rank24HoursFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException on attach if the host activity does not implement
        // RankCallback.
        this.callback = (RankCallback) activity;
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.fragment_rank_24hours);
        initViews(rootLayout);
    }

    private void initViews(View layoutView) {
        adapter = new RankAdapter(getContext(), R.layout.listitem_rank_24hours);
        // The helper must exist before loadRank runs, because the request reads its current page.
        helper = new PaginatedListHelper<>(getContext(), (RelativeLayout) layoutView.findViewById(R.id.list_view), adapter, new Rank24HoursListener(this)
                , 10, true);

        listView.setAdapter(adapter);

        loadRank();
    }


    @Override
    public void onRequestFinish(int requestId) {
        super.onRequestFinish(requestId);
        // Lets the helper leave its loading state once the base fragment reports the request
        // ended.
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
        request = new ApiRequest(this, resultCallback,
                RankBean.class, "UserRank.dayRank");
        request.setLogTag("dlp");
        // The page sent is whatever the helper holds, so paging state lives in the helper rather
        // than here.
        request.addParam("page", helper.getCurrentPage());
        // Besides the list, the reply's rank and user fields are read as RankBean extras and pages
        // as an Integer.
        request.addResultField("rank", RankBean.class);
        request.addResultField("user", RankBean.class);
        request.addResultField("pages", Integer.class);
        request.send();
    }

    void selectRank(RankBean rankBean) {
        callback.onRankSelected(rankBean);
    }

}
