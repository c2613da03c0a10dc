/*
 * Loads one message through "msg.detail", using the "id" string extra as messageId, and shows
 * loading first. MessageDetailResultCallback receives the MessageBean reply.
 */
package com.nortetra.platform.account;

import android.os.Bundle;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.MessageBean;
import com.nortetra.platform.update.ApiRequest;

import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "message_center")
public class MessageDetailActivity extends BaseSecurityActivity {
    @ViewInject(R.id.title)
    public TextView titleView;

    @ViewInject(R.id.time)
    public TextView timeView;

    @ViewInject(R.id.info)
    public TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_message_detail);
        setTitle(getResources().getString(R.string.message_title));
        loadDetail();
    }

    public void loadDetail() {
        showLoading();
        presenter = new ApiRequest(this, detailCallback, MessageBean.class, "msg.detail");
        presenter.setRequestType(2);
        // The id is read from the intent at request time, so each call to loadDetail sends the
        // extra the activity was started with.
        presenter.addParam("messageId", getIntent().getStringExtra("id"));
        presenter.setLogTag("zww");
        presenter.send();
    }

    ResultListener<MessageBean> detailCallback = new MessageDetailResultCallback(this);
}
