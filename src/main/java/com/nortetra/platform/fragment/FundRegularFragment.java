/*
 * A fund list page whose rows open FundDetailActivity. An item that comes back in the activity
 * result replaces its row in place. createAdapter builds the row adapter and hands its buy and
 * remind actions to FundRegularOperationListener.
 */
package com.nortetra.platform.fragment;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.platform.R;
import com.nortetra.platform.act.fundbase.FundBaseFragment;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.adapter.FundRegularAdapter;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.fund.FundDetailActivity;

@TitleBarVisible
public class FundRegularFragment extends FundBaseFragment {

	@Override
	public void createAdapter() {
		adapter = new FundRegularAdapter(getActivity(), R.layout.item_fundlist);
		adapter.setListener(new FundRegularOperationListener(this));
	}

	@Override
	public void onItemClick(int position) {
		// The click position counts list header views, so they are subtracted to get the adapter
		// index; with one header, a tap at position 3 opens adapter item 2.
		position = position - listView.getHeaderViewsCount();
		Intent intent = new Intent(getActivity(), FundDetailActivity.class);
		intent.putExtra("id", ((FundBaseBean) adapter.getItem(position)).id);
		intent.putExtra("position", position);
		// Request code 10002 pairs this launch with the check in onActivityResult, and the
		// position extra lets the result name the row to replace.
		startActivityForResult(intent, 10002);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
			if (requestCode == 10002) {
				int position = data.getExtras().getInt("position", -1);
				// -1 means the result carried no position; the row is replaced only when both a
				// position and an "obj" bean are present.
				if (position != -1 && data.getExtras().getSerializable("obj") != null) {
					listHelper.getAdapter().replace(position, (FundRegularBean) data.getExtras().getSerializable("obj"));
				}
			}
		}
	}
}
