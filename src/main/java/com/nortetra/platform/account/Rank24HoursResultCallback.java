/*
 * Applies a loaded rank page to Rank24HoursFragment. Rows that are not null and not empty are
 * appended to its helper, then the extras give the user's own rank to select and the total page
 * count.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.RankBean;

import java.util.ArrayList;

class Rank24HoursResultCallback implements ResultListener {

	final Rank24HoursFragment fragment;

	Rank24HoursResultCallback(Rank24HoursFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		handleRankList((ArrayList<RankBean>) result, extraData);
	}

	public void handleRankList(ArrayList<RankBean> ranks, Object... params) {
		if (ranks != null && !ranks.isEmpty()) {
			fragment.helper.appendData(ranks);
		}

		// A missing or mistyped extra is caught and printed, and the remaining steps are skipped:
		// a bad first extra also skips setTotalPages.
		try {
			RankBean myRank = (RankBean) params[0];
			fragment.selectRank(myRank);
			int total = (Integer) params[1];
			fragment.helper.setTotalPages(total);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
