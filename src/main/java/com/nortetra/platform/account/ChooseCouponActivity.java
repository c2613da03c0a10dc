/*
 * Lets the user pick one coupon for an investment and returns it to the caller. The amount, the
 * coupon list ("tickets") and any preselected coupon ("check") come from the intent. Coupons are
 * ordered usable first and shown in a CouponAdapter that receives a CouponSelectListener for this
 * activity, and the list scrolls to the preselected one. Confirming returns checkedCoupon under
 * "checked" with RESULT_OK.
 */
package com.nortetra.platform.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.adapter.CouponAdapter;
import com.nortetra.platform.bean.Coupon;
import com.nortetra.platform.views.UIButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChooseCouponActivity extends BaseSecurityActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView)
    public ListView listView;

    public CouponAdapter couponAdapter;

    public View bottomView;

    /**
     * 项目金额
     */
    private double amount;

    /**
     * 所有优惠券
     */
    private List<Coupon> coupons;

    /**
     * 是否已选中,并记录被选中的优惠券
     */
    Coupon checkedCoupon;

    @ViewInject(R.id.choose_confim)
    public UIButton confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an "amount" extra this is Double.MAX_VALUE, so every coupon passes the usable
        // test in sortCoupons.
        amount = getIntent().getDoubleExtra("amount", Double.MAX_VALUE);
        coupons = getIntent().getParcelableArrayListExtra("tickets");
        if (coupons != null) {
            coupons = sortCoupons(coupons, amount);
        }
        checkedCoupon = getIntent().getParcelableExtra("check");
        addContentLayout(R.layout.activity_choose_coupon);
        initViews();
        // The confirm button starts enabled only if a coupon came preselected.
        confirmButton.setEnabled(checkedCoupon != null);
    }

    private void initViews() {
        setTitle(getTitle());
        couponAdapter = new CouponAdapter(this, R.layout.listitem_gift_coupon, amount, new CouponSelectListener(this));
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(this);
        if (coupons != null && !coupons.isEmpty()) {
            couponAdapter.clear();
            couponAdapter.addAll(coupons);
            int index = 0;
            if (checkedCoupon != null) {
                // Finds the preselected coupon by id; with no match the list stays at the top
                // (index 0).
                for (int i = 0, size = coupons.size(); i < size; i++) {
                    if (coupons.get(i).id.equals(checkedCoupon.id)) {
                        index = i;
                        break;
                    }
                }
                couponAdapter.setSelectedCoupon(checkedCoupon);
            }
            listView.setSelection(index);
        }
    }

    /**
     * Row clicks do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Event(R.id.choose_confim)
    private void onConfirmClick(View view) {
        Intent result = new Intent();
        // The result key "checked" differs from the "check" key read in onCreate.
        result.putExtra("checked", checkedCoupon);
        setResult(Activity.RESULT_OK, result);
        finish();
    }


    /**
     * 优惠券排序，可用券在前，不可用券在后
     */
    public static List<Coupon> sortCoupons(List<Coupon> coupons, double amount) {
        // Splits coupons by comparing invest_quota with the amount, inclusive: with amount 1000,
        // quotas 500 and 1000 are usable and 2000 is not. Usable coupons are sorted by Coupon's
        // natural order and the rest by CouponAmountComparator. The result is a new list with the
        // usable ones first.
        List<Coupon> enableCoupons = new ArrayList<Coupon>();
        List<Coupon> discableCoupons = new ArrayList<Coupon>();
        for (Coupon coupon : coupons) {
            if (coupon.invest_quota <= amount) {
                enableCoupons.add(coupon);
            } else {
                discableCoupons.add(coupon);
            }
        }
        Collections.sort(enableCoupons);
        Collections.sort(discableCoupons, new CouponAmountComparator());
        List<Coupon> rs = new ArrayList<Coupon>();
        rs.addAll(enableCoupons);
        rs.addAll(discableCoupons);
        return rs;
    }


}
