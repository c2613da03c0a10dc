/*
 * Shows the outcome of a fund purchase, choosing one of four layouts from the "type" extra:
 * success, failure, pending bank deduction, or amount moved to balance. Each show method sets the
 * result image, the message lines and the submit button for its case. onCreate then adds a help
 * link and a call-center listener for every case. Order data comes from the serializable "order"
 * extra.
 */
package com.nortetra.platform.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.TextSpanUtils;

import org.xutils.view.annotation.ViewInject;

public class FundBuyResultActivity extends BaseSecurityActivity {

	public static final int TYPE_SUCCESS = 0;
	public static final int TYPE_FAIL = 1;
	public static final int TYPE_BANK_DEDUCT = 2;
	public static final int TYPE_DEPOSITED = 3;

	@ViewInject( R.id.callcenter )
	public View callCenterView;

	@ViewInject( R.id.image )
	public ImageView resultImage;

	@ViewInject( R.id.shareBtn )
	public ImageView shareButton;

	@ViewInject( R.id.message )
	public TextView messageText;

	@ViewInject( R.id.message2 )
	public TextView messageText2;

	@ViewInject( R.id.message3layout )
	public View message3Layout;

	@ViewInject( R.id.result_error )
	public TextView errorText;

	@ViewInject( R.id.message3 )
	public TextView message3Text;

	@ViewInject( R.id.submit )
	public Button submitButton;

	@ViewInject( R.id.help )
	public TextView helpText;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		addContentLayout( R.layout.activity_fund_buy_result );
		String title = getResources()
				.getString( R.string.fundbuy_result_title );
		setTitle( title );

		// A missing "type" extra falls back to TYPE_SUCCESS, and an unknown value matches no case,
		// leaving the inflated layout with only the help link set.
		int type = getIntent().getIntExtra( "type", TYPE_SUCCESS );
		switch ( type ) {
			case TYPE_SUCCESS :
				showSuccess();
				helpText.setVisibility( View.GONE );
				break;
			case TYPE_FAIL :
				// A missing "code" extra becomes -1, which takes the generic failure branch of
				// showFailure.
				showFailure( getIntent().getStringExtra( "msg" ) , getIntent().getIntExtra( "code" , -1 ) );
				helpText.setVisibility( View.VISIBLE );
				break;
			case TYPE_BANK_DEDUCT :
				showBankDeduct();
				helpText.setVisibility( View.VISIBLE );
				break;
			case TYPE_DEPOSITED :
				// This case needs an "order" extra, since its amount is read without a null check.
				Order order1 = (Order) getIntent().getSerializableExtra( "order" );
				showDeposited( getIntent().getStringExtra( "msg" ) , order1.amount );
				helpText.setVisibility( View.VISIBLE );
				break;
			default :
				break;
		}
		// The help text is cleared and the link appended after the switch, so it is built for
		// every type, even when helpText was hidden.
		helpText.setText( "" );
		TextSpanUtils.appendLink( helpText ,
				getString( R.string.recharge_tohelp ) ,
				"http://m.finance.example/about/index/page/11?t=about" );
		callCenterView.setOnClickListener( new CallCenterClickListener( this ) );
	}

	public void showSuccess() {
		// The order may be absent. A red envelope opens only when both the order and its packet
		// exist, and the share button shows only when order.share is set.
		final Order order = (Order) getIntent().getSerializableExtra( "order" );
		if ( order != null ) {
			if ( order.packet != null ) { // 分享红包
				Navigator.openRedEnvelope( this, order.packet );
			}
		}

		resultImage.setImageResource( R.drawable.icon_fundbuy_succ );
		messageText.setText( R.string.fundbuy_result_succes );
		messageText.setTextColor(
				getResources().getColor( R.color.text_color_red ) );
		messageText2.setVisibility( View.VISIBLE );
		messageText2.setText( "今天开始为您产生收益" );
		messageText2.setTextColor(
				getResources().getColor( R.color.text_color_dark ) );
		submitButton.setOnClickListener( new ResultActionClickListener( this , order ) );

		if ( order != null && order.share != null ) {
			shareButton.setVisibility( View.VISIBLE );
			shareButton.setOnClickListener( new ShareClickListener( this , order ) );
		} else
			shareButton.setVisibility( View.GONE );
		callCenterView.setVisibility( View.GONE );
	}

	public void showFailure( String msg , int code ) {
		resultImage.setImageResource( R.drawable.icon_fundbuy_fail );
		// Code 1 shows error1 with msg unchanged. Any other code, for example -1, shows the
		// generic error, with msg followed by a line asking the user to contact support or retry,
		// in the light color.
		if ( code == 1 ) {
			messageText.setText( R.string.fundbuy_result_error1 );
			messageText.setTextColor(
					getResources().getColor( R.color.text_color_dark ) );
			messageText2.setVisibility( View.VISIBLE );
			messageText2.setText( msg );
		} else {
			messageText.setText( R.string.fundbuy_result_error );
			messageText.setTextColor(
					getResources().getColor( R.color.text_color_dark ) );
			messageText2.setVisibility( View.VISIBLE );
			messageText2.setText( msg + "\n别着急,联系客服或者再试一下。" );
			messageText2.setTextColor( getResources().getColor(
					R.color.text_color_light ) );
		}
		submitButton.setVisibility( View.GONE );
	}

	public void showBankDeduct() {
		resultImage.setImageResource( R.drawable.icon_fundbuy_fail );
		messageText.setText( R.string.fundbuy_result_error1 );
		messageText.setTextColor(
				getResources().getColor( R.color.text_color_dark ) );
		messageText2.setVisibility( View.VISIBLE );
		messageText2.setText( "别担心,稍后银行卡如有扣款,请到账户余额查看。" );

		// Unlike showFailure, this case makes the submit button visible and styles it red with the
		// 去查看 label.
		submitButton.setVisibility( View.VISIBLE );
		submitButton.setTextColor(
				getResources().getColor( R.color.text_color_white ) );
		submitButton.setBackgroundResource( R.drawable.btn_default_red );
		submitButton.setText( "去查看" );
		submitButton.setOnClickListener( new BackToMainFinishListener( this ) );
	}

	/**
	 * Hides the result image and first message and shows message3Layout instead, with msg as the
	 * error line and amount placed before the balance text; for example, amount "500" reads as 500
	 * followed by that text.
	 */
	public void showDeposited( String msg , String amount ) {
		resultImage.setVisibility( View.GONE );
		messageText.setVisibility( View.GONE );
		message3Layout.setVisibility( View.VISIBLE );
		errorText.setText( msg );
		message3Text.setText( amount + "元已被放入您的余额" );

		submitButton.setTextColor(
				getResources().getColor( R.color.text_color_white ) );
		submitButton.setBackgroundResource( R.drawable.btn_default_red );
		submitButton.setText( "去查看" );
		submitButton.setOnClickListener( new BackToMainListener( this ) );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// Only a RESULT_OK reply to request code 1000 closes this page; other results leave it
		// open.
		if ( requestCode == 1000 && resultCode == RESULT_OK ) {
			finish();
		}
	}

	@Override
	protected void onResume( ) {
		// The flag is set before super.onResume, so it is already true when the base class's
		// onResume runs.
		skipSecurityCheck = true;
		super.onResume();
	}
}
