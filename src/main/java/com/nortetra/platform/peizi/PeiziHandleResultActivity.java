/*
 * Shows the outcome of a fill, expand or finish operation on a peizi contract. onCreate reads the
 * result and handle types, the contract id and the fail details from intent extras, then
 * showResult inflates the success or fail stub. An unknown result type inflates neither and leaves
 * only the title. The result type also drives goBack, which the back key reaches through onKeyUp.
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
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.utils.Navigator;

public class PeiziHandleResultActivity extends BaseSecurityActivity {

	/**
	 * These are the resultType values; RESULT_UNKNOWN is also the default when the "resultType"
	 * extra is absent.
	 */
	public static final int RESULT_UNKNOWN = -1;

	public static final int RESULT_SUCCESS = 0;

	public static final int RESULT_FAIL = 1;

	/**
	 * These are the handleType values, which pick the success title and summary; HANDLE_NONE is
	 * the default when "handleType" is absent and keeps the layout's own texts.
	 */
	public static final int HANDLE_NONE = -1;

	public static final int HANDLE_FILL = 0;

	public static final int HANDLE_EXPAND = 1;

	public static final int HANDLE_FINISH = 2;

	String peiziId;

	private String failInfo;

	@ViewInject(R.id.stub_success)
	public ViewStub successStub;

	@ViewInject(R.id.stub_fail)
	public ViewStub failStub;

	@ViewInject(R.id.stub_none)
	public ViewStub noneStub;

	private int resultType = RESULT_UNKNOWN;

	private int handleType = HANDLE_NONE;

	private int failCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_peizi_handle_result);
		resultType = getIntent().getIntExtra("resultType", resultType);
		handleType = getIntent().getIntExtra("handleType", handleType);
		peiziId = getIntent().getStringExtra("peiziId");
		// The extra keys are spelled "faileCode" and "faileInfo"; senders must use these exact
		// keys or the defaults stay.
		failCode = getIntent().getIntExtra("faileCode", failCode);
		failInfo = getIntent().getStringExtra("faileInfo");
		showResult();
	}

	private void showResult() {
		setTitle(R.string.title_activity_peizi_handleresult);

		// Each ViewStub can be inflated only once, so showResult must run just once per activity
		// instance.
		switch (resultType) {
		case RESULT_SUCCESS:
			showSuccessView();
			break;
		case RESULT_FAIL:
			showFailView();
			break;
		default:
			break;
		}
	}

	/**
	 * 等效于手机系统回退键
	 */
	@Override
	public void goBack() {

		// On success, back opens the detail page for peiziId; on failure it finishes.
		// super.goBack runs in every case.
		Intent intent = null;
		switch (resultType) {
		case RESULT_SUCCESS:
			Navigator.startPeiziDetail(PeiziHandleResultActivity.this, peiziId);
			break;
		case RESULT_FAIL:
			finish();
			break;
		default:
			break;
		}
		
		if (intent != null) {
			startActivity(intent);
		}
		super.goBack();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key is consumed; for other keys super.onKeyUp runs but its result is
		// dropped and false is returned.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		}
		if (!handled) {
			super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	public void showSuccessView() {
		View contentView = successStub.inflate();
		TextView title = (TextView) contentView.findViewById(R.id.title);
		TextView summery = (TextView) contentView.findViewById(R.id.summery);
		switch (handleType) {
		case HANDLE_FILL:
			title.setText(R.string.peizi_handleresult_fill_succ);
			summery.setText("");
			// INVISIBLE, not GONE, so the empty summary still takes up its space in the layout.
			summery.setVisibility(View.INVISIBLE);
			break;
		case HANDLE_EXPAND:
			title.setText(R.string.peizi_handleresult_expand_succ);
			summery.setText(R.string.peizi_handleresult_expand_succ_desc);
			break;
		case HANDLE_FINISH:
			title.setText(R.string.peizi_handleresult_finish_succ);
			summery.setText(R.string.peizi_handleresult_finish_succ_desc);
			break;
		default:
			break;
		}
		Button checkDetail = (Button) contentView
				.findViewById(R.id.check_detail);
		// Both listeners get this activity; the buttons come from the inflated success layout, so
		// they exist only after the stub is inflated.
		checkDetail.setOnClickListener(new CheckDetailClickListener2(this));
		Button backHome = (Button) contentView.findViewById(R.id.back_home);
		backHome.setOnClickListener(new BackHomeClickListener2(this));
	}

	public void showFailView() {
		View contentView = failStub.inflate();
		TextView summery = (TextView) contentView.findViewById(R.id.summery);
		// failInfo from the "faileInfo" extra is passed as the format argument of the summary
		// string.
		summery.setText(getString(R.string.peizi_result_fail_pay_summery,
				failInfo));
		Button tryAgain = (Button) contentView.findViewById(R.id.try_again);
		tryAgain.setVisibility(View.GONE);
		tryAgain.setOnClickListener(new TryAgainClickListener2(this));
	}
		
}
