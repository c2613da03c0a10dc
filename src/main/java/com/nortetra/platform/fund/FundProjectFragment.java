/*
 * One page of a plan list used by the fund tab screens, configured by the type and status that
 * newInstance stores as arguments. getPageName reads those arguments back, sets apiPath and picks
 * the tab label. loadContent then builds the adapter and paginated helper and sends the first
 * request through tryLoadContent, whose response goes to FundProjectPlanListener.
 */
package com.nortetra.platform.fund;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.adapter.PlanAdapter;
import com.nortetra.platform.adapter.PlanDetailAdapter;
import com.nortetra.platform.bean.PlanBean;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class FundProjectFragment extends BaseFragment {
    @ViewInject(R.id.list)
    public ListView listView;

    public PaginatedListHelper<PlanBean> listHelper;

    ResultListener<ArrayList<PlanBean>> responseCallback;

    public String apiPath;

    public BaseItemAdapter<PlanBean> adapter;

    /**
     * type, status and apiPath are filled only by getPageName, so loadContent and tryLoadContent
     * depend on it having run first; before it runs, type is 0 and apiPath is null.
     */
    public int type = 0;

    public int status = 0;

    public FundProjectFragment() {
        responseCallback = new FundProjectPlanListener(this);
    }

    public static FundProjectFragment newInstance(int plantype, int status) {
        FundProjectFragment fragment = new FundProjectFragment();
        Bundle args = new Bundle();
        args.putInt("type", plantype);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        String pageName = null;
        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getInt("type");
            status = arg.getInt("status");
        }
        // Example: (0, 1) gives home.bought with 回款中, (0, 3) home.bought with 已回款, (1, 0)
        // home.investList with 已回款, and (1, 1) home.investList with 回款中.
        switch (type) {
            case 0:
                apiPath = "home.bought";
                if (status == 1) {
                    pageName = "回款中";
                } else {
                    pageName = "已回款";
                }
                break;
            default:
                apiPath = "home.investList";
                if (status == 0) {
                    pageName = "已回款";
                } else {
                    pageName = "回款中";
                }
                break;

        }

        return pageName;
    }

    @Override
    protected void loadContent() {
        addLayout(R.layout.act_fund_plan_list);
        // The adapter's mode is the page's status, so one adapter class renders each tab of a
        // screen differently.
        if (type == 0) {
            adapter = new PlanDetailAdapter(getActivity(), R.layout.item_plan_project);
            ((PlanDetailAdapter) adapter).setMode(status);
        } else {
            adapter = new PlanAdapter(getActivity(), R.layout.item_plan);
            ((PlanAdapter) adapter).setMode(status);
        }
        listHelper = new PaginatedListHelper<PlanBean>(getActivity(),
                (RelativeLayout) getView().findViewById(R.id.list_view),
                adapter, new FundProjectItemClickListener(this));
        listView.setAdapter(adapter);
        showLoading(false);
        tryLoadContent();

    }

    final void tryLoadContent() {
        request = new ApiRequest(this, responseCallback, PlanBean.class, apiPath);
        request.setRequestType(2);
        request.setLogTag("zww");
        // The status is sent as status for type 0 but as type otherwise, so a (1, 0) page sends
        // type=0 to home.investList.
        if (type == 0) {
            request.addParam("status", status);
        } else {
            request.addParam("type", status);
        }
        // Page size and page number are read from listHelper at call time, so every call requests
        // whatever page the helper reports.
        request.addParam("count", listHelper.getPageSize());
        request.addParam("p", listHelper.getCurrentPage());
        request.send();
    }
}
