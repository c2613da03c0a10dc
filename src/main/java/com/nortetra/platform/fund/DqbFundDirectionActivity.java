/*
 * Shows the project direction of one fund by placing a FundDirectionFragment, built from the "id"
 * extra and the fixed value 1, into the fragment_content container of this activity's layout.
 */
package com.nortetra.platform.fund;

import android.os.Bundle;
import android.text.TextUtils;

import com.nortetra.platform.R;
import com.nortetra.platform.act.FundDirectionFragment;
import com.nortetra.platform.act.base.BaseFragmentActivity;

/**
 * 定期宝项目方向
 */

public class DqbFundDirectionActivity extends BaseFragmentActivity{

    private String fundId , fundType;

    @Override
    protected void onCreate ( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        addContentLayout( R.layout.activity_dqb_fund_direction );

        fundId = getIntent().getStringExtra( "id" );
        fundType = getIntent().getStringExtra( "type" );
        if ( TextUtils.isEmpty( fundId ) ){
            showToast( "数据错误！" );
        }

        initViews();
    }

    private void initViews (){

        setTitle( getTitle() );

        // An empty id only raises a toast in onCreate, so the fragment is still created with that
        // empty or null id.
        FundDirectionFragment fragment = FundDirectionFragment.newInstance( fundId , 1 );
        getSupportFragmentManager().beginTransaction().replace( R.id.fragment_content , fragment ).commit();
        fragment.setUserVisibleHint( true );
    }

}
