/*
 * Turns an Order into the signed PayOrder handed to MobileSecurePayer. Fields are copied from the
 * order, spaces are stripped from the id number, name and card number, and the order time is the
 * current local time. The sorted parameter string is then signed with MD5 using the order's key,
 * which is also stored in ResultChecker.md5_key. buildPayOrigin and buildRiskOrigin return null.
 */
package com.nortetra.platform.pay;

import com.nortetra.platform.bean.Order;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.Md5Algorithm;
import com.yintong.pay.utils.PayOrder;
import com.yintong.pay.utils.ResultChecker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderBuilder {
    public static String buildPayOrigin(Origin origin) {
        return null;
    }

    public static String buildRiskOrigin(Origin origin) {
        return null;
    }

    public static PayOrder buildPayOrder(Order order) {
        // One 14-digit local timestamp serves as both the order time and the order details.
        String sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        PayOrder payOrder = new PayOrder();

        payOrder.setBusi_partner("101001");
        payOrder.setNo_order(order.no_order); // 订单号
        payOrder.setDt_order(sdf); // 订单时间
        payOrder.setInfo_order(sdf); // 订单详情
        payOrder.setName_goods("示例平台快捷充值"); // 商品名称
        payOrder.setNotify_url(order.notiyUrl); // 返回通知地址
        payOrder.setSign_type("MD5");
        payOrder.setValid_order("100"); // 设置订单过期时间
        payOrder.setUser_id(order.user_id); // 用户标识
        // Spaces are removed, so "12 34 56" becomes "123456"; id_no, acct_name and card_no must be
        // non-null.
        payOrder.setId_no(order.id_no.replace(" ", "")); // 身份证号
        payOrder.setAcct_name(order.acct_name.replace(" ", "")); // 姓名
        payOrder.setMoney_order(order.amount); // 金额
        payOrder.setCard_no(order.card_no.replace(" ", "")); // 卡号
        payOrder.setRisk_item(buildRiskItem(order)); // 风险控制参数
        payOrder.setOid_partner(order.oid_partner);

        // The signature is computed from the sorted fields and set last, so it is not part of its
        // own input.
        String sign = BaseHelper.sortParam(payOrder);
        
        String sign_tmp = Md5Algorithm.getInstance().sign(sign , order.md5key);
        // Also stores the key in the static ResultChecker field, where any later check shares it.
        ResultChecker.md5_key = order.md5key;
        payOrder.setSign(sign_tmp);
        return payOrder;
    }

    /**
     * Ignores the order and returns a one-entry JSON object with a fixed registration time; if the
     * put throws, the exception is only printed and "{}" is returned.
     */
    public static String buildRiskItem(Order order) {
        JSONObject riskItem = new JSONObject();
        try {
            riskItem.put("user_info_dt_register", "201407251110120");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return riskItem.toString();
    }
}
