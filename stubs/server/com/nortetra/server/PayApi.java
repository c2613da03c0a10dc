package com.nortetra.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static com.nortetra.server.ApiServer.add;
import static com.nortetra.server.ApiServer.err;
import static com.nortetra.server.ApiServer.fmt;
import static com.nortetra.server.ApiServer.mask;
import static com.nortetra.server.ApiServer.money;
import static com.nortetra.server.ApiServer.obj;
import static com.nortetra.server.ApiServer.out;

/**
 * Stand-in for the platform's server: bank cards, banks and branches, recharge and card orders,
 * the payment result of an order, withdrawals, and contracts sent by e-mail.
 */
final class PayApi {

    private PayApi() {
    }

    static void register(final ApiServer s) {
        s.on("Pay.bankList", false, r -> r.page(AccountApi.outAll(s.list("banks")), 100));
        s.on("Index.bankTip", false, r -> obj("info", s.db.getJSONArray("bankTip")));
        s.on("FixCard.getArea", false, r -> s.db.getJSONArray("areas"));
        s.on("FixCard.getBank", true, r -> {
            JSONObject card = boundCard(r.user);
            String bank = r.p("bank_code").isEmpty() ? card.getString("bank_code") : r.p("bank_code");
            java.util.List<JSONObject> rows = new java.util.ArrayList<JSONObject>();
            for (JSONObject b : s.list("branches")) {
                if (b.getString("_bank").equals(bank) && b.getString("_city").equals(r.p("city_code"))
                        && b.getString("brabank_name").contains(r.p("key"))) {
                    rows.add(out(b));
                }
            }
            return rows;
        });
        s.on("FixCard.FixCard", true, r -> {
            JSONObject card = boundCard(r.user);
            for (JSONObject b : s.list("branches")) {
                if (b.getString("prcptcd").equals(r.p("sub_bank_code")) && b.getString("_city").equals(r.p("city_code"))
                        && b.getString("_bank").equals(card.getString("bank_code"))) {
                    card.put("province_code", r.p("province_code"));
                    card.put("city_code", r.p("city_code"));
                    card.put("sub_bank", b.getString("brabank_name"));
                    card.put("sub_bank_code", r.p("sub_bank_code"));
                    return "开户行信息已保存";
                }
            }
            throw err(10, "请选择正确的开户行支行");
        });
        s.on("user.mixedInfo", true, r -> paymentUser(s, r.user));
        s.on("order.bindCardOrder", true, r -> {
            JSONObject card = boundCard(r.user);
            BigDecimal amount = r.amount("amount");
            if (amount.compareTo(money(bank(s, card.getString("bank_code")).get("singleMax"))) > 0) {
                throw err(10, "超过银行单笔限额，请分笔充值");
            }
            return obj("no_order", newOrder(s, r.user, amount, null, null), "uid", r.user.getString("id"));
        });
        s.on("order.noCardOrder", true, r -> {
            boolean change = "3".equals(r.p("pidType"));
            if (r.user.get("card") != null && !change) {
                throw err(10, "您已绑定银行卡");
            }
            JSONObject bank = bank(s, r.p("bankId"));
            if (bank == null) {
                throw err(2, "很抱歉，暂时还未开通您的银行支付功能，请查看支持银行及限额");
            }
            String name = r.p("name"), idcard = r.p("idCarkNumber").toUpperCase(), cardNo = r.p("cardNumber").replace(" ", "");
            if (name.isEmpty()) {
                throw err(10, "请输入持卡人姓名");
            }
            if (!idcard.matches("\\d{17}[0-9X]") || r.user.getString("idcard") != null && !r.user.getString("idcard").equals(idcard)) {
                throw err(10, "请输入本人正确的身份证号码");
            }
            if (!cardNo.matches("\\d{12,19}")) {
                throw err(10, "请输入正确的银行卡号");
            }
            JSONObject card = obj("bankcard", cardNo, "bank_code", bank.getString("bankCode"), "name", name, "idcard", idcard,
                    "province_code", "", "city_code", "", "sub_bank", "", "sub_bank_code", "");
            JSONObject buy = r.p("pid").isEmpty() ? null : obj("pid", r.p("pid"), "amount", r.p("buyAmount"),
                    "pidType", r.p("pidType"), "inviteCode", r.p("fCode"), "qid", r.p("qid"), "rebat", r.p("rebat"));
            return obj("no_order", newOrder(s, r.user, r.amount("amount"), card, buy), "uid", r.user.getString("id"));
        });
        s.on("Pay.payment", true, r -> {
            JSONObject sign;
            try {
                sign = JSON.parseObject(r.p("llsign"));
            } catch (RuntimeException e) {
                sign = null;
            }
            if (sign == null) {
                throw err(10, "支付结果无效");
            }
            if (sign.getString("result_pay") != null && !"SUCCESS".equalsIgnoreCase(sign.getString("result_pay"))) {
                throw err(2, "支付处理中，请稍后查看");
            }
            JSONObject order = openOrder(s, r.user, sign.getString("no_order"));
            if (sign.getString("money_order") != null && money(sign.get("money_order")).compareTo(money(order.get("amount"))) != 0) {
                throw err(10, "支付金额与订单不符");
            }
            order.put("paid", true);
            JSONObject card = order.getJSONObject("card");
            if (card != null) {
                if (r.user.getString("name") == null) {
                    r.user.put("name", card.remove("name"));
                    r.user.put("idcard", card.remove("idcard"));
                }
                card.remove("name");
                card.remove("idcard");
                r.user.put("card", card);
            }
            BigDecimal amount = money(order.get("amount"));
            add(r.user, "balance", amount);
            s.flow(r.user, 1, "充值", amount, "recharge", null);
            JSONObject buy = order.getJSONObject("buy");
            if (buy == null) {
                r.message = "充值成功";
                return order.getString("no_order");
            }
            return FundApi.purchase(s, r.user, FundApi.kindOf(buy.getString("pidType")), buy);
        });
        s.on("sms.withdrawSmsCode", true, r -> {
            sendWithdrawCode(s, r);
            return null;
        });
        s.on("Pay.withdraw", true, r -> {
            JSONObject card = boundCard(r.user);
            if (card.getString("sub_bank_code").isEmpty()) {
                throw err(10, "请先完善银行卡开户行信息");
            }
            JSONObject codes = s.db.getJSONObject("codes");
            if (r.p("authcode").isEmpty() || !r.p("authcode").equals(codes.getString(r.user.getString("mobile")))) {
                throw err(1, "验证码错误，请重新输入");
            }
            BigDecimal amount = r.amount("amount");
            if (amount.compareTo(money(s.config().get("withdrawMin"))) < 0) {
                throw err(10, "提现金额不能小于" + s.config().getString("withdrawMin") + "元");
            }
            if (amount.compareTo(money(r.user.get("balance"))) > 0) {
                throw err(10, "提现金额超过可用余额");
            }
            codes.remove(r.user.getString("mobile"));
            add(r.user, "balance", amount.negate());
            JSONObject w = obj("id", s.nextId("w"), "_user", r.user.getString("id"), "amount", fmt(amount),
                    "time", ApiServer.now(), "state", 2, "bankcard", card.getString("bankcard"));
            s.addFirst("withdrawals", w);
            s.flow(r.user, 2, "提现", amount.negate(), "withdraw", w.getString("id")).put("statuaDes", "处理中");
            r.message = "提现申请已提交";
            return obj("id", w.getString("id"));
        });
        s.on("user.sendEmail", true, r -> {
            if (!r.p("email").matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw err(10, "请输入正确的邮箱地址");
            }
            if (r.p("pdf_id").isEmpty()) {
                throw err(10, "合同不存在");
            }
            s.db.getJSONArray("mails").add(obj("_user", r.user.getString("id"), "email", r.p("email"),
                    "pdf_id", r.p("pdf_id"), "time", ApiServer.now()));
            r.message = "合同已发送至" + r.p("email");
            return null;
        });
        s.on("Pay.withDrawDetail", true, r -> {
            JSONObject w = s.mineById("withdrawals", r.user, r.p("id"), "提现记录");
            int state = w.getIntValue("state");
            String card = w.getString("bankcard");
            return obj("state", state, "headerTitle", "提现申请已提交", "headerDes", w.getString("time"),
                    "middleTitle", "银行处理中", "middleDes", "提现至尾号" + card.substring(card.length() - 4) + "的银行卡",
                    "bottomTitle", state == 0 ? "到账成功" : state == 1 ? "提现失败" : "预计到账",
                    "bottomDes", state == 1 ? w.getString("amount") + "元已退回您的余额" : w.getString("amount") + "元，1-2个工作日内到账");
        });
    }

    /** The PaymentUser bean: the user, the bound card with its bank, balance and pay settings. */
    static JSONObject paymentUser(ApiServer s, JSONObject u) {
        JSONObject p = AccountApi.user(u);
        JSONObject card = u.getJSONObject("card");
        JSONObject bank = card == null ? new JSONObject() : bank(s, card.getString("bank_code"));
        JSONObject c = card == null ? new JSONObject() : card;
        p.putAll(obj("uid", u.getString("id"), "bankname", bank.getString("bankName"), "icon", bank.getString("icon"),
                "bank_code", c.getString("bank_code"), "province_code", c.getString("province_code"),
                "city_code", c.getString("city_code"), "bandingcard", card != null,
                "check_card", card != null && c.getString("sub_bank_code").isEmpty(), "llpay", false,
                "balance", u.getString("balance"), "needpay", "0.00", "singleMax", bank.getIntValue("singleMax"),
                "dayMax", bank.getIntValue("dayMax"), "lessThan", false, "rule", s.config().getString("withdrawRule"),
                "oid_partner", s.config().getString("oid_partner"), "md5key", s.config().getString("md5key"),
                "notiyUrl", s.url(), "no_agree", "", "no_order", ""));
        return p;
    }

    static JSONObject bank(ApiServer s, String code) {
        for (JSONObject b : s.list("banks")) {
            if (b.getString("bankCode").equals(code)) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject boundCard(JSONObject user) {
        JSONObject card = user.getJSONObject("card");
        if (card == null) {
            throw err(10, "请先绑定银行卡");
        }
        return card;
    }

    /** An unpaid order of amount; card binds a card on payment, buy makes a purchase after it. */
    static String newOrder(ApiServer s, JSONObject user, BigDecimal amount, JSONObject card, JSONObject buy) {
        String no = s.nextId("NO" + ApiServer.day(0).replace("-", ""));
        s.db.getJSONObject("orders").put(no, obj("no_order", no, "_user", user.getString("id"), "amount", fmt(amount),
                "card", card, "buy", buy, "paid", false));
        s.db.put("lastOrder", no);
        return no;
    }

    /** The user's unpaid order by number. */
    private static JSONObject openOrder(ApiServer s, JSONObject user, String no) {
        JSONObject found = s.db.getJSONObject("orders").getJSONObject(String.valueOf(no));
        if (found == null || !found.getString("_user").equals(user.getString("id")) || found.getBooleanValue("paid")) {
            throw err(10, "订单不存在或已支付");
        }
        return found;
    }

    /** Sends the withdrawal code to the logged-in user's mobile; an empty balance is code 1. */
    static void sendWithdrawCode(ApiServer s, ApiServer.Req r) {
        if (r.user == null) {
            throw err(3, "请先登录");
        }
        boundCard(r.user);
        if (money(r.user.get("balance")).signum() <= 0) {
            throw err(1, "您的账户余额为0，暂时无法提现");
        }
        String mobile = r.user.getString("mobile");
        s.db.getJSONObject("codes").put(mobile, AccountApi.newCode(s, mobile));
        r.message = "验证码已发送至" + mask(mobile);
    }
}
