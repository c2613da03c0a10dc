/*
 * Registers request handlers that serve three product kinds through one shared loop, plus
 * holdings, redemptions and margin contracts, all reading and changing the JSON records kept in
 * the server's lists and in the user object. A purchase runs product, then check, then purchase,
 * so its checks come before the balance is spent and before any record is added. Reading has side
 * effects too: view stores status 0 on a product whose status is 1 once its public_time has
 * passed, and redeemMax resets the per-day redeemed counter when it first sees a new day.
 */
package com.nortetra.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static com.nortetra.server.AccountApi.list;
import static com.nortetra.server.AccountApi.outAll;
import static com.nortetra.server.ApiServer.add;
import static com.nortetra.server.ApiServer.day;
import static com.nortetra.server.ApiServer.err;
import static com.nortetra.server.ApiServer.fmt;
import static com.nortetra.server.ApiServer.interest;
import static com.nortetra.server.ApiServer.mask;
import static com.nortetra.server.ApiServer.millis;
import static com.nortetra.server.ApiServer.money;
import static com.nortetra.server.ApiServer.now;
import static com.nortetra.server.ApiServer.obj;
import static com.nortetra.server.ApiServer.out;

/**
 * Stand-in for the platform's server: the products of 定期宝 (licai), 多多宝 (dd) and 活期宝 (hq),
 * buying them, the holdings, incomes and redemptions, and the margin contracts (pz).
 */
final class FundApi {

    private static final String[] KINDS = {"licai", "dd", "hq"};

    private FundApi() {
    }

    static void register(final ApiServer s) {
        String[][] names = {
                {"licai.lclist", "licai.lcdetail", "licai.checkBuy", "licai.avamount", "licai.beforeBuy", "licai.lcbuy"},
                {"dd.plist", "dd.show", "dd.checkBuy", "dd.avamount", "dd.beforeBuy", "dd.buy"},
                {"hq.hqlist", "hq.hqdetail", "hq.allowInvest", "hq.buyAmount", "hq.beforeBuy", "hq.buy"}};
        for (int k = 0; k < 3; k++) {
            final String kind = KINDS[k];
            s.on(names[k][0], false, r -> {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject p : s.list(kind)) {
                    rows.add(view(s, kind, p, r.user, false));
                }
                List<JSONObject> page = r.page(rows, 20);
                return obj("list", page, "serverTime", String.valueOf(millis() / 1000),
                        "remainNum", String.valueOf(r.remainNum));
            });
            s.on(names[k][1], false, r -> view(s, kind, s.need(kind, r.p("id"), "产品"), r.user, true));
            s.on(names[k][2], true, r -> {
                product(s, kind, r.p("id"), r.user);
                return "可以购买";
            });
            s.on(names[k][3], true, r -> buyInfo(s, kind, s.need(kind, r.p("id"), "产品"), r.user));
            s.on(names[k][4], true, r -> {
                JSONObject buy = buyParams(r, kind);
                BigDecimal amount = check(s, r.user, kind, buy);
                BigDecimal balance = money(r.user.get("balance"));
                JSONObject pu = PayApi.paymentUser(s, r.user);
                boolean llpay = balance.compareTo(amount) < 0;
                BigDecimal needpay = llpay ? amount.subtract(balance) : amount;
                pu.put("llpay", llpay);
                pu.put("needpay", fmt(needpay));
                if (llpay && r.user.get("card") != null) {
                    pu.put("no_order", PayApi.newOrder(s, r.user, needpay, null, buy));
                }
                return pu;
            });
            s.on(names[k][5], true, r -> purchase(s, r.user, kind, buyParams(r, kind)));
        }
        s.on("licai.invtlist", false, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject i : s.list("investments")) {
                if (i.getString("pid").equals(r.p("id"))) {
                    rows.add(investor(s, i));
                }
            }
            return obj("list", r.page(rows, 20));
        });
        s.on("licai.remind", true, r -> {
            String kind = KINDS[Math.max(0, Math.min(2, r.i("tp", 0)))];
            JSONObject p = view(s, kind, s.need(kind, r.p("productId"), "产品"), r.user, false);
            if (p.getIntValue("status") == 2) {
                r.message = "您已设置过提醒";
            } else if (p.getIntValue("status") == 1) {
                r.user.getJSONArray("reminds").add(p.getString("id"));
                r.message = "提醒设置成功，开售前将通知您";
            } else {
                throw err(10, "该产品无需设置提醒");
            }
            return null;
        });
        s.on("Licai.checkCode", true, r -> {
            JSONObject p = s.need("licai", r.p("pid"), "产品");
            if (r.p("vipcode").isEmpty() || !r.p("vipcode").equalsIgnoreCase(p.getString("_vipcode"))) {
                throw err(10, "邀请码错误，请重新输入");
            }
            return "邀请码验证通过";
        });
        registerHoldings(s);
        registerPeizi(s);
    }

    private static void registerHoldings(final ApiServer s) {
        s.on("home.invest", true, r -> {
            BigDecimal due = BigDecimal.ZERO, received = BigDecimal.ZERO;
            for (JSONObject i : s.mine("investments", r.user)) {
                if (i.getIntValue("status") == 1) {
                    due = due.add(expected(s, i));
                } else {
                    received = received.add(money(i.get("income")));
                }
            }
            return obj("principal", fmt(financing(s, r.user)), "income", fmt(due.add(received)),
                    "income_duein", fmt(due), "income_receive", fmt(received));
        });
        s.on("home.bought", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject i : s.mine("investments", r.user)) {
                if (i.getIntValue("status") == r.i("status", 1)) {
                    JSONObject p = s.byId("licai", i.getString("pid"));
                    rows.add(obj("id", i.getString("id"), "money", i.getString("money"), "date", i.getString("interest_end_time"),
                            "income", i.getIntValue("status") == 1 ? fmt(expected(s, i)) : i.getString("income"),
                            "status", i.getIntValue("status"), "status_name", i.getIntValue("status") == 1 ? "回款中" : "已回款",
                            "project_title", p.getString("title"), "term", p.getString("loan_cycle") + "天",
                            "interest_rates", p.getString("interest_rates"), "add_rate", i.getString("add_rate"),
                            "loan_cycle", p.getString("loan_cycle")));
                }
            }
            return r.page(rows, 20);
        });
        s.on("home.investList", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject i : s.mine("investments", r.user)) {
                if ((i.getIntValue("status") == 1) == (r.i("type", 1) == 1)) {
                    String date = i.getString("interest_end_time");
                    rows.add(obj("id", i.getString("id"), "project_title", s.byId("licai", i.getString("pid")).getString("title"),
                            "date", date, "money", i.getString("money"), "term", "1/1",
                            "income", i.getIntValue("status") == 1 ? fmt(expected(s, i)) : i.getString("income"),
                            "status", date.equals(day(0)) ? 0 : 1));
                }
            }
            return r.page(rows, 20);
        });
        s.on("home.detail", true, r -> {
            JSONObject i = s.mineById("investments", r.user, r.p("id"), "投资记录");
            JSONObject v = view(s, "licai", s.byId("licai", i.getString("pid")), r.user, false);
            boolean active = i.getIntValue("status") == 1;
            v.putAll(obj("id", i.getString("id"), "invest_id", i.getString("id"), "money", i.getString("money"),
                    "create_time", i.getString("create_time"), "interest_start_time", i.getString("interest_start_time"),
                    "interest_end_time", i.getString("interest_end_time"), "project_status", active ? "回款中" : "已回款",
                    "compensated", i.getString("compensated"), "add_rate", i.getString("add_rate"),
                    "pre_invest", active ? fmt(expected(s, i)) : i.getString("income"), "fundInvestment", active,
                    "pdf_id", "pdf_" + i.getString("id"),
                    "payment_plan", plan(i.getString("interest_end_time"), money(i.get("money")), expected(s, i))));
            return v;
        });
        s.on("home.LiCaiFlow", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject f : s.mine("flows", r.user)) {
                if ("licai".equals(f.getString("_kind"))) {
                    rows.add(obj("name", f.getString("name"), "time", f.getString("time"),
                            "amount", f.getString("amount"), "compensated", f.getString("compensated")));
                }
            }
            List<JSONObject> page = r.page(rows, 20);
            return obj("transactions", page, "last", r.totalPage);
        });
        s.on("user.fundInvest", true, r -> {
            BigDecimal amount;
            String pid;
            if (r.i("type", 3) == 1) {
                JSONObject i = s.mineById("investments", r.user, r.p("pid"), "投资记录");
                amount = i.getIntValue("status") == 1 ? money(i.get("money")) : BigDecimal.ZERO;
                pid = i.getString("id");
            } else if (r.i("type", 3) == 2) {
                JSONObject h = s.mineById("ddHoldings", r.user, r.p("pid"), "多多宝持有");
                amount = money(h.get(h.getIntValue("state") == 0 ? "product_assets" : "redemption"));
                pid = h.getString("id");
            } else {
                amount = money(r.user.getJSONObject("hqb").get("hold_amount"));
                pid = "hq_" + r.user.getString("id");
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject a : s.list("assets")) {
                String id = pid + "_" + a.getString("id");
                rows.add(obj("name", a.getString("name"), "des", a.getString("des"), "agreement_id", id,
                        "value", fmt(amount.multiply(money(a.get("_weight")))),
                        "agreement_link", s.url() + "img/contract_" + id + ".png"));
            }
            List<JSONObject> page = r.page(amount.signum() == 0 ? new ArrayList<JSONObject>() : rows, 20);
            return obj("list", page, "amount", fmt(amount), "tip", amount.signum() == 0 ? "暂无资金投向" : "资金投向每日更新");
        });
        s.on("Hq.hqhomeindex", true, r -> {
            JSONObject hqb = r.user.getJSONObject("hqb");
            JSONObject a = obj("earnings", hqb.getString("earnings"), "assets", hqb.getString("hold_amount"),
                    "earnings_today", hqb.getString("earnings_today"), "remainNum", fmt(redeemMax(s, r.user)));
            a.putAll(chart(s));
            return a;
        });
        s.on("hq.hqredeemmoney", true, r -> {
            BigDecimal max = redeemMax(s, r.user);
            return obj("hold_amount", r.user.getJSONObject("hqb").getString("hold_amount"), "redeem_max", fmt(max),
                    "redeem_tip_value", s.config().getString("hqRedeemDayMax"), "redeem", max.signum() > 0 ? 1 : 0);
        });
        s.on("hq.back", true, r -> {
            JSONObject hqb = r.user.getJSONObject("hqb");
            BigDecimal amount = r.amount("amount");
            if (amount.compareTo(money(hqb.get("hold_amount"))) > 0) {
                throw err(10, "赎回金额超过持有金额");
            }
            if (amount.compareTo(redeemMax(s, r.user)) > 0) {
                throw err(10, "超过今日可赎回额度");
            }
            add(hqb, "hold_amount", amount.negate());
            add(hqb, "redeemed", amount);
            add(r.user, "balance", amount);
            hqb.getJSONArray("deals").add(0, obj("action", "赎回", "time", now(), "earnings", fmt(amount), "add", false));
            s.flow(r.user, 4, "赎回", amount, "hq", null);
            r.message = "赎回成功";
            return null;
        });
        s.on("hq.hqhomeincomedetail", true, r -> hqbPage(s, r, "incomes"));
        s.on("hq.hqhomeinvestdetail", true, r -> hqbPage(s, r, "deals"));
        s.on("hq.historyrate", false, r -> {
            List<JSONObject> rates = s.list("hqRates");
            BigDecimal min = minMax(rates, true), max = minMax(rates, false), sum = BigDecimal.ZERO;
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = rates.size() - 1; i >= 0; i--) {
                BigDecimal rate = money(rates.get(i).get("rate"));
                sum = sum.add(rate);
                float progress = max.equals(min) ? 1f : rate.subtract(min).floatValue() / max.subtract(min).floatValue();
                rows.add(obj("time", rates.get(i).getString("time"), "rate", rates.get(i).getString("rate"), "progress", progress));
            }
            return obj("recorders", rows, "average_rate",
                    rates.isEmpty() ? "0.00" : fmt(sum.divide(BigDecimal.valueOf(rates.size()), 2, RoundingMode.HALF_UP)));
        });
        s.on("dd.lists", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            BigDecimal today = BigDecimal.ZERO, earnings = BigDecimal.ZERO;
            for (JSONObject h : s.mine("ddHoldings", r.user)) {
                earnings = earnings.add(money(h.get("product_earnings")));
                if (h.getIntValue("state") == 0) {
                    BigDecimal rate = ddRate(s, h);
                    today = today.add(interest(money(h.get("product_assets")), rate, 1));
                    rows.add(obj("id", h.getString("id"), "product_assets", h.getString("product_assets"),
                            "product_earnings", h.getString("product_earnings"), "rates", fmt(rate),
                            "rates_image", s.url() + "img/rate_" + fmt(rate) + ".png", "increase_time", 30 - h.getIntValue("days") % 30));
                }
            }
            return obj("list", r.page(rows, 12), "remainNum", rows.size(), "earnings_today", fmt(today),
                    "earnings", fmt(earnings), "assets", fmt(ddbAssets(s, r.user)));
        });
        s.on("dd.dayList", true, r -> {
            JSONObject h = s.mineById("ddHoldings", r.user, r.p("id"), "多多宝持有");
            return obj("list", r.page(list(h.getJSONArray("earnings")), 20), "totalPage", r.totalPage, "header", ddState(s, h));
        });
        s.on("dd.detailList", true, r -> {
            JSONObject h = s.mineById("ddHoldings", r.user, r.p("id"), "多多宝持有");
            return obj("list", h.getJSONArray("events"), "header", ddState(s, h));
        });
        s.on("dd.overlist", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject h : s.mine("ddHoldings", r.user)) {
                if (h.getIntValue("state") == 1) {
                    rows.add(obj("id", h.getString("id"), "rates", h.getString("rates"),
                            "earnings", h.getString("product_earnings"), "redemption", h.getString("redemption")));
                }
            }
            return obj("list", r.page(rows, 20), "remainNum", rows.size());
        });
        s.on("dd.redeem", true, r -> {
            JSONObject h = s.mineById("ddHoldings", r.user, r.p("id"), "多多宝持有");
            JSONObject state = ddState(s, h);
            if (!state.getBooleanValue("redemption")) {
                throw err(10, h.getIntValue("state") == 0 ? state.getString("unRedeemInfo") : "该笔投资已赎回");
            }
            BigDecimal amount = r.amount("amount");
            if (amount.compareTo(money(h.get("product_assets"))) > 0) {
                throw err(10, "赎回金额超过持有金额");
            }
            h.put("rates", fmt(ddRate(s, h)));
            if (add(h, "product_assets", amount.negate()).signum() == 0) {
                h.put("state", 1);
            }
            add(h, "redemption", amount);
            add(r.user, "balance", amount);
            h.getJSONArray("events").add(0, obj("type", 3, "time_node", day(0), "time", now(), "amount", fmt(amount),
                    "earnings", "", "compensated", ""));
            s.flow(r.user, 4, "赎回", amount, "dd", null);
            r.message = "赎回成功";
            return null;
        });
    }

    private static void registerPeizi(final ApiServer s) {
        s.on("pz.contr", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            BigDecimal profit = BigDecimal.ZERO, available = BigDecimal.ZERO, asset = BigDecimal.ZERO, market = BigDecimal.ZERO;
            for (JSONObject c : s.mine("contracts", r.user)) {
                rows.add(contract(c));
                if (c.getIntValue("contract_status") == 2) {
                    profit = profit.add(money(c.get("profit")));
                    available = available.add(money(c.get("available")));
                    asset = asset.add(money(c.get("account_amount")));
                    market = market.add(money(c.get("total_market_value")));
                }
            }
            List<JSONObject> page = r.page(rows, 10);
            return obj("list", page, "remainNum", r.remainNum,
                    "overall", obj("totalProfit", fmt(profit), "curAmount", fmt(available), "totalAsset", fmt(asset),
                            "totalMarketValue", fmt(market)),
                    "statistics_people", s.config().getString("statisticsPeople"),
                    "statistics_money", s.config().getString("statisticsMoney"));
        });
        s.on("pz.index", false, r -> obj("talent_list", outAll(s.list("talents")),
                "amount_available", s.config().getString("peiziAvailable")));
        s.on("pz.judeg", false, r -> novice(s, r.user));
        s.on("pz.rule", false, r -> {
            JSONObject rules = s.db.getJSONObject("peiziRules").getJSONObject(r.p("contract_type"));
            if (rules == null) {
                throw err(10, "配资类型不存在");
            }
            JSONObject v = out(rules);
            v.put("amount_available", s.config().getIntValue("peiziAvailable"));
            return v;
        });
        s.on("pz.info", true, r -> contract(s.mineById("contracts", r.user, r.p("id"), "配资合约")));
        s.on("pz.finish", true, r -> settlement(s, r));
        s.on("pz.dofinish", true, r -> {
            JSONObject c = s.mineById("contracts", r.user, r.p("id"), "配资合约");
            BigDecimal total = money(settlement(s, r).get("total"));
            c.put("contract_status", 3);
            c.put("contract_name", "已结算");
            c.putAll(obj("available", "0.00", "total_market_value", "0.00", "account_amount", "0.00"));
            add(r.user, "balance", total);
            s.flow(r.user, 5, "配资结算", total, "pz", null);
            r.message = "结算成功，" + fmt(total) + "元已转入您的余额";
            return null;
        });
        s.on("pz.dopay", true, r -> {
            int type = r.i("loan_type", -1), principal = r.i("loan_principal", 0), ratio = r.i("loan_ratio", 0), term = r.i("loan_term", 0);
            int days = type == 2 ? term * 30 : term;
            double rate = 0;
            if (type == 0) {
                JSONObject novice = novice(s, r.user);
                if (novice.getIntValue("status") == 1) {
                    throw err(10, "你已参加过新手体验");
                }
                if (novice.getIntValue("palces") == 0) {
                    throw err(10, "今天的名额已抢光");
                }
            } else {
                JSONObject rules = s.db.getJSONObject("peiziRules").getJSONObject(String.valueOf(type));
                if (rules == null) {
                    throw err(10, "配资类型不存在");
                }
                if (principal < rules.getIntValue("loan_amount_from") || principal >= rules.getIntValue("loan_amount_to")
                        || (principal - rules.getIntValue("loan_amount_from")) % rules.getIntValue("loan_step") != 0) {
                    throw err(10, "投资本金不符合规则");
                }
                JSONObject rule = null;
                for (JSONObject x : list(rules.getJSONArray("rules"))) {
                    if (in(x, "loan_amount", principal) && in(x, "loan_ratio", ratio) && in(x, "loan_term", days)) {
                        rule = x;
                        break;
                    }
                }
                if (rule == null) {
                    throw err(10, "配资倍数或期限不符合规则");
                }
                rate = rule.getDoubleValue("interest_rate");
            }
            // The fee as the pay screen shows it (PeiziPay.getInterest).
            int fees = type == 1 ? (int) (rate * principal * term) * ratio : (int) (rate * principal * term * ratio);
            s.spend(r.user, BigDecimal.valueOf(principal + fees));
            String id = s.nextId("c");
            BigDecimal loan = BigDecimal.valueOf((long) principal * ratio), operators = loan.add(BigDecimal.valueOf(principal));
            long begin = millis() / 1000;
            JSONObject c = obj("id", id, "_user", r.user.getString("id"), "contract_status", 1, "contract_name", "待操盘",
                    "contract_no", "PZ" + id.substring(1), "contract_type", type, "contract_begin_date", begin,
                    "contract_end_date", begin + days * 86400L, "available", fmt(operators), "profit", "0.00",
                    "operators", fmt(operators), "cash_amount", String.valueOf(principal), "interest_rate", String.valueOf(rate),
                    "fees", fmt(BigDecimal.valueOf(fees)), "total_market_value", "0.00", "account_amount", fmt(operators),
                    "loan_amount", fmt(loan), "line_unwinding", fmt(loan.multiply(new BigDecimal("1.1"))),
                    "line_warning", fmt(loan.multiply(new BigDecimal("1.15"))), "homs_fund_account", "HOMS-" + id.substring(1),
                    "protocol_url", s.url() + "img/peizi_protocol_page.png", "tip", "请在交易日9:00后登录HOMS操盘",
                    "is_expand", type != 0, "is_fill", type != 0);
            s.addFirst("contracts", c);
            s.flow(r.user, 5, "配资支付", BigDecimal.valueOf(-(principal + fees)), "pz", null);
            r.message = "支付成功";
            return obj("id", id);
        });
        s.on("pz.dofill", true, r -> {
            JSONObject c = operating(s, r, "is_fill");
            BigDecimal money = r.amount("money");
            if (money.compareTo(money(c.get("cash_amount")).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN)) < 0) {
                throw err(10, "追加金额低于最低保证金");
            }
            s.spend(r.user, money);
            c.put("cash_amount", money(c.get("cash_amount")).add(money).stripTrailingZeros().toPlainString());
            for (String key : new String[]{"operators", "account_amount", "available"}) {
                add(c, key, money);
            }
            s.flow(r.user, 5, "追加保证金", money.negate(), "pz", null);
            r.message = "追加成功";
            return null;
        });
        s.on("pz.doexpand", true, r -> {
            JSONObject c = operating(s, r, "is_expand");
            int term = r.i("loan_term", 0);
            if (term <= 0) {
                throw err(10, "请选择延期期限");
            }
            // The fee as the extend screen shows it: interest_rate x loan_amount x terms.
            BigDecimal fees = BigDecimal.valueOf((int) (c.getDoubleValue("interest_rate") * money(c.get("loan_amount")).doubleValue() * term));
            s.spend(r.user, fees);
            add(c, "fees", fees);
            c.put("contract_end_date", c.getLongValue("contract_end_date") + (c.getIntValue("contract_type") == 2 ? term * 30 : term) * 86400L);
            s.flow(r.user, 5, "配资延期", fees.negate(), "pz", null);
            r.message = "延期成功";
            return null;
        });
    }

    /** The novice trial as pz.judeg tells it: status 1 when the user has joined, places left. */
    private static JSONObject novice(ApiServer s, JSONObject user) {
        int used = 0, mine = 0;
        for (JSONObject c : s.list("contracts")) {
            if (c.getIntValue("contract_type") == 0) {
                used++;
                mine += user != null && user.getString("id").equals(c.getString("_user")) ? 1 : 0;
            }
        }
        return obj("status", mine > 0 ? 1 : 0, "palces", Math.max(0, s.config().getIntValue("novicePlaces") - used));
    }

    /** Whether value lies in a rule's [name_from, name_to). */
    private static boolean in(JSONObject rule, String name, int value) {
        return value >= rule.getIntValue(name + "_from") && value < rule.getIntValue(name + "_to");
    }

    /** The user's operating contract that allows the flag's action, or wrong input. */
    private static JSONObject operating(ApiServer s, ApiServer.Req r, String flag) {
        JSONObject c = s.mineById("contracts", r.user, r.p("id"), "配资合约");
        if (c.getIntValue("contract_status") != 2 || !c.getBooleanValue(flag)) {
            throw err(10, "该合约当前不能办理此业务");
        }
        return c;
    }

    // ---- products ----

    /** The product as the app reads it: its status now, sold share, server time and chart. */
    static JSONObject view(ApiServer s, String kind, JSONObject p, JSONObject user, boolean detail) {
        long nowSec = millis() / 1000;
        if (p.getIntValue("status") == 1 && p.getLongValue("public_time") <= nowSec) {
            p.put("status", 0);
        }
        JSONObject v = out(p);
        int status = p.getIntValue("status");
        if (status == 0 && left(kind, p).signum() <= 0) {
            status = 3;
        } else if (status == 1 && user != null && user.getJSONArray("reminds").contains(p.getString("id"))) {
            status = 2;
        }
        v.put("status", status);
        v.put("serverTime", nowSec);
        if ("licai".equals(kind)) {
            BigDecimal loan = money(p.get("loan_amount"));
            v.put("plan", loan.signum() == 0 ? "0" : BigDecimal.ONE.subtract(left(kind, p).divide(loan, 4, RoundingMode.DOWN)).toPlainString());
            if (detail) {
                BigDecimal rate = money(p.get("interest_rates"));
                v.put("payment_plan", plan(day(1 + p.getIntValue("loan_cycle")), loan, interest(loan, rate, p.getIntValue("loan_cycle"))));
                List<JSONObject> invests = new ArrayList<JSONObject>();
                for (JSONObject i : s.list("investments")) {
                    if (i.getString("pid").equals(p.getString("id")) && invests.size() < 5) {
                        invests.add(investor(s, i));
                    }
                }
                v.put("user_invest", invests);
            }
        } else if ("hq".equals(kind)) {
            BigDecimal sale = money(p.get("sale")), all = sale.add(left(kind, p));
            v.put("plan", all.signum() == 0 ? 0 : sale.divide(all, 4, RoundingMode.DOWN).doubleValue());
            if (detail) {
                v.putAll(chart(s));
            }
        }
        return v;
    }

    /** An investment as the product's investor list shows it (FundInvestBean). */
    private static JSONObject investor(ApiServer s, JSONObject i) {
        return obj("name", mask(s.byId("users", i.getString("_user")).getString("mobile")),
                "money", i.getString("money"), "create_time", i.getString("create_time"));
    }

    private static BigDecimal left(String kind, JSONObject p) {
        return money(p.get("licai".equals(kind) ? "available_amount" : "surplus"));
    }

    /** The product that can be bought now, or wrong input. */
    private static JSONObject product(ApiServer s, String kind, String id, JSONObject user) {
        JSONObject p = s.need(kind, id, "产品");
        if (view(s, kind, p, user, false).getIntValue("status") != 0) {
            throw err(10, "该产品当前不可购买");
        }
        return p;
    }

    private static JSONObject buyInfo(ApiServer s, String kind, JSONObject p, JSONObject user) {
        List<JSONObject> tickets = new ArrayList<JSONObject>();
        for (JSONObject g : s.mine("gifts", user)) {
            if (g.getIntValue("type") != 0 && g.getIntValue("state") == 0) {
                tickets.add(obj("id", g.getString("id"), "title", g.getString("title"), "type", g.getIntValue("type"),
                        "value", g.getString("value"), "invest_quota", money(g.get("_quota")), "day_expire", g.getIntValue("_days"),
                        "day_expire_detail", g.getString("day_expire"), "source", g.getString("source")));
            }
        }
        BigDecimal rate = money(p.get("dd".equals(kind) ? "rates_min" : "interest_rates"));
        JSONObject b = obj("spType", p.getIntValue("sptype"), "available", money(user.get("balance")),
                "available_amount", left(kind, p), "amount_min", money(p.get("amount_min")), "amount_max", money(p.get("amount_max")),
                "default_Jine", money(p.get("default_Jine")), "interest_rates", rate,
                "loan_cycle", "licai".equals(kind) ? p.getIntValue("loan_cycle") : 1, "ticket", tickets,
                "coupons", !tickets.isEmpty(), "gift_rule", p.get("gift_rule"), "contract_link", p.getString("contract_link"),
                "pdf_id", "pdf_" + p.getString("id"), "redeem_tip_value", money(s.config().get("hqRedeemDayMax")));
        if ("dd".equals(kind)) {
            b.putAll(obj("basic_rate", rate, "step_rate", money(p.get("rates_increase")), "max_rate", money(p.get("rates_max"))));
        }
        return b;
    }

    private static JSONObject buyParams(ApiServer.Req r, String kind) {
        return obj("pid", r.p("pid"), "amount", r.p("amount").isEmpty() ? r.p("money") : r.p("amount"),
                "pidType", "licai".equals(kind) ? "2" : "dd".equals(kind) ? "100" : "101",
                "inviteCode", r.p("inviteCode"), "qid", r.p("qid"), "rebat", r.p("rebat"));
    }

    static String kindOf(String pidType) {
        if ("2".equals(pidType) || "0".equals(pidType)) {
            return "licai";
        }
        if ("100".equals(pidType)) {
            return "dd";
        }
        if ("101".equals(pidType)) {
            return "hq";
        }
        throw err(10, "产品类型错误");
    }

    /** Checks a purchase without changing anything; returns its amount. */
    private static BigDecimal check(ApiServer s, JSONObject user, String kind, JSONObject buy) {
        JSONObject p = product(s, kind, buy.getString("pid"), user);
        BigDecimal amount = money(buy.get("amount"));
        if (amount.signum() <= 0) {
            throw err(10, "请输入正确的金额");
        }
        if (amount.compareTo(money(p.get("amount_min"))) < 0) {
            throw err(10, "起投金额为" + p.getString("amount_min") + "元");
        }
        if (amount.compareTo(money(p.get("amount_max"))) > 0) {
            throw err(10, "单笔最多可购买" + p.getString("amount_max") + "元");
        }
        if (amount.compareTo(left(kind, p)) > 0) {
            throw err(10, "购买金额超过产品剩余可投金额");
        }
        if (p.getIntValue("sptype") == 1 && !buy.getString("inviteCode").equalsIgnoreCase(p.getString("_vipcode"))) {
            throw err(10, "邀请码错误，请重新输入");
        }
        if (!buy.getString("qid").isEmpty()) {
            JSONObject g = s.mineById("gifts", user, buy.getString("qid"), "优惠券");
            if (g.getIntValue("type") == 0 || g.getIntValue("state") != 0 || amount.compareTo(money(g.get("_quota"))) < 0) {
                throw err(10, "该优惠券不可用于本次投资");
            }
        }
        return amount;
    }

    /** Buys from the balance: holding, coupon, product sale, flow, rank and red envelope. */
    static JSONObject purchase(ApiServer s, JSONObject user, String kind, JSONObject buy) {
        BigDecimal amount = check(s, user, kind, buy);
        JSONObject p = s.byId(kind, buy.getString("pid"));
        s.spend(user, amount);
        BigDecimal compensated = BigDecimal.ZERO, addRate = BigDecimal.ZERO;
        if (!buy.getString("qid").isEmpty()) {
            JSONObject g = s.mineById("gifts", user, buy.getString("qid"), "优惠券");
            g.put("state", 1);
            if (g.getIntValue("type") == 1) {
                compensated = money(g.get("value"));
                add(user, "balance", compensated);
            } else {
                addRate = money(g.get("value"));
            }
        }
        String id;
        int type;
        if ("licai".equals(kind)) {
            add(p, "available_amount", amount.negate());
            p.put("buy_num", String.valueOf(p.getIntValue("buy_num") + 1));
            id = s.nextId("i");
            int cycle = p.getIntValue("loan_cycle");
            s.addFirst("investments", obj("id", id, "_user", user.getString("id"), "pid", p.getString("id"),
                    "money", fmt(amount), "create_time", now(), "interest_start_time", day(1),
                    "interest_end_time", day(1 + cycle), "status", 1, "income", "0.00",
                    "add_rate", fmt(addRate), "compensated", fmt(compensated)));
            type = 0;
        } else {
            add(p, "surplus", amount.negate());
            add(p, "sale", amount);
            p.put("attent", String.valueOf(p.getIntValue("attent") + 1));
            p.put("attend", String.valueOf(p.getIntValue("attent")));
            if ("dd".equals(kind)) {
                id = s.nextId("h");
                JSONArray events = new JSONArray();
                events.add(obj("type", 1, "time_node", day(0), "time", now(), "amount", fmt(amount),
                        "earnings", "", "compensated", fmt(compensated)));
                s.addFirst("ddHoldings", obj("id", id, "_user", user.getString("id"), "pid", p.getString("id"),
                        "product_assets", fmt(amount), "product_earnings", "0.00", "days", 0, "state", 0,
                        "redemption", "0.00", "rates", "", "earnings", new JSONArray(), "events", events));
                type = 100;
            } else {
                JSONObject hqb = user.getJSONObject("hqb");
                add(hqb, "hold_amount", amount);
                hqb.getJSONArray("deals").add(0, obj("action", "买入", "time", now(), "earnings", fmt(amount), "add", true));
                id = p.getString("id");
                type = 101;
            }
        }
        s.flow(user, 3, "投资", amount.negate(), kind, null).put("compensated", fmt(compensated));
        add(s.config(), "platformTransaction", amount);
        s.addFirst("dayRank", obj("mobile", mask(user.getString("mobile")), "_mobile", user.getString("mobile"),
                "total", fmt(amount), "portrait", user.getString("portrait"), "ascend", 2,
                "time", now().substring(11, 16), "_at", millis()));
        JSONObject packet = null;
        for (JSONObject rule : list(p.getJSONArray("gift_rule"))) {
            if (rule.getIntValue("type") == 1 && money(rule.get("pmin")).compareTo(amount) <= 0
                    && money(rule.get("pmax")).compareTo(amount) > 0) {
                BigDecimal value = amount.multiply(money(rule.get("ratio"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                JSONObject g = obj("id", s.nextId("g"), "_user", user.getString("id"), "type", 0, "state", 0,
                        "value", fmt(value), "title", "投资返现金红包", "title1", "恭喜您获得" + fmt(value) + "元红包",
                        "getTime", day(0), "endTime", day(rule.getIntValue("day_expire")), "source", p.getString("title"),
                        "des", "投资" + p.getString("title") + "获得", "shareTitle", "我在示例金融领到了红包",
                        "shareContent", "投资即送现金红包", "shareImage", s.url() + "img/share_packet.png",
                        "shareLink", s.url() + "img/share_packet_page.png");
                s.addFirst("gifts", g);
                packet = out(g);
                break;
            }
        }
        return obj("pid", id, "rule", p.getString("_rule"), "packet", packet, "type", type, "share", p.get("share"));
    }

    /** The home page's cover flow: every product on sale or coming. */
    static List<JSONObject> coverProducts(ApiServer s) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int k = 0; k < 3; k++) {
            for (JSONObject p : s.list(KINDS[k])) {
                JSONObject v = view(s, KINDS[k], p, null, false);
                if (v.getIntValue("status") <= 1) {
                    String rate = p.getString(k == 1 ? "rates_min" : "interest_rates");
                    out.add(obj("name", p.getString("title"), "des1", "预期年化收益", "yield", rate,
                            "des2", k == 0 ? p.getString("loan_cycle") + "天" : k == 1 ? "逐月升息" : "随存随取",
                            "maxYield", k == 1 ? p.getString("rates_max") : rate, "type", k,
                            "actUrl", s.url() + "img/product_" + p.getString("id") + ".png"));
                }
            }
        }
        return out;
    }

    // ---- holdings ----

    static BigDecimal financing(ApiServer s, JSONObject user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject i : s.mine("investments", user)) {
            sum = sum.add(i.getIntValue("status") == 1 ? money(i.get("money")) : BigDecimal.ZERO);
        }
        return sum;
    }

    static BigDecimal ddbAssets(ApiServer s, JSONObject user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject h : s.mine("ddHoldings", user)) {
            sum = sum.add(h.getIntValue("state") == 0 ? money(h.get("product_assets")) : BigDecimal.ZERO);
        }
        return sum;
    }

    /** Today's income per product (AccountIncomeBean). */
    static JSONObject todayIncome(ApiServer s, JSONObject user) {
        BigDecimal dqb = BigDecimal.ZERO, ddb = BigDecimal.ZERO;
        for (JSONObject i : s.mine("investments", user)) {
            if (i.getIntValue("status") == 1) {
                JSONObject p = s.byId("licai", i.getString("pid"));
                dqb = dqb.add(interest(money(i.get("money")), money(p.get("interest_rates")).add(money(i.get("add_rate"))), 1));
            }
        }
        for (JSONObject h : s.mine("ddHoldings", user)) {
            if (h.getIntValue("state") == 0) {
                ddb = ddb.add(interest(money(h.get("product_assets")), ddRate(s, h), 1));
            }
        }
        BigDecimal hqb = money(user.getJSONObject("hqb").get("earnings_today"));
        BigDecimal exp = interest(money(user.get("experience")), money(s.config().get("experienceRate")), 1);
        return obj("income_today", fmt(dqb.add(ddb).add(hqb).add(exp)), "income_dqb", fmt(dqb), "income_ddb", fmt(ddb),
                "income_hqb", fmt(hqb), "income_experience", fmt(exp));
    }

    /** Interest an investment brings at maturity, add-rate coupon included. */
    private static BigDecimal expected(ApiServer s, JSONObject i) {
        JSONObject p = s.byId("licai", i.getString("pid"));
        return interest(money(i.get("money")), money(p.get("interest_rates")).add(money(i.get("add_rate"))), p.getIntValue("loan_cycle"));
    }

    private static List<JSONObject> plan(String date, BigDecimal principal, BigDecimal interest) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        rows.add(obj("type", 1, "type_name", "利息", "payment_date", date, "money", fmt(interest)));
        rows.add(obj("type", 2, "type_name", "本金", "payment_date", date, "money", fmt(principal)));
        return rows;
    }

    /** The 多多宝 rate after the holding's days: minimum plus one step each 30 days, up to the maximum. */
    private static BigDecimal ddRate(ApiServer s, JSONObject h) {
        if (h.getIntValue("state") == 1) {
            return money(h.get("rates"));
        }
        JSONObject p = s.byId("dd", h.getString("pid"));
        BigDecimal rate = money(p.get("rates_min")).add(money(p.get("rates_increase")).multiply(BigDecimal.valueOf(h.getIntValue("days") / 30)));
        return rate.min(money(p.get("rates_max")));
    }

    private static JSONObject ddState(ApiServer s, JSONObject h) {
        JSONObject p = s.byId("dd", h.getString("pid"));
        BigDecimal rate = ddRate(s, h), max = money(p.get("rates_max"));
        int lock = s.config().getIntValue("ddLockDays");
        return obj("pdf_id", "pdf_" + h.getString("id"), "Interest", h.getString("product_earnings"),
                "hold_amount", h.getString(h.getIntValue("state") == 0 ? "product_assets" : "redemption"),
                "income", h.getString("product_earnings"),
                "current_increase", fmt(rate), "next_increase", fmt(rate.add(money(p.get("rates_increase"))).min(max)),
                "state", h.getIntValue("state"), "increase_max", rate.compareTo(max) >= 0,
                "redemption", h.getIntValue("state") == 0 && h.getIntValue("days") >= lock,
                "increase_time", 30 - h.getIntValue("days") % 30, "unRedeemInfo", "锁定期" + lock + "天内不可赎回",
                "contract_link", p.getString("contract_link"), "contract_display", 1);
    }

    private static BigDecimal redeemMax(ApiServer s, JSONObject user) {
        JSONObject hqb = user.getJSONObject("hqb");
        if (!day(0).equals(hqb.getString("redeemDay"))) {
            hqb.put("redeemDay", day(0));
            hqb.put("redeemed", "0.00");
        }
        BigDecimal left = money(s.config().get("hqRedeemDayMax")).subtract(money(hqb.get("redeemed")));
        return left.min(money(hqb.get("hold_amount"))).max(BigDecimal.ZERO);
    }

    private static JSONObject hqbPage(ApiServer s, ApiServer.Req r, String key) {
        JSONObject hqb = r.user.getJSONObject("hqb");
        List<JSONObject> page = r.page(list(hqb.getJSONArray(key)), 30);
        return obj("list", page, "totalPage", r.totalPage, "header", obj("earnings", hqb.getString("earnings"),
                "hold_amount", hqb.getString("hold_amount"), "pdf_id", "pdf_hq_" + r.user.getString("id"),
                "contract_link", s.config().getString("hqContract"), "contract_display", 1));
    }

    /** The rate chart: the last seven 活期宝 rates and five y-axis marks around them. */
    private static JSONObject chart(ApiServer s) {
        List<JSONObject> rates = s.list("hqRates");
        List<JSONObject> node = new ArrayList<JSONObject>();
        for (JSONObject e : rates.subList(Math.max(0, rates.size() - 7), rates.size())) {
            node.add(obj("time", e.getString("time"), "rates", e.getString("rate")));
        }
        BigDecimal low = minMax(rates, true).subtract(new BigDecimal("0.10")), high = minMax(rates, false).add(new BigDecimal("0.10"));
        List<JSONObject> coord = new ArrayList<JSONObject>();
        for (int i = 0; i < 5; i++) {
            BigDecimal y = low.add(high.subtract(low).multiply(BigDecimal.valueOf(i)).divide(BigDecimal.valueOf(4), 2, RoundingMode.HALF_UP));
            coord.add(obj("x", String.valueOf(i), "y", fmt(y)));
        }
        return obj("node", node, "coord", coord);
    }

    private static BigDecimal minMax(List<JSONObject> rates, boolean min) {
        BigDecimal v = null;
        for (JSONObject e : rates) {
            BigDecimal r = money(e.get("rate"));
            v = v == null ? r : min ? v.min(r) : v.max(r);
        }
        return v == null ? BigDecimal.ZERO : v;
    }

    // ---- margin contracts ----

    private static JSONObject contract(JSONObject c) {
        JSONObject v = out(c);
        v.put("server_date", millis() / 1000);
        return v;
    }

    /** What finishing an operating contract pays back: deposit plus profit, and unused fees. */
    private static JSONObject settlement(ApiServer s, ApiServer.Req r) {
        JSONObject c = s.mineById("contracts", r.user, r.p("id"), "配资合约");
        if (c.getIntValue("contract_status") != 2) {
            throw err(10, "该合约当前不能结算");
        }
        long begin = c.getLongValue("contract_begin_date"), end = c.getLongValue("contract_end_date");
        long left = Math.max(0, end - millis() / 1000);
        BigDecimal feesBack = end <= begin ? BigDecimal.ZERO : money(c.get("fees")).multiply(BigDecimal.valueOf(Math.min(left, end - begin)))
                .divide(BigDecimal.valueOf(end - begin), 2, RoundingMode.DOWN);
        BigDecimal principalProfit = money(c.get("cash_amount")).add(money(c.get("profit")));
        return obj("total", fmt(principalProfit.add(feesBack)), "principal_profit", fmt(principalProfit), "fees_back", fmt(feesBack));
    }
}
