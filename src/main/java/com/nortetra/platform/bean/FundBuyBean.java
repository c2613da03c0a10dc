/*
 * Drives an investment amount form: the fields hold product limits, rates, coupons and gift rules.
 * init sets the starting amount once, check validates and clamps each edit, and check then calls
 * getInCome, which adds any cash gift text. buyType must be set before check or getInCome, because
 * a switch on a null enum throws NullPointerException.
 */
package com.nortetra.platform.bean;

import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetra.platform.utils.FinanceUtils;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.views.CurrencyEditText;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FundBuyBean {
    /**
     * 标示当前活动类型
     */
    public int spType = 0;


    /**
     * 理财类型
     */
    public BuyType buyType;

    public enum BuyType {
        //定期宝
        dqb,
        //定多宝
        ddb,
        //活期宝
        hqb
    }

    /**
     * 默认的购买金额
     */
    public float default_Jine = 10000;

    /**
     * 最多可投金额
     */
    public float available_amount = 0;

    /**
     * 最少可投的金额
     */
    public float amount_min = 100;

    /**
     * 最多可投金额
     */
    public float amount_max = 300000;

    /**
     * 利率
     */
    public double interest_rates = 0;

    /**
     * 附加率
     */
    public float basic_rate = 0;

    /**
     * 所有的附加率
     */
    public float step_rate = 0;

    public float max_rate = 0;

    /**
     * 可用的红包
     */
    public ArrayList<Coupon> ticket;

    public boolean coupons;

    /**
     * 投资周期
     */
    public float loan_cycle = 365;

    /**
     * 投资异常的tip文字
     */
    public float available;

    public ArrayList<GiftRule> gift_rule;

    public String contract_link;

    public String pdf_id;

    public float redeem_tip_value;

    /**
     * Overrides the field initialisers, so a new instance allows 1000000 to be invested and uses
     * 0.1f as the rate until real values are assigned.
     */
    public FundBuyBean() {
        interest_rates = 0.1f;
        default_Jine = 10000;
        available_amount = 1000000;
    }

    /**
     * 初始化标签初始化tip
     */
    public void init(EditText jine, TextView jinetip, TextView shouyi, Button submit, TextWatcher jineListener) {
        // With less than amount_min left, the whole remainder is locked into the field. Otherwise
        // the field gets the lower of available_amount and default_Jine; for example, available
        // 5000 and default 10000 fill in 5000.0.
        if (available_amount < amount_min) {
            //可投金额不足
            jine.setEnabled(false);
            jine.setText(String.valueOf(available_amount));
            // The watcher is removed so that it no longer fires on this locked field.
            jine.removeTextChangedListener(jineListener);
            if (BuyType.dqb == buyType) {
                jinetip.setText("全归您了");
            } else {
                jinetip.setText("");
            }
            submit.setEnabled(true);
        } else if (available_amount <= default_Jine) {
            //充足，超过起投，小于最多
            if (spType == 20) {
                jinetip.setText(getNewerTip());
            } else {
                jinetip.setText("起投金额为" + FormatUtils.formatAmount(amount_min) + "元");
            }
            jine.setText(String.valueOf(available_amount));
        } else if (available_amount > default_Jine) {
            //充足，超过起投，大于最多
            if (spType == 20) {
                jinetip.setText(getNewerTip());
            } else {
                jinetip.setText("起投金额为" + FormatUtils.formatAmount(amount_min) + "元");
            }
            jine.setText(String.valueOf(default_Jine));
        }
    }

    /**
     * 检查输入的数据
     */
    public void check(CurrencyEditText jine, TextView tip, TextView shouyi, Button submit) {
        // Clamps the typed amount to the lower of available_amount and amount_max. For example,
        // available 50000, max 300000 and input 80000 give 50000 with the remaining-amount tip,
        // while available 1000000, max 300000 and input 400000 give 300000.
        double money = jine.getCurrency();
        if (money > available_amount || money > amount_max) {//超过可投金额
            if (available_amount > amount_max) {
                //超过整体额度
                money = amount_max;
                if (spType == 20) {
                    tip.setText(getNewerTip());
                } else {
                    switch (buyType) {
                        case hqb:
                            tip.setText("今日还可购买" + FormatUtils.formatAmount(amount_max) + "元");
                            break;
                        default:
                            tip.setText("单人单项目最多可购买" + FormatUtils.formatAmount(amount_max) + "元");
                            break;
                    }
                }
            } else {
                money = available_amount;
                if (BuyType.ddb != buyType) {
                    tip.setText("您输入的金额超过项目剩余金额");
                } else {
                    tip.setText("输入金额大于本期可投金额");
                }
            }
            submit.setEnabled(true);
        } else if (money < amount_min) {//小于起投金额
            if (spType == 20) {
                tip.setText(getNewerTip());
            } else {
                tip.setText("起投金额为" + FormatUtils.formatAmount(amount_min) + "元");
            }
            submit.setEnabled(false);
        } else {
            if (spType == 20) {
                tip.setText(getNewerTip());
            } else {
                tip.setText("");
            }
            submit.setEnabled(true);
        }
        // The amount, clamped or not, is always written back, and income is recalculated with no
        // extra rate.
        jine.setText(String.valueOf(money));
        getInCome(money, 0, shouyi);
    }

    /**
     * 得到收益文案
     */
    public void getInCome(double money, double extraRate, TextView view) {
        // hqb passes 1 as the third argument of formatInterest to get a daily figure. dqb adds
        // extraRate to the rate and passes loan_cycle, which is 365 by default. ddb clears the
        // text.
        switch (buyType) {
            case hqb:
                view.setText("每日将获得约" + FinanceUtils.formatInterest(money, interest_rates, 1) + "元收益");
                break;
            case dqb:
                view.setText("预期收益" + FinanceUtils.formatInterest(money, interest_rates + extraRate, loan_cycle) + "元");
                break;
            case ddb:
                view.setText("");
                break;
        }

        // A null or empty rule list is skipped, because getRedEnvelope loops over gift_rule
        // without checking for null.
        if (gift_rule != null && !gift_rule.isEmpty()){
            view.append(getRedEnvelope(money));
        }
    }

    public String getNewerTip() {
        return new StringBuilder().append(FormatUtils.formatAmount(amount_min))
                .append("元起投,").append("最多可购买").append(FormatUtils.formatAmount(amount_max))
                .append("元")
                .toString();
    }

    /**
     * 能获得的红包条件
     */
    public String getRedEnvelope(double money) {
        // Uses the first type 1 rule with pmin <= money < pmax and pays money * ratio / 100; for
        // example, money 20000 with ratio 0.5 gives 100. With no match it returns an empty string.
        String result = "";
        for (GiftRule item : gift_rule) {
            if (item.type == 1 && item.pmin <= money && item.pmax > money) {
                result = " 送" + FormatUtils.formatAmount(new BigDecimal(money).multiply(new BigDecimal(item.ratio))
                        .divide(new BigDecimal(100)).floatValue()) + "元红包";
                break;
            }
        }
        return result;
    }

    /**
     * Among coupons whose invest_quota is within money, keeps the one that compares lowest under
     * Coupon.compareTo. Only a result of -1 replaces the current pick, so on a tie the earlier
     * item stays. Returns null when ticket is null or empty, or when no coupon qualifies.
     */
    public Coupon chooseCoupon(double money) {
        Coupon coupon = null;
        if (ticket != null && ticket.size() > 0) {
            for (Coupon item : ticket) {
                if (item.invest_quota <= money) {
                    if (coupon == null || item.compareTo(coupon) == -1) {
                        coupon = item;
                    }
                }
            }
        }
        return coupon;
    }
}
