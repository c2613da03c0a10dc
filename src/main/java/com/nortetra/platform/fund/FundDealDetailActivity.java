/*
 * Lists the user's fixed-term fund transactions page by page from the "home.LiCaiFlow" API.
 * PaginatedListHelper holds the page number and size and is wired to the adapter and a pager
 * listener. loadDeals sends one page request, and onRequestFinish stops the swipe-refresh spinner
 * when a request ends.
 */
package com.nortetra.platform.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.adapter.FundDealDetailAdapter;
import com.nortetra.platform.bean.FundDealDetailBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@Mobclick( pageName = "dqb_money_detail" )
public class FundDealDetailActivity extends BaseSecurityActivity {


    @ViewInject( R.id.id_swipe )
    public SwipeRefreshLayout swipeRefresh;

    @ViewInject( R.id.list )
    public ListView listView;

    public FundDealDetailAdapter adapter;

    public PaginatedListHelper< FundDealDetailBean > listHelper;

    ResultListener< ArrayList< FundDealDetailBean > > dataCallback = new DealDetailResultCallback( this );

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        addContentLayout( R.layout.activity_deal_detail );

        // The section with id layout in activity_deal_detail is hidden on this page.
        findViewById( R.id.layout ).setVisibility( View.GONE );

        setTitle( getString( R.string.title_dealdetail ) );

        adapter = new FundDealDetailAdapter( this , R.layout.item_fund_dealdetail );
        // The helper has to exist before loadDeals, which reads its page size and current page for
        // the request parameters.
        listHelper = new PaginatedListHelper<>( this , ( ( RelativeLayout ) findViewById( R.id.list_view ) ) , adapter , new DealDetailPagerListener( this ) );
        listView.setAdapter( adapter );

        showLoading( false );

        loadDeals();
    }

    final void loadDeals() {
        presenter = new ApiRequest( this , dataCallback, FundDealDetailBean.class, "home.LiCaiFlow" );
        presenter.setRequestType( 2 );
        presenter.addParam( "count", listHelper.getPageSize() );
        presenter.addParam( "p", listHelper.getCurrentPage() );

        // Besides the main result type, the reply is parsed into the "transactions" list and a
        // "last" integer.
        presenter.addResultField( "transactions" , FundDealDetailBean.class );
        presenter.addResultField( "last" , Integer.class );
        presenter.setLogTag( "zww" );
        presenter.send();
    }


    @Override
    public void onRequestFinish (int code ){
        super.onRequestFinish( code );
        // Called with each request's code after the base handling; the refresh spinner is stopped
        // whatever the code is.
        swipeRefresh.setRefreshing( false );
    }

}
