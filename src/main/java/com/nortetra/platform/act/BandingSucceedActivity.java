/*
 * Shows the result of binding a bank card, based on the Order passed in the intent under "order".
 * With an order, it builds a message naming the bank and a masked card number. Without one, it
 * switches to a failure text and icon. The order stays in a field so the button handler can tell
 * which case was shown.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.Order;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BandingSucceedActivity extends BaseSecurityActivity {
	
	@ViewInject(R.id.result_text)
	protected TextView resultText;
	
	@ViewInject(R.id.result_icon)
	protected ImageView resultIcon;
	
	@ViewInject(R.id.result_text)
	protected TextView successText;
	
	Order order=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.act_banding_result);
		order=(Order) getIntent().getSerializableExtra("order");
		if(order!=null){
			StringBuilder sb=new StringBuilder();
			sb.append("成功绑定");
			sb.append(order.bankName);
			sb.append("：");
			// card_no must have at least 8 characters or substring throws. For "6222000012345678"
			// the middle is "00001234" and the text shown is "6222********5678".
			String netxtNum=order.card_no.substring(4, order.card_no.length()-4);
			netxtNum=order.card_no.replace(netxtNum, "********");
			SpannableString strnNum=new SpannableString(netxtNum);
			// The span covers the whole masked number, so after it is appended to the plain prefix
			// only the number is drawn red.
			strnNum.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_red)),0,netxtNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			successText.setText(sb.toString());
			successText.append(strnNum);
			successText.append(" 为您的快捷卡");
		}
		else{
			successText.setVisibility(View.GONE);
			resultText.setVisibility(View.VISIBLE);
			resultText.setText("验证失败");
			resultIcon.setImageResource(R.drawable.icon_fundbuy_fail);
		}
	}
	
	@Event(R.id.btnOpenAccount)
	private void onOpenAccountClick(){
		// Only a successful binding leads on to WithdrawalActivity; in both cases this screen
		// closes.
		if(order!=null){
			startActivity(new Intent(this, WithdrawalActivity.class));
		}
		finish();
	}

}
