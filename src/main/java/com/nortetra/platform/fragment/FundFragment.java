/*
 * Shows a paged list of fund products. loadContent builds the row adapter and a
 * PaginatedListHelper, and then loadFundList requests the pager's current page of licai.lclist.
 * The shared callback passes each page to the pager, and onRequestFinish ends the pager's loading
 * state. Row binding sets texts and switches views and backgrounds by status. The remind icon
 * calls setRemind, which marks the item locally on success. Tapping a row opens FundDetailActivity
 * for a result, and a returned object replaces the row at the position the detail screen sends
 * back.
 */
package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import com.nortetra.core.net.callback.ResponseCallback;
import com.nortetra.platform.R;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.adapter.ViewHolderHelper;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.FundBean;
import com.nortetra.platform.fund.FundDetailActivity;
import com.nortetra.platform.utils.PaginatedListHelper;

import java.util.ArrayList;
import java.util.Map;

@TitleBarVisible
public class FundFragment extends BaseFragment implements  AdapterView.OnItemClickListener {

    @ViewInject(R.id.list)
    public ListView listView;

    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    /**
     * This is the adapter handed to the pager. onItemClick reads items from this field, while
     * setRemind and onActivityResult go through pager.getAdapter().
     */
    public BaseItemAdapter<FundBean> adapter;
    public PaginatedListHelper<FundBean> pager;
    public Context context;

    @Override
    protected void loadContent() {

        addLayout(R.layout.act_fundlist);
        setTitle(getActivity().getString(R.string.fund_title));

        //列表item自定义实现
        adapter = new BaseItemAdapter<FundBean>(getActivity(), R.layout.item_fundlist) {
            // Fills the text views straight from the item. It then sets visibilities and
            // backgrounds, and each status branch must set the ones it relies on, because a reused
            // row view keeps whatever an earlier bind left.
            @Override
            public void bindView(final int position, View view, ViewHolderHelper.ViewHolder holder) {
                FundBean fundBean = getItem(position);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(fundBean.title);
                TextView loan_cycle = (TextView) view.findViewById(R.id.item_store);
                loan_cycle.setText(fundBean.loan_cycle);
                TextView interest_rates = (TextView) view.findViewById(R.id.item_shouyi_data);
                interest_rates.setText(fundBean.interest_rates);
                TextView safe_type = (TextView) view.findViewById(R.id.item_data);
                safe_type.setText(fundBean.safe_type);
                TextView guarantee_name = (TextView) view.findViewById(R.id.item_gongsi);
                guarantee_name.setText(fundBean.guarantee_name);
                //获取条带背景布局
                LinearLayout bj = (LinearLayout) view.findViewById(R.id.bj);
                // 获取状态图片
                ImageView ico_view = (ImageView) view.findViewById(R.id.ico);

                // Reset for every row because statuses 2, 3 and 4 hide this view. Without the
                // reset, a reused row would stay hidden for a status-1 or default item.
                view.findViewById(R.id.item_store_view).setVisibility(View.VISIBLE);
                // Status 1 handles reminder, progress and coupon views. Statuses 2, 3 and 4 only
                // swap the background and icon and hide item_store_view. Any other value uses
                // bj_bg and hides the icon.
                switch (fundBean.status) {
                    case 1://根据是否已预约切换按钮
                        // When isNoti is "1", the booked views are shown and wfk_view is hidden.
                        // For any other value, including null, it is the reverse, and fkTimeView
                        // and fquanLayout are hidden as well.
                        if("1".equals(fundBean.isNoti)){
                            view.findViewById(R.id.wfk_view).setVisibility(View.GONE);
                            view.findViewById(R.id.bookView).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.fk_view).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.mbj_view).setVisibility(View.VISIBLE);
                            //发布时间晚于服务器时间时隐藏
                            if(fundBean.public_time> fundBean.serverTime?true:false){
                                view.findViewById(R.id.fkTimeView).setVisibility(View.GONE);
                                view.findViewById(R.id.fquanLayout).setVisibility(View.GONE);
                            }else{
                                view.findViewById(R.id.fkTimeView).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.fquanLayout).setVisibility(View.VISIBLE);
                            }
                        }else{
                            view.findViewById(R.id.wfk_view).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.bookView).setVisibility(View.GONE);
                            view.findViewById(R.id.fk_view).setVisibility(View.GONE);
                            view.findViewById(R.id.mbj_view).setVisibility(View.GONE);
                            view.findViewById(R.id.fkTimeView).setVisibility(View.GONE);
                            view.findViewById(R.id.fquanLayout).setVisibility(View.GONE);
                        }

                        TextView loan_cycle_fk = (TextView) view.findViewById(R.id.fkTime);
                        loan_cycle_fk.setText(fundBean.loan_cycle);
                        //预期进度
                        LinearLayout item_plan_fk = (LinearLayout) view.findViewById(R.id.item_plan_fk);
                        // getPlan returns a float, so the string always has a decimal part; 36.0f
                        // becomes "36.0". That string is drawn as 3, 6, dot, 0, percent using the
                        // num_ digit set, because true is passed.
                        FundBean.getNumImages(item_plan_fk, fundBean.getPlan() + "", true);
                        // This runs after the isNoti branch, so sptype has the last word on
                        // fquanLayout. A value of 0 hides it even for a reminded item whose
                        // public_time has passed.
                        if(fundBean.sptype==0){
                            view.findViewById(R.id.fquanLayout).setVisibility(View.GONE);
                        }else{
                            view.findViewById(R.id.fquanLayout).setVisibility(View.VISIBLE);
                        }
                        bj.setBackgroundResource(R.drawable.bj);
                        ico_view.setVisibility(View.VISIBLE);
                        ico_view.setBackgroundResource(R.drawable.icon_fund_bj_tb);
                        break;
                    case 2:
                        bj.setBackgroundResource(R.drawable.bj);
                        ico_view.setVisibility(View.VISIBLE);
                        ico_view.setBackgroundResource(R.drawable.icon_fund_hk_tb);
                        //状态隐藏
                        view.findViewById(R.id.item_store_view).setVisibility(View.GONE);

                        break;
                    case 3:
                    case 4:
                        bj.setBackgroundResource(R.drawable.bj_3);
                        ico_view.setVisibility(View.VISIBLE);
                        ico_view.setBackgroundResource(R.drawable.icon_fund_2_tb);
                        //状态隐藏
                        view.findViewById(R.id.item_store_view).setVisibility(View.GONE);
                        break;
                    default:
                        bj.setBackgroundResource(R.drawable.bj_bg);
                        ico_view.setVisibility(View.GONE);
                        break;
                }
                // A new listener is set on every bind and captures that bind's position. A reused
                // row therefore reminds the item it currently shows.
                ImageView image=(ImageView)view.findViewById(R.id.icon_book);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRemind(position);
                    }
                });

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);

        // Refresh and load-more both reload through loadFundList, which reads the page from pager
        // itself. The pager takes over the list's item clicks and hands them to onItemClick.
        pager = new PaginatedListHelper<>(getActivity(), (RelativeLayout) getView().findViewById(R.id.list_view), adapter, new PaginatedListHelper.LoadListener() {
            @Override
            public void onRefresh() {
                loadFundList();
            }

            @Override
            public void onLoadMore() {
                loadFundList();
            }

            // Left empty, so a retry from the pager sends no request.
            @Override
            public void onLoadRetry() {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FundFragment.this.onItemClick(parent, view, position, id);
            }
        });
        // The first load must come after the pager is built, because loadFundList reads
        // pager.getCurrentPage() and getPageSize().
        loadFundList();
    }
    @Override
    public void onRequestFinish(int resultCode) {
        super.onRequestFinish(resultCode);
        this.pager.onLoadFinished();
    }

    /**
     * Shows the loading view and asks licai.lclist for one page, using the pager's current page
     * and page size. The reply's list field is parsed as FundBean items for callback. serverTime
     * and remainNum are registered as string fields.
     */
    public void loadFundList() {
        showLoading();
        ApiRequest request = new ApiRequest(this, callback, FundBean.class, "licai.lclist");
        request.setRequestType(2);
        request.addParam("page", pager.getCurrentPage());
        request.addParam("pageSize", pager.getPageSize());
        request.setLogTag("zww");
        request.addResultField("list", FundBean.class);
        request.addResultField("serverTime",String.class);
        request.addResultField("remainNum",String.class);
        request.send();
    }

    /**
     * Sends licai.remind with the id of the item at position, read through the pager's adapter.
     * The position is copied into a final local so the anonymous callback can reach the same row.
     * The callback ignores the reply body and only updates the local item.
     */
    public void setRemind(int position){
        showLoading();
        final int itemPosition=position;
        ApiRequest request = new ApiRequest(this, new ResponseCallback<FundBean>() {
            @Override
            public void onSuccess(int i, FundBean fundBean, Map<String, String> map, String s, int i1) {
                //点击后本地直接写1
                ((FundBean) pager.getAdapter().getItem(itemPosition)).isNoti="1";
                // Rebinds the rows so the item's status-1 branch now takes the reminded path.
                pager.getAdapter().notifyDataSetChanged();
            }
        }, FundBean.class, "licai.remind");

        request.setRequestType(5);
        request.addParam("productId", ((FundBean) pager.getAdapter().getItem(position)).id);
        request.setLogTag("zww");
        request.send();
    }

    ResponseCallback<ArrayList<FundBean>> callback = new ResponseCallback<ArrayList<FundBean>>() {
        @Override
        public void onSuccess(int i, ArrayList<FundBean> iListBeans, Map<String, String> param, String s, int i1) {
            // Adds the received page (the first page replaces the rows) and stops the refresh
            // spinner.
            pager.appendData(iListBeans);
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView counts header rows in its positions but the adapter does not, so they are
        // subtracted. With one header, tapped position 3 maps to item 2.
        int pos = position - listView.getHeaderViewsCount();
        Intent intent=new Intent(getActivity(), FundDetailActivity.class);
        // The id selects the item to show. The header-adjusted position comes back in
        // onActivityResult to locate the row to replace.
        intent.putExtra("id", ((FundBean) adapter.getItem(pos)).id);
        intent.putExtra("position",pos);
        // Request code 10002 must match the check in onActivityResult.
        startActivityForResult(intent,10002);
   }

    //用详情页返回的数据替换对应的列表项
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this fragment's detail request with RESULT_OK. data is dereferenced without
        // a check, so an OK result must carry an Intent.
        if(requestCode==10002&&resultCode==Activity.RESULT_OK){
            if(data.getExtras()!=null){
                // -1 is the fallback when no position extra is present, and it skips the
                // replacement.
                int position=data.getExtras().getInt("position",-1);
                if(position!=-1&&(FundBean) data.getExtras().getSerializable("obj")!=null){
                    // The position is already header-adjusted by onItemClick, so it indexes the
                    // adapter directly.
                    pager.getAdapter().replace(position,(FundBean) data.getExtras().getSerializable("obj"));
                }
            }
        }
    }
}
