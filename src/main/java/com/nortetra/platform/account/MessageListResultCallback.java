/*
 * Feeds a loaded page of messages into MessageListActivity's pageHelper, appending only results
 * that are not null and not empty.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.MessageBean;

import java.util.ArrayList;

class MessageListResultCallback implements ResultListener {

	final MessageListActivity activity;

	MessageListResultCallback(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		handleMessageList((ArrayList<MessageBean>) result, extraData);
	}

	public void handleMessageList(ArrayList<MessageBean> messages, Object... params) {
		if (messages != null && !messages.isEmpty()) {
			activity.pageHelper.appendData(messages);
		}
		// onLoadFinished is called for null and empty pages too, so the helper is told the load
		// ended whether or not anything was appended.
		activity.pageHelper.onLoadFinished();
	}
}
