/*
 * Shows the detail page of one fixed-term fund: a header filled from fundBean and a three-tab
 * pager of detail, investment and plan fragments. bindDetail, overriding the base class's hook,
 * updates the status, binds the header fields and builds the pager once. setBottomListener and
 * setScrollListener let other code hook views into the ScrollViewContainer, whose bottom view is
 * the first one registered.
 */
package com.nortetra.platform.fund;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.FragmentTabAdapter;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBaseActivity;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.fragment.FundDetailFragment;
import com.nortetra.platform.fragment.FundInvestFragment;
import com.nortetra.platform.fragment.FundPlanFragment;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.PagerSlidingTabStrip;
import com.nortetra.platform.views.QianYiProgressBar;
import com.nortetra.platform.views.ScrollViewContainer;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 定期宝详情页
 */
@Mobclick( pageName = "dqb_detail" )
public class FundDetailActivity extends FundBaseActivity {

    @ViewInject( R.id.buy_num )
    public TextView buyNumText;

    @ViewInject( R.id.loan_amount )
    public TextView loanAmountText;

    @ViewInject( R.id.safe_type )
    public TextView safeTypeText;

    @ViewInject( R.id.guarantee_name )
    public TextView guaranteeText;

    @ViewInject( R.id.payment_type )
    public TextView paymentTypeText;

    @ViewInject( R.id.banner_image )
    public ImageView bannerImage;

    @ViewInject( R.id.banner_text )
    public TextView bannerText;

    @ViewInject( R.id.funddetail_yuqi )
    public TextView rateLabel;

    @ViewInject( R.id.mProgressBar )
    public QianYiProgressBar progressBar;

    @ViewInject( R.id.container )
    ScrollViewContainer scrollContainer;

    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    FragmentTabAdapter pagerAdapter;

    HashMap<Integer, View> bottomViews;

    @ViewInject( R.id.interest_rates_Layout )
    public LinearLayout interestRatesLayout;

    @ViewInject(R.id.icon_vip)
    public ImageView vipIcon;

    @ViewInject(R.id.loan_cycle)
    public TextView loanCycleText;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        addContentLayout( R.layout.activity_fund_detail );
        setFundType( 0 );
        initViews();
        // finish() does not end onCreate, so the rest below still runs when the id is empty.
        if ( TextUtils
                .isEmpty( getIntent().getStringExtra( "id" ) ) ) {
            showToast( "数据异常" );
            finish();
        }
        // Created before the detail request of onResume so that setBottomListener works once the
        // fragments exist.
        bottomViews = new HashMap<>();
        findViewById( R.id.main );
        setTitle( getString( R.string.funddetail_title ) );
    }

    @Override
    protected void bindDetail() {
        // Order matters here. Status and scroll target come first, then the fields, then
        // setupPager. Because setupPager checks pagerAdapter for null, a later bindDetail call
        // rebinds the header without recreating the fragments.
        updateStatus(fundBean.status);
        scrollContainer.setgoTopListener( findViewById(R.id.goTop) );
        bindFundFields();
        setupPager();
    }

    @Override
    protected void updateRemainHint( int what ){
    }

    public void setScrollListener( FundInvestFragment.SelectionListener listener ){
        // Stores the listener straight into the container's public field, replacing any earlier
        // one.
        scrollContainer.mListener = listener;
    }

    /**
     * Only the first view registered is handed to the scroll container; each is kept under the
     * page shown while it registers, which is its own page.
     */
    public void setBottomListener( View view ){
        if ( bottomViews.isEmpty() )
            scrollContainer.setBottomViewListener( view );
        bottomViews.put( viewPager.getCurrentItem() , view );
    }

    public void bindFundFields (){
        // Assumes fundBean holds a FundRegularBean; setupPager repeats the same cast for each
        // fragment.
        FundRegularBean fund = ( FundRegularBean ) fundBean;
        setTitle( fund.title );

        FundBaseBean.getNumImages( interestRatesLayout , fund.interest_rates , false );
        // The VIP icon shows only when sptypeImage is non-empty, and its drawable is loaded
        // asynchronously through IconLoadCallback.
        if ( ! TextUtils.isEmpty( fundBean.sptypeImage ) ){
            vipIcon.setVisibility( View.VISIBLE );
            org.xutils.x.image().loadDrawable( fundBean.sptypeImage , null , new IconLoadCallback( this ) );
        }
        else
            vipIcon.setVisibility( View.GONE );

        rateLabel.setText( "预期年化率" );

        // Each stat label starts with a plain caption and a newline, then appendStyledText adds
        // the value in dark text at 1.2 scale; for example, loan_cycle 90 puts 90天 under the
        // caption.
        loanCycleText.setText("项目期限\n");
        TextSpanUtils.appendStyledText( loanCycleText , getResources().getColor( R.color.text_color_dark ) , 1.2f,  fund.loan_cycle + "天");


        buyNumText.setText("已投人数\n");
        TextSpanUtils.appendStyledText( buyNumText , getResources().getColor( R.color.text_color_dark ) , 1.2f, fund.buy_num+"人");

        // The amount label is cleared, the available amount is appended in red, then "/" plus the
        // total. For example, available "5000" and loan amount "10000" read 5000/10000, with only
        // 5000 in red.
        loanAmountText.setText("");
        TextSpanUtils.appendStyledText( loanAmountText , getResources().getColor( R.color.text_color_red ), 1.2f , fund.available_amount);
        loanAmountText.append("/" + fund.loan_amount );

        // With no guarantee name only safe_type shows; otherwise the two strings are joined with
        // no separator.
        if (TextUtils.isEmpty(fund.guarantee_name))
            safeTypeText.setText(fund.safe_type);
        else
            safeTypeText.setText(fund.guarantee_name + fund.safe_type);
        paymentTypeText.setText("回款方式：" + fund.payment_type );

        // A plan value of 0 turns both text-background options off, and any other value turns them
        // on. Any exception from the bar is swallowed, so the rest of the binding still runs.
        try {
            if ( fund.getPlan() == 0 ){
                progressBar.setShowTextBg( false , false );
            }
            else{
                progressBar.setShowTextBg( true , true );
            }
            progressBar.setRound( true );
            progressBar.setArcProgress( fund.getPlan() );
        } catch (Exception e) {
        }

        try {
            // Only the first banner entry is used. Its url is kept as the text view's tag for the
            // click listener on the parent, and any exception while binding hides the banner row.
            if ( fund.banner == null || fund.banner.isEmpty() ){
                ( ( View ) bannerImage.getParent() ).setVisibility( View.GONE );
            }
            else {
                bannerText.setText( fund.banner.get( 0 ).text );
                bannerText.setTag( fund.banner.get( 0 ).url );
                org.xutils.x.image().loadDrawable( fund.banner.get( 0 ).image , null , new LogoLoadCallback( this ) );

                ( ( View ) bannerText.getParent() ).setOnClickListener( new TagClickListener( this ) );
            }
        } catch (Exception e) {
            ( ( View ) bannerImage.getParent() ).setVisibility( View.GONE );
        }
    }

    public void setupPager() {
        if (pagerAdapter == null) {
            tabStrip = (PagerSlidingTabStrip) findViewById( R.id.tabs );
            viewPager = (ViewPager) findViewById( R.id.pager );

            pagerAdapter = new FragmentTabAdapter( getSupportFragmentManager() );
            pagerAdapter.addFragment( FundDetailFragment.newInstance( ( FundRegularBean ) fundBean ) );
            pagerAdapter.addFragment( FundInvestFragment.newInstance( ( FundRegularBean ) fundBean ) );
            pagerAdapter.addFragment( FundPlanFragment.newInstance( ( FundRegularBean ) fundBean ) );

            viewPager.setAdapter( pagerAdapter );
            // With three pages, a limit of 2 keeps every fragment alive whichever tab is shown;
            // from page 0, for example, both pages 1 and 2 stay retained.
            viewPager.setOffscreenPageLimit( 2 );
            tabStrip.setViewPager( viewPager );
            // The page listener is set on the tab strip, not the pager, after setViewPager links
            // the two.
            tabStrip.setOnPageChangeListener( new FundDetailPageListener( this ) );
        }
    }

    @Override
    protected void onResume ( ){
        super.onResume();
        // Logs the product-detail event on every resume, not just the first open.
        UmengStats.logEventWithEntrance( getContext() ,
                "product_detail", "dingqi", null );
    }

}
