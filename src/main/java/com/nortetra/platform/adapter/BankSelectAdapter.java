/*
 * Shows selectable banks with name, daily maximum and icon. It keeps its own holder in each row's
 * tag instead of using ViewHolderHelper. The selected index is only stored and returned here;
 * getView does not read it.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.adapter.BaseListAdapter;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.Bank;

import org.xutils.x;

public class BankSelectAdapter extends BaseListAdapter<Bank> {

	/**
	 * -1 means no row is selected. setSelected does not call notifyDataSetChanged.
	 */
	private int selected=-1;

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getSelected() {
		return selected;
	}

	public BankSelectAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BankItemHolder holder=null;
		// Only a freshly inflated row looks up its children. A recycled row reuses the holder from
		// its tag, so every recycled view must come from item_bank_list.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bank_list,null);
			holder = new BankItemHolder();
			holder.nameView=(TextView) convertView.findViewById(R.id.bankName);
			holder.limitView=(TextView) convertView.findViewById(R.id.limit);
			holder.iconView=(ImageView) convertView.findViewById(R.id.bankIcon);
			convertView.setTag(holder);
		} else {
			holder = (BankItemHolder) convertView.getTag();
		}

		Bank bank=items.get(position);
		holder.nameView.setText(bank.name);
		// dayMax is shown through String.valueOf, with no unit or number formatting.
		holder.limitView.setText(String.valueOf(bank.dayMax));
		x.image().bind(holder.iconView, bank.icon);
		return convertView;
	}

	class BankItemHolder {
		TextView nameView;
		TextView limitView;
		ImageView iconView;
	}
}
