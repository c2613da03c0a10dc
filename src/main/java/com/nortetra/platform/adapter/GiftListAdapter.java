/*
 * Binds gift rows whose content depends on item.type and item.state. Type 0 shows a 元 amount, its
 * obtain time and a fixed expiry line. Types 1 and 2 show a 元 or % value, a condition, a source
 * and a day_expire text that may be wrapped after "至". The state chooses the status background and
 * the receive button's label and drawable, and a final pass sets text colours. Rows are recycled,
 * so the type 0, 1 and 2 branches set visibility and attach or detach the layout listener
 * explicitly.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.MTextView;

public class GiftListAdapter extends BaseItemAdapter<GiftBean> {
	/**
	 * One listener instance serves all rows; it reads the text from each view's own tag, so it
	 * keeps no per-row state.
	 */
	private android.view.View.OnLayoutChangeListener layoutChangeListener = new ExpireTimeLayoutListener(this);

	public GiftListAdapter(Context context, int layoutRes) {
		super(context, layoutRes);
	}

	@Override
	public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
		GiftBean item = getItem(position);
		View bgStatus = holder.findView(R.id.bg_status);
		TextView value = holder.getTextView(R.id.value);
		TextView lable = holder.getTextView(R.id.lable);
		TextView obtainView = holder.getTextView(R.id.obtain_time);
		MTextView expireView = (MTextView) holder.getTextView(R.id.expire_time);
		TextView conditionView = holder.getTextView(R.id.condition);
		TextView sourceView = holder.getTextView(R.id.source);
		TextView receiveView = holder.getTextView(R.id.receive);

		receiveView.setTag(item);

		lable.setText(item.title);

		// This first pass sets the value with its suffix and decides which of the obtain,
		// condition and source views are shown.
		switch (item.type) {
		case 0:
			value.setText(item.value);
			TextSpanUtils.appendSpan(value, 0, 0.52f, -1, "元");
			obtainView.setVisibility(View.VISIBLE);
			obtainView.setText(context.getString(R.string.gift_list_item_obtain_time, item.getTime));
			conditionView.setVisibility(View.GONE);
			sourceView.setVisibility(View.GONE);
			break;
		case 1:
			value.setText(item.value);
			TextSpanUtils.appendSpan(value, 0, 0.52f, -1, "元");
			obtainView.setVisibility(View.GONE);
			conditionView.setVisibility(View.VISIBLE);
			conditionView.setText(item.limitDes);
			sourceView.setVisibility(View.VISIBLE);
			sourceView.setText(context.getString(R.string.gift_list_item_source, item.source));
			break;
		case 2:
			value.setText(item.value);
			TextSpanUtils.appendSpan(value, 0, 0.52f, -1, "%");
			obtainView.setVisibility(View.GONE);
			conditionView.setVisibility(View.VISIBLE);
			conditionView.setText(item.limitDes);
			sourceView.setVisibility(View.VISIBLE);
			sourceView.setText(context.getString(R.string.gift_list_item_source, item.source));
			break;
		// Unknown types hide condition and source but leave the value and obtain views as the
		// recycled row had them.
		default:
			conditionView.setVisibility(View.GONE);
			sourceView.setVisibility(View.GONE);
			break;
		}

		switch (item.type) {
		case 0:
			// Type 0 detaches the listener and clears the tag first, because a recycled view may
			// still carry them from a type 1 or 2 row.
			expireView.removeOnLayoutChangeListener(layoutChangeListener);
			expireView.setTag(null);
			// The expiry line is blanked when endTime is "0" or the state is 1; otherwise it reads
			// 有效期至 followed by endTime.
			if ("0".equals(item.endTime) || item.state == 1) {
				expireView.setText("");
			} else {
				expireView.setText("有效期至：" + item.endTime);
			}

			switch (item.state) {
			case 0:
				bgStatus.setBackgroundResource(R.drawable.bg_gift_statue_unreceive);
				receiveView.setText(R.string.gift_list_item_status_receive);
				receiveView.setBackgroundResource(R.drawable.btn_gift_receive);
				break;
			case 1:
				bgStatus.setBackgroundResource(R.drawable.bg_gift_statue_receive);
				receiveView.setText(R.string.gift_list_item_status_received);
				receiveView.setBackgroundResource(R.drawable.btn_gift_red_disabled);
				break;
			case 2:
				bgStatus.setBackgroundResource(R.drawable.bg_gift_statue_expired);
				receiveView.setBackgroundResource(R.drawable.btn_gift_red_disabled);
				receiveView.setText(R.string.gift_list_item_status_expired);
				break;
			default:
				break;
			}

			break;

		case 1:
		case 2:
			// The same wrap rule is applied here on bind and again by the listener after each
			// layout change; the listener reads the original text from this tag.
			expireView.setTag(item.day_expire);
			expireView.setText(item.day_expire);
			expireView.setVisibility(View.VISIBLE);
			expireView.addOnLayoutChangeListener(layoutChangeListener);
			int lineCount = expireView.getLineCount();
			// For example, with "至" at index 11 and text spanning two lines, every "至" is followed
			// by a newline; at index 10 or earlier the text stays as set.
			int ziCount = item.day_expire.indexOf("至");
			if (lineCount > 1 && ziCount > 10) {
				String replace = item.day_expire.replace("至", "至\n");
				expireView.setText(replace);
			}

			// Types 1 and 2 share one background whatever their state; only the receive button
			// changes with the state.
			bgStatus.setBackgroundResource(R.drawable.bg_gift_statue_coupon);

			switch (item.state) {
			case 0:
				receiveView.setText(R.string.gift_list_item_status_use);
				receiveView.setBackgroundResource(R.drawable.btn_gift_receive);
				break;
			case 1:
				receiveView.setText(R.string.gift_list_item_status_used);
				receiveView.setBackgroundResource(R.drawable.btn_gift_other_disabled);
				break;
			case 2:
				receiveView.setText(R.string.gift_list_item_status_expired);
				receiveView.setBackgroundResource(R.drawable.btn_gift_other_disabled);
				break;
			default:
				break;
			}

			break;

		default:
			break;
		}

		// Colours depend only on state. States 0 and 1 use a red value with dark text, state 2
		// turns every view light, and other states keep the colours the recycled view already had.
		switch (item.state) {
		case 0:
			value.setTextColor(context.getResources().getColorStateList(R.color.text_color_red));

			lable.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			obtainView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			expireView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			conditionView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			sourceView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));

			receiveView.setTextColor(context.getResources().getColorStateList(R.color.text_color_red_dark));
			break;
		case 1:
			value.setTextColor(context.getResources().getColorStateList(R.color.text_color_red));

			lable.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			obtainView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			expireView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			conditionView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));
			sourceView.setTextColor(context.getResources().getColorStateList(R.color.text_color_dark));

			receiveView.setTextColor(context.getResources().getColorStateList(R.color.text_color_red_dark));
			break;
		case 2:
			value.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));

			lable.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));
			obtainView.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));
			expireView.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));
			conditionView.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));
			sourceView.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));

			receiveView.setTextColor(context.getResources().getColorStateList(R.color.text_color_light));
			break;
		default:
			break;
		}
	}

}
