package com.nortetra.platform.fragment;

import android.os.Handler;
import android.os.Message;

class FundParentHandlerCallback implements Handler.Callback {
	final FundParentFragment fragment;

	FundParentHandlerCallback(FundParentFragment fundParentFragment) {
		fragment = fundParentFragment;
	}

	/**
	 * Any message runs centerTabs. Returning false lets the Handler still run its own
	 * handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		fragment.centerTabs();
		return false;
	}
}
