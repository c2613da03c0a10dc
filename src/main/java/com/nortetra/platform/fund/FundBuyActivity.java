/*
 * Shows the purchase form for a fixed-term fund, first gating it behind a VIP code check when the
 * "sptype" extra equals 1. The code is posted to "Licai.checkCode" with the fund id from the "id"
 * extra. The reply reaches showCheckResult, which unlocks the buy layout on success. The final
 * purchase goes through the inherited submitBuy with the trimmed code.
 */
package com.nortetra.platform.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBuyBaseActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.TextSpanUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 定期宝购买页
 */
@Mobclick( pageName = "dqb_buy" )
public class FundBuyActivity extends FundBuyBaseActivity {

    @ViewInject( R.id.vipcode )
    public EditText vipCodeInput;

    @ViewInject( R.id.vip_tip )
    public TextView vipTip;

    @ViewInject( R.id.dash_line )
    public View dashLine;

    @ViewInject( R.id.vip_submit )
    public Button vipSubmit;

    @ViewInject( R.id.buy_layout )
    public View buyLayout;

    @ViewInject( R.id.vip_layout )
    public View vipLayout;

    ResultListener<String> checkCodeCallback = new BuyResultCallback( this );

    boolean vipVerified = false;

    @Override
    protected void onCreate ( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        addContentLayout( R.layout.activity_fund_buy );
        initView( 0 );
        showVipOrBuyLayout();
    }

    /**
     * 如果该定期宝是VIP定期宝，则显示口令密码输入
     */
    private void showVipOrBuyLayout (){
        // A missing "sptype" extra defaults to 0, so only an explicit 1 shows the code layout;
        // every other value shows the buy layout and requests purchase info at once.
        if ( getIntent().getIntExtra( "sptype" , 0 ) == 1 ){
            vipLayout.setVisibility( View.VISIBLE );
            buyLayout.setVisibility( View.GONE );
            // The text watcher and touch listener are attached only in this branch, where the code
            // input is shown.
            vipCodeInput.addTextChangedListener( new ClearButtonWatcher( this ) );
            vipCodeInput.setOnTouchListener( new ClearIconTouchListener( this ) );
        }
        else {
            vipLayout.setVisibility( View.GONE );
            buyLayout.setVisibility( View.VISIBLE );
            requestBuyInfo();
        }
    }


    /**
     * 校验口令
     */
    @Event( R.id.vip_submit )
    private void onCheckCodeClick ( View view ){
        requestCheckCode();
    }

    private void requestCheckCode (){
        showLoading();

        presenter = new ApiRequest( this , checkCodeCallback ,
                String.class , "Licai.checkCode" );
        presenter.setRequestType( 2 );
        presenter.setLogTag( "zww" );
        // Surrounding whitespace is trimmed before sending; pid is the fund id from the "id"
        // extra.
        presenter.addParam( "vipcode" , vipCodeInput.getText().toString().trim() );
        presenter.addParam( "pid" , getIntent().getStringExtra( "id" ) );
        presenter.send();

        presenter.setUnexpectedResultListener( new BuyFailureCallback( this ) );
    }

    /**
     * On success the input is disabled and the submit button hidden, so the code cannot be changed
     * once it has passed; the buy layout and dash line then appear. On failure the layout stays as
     * it is and info is shown in the tip.
     */
    public void showCheckResult ( boolean isSuccess , String info ){
        if ( isSuccess ){
            vipVerified = false;
            vipTip.setText( "" );
            TextSpanUtils.setCompoundDrawable( vipCodeInput ,
                    getResources().getDrawable( R.drawable.icon_vipcode_succ ) , 2 );
            vipCodeInput.setEnabled( false );
            vipSubmit.setVisibility( View.GONE );
            buyLayout.setVisibility( View.VISIBLE );
            dashLine.setVisibility( View.VISIBLE );
        }
        else {
            vipVerified = true;
            vipTip.setText( info );
        }
    }

    @Override
    protected void onAmountChanged ( double amount ){

    }

    /**
     * 点击确认按钮，带上口令提交购买
     */
    @Event( R.id.submit )
    private void onBuyClick ( View v ){
        submitBuy( vipCodeInput.getText().toString().trim() );
    }
}
