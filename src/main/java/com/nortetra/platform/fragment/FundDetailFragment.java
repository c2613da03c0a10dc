/*
 * Shows a fund item's description page in a MyWebView. newInstance stores a FundRegularBean in the
 * arguments. loadContent then adds the layout, sets up the injected web view, registers it with
 * the host FundDetailActivity and loads bean.descUrl.
 */
package com.nortetra.platform.fragment;

import android.os.Bundle;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.fund.FundDetailActivity;
import com.nortetra.platform.views.MyWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 基金-项目详情
 *
 */
public class FundDetailFragment extends BaseFragment {

    /**
     * Filled by xUtils injection when addContentLayout adds the layout; null before loadContent.
     */
    @ViewInject(R.id.webView)
    public MyWebView webView;

    public FundDetailFragment() {
    }

    public static FundDetailFragment newInstance(FundRegularBean bean) {
        FundDetailFragment fragment = new FundDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getPageName() {
        return "项目详情";
    }

    @Override
    protected void loadContent() {
        addContentLayout(R.layout.act_funddetail_detail);
        webView.setContext(getBaseActivity());
        // The host must be a FundDetailActivity for the cast on the next line.
        webView.setWebViewClient(new FundDetailWebViewClient(this));
        ((FundDetailActivity) getActivity()).setBottomListener(webView);
        loadDetail();
    }

    private void loadDetail() {
        // 加载项目详情页面
        if (getArguments() != null) {
            // Null arguments or a null bean leave the web view empty.
            FundRegularBean bean = (FundRegularBean) getArguments().getSerializable("bean");
            if (bean != null) {
                webView.loadUrl(bean.descUrl);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a fragment stopped before loadContent ever ran.
        if (webView != null) {
            webView.freeMemory();
        }
    }
}
