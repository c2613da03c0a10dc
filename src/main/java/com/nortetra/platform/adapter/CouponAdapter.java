/*
 * List adapter for picking at most one coupon against an investment amount. bindView fills each
 * row and shows a checkbox only for coupons whose invest_quota the amount reaches, redrawing the
 * checked state from selectedCoupon. CouponCheckedListener updates selectedCoupon and reports
 * changes to the OnCouponSelectedListener. setSelectedCoupon lets the caller preset the choice and
 * redraws the list.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.Coupon;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.JustifyTextView;

import java.math.BigDecimal;

public class CouponAdapter extends BaseItemAdapter<Coupon> {
	private double investAmount;
	OnCouponSelectedListener listener2;
	Coupon selectedCoupon;
	private CompoundButton.OnCheckedChangeListener checkedListener;

	public CouponAdapter(Context context, int layoutRes, double investAmount, OnCouponSelectedListener listener2) {
		super(context, layoutRes);
		this.investAmount = investAmount;
		this.listener2 = listener2;
		// One listener instance is shared by every row's checkbox; it finds the row's coupon
		// through the checkbox tag set in bindView.
		checkedListener = new CouponCheckedListener(this);
	}

	@Override
	public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
		Coupon item = getItem(position);
		TextView lable = holder.getTextView(R.id.lable);
		TextView value = holder.getTextView(R.id.value);
		lable.setText(item.title);

		// Type 1 shows the value formatted with the ###0.00 pattern and a 元 suffix; every other
		// type shows the raw value with a % suffix.
		if (item.type == 1) {
			value.setText(FormatUtils.formatWithPattern(item.getValue(), "###0.00"));
			TextSpanUtils.appendSpan(value, 0, 0.52f, -1, "元");
		} else {
			value.setText(item.value);
			TextSpanUtils.appendSpan(value, 0, 0.52f, -1, "%");
		}

		JustifyTextView description = (JustifyTextView) holder.getTextView(R.id.description);
		description.setText(context.getString(R.string.choose_coupon_item_description,
				new BigDecimal(item.invest_quota).toPlainString()));
		JustifyTextView expireTime = (JustifyTextView) holder.getTextView(R.id.expire_time);
		expireTime.setText(item.day_expire_detail);

		TextView source = holder.getTextView(R.id.source);
		source.setText(context.getString(R.string.gift_list_item_source, item.source));

		CheckBox checkbox = (CheckBox) holder.findView(R.id.checkbox);
		// The listener is attached before the setChecked calls below, so those calls can reach
		// CouponCheckedListener; it leaves selectedCoupon alone when the new state already matches
		// it.
		checkbox.setOnCheckedChangeListener(checkedListener);
		checkbox.setTag(item);

		// For example, with investAmount 1000, a coupon with invest_quota 1000 is selectable with
		// red text, while one with invest_quota 2000 gets a hidden, unchecked checkbox and dark
		// text.
		if (investAmount >= item.invest_quota) {
			checkbox.setVisibility(View.VISIBLE);
			if (selectedCoupon != null && selectedCoupon.id.equals(item.id)) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}
			value.setTextColor(context.getResources().getColorStateList(R.color.text_color_red));
		} else {
			checkbox.setVisibility(View.INVISIBLE);
			checkbox.setChecked(false);
			value.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
		}
	}

	public void setSelectedCoupon(Coupon selectedCoupon) {
		this.selectedCoupon = selectedCoupon;
		notifyDataSetChanged();
	}

	public interface OnCouponSelectedListener {
		public void onCouponSelected(Coupon item);
	}
}
