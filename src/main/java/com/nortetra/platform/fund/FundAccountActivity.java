/*
 * Loads the user's fixed-term fund account from the "home.invest" API when the page opens, then
 * writes the returned income, principal, due and received amounts into four labels. The request
 * runs through the inherited presenter with resultCallback, so showAccount can only work after
 * accountResult has been filled. The click handlers each open a related fund page, switch to the
 * main screen's sub-tab 1, or open an about page from the banner.
 */
package com.nortetra.platform.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.FundAccountResult;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 定期宝账户页
 */
@Mobclick( pageName = "dqb_account" )
public class FundAccountActivity extends BaseSecurityActivity {

    @ViewInject( R.id.total )
    public TextView totalText;

    @ViewInject( R.id.banner_about )
    public View bannerAbout;

    @ViewInject( R.id.fund_account_zt )
    public TextView principalText;

    @ViewInject( R.id.fund_account_ds )
    public TextView incomeDueInText;

    @ViewInject( R.id.fund_account_yd )
    public TextView incomeReceiveText;

    @ViewInject( R.id.btn_buy )
    public Button buyButton;

    @ViewInject( R.id.btn_project )
    public LinearLayout projectButton;

    @ViewInject( R.id.btn_project_plan )
    public LinearLayout planButton;

    @ViewInject( R.id.btn_project_detail )
    public LinearLayout detailButton;

    /**
     * Set by the result callback and null until the request returns; showAccount reads it
     * directly.
     */
    FundAccountResult accountResult;
    /**
     * Built at field initialisation with this activity, so each instance keeps one listener that
     * every loadAccount call reuses.
     */
    ResultListener<FundAccountResult> resultCallback = new AccountResultCallback( this );

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        addContentLayout( R.layout.activity_fund_account );

        setTitle( getResources()
                .getString( R.string.title_activity_fund_account ) );
        loadAccount();
    }

    private void loadAccount() {
        showLoading();

        // Each call replaces the inherited presenter with a fresh request; the type and log tag
        // have to be set before send, which is the final step.
        presenter = new ApiRequest( this , resultCallback, FundAccountResult.class, "home.invest" );
        presenter.setRequestType( 2 );
        presenter.setLogTag( "zww" );
        presenter.send();

    }

    /**
     * Requires accountResult to be non-null. The total uses setText, while the three breakdown
     * labels go through appendStyledText in the dark text color at 1.2 scale. The (Object) casts
     * select the Object overload of formatAmount.
     */
    public void showAccount() {
        totalText.setText( FormatUtils.formatAmount( ( Object ) accountResult.income ) );
        TextSpanUtils.appendStyledText( principalText , getResources().getColor( R.color.text_color_dark ) , 1.2f , FormatUtils.formatAmount( ( Object ) accountResult.principal ) );
        TextSpanUtils.appendStyledText( incomeDueInText , getResources().getColor( R.color.text_color_dark ) , 1.2f , FormatUtils.formatAmount( ( Object ) accountResult.income_duein ) );
        TextSpanUtils.appendStyledText( incomeReceiveText , getResources().getColor( R.color.text_color_dark ) , 1.2f , FormatUtils.formatAmount( ( Object ) accountResult.income_receive ) );
    }


    @Event( R.id.btn_project )
    private void onProjectClick( View view ){
        startActivity( new Intent( this , FundProjectcActivity.class ) );
    }

    @Event( R.id.btn_project_plan )
    private void onPlanClick( View view ){
        startActivity( new Intent( this , FundPlanActivity.class ) );
    }

    @Event( R.id.btn_project_detail )
    private void onDetailClick( View view ){
        startActivity( new Intent( this , FundDealDetailActivity.class ) );
    }

    @Event( R.id.btn_close )
    private void onCloseClick( View view ){
        // Opens sub-tab 1 of the main screen and then finishes, so this page is removed from the
        // back stack.
        Navigator.openMainSubTab( this , 1 );
        finish();
    }

    @Event( R.id.banner_about )
    private void onAboutClick( View view ){
        Navigator.dispatchUrl( this , "http://m.finance.example/about/index/page/11?ac=dq");
    }
}
