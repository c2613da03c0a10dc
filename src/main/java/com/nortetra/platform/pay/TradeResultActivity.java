/*
 * Base screen for trade results. onCreate reads type and status from the intent and inflates the
 * shared result layout. It puts the subclass's createResultContent view at the front of the result
 * container and then calls initViews. The action button routes to onResultAction for subclasses to
 * override. launch picks the withdrawal subclass for TYPE_WITHDRAWAL, passing the id, and the
 * change-card subclass for every other type.
 */
package com.nortetra.platform.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.utils.Navigator;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TradeResultActivity extends BaseSecurityActivity{

    public static final int TYPE_TRANSFER = 0;
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_WITHDRAWAL = 2;
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_STATUS = "status";
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_RESERVED_3 = 3;
    public static final int STATUS_RESERVED_4 = 4;
    /**
     * A type value compared with resultType, though it is listed among the statuses.
     */
    public static final int TYPE_CHANGE_CARD = 5;
    /**
     * STATUS_NONE and STATUS_ERROR are both -1, so a screen started without a status extra behaves
     * like STATUS_ERROR.
     */
    public static final int STATUS_NONE = -1;

    @ViewInject(R.id.action)
    Button actionButton;

    @ViewInject(R.id.help)
    TextView helpView;

    @ViewInject(R.id.callcenter)
    public View callCenterView;

    protected int resultType = STATUS_NONE;
    protected int resultStatus = STATUS_NONE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing type defaults to TYPE_TRANSFER, which neither subclass gives special handling.
        resultType = intent.getIntExtra(EXTRA_TYPE, TYPE_TRANSFER);
        resultStatus = intent.getIntExtra(EXTRA_STATUS, STATUS_NONE);

        ViewGroup container = (ViewGroup) View.inflate(this, R.layout.activity_trading_result, null);
        View content = createResultContent();
        if(content != null) {
            ViewGroup resultContainer = (ViewGroup) container.findViewById(R.id.result_container);
            // Index 0 puts the content before anything the layout already holds in that container.
            resultContainer.addView(content, 0);
        }

        addView(container);

        // Subclasses override initViews and read their own fields there. They must set those
        // fields before calling super.onCreate.
        initViews();
    }

    protected void initViews(){
        setTitle("结果详情");
        // Subclasses call this first, then show helpView again where their state needs it.
        helpView.setVisibility(View.GONE);
    }

    /**
     * 子类可通过重写此方法以定制结果显示界面 <br />
     * 返回的view将被添加至 {@link R.layout#activity_trading_result} 中 result_container 的最前面
     */
    protected View createResultContent(){
        return null;
    }

    @Event(R.id.call)
    private void onCallClick(View view){
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:4000000000")));
    }

    public static void launch(Context context, int type, int status, String id) {
        Intent intent = null;
        if(type == TYPE_WITHDRAWAL){
            intent = new Intent(context, TradeResultWithdrawalActivity.class);
            intent.putExtra("id", id);
        } else {
            if (status == STATUS_PROCESSING) {
                intent = new Intent(context, TradeResultChangeActivity.class);
            } else{
                intent = new Intent(context, TradeResultChangeActivity.class);
            }
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_STATUS, status);
        }

        // For TYPE_WITHDRAWAL no status is passed; the withdrawal screen loads its state from the
        // id instead.
        context.startActivity(intent);
    }

    @Event(R.id.action)
    private void onActionClick(View view){
        onResultAction();
    }

    /**
     * 子类可通过重写此方法以定制结果响应行为 <br />
     * 此方法由 {@link R.id#action} 按钮触发
     */
    protected void onResultAction(){}


    @Event(R.id.help)
    private void onHelpClick(View view){
        Navigator.dispatchUrl(this, "http://m.wealth.example/about/index/page/11?t=about");
    }

}
