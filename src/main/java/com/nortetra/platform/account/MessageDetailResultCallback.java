/*
 * Fills MessageDetailActivity's title, time and body views from the loaded message. A null result
 * leaves the views unchanged.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.MessageBean;

class MessageDetailResultCallback implements ResultListener {

	final MessageDetailActivity activity;

	MessageDetailResultCallback(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		// The untyped result is cast to MessageBean, so a result of any other type would throw
		// here.
		showMessageDetail((MessageBean) result, extraData);
	}

	public void showMessageDetail(MessageBean message, Object... params) {
		if(message != null) {
			activity.titleView.setText(message.title);
			activity.timeView.setText(message.date);
			activity.infoView.setText(message.info);
		}
	}
}
