/*
 * Searches the branches of the user's bank and returns the chosen one to the caller. Text changes
 * in the name field go to a BankNameWatcher that holds this activity. queryBanks sends the typed
 * key with the card number, bank code and city code from the "user" extra, and queryCallback
 * handles the list. Tapping a row puts that Bank under "bank" with RESULT_OK, which
 * PayBankCardActivity reads for request 1000.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.adapter.BankNameAdapter;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.Bank;
import com.nortetra.platform.bean.PaymentUser;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

// 查询开户支行
public class PayQueryBankActivity extends BaseSecurityActivity implements AdapterView.OnItemClickListener {

    PaymentUser paymentUser;
    @ViewInject(R.id.bankName)
    EditText bankNameInput;
    @ViewInject(R.id.list)
    public ListView bankList;
    @ViewInject(R.id.cancle)
    public View cancelButton;

    BankNameAdapter bankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_pay_querybank);
        // The layout brings its own cancel control, so the shared title bar is hidden.
        titleBar.setVisibility(View.GONE);
        bankAdapter = new BankNameAdapter(this, R.layout.item_bank_query);

        bankList.setAdapter(bankAdapter);
        bankList.setOnItemClickListener(this);

        // city_code in this extra is the one PayBankCardActivity set before starting this screen.
        paymentUser = (PaymentUser) getIntent().getSerializableExtra("user");

        bankNameInput.addTextChangedListener(new BankNameWatcher(this));
    }

    void queryBanks(final String key) {
        ApiRequest apiRequest = new ApiRequest(PayQueryBankActivity.this, queryCallback, Bank.class, "FixCard.getBank");
        apiRequest.setRequestType(2);
        apiRequest.setLogTag("zww");
        apiRequest.addParam("card_no", paymentUser.bankcard);
        apiRequest.addParam("bank_code", paymentUser.bank_code);
        apiRequest.addParam("city_code", paymentUser.city_code);
        apiRequest.addParam("key", key);
        apiRequest.send();
    }

    ResultListener<ArrayList<Bank>> queryCallback = new PayQueryBankCallback(this);

    @Event(R.id.cancle)
    private void onCancelClick(View view){
        // Finishing without setResult returns RESULT_CANCELED, which PayBankCardActivity ignores.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current rows, so the Bank returned is the one shown at
        // the tapped row.
        Bank bank = bankAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("bank", bank);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
