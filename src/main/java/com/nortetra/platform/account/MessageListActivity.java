/*
 * Shows a paged list of MessageBean through "msg.msglist". Page number and page size come from
 * pageHelper, and the rows are read from the reply's "messages" field. MessageListResultCallback
 * receives the results, and onRequestFinish calls pageHelper.onLoadFinished after every request.
 */
package com.nortetra.platform.account;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.adapter.MessageAdapter;
import com.nortetra.platform.bean.MessageBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.PaginatedListHelper;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MessageListActivity extends BaseSecurityActivity {
    @ViewInject(R.id.id_swipe)
    public SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.list)
    public ListView listView;

    public MessageAdapter adapter;
    public PaginatedListHelper<MessageBean> pageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_message_list);
        setTitle(getString(R.string.message_title));

        adapter = new MessageAdapter(this, R.layout.item_message);

        pageHelper = new PaginatedListHelper<MessageBean>(this, (RelativeLayout) findViewById(R.id.list_view),
                adapter, new MessageListItemListener(this));

        listView.setAdapter(adapter);

        // The first page is requested straight away, without showing a loading indicator.
        loadMessages();
    }

    @Override
    public void onRequestFinish(int method) {
        super.onRequestFinish(method);
        pageHelper.onLoadFinished();
    }

    public void loadMessages() {
        presenter = new ApiRequest(this, listCallback, MessageBean.class, "msg.msglist");
        presenter.setRequestType(2);
        presenter.addParam("page", pageHelper.getCurrentPage());
        // The parameter named "pageNum" carries the page size, while "page" carries the page
        // number.
        presenter.addParam("pageNum", pageHelper.getPageSize());
        // Parses the reply's "messages" field as a list of MessageBean.
        presenter.addResultField("messages", MessageBean.class);
        presenter.setLogTag("zww");
        presenter.send();
    }

    ResultListener<ArrayList<MessageBean>> listCallback = new MessageListResultCallback(this);
}
