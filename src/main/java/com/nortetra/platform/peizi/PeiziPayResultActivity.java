/*
 * Shows the outcome of a "peizi" payment and decides where the user goes next. onCreate reads the
 * result type, order and failure details from the launching Intent, and showResult then inflates
 * one of three ViewStubs for that type. Each inflated layout wires its own buttons. goBack and the
 * back key route the user by the same result type: success hands off to Navigator.jump, and both
 * failure kinds reopen the pay screen with the "peizipay" extra.
 */
package com.nortetra.platform.peizi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nortetra.platform.R;
import com.nortetra.platform.account.DealDetailActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.utils.Navigator;

/**
 * 配资支付结果页面
 */
public class PeiziPayResultActivity extends BaseSecurityActivity {

	/**
	 * 未知结果
	 */
	public static final int RESULT_UNKNOWN = 0x00;
	/**
	 * 购买成功
	 */
	public static final int RESULT_SUCCESS = 0x01;
	/**
	 * 破产
	 */
	public static final int RESULT_FAIL_PAY = 0x02;
	/**
	 * 购买失败，不是破产，可以重新再买
	 */
	public static final int RESULT_FAIL_RETRY = 0x03;
	/**
	 * 没有账户或者余额不足
	 */
	public static final int RESULT_EMPTY = 0x04;

	/**
	 * Each stub is inflated at most once. failStub serves both failure kinds, and a ViewStub can
	 * be inflated only once, so at most one of showFailView and showFailRetryView may run per
	 * instance.
	 */
	@ViewInject(R.id.stub_success)
	public ViewStub successStub;
	@ViewInject(R.id.stub_fail)
	public ViewStub failStub;
	@ViewInject(R.id.stub_none)
	public ViewStub noneStub;

	/**
	 * 结果类型
	 */
	private int resultType = RESULT_UNKNOWN;
	/**
	 * 失败状态码
	 */
	private int failCode = -1;
	/**
	 * 失败信息
	 */
	private String failInfo;
	/**
	 * 附加信息
	 */
	private String extraInfo;
    Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_pay_result);
		// If the "resultType" extra is missing, the value stays RESULT_UNKNOWN, so showResult
		// inflates no stub and only the title is shown.
		resultType = getIntent().getIntExtra("resultType", resultType);
        order = (Order) getIntent().getSerializableExtra("order");
		// 失败时调用
		failCode = getIntent().getIntExtra("faileCode", failCode);
		failInfo = getIntent().getStringExtra("faileInfo");
		showResult();
	}

	/**
	 * 显示结果
	 * 
	 */
	private void showResult() {
		setTitle(getResources().getString(R.string.fundbuy_result_title));
		// For example, a resultType of 3 (RESULT_FAIL_RETRY) inflates failStub with a visible
		// retry button, while 2 inflates the same stub with the button hidden.
		switch (resultType) {
		case RESULT_SUCCESS:
			showSuccessView();
			break;
		case RESULT_FAIL_PAY:
			showFailView();
			break;
		case RESULT_FAIL_RETRY:
			showFailRetryView();
			break;
		case RESULT_EMPTY:
			showEmptyView();
			break;
		case RESULT_UNKNOWN:
		default:
			break;
		}
	}

	/**
	 * 按返回键返回主页面
	 */
	@Override
	public void goBack() {
		// Both failure kinds go back to the pay screen with the PeiziPay that failed. RESULT_EMPTY
		// and unknown results only fall through to the base behaviour.
		switch (resultType) {
		case RESULT_SUCCESS:
			Navigator.jump(this);
			break;
		case RESULT_FAIL_PAY:
			Navigator.startPeiziPay(this, (PeiziPay) getIntent().getSerializableExtra("peizipay"));
			break;
		case RESULT_FAIL_RETRY:
			Navigator.startPeiziPay(this, (PeiziPay) getIntent().getSerializableExtra("peizipay"));
			break;
		case RESULT_UNKNOWN:
		default:
			break;
		}
        if (null != null) {
            startActivity(null);
        }
		super.goBack();
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 返回事件替换
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is always consumed: goBack runs and true is returned. Other keys go to
		// super.onKeyUp, but its return value is dropped, so false is returned for them.
		boolean isKeyOp = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			isKeyOp = true;
			goBack();
		}
		if (!isKeyOp)
		{
			super.onKeyUp(keyCode, event);
		}
		return isKeyOp;
	}

	/**
	 * 显示成功结果
	 * 
	 */
	public void showSuccessView() {
		View v = successStub.inflate();

		TextView summeryText = (TextView) v.findViewById(R.id.summery);

		// 查看详情
		Button checkDetail = (Button) v.findViewById(R.id.check_detail);
		checkDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "peiziId" extra is forwarded to the detail screen, and finish keeps this
				// result page off the back stack.
				Navigator.startPeiziDetail(PeiziPayResultActivity.this, getIntent().getStringExtra("peiziId"));
				finish();
			}
		});
		// 返回我的易资
		Button backHome = (Button) v.findViewById(R.id.back_home);
		backHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Navigator.jump(PeiziPayResultActivity.this);
				finish();
			}
		});
	}

	/**
	 * 显示购买失败结果
	 */
	public void showFailView() {
		View v = failStub.inflate();

		TextView summeryText = (TextView) v.findViewById(R.id.summery);
		// failInfo comes from the "faileInfo" extra. If that extra is absent, String.format
		// renders it as "null" in the summary.
		summeryText.setText(getString(R.string.peizi_result_fail_pay_summery,
				failInfo));

		Button bt = (Button) v.findViewById(R.id.try_again);
		// RESULT_FAIL_PAY shares the fail layout but offers no retry.
		bt.setVisibility(View.GONE);
	}

	/**
	 * 显示购买失败，但是仍可再购买结果
	 */
	public void showFailRetryView() {
		View v = failStub.inflate();

		TextView summeryText = (TextView) v.findViewById(R.id.summery);
		summeryText.setText(getString(R.string.peizi_result_fail_pay_summery,
				failInfo));

		Button bt = (Button) v.findViewById(R.id.try_again);
		bt.setVisibility(View.VISIBLE);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry only closes this page, returning to whichever activity lies beneath it.
				finish();
			}
		});
	}

	/**
	 * 显示没有账户或者余额不足
	 */
	public void showEmptyView() {
		View v = noneStub.inflate();

		Button bt = (Button) v.findViewById(R.id.check_amonut);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen is not finished here, so pressing back from DealDetailActivity
				// returns to it.
				startActivity(new Intent(PeiziPayResultActivity.this, DealDetailActivity.class));
			}

		});
	}
}
