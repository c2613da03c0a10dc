/*
 * Binds the user's bank card to a branch. It shows the card from the "user" extra and requests the
 * province and city list. The user picks a province and city in dialogs, opens
 * PayQueryBankActivity to pick a branch, and finally submits the province, city and branch codes.
 * The indices selectedProvince and selectedCity point into provinces, and both the city dialog and
 * the branch query read them. Order matters: the branch query writes province_code and city_code
 * into paymentUser, and submitBankCard later sends those same fields with selectedBank, which only
 * onActivityResult sets.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.Bank;
import com.nortetra.platform.bean.CityBean;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.views.CommonDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p/>
 * 绑定银行卡
 */
public class PayBankCardActivity extends BaseSecurityActivity {

    @ViewInject(R.id.bankLayout) ViewGroup bankLayout;
    @ViewInject(R.id.bankIcon) ImageView bankIcon;
    @ViewInject(R.id.bankName) TextView bankName;
    @ViewInject(R.id.card_number) TextView cardNumber;

    @ViewInject(R.id.province_layout) View provinceLayout;
    @ViewInject(R.id.province) TextView provinceText;
    @ViewInject(R.id.city_layout) View cityLayout;
    @ViewInject(R.id.city) TextView cityText;

    @ViewInject(R.id.queryBankname) TextView queryBankName;

    @ViewInject(R.id.button) Button button;

    ArrayList<CityBean> provinces;
    int selectedProvince = 0;
    int selectedCity = 0;
    PaymentUser paymentUser;
    Order order;
    Bank selectedBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_pay_bankcard);
        setTitle("银行卡安全认证");
        // paymentUser carries the card details in and, after a branch query, also holds the chosen
        // province and city codes.
        paymentUser = (PaymentUser) getIntent().getSerializableExtra("user");

        bankName.setText(paymentUser.bankname);
        // Keeps the last five characters: for a 19-character card number, substring(14) keeps
        // characters 14 to 18. A card number shorter than five characters makes substring throw.
        int length = paymentUser.bankcard.length();
        cardNumber.setText("尾号" +
                paymentUser.bankcard.substring(length - 5));

        org.xutils.x.image().bind(bankIcon, paymentUser.icon);

        // Starts the area load at once. Nothing in this class assigns provinces, so until it holds
        // data the province, city and branch handlers return without doing anything.
        requestAreas();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by onSelectBankClick, so only the branch picker's result
        // is handled. A cancelled picker leaves selectedBank unchanged.
        if ((requestCode == 1000) && (resultCode == Activity.RESULT_OK) && data.getExtras() != null) {
            selectedBank = (Bank) data.getExtras().get("bank");
            queryBankName.setText(selectedBank.brabank_name);
        }
    }

    private void requestAreas() {
        showLoading();

        ApiRequest apiRequest = new ApiRequest(PayBankCardActivity.this, provinceCallback, CityBean.class, "FixCard.getArea");
        apiRequest.setRequestType(2);
        apiRequest.setLogTag("zww");
        apiRequest.send();
    }

    @Event(R.id.province_layout)
    private void onSelectProvinceClick(View view) {
        // No dialog opens before the area list has loaded or when it came back empty.
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        String[] provincenamelist = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            provincenamelist[i] = provinces.get(i).name;
        }
        // The dialog opens on the current selection, and the ProvinceSelectListener built with
        // this activity receives the choice.
        CommonDialogFragment.getInstance("选择省", provincenamelist, selectedProvince, new ProvinceSelectListener(this)).show(getSupportFragmentManager(), "showSelectProvince");
    }

    @Event(R.id.city_layout)
    private void onSelectCityClick(View view) {
        // Needs a loaded list and at least one city under the selected province, because the names
        // come from that province's city list.
        if (provinces == null || provinces.isEmpty() || provinces.get(selectedProvince).city == null || provinces.get(selectedProvince).city.isEmpty()) {
            return;
        }
        String[] cityNameList = new String[provinces.get(selectedProvince).city.size()];
        for (int i = 0; i < provinces.get(selectedProvince).city.size(); i++) {
            cityNameList[i] = provinces.get(selectedProvince).city.get(i).name;
        }
        CommonDialogFragment.getInstance("选择市", cityNameList, selectedCity, new CitySelectListener(this)).show(getSupportFragmentManager(), "showSelectCity");
    }

    @Event(R.id.button)
    private void onSubmitClick(View view) {
        // selectedBank stays null until a branch comes back from PayQueryBankActivity, so the
        // submit cannot go out without a branch.
        if (selectedBank==null) {
            showToast("请填写开户行支行名称");
            return;
        }
        submitBankCard();
    }

    @Event(R.id.queryBanks)
    private void onSelectBankClick(View view) {
        Intent intent = new Intent(PayBankCardActivity.this, PayQueryBankActivity.class);
        // The intent is built first but only started when the selected province has cities;
        // otherwise the tap does nothing.
        if (provinces == null || provinces.isEmpty() || provinces.get(selectedProvince).city == null || provinces.get(selectedProvince).city.isEmpty()) {
            return;
        }
        // The codes are copied into paymentUser for two reasons: the branch search reads city_code
        // from it, and submitBankCard later sends the same province and city the chosen branch was
        // searched under.
        paymentUser.province_code = String.valueOf(provinces.get(selectedProvince).code);
        paymentUser.city_code = String.valueOf(provinces.get(selectedProvince).city.get(selectedCity).code);
        intent.putExtra("user", paymentUser);
        startActivityForResult(intent, 1000);
    }

    /**
     * Field initializers run during construction, before onCreate, so the callbacks exist when
     * requestAreas issues the request.
     */
    ResultListener<ArrayList<CityBean>> provinceCallback = new CityListCallback(this);

    /**
     * Like provinceCallback, it is built at construction and receives the outcome of
     * submitBankCard.
     */
    ResultListener<String> bankCallback = new PayBankCardResultCallback(this);

    private void submitBankCard() {
        showLoading();
        ApiRequest apiRequest = new ApiRequest(PayBankCardActivity.this, bankCallback, CityBean.class, "FixCard.FixCard");
        apiRequest.setRequestType(0);
        apiRequest.setLogTag("zww");
        // The province and city codes come from paymentUser as set by the last branch query, not
        // from the current dialog selection.
        apiRequest.addParam("province_code", paymentUser.province_code);
        apiRequest.addParam("city_code", paymentUser.city_code);
        apiRequest.addParam("sub_bank", selectedBank.brabank_name);
        apiRequest.addParam("sub_bank_code", selectedBank.prcptcd);
        apiRequest.send();
    }
}
