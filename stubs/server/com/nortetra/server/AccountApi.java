package com.nortetra.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static com.nortetra.server.ApiServer.add;
import static com.nortetra.server.ApiServer.err;
import static com.nortetra.server.ApiServer.fmt;
import static com.nortetra.server.ApiServer.mask;
import static com.nortetra.server.ApiServer.millis;
import static com.nortetra.server.ApiServer.money;
import static com.nortetra.server.ApiServer.obj;
import static com.nortetra.server.ApiServer.out;

/**
 * Stand-in for the platform's server: users and sessions, the home and account pages, incomes and
 * flows, messages, gifts, ranks, settings and feedback.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(final ApiServer s) {
        s.on("sms.smsCode", false, r -> {
            s.db.getJSONObject("codes").put(mobile(r), newCode(s, r.p("mobile")));
            return "验证码已发送";
        });
        s.on("sms.voiceCode", false, r -> {
            if ("2".equals(r.p("type"))) {
                PayApi.sendWithdrawCode(s, r);
            } else {
                s.db.getJSONObject("codes").put(mobile(r), newCode(s, r.p("mobile")));
            }
            r.message = "语音验证码已发送，请注意接听来电";
            return null;
        });
        s.on("index.login", false, r -> {
            String mobile = mobile(r);
            JSONObject codes = s.db.getJSONObject("codes");
            if (r.p("authcode").isEmpty() || !r.p("authcode").equals(codes.getString(mobile))) {
                throw err(1, "验证码错误，请重新输入");
            }
            codes.remove(mobile);
            JSONObject user = byMobile(s, mobile);
            if (user == null) {
                user = obj("id", s.nextId("u"), "mobile", mobile, "balance", "0.00", "experience", "0.00",
                        "pushEnable", true, "portrait", "", "incomes", new JSONArray(), "reminds", new JSONArray(),
                        "hqb", obj("hold_amount", "0.00", "earnings", "0.00", "earnings_today", "0.00",
                                "incomes", new JSONArray(), "deals", new JSONArray()));
                s.db.getJSONArray("users").add(user);
                r.message = "注册成功";
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            s.db.getJSONObject("sessions").put(token, user.getString("id"));
            JSONObject u = user(user);
            u.put("token", token);
            return u;
        });
        s.on("index.logout", true, r -> {
            s.db.getJSONObject("sessions").remove(r.p("token"));
            r.message = "退出成功";
            return null;
        });
        s.on("FixData.fixImei", true, r -> {
            r.user.put("imei", r.p("imei"));
            return r.p("imei");
        });
        s.on("user.userinfo", true, r -> user(r.user));
        s.on("user.upload", true, r -> {
            byte[] photo = r.files.get("photo");
            if (photo == null || photo.length == 0) {
                throw err(10, "请选择头像图片");
            }
            String name = s.nextId("portrait_" + r.user.getString("id") + "_");
            s.uploads.put(name, photo);
            r.user.put("portrait", s.url() + "img/" + name + ".png");
            return obj("portrait", r.user.getString("portrait"));
        });
        s.on("licai.setMsgStatus", true, r -> {
            r.user.put("pushEnable", r.i("state", 0) == 1);
            r.message = r.user.getBooleanValue("pushEnable") ? "已开启消息推送" : "已关闭消息推送";
            return null;
        });
        s.on("index.feedback", false, r -> {
            if (r.p("info").isEmpty()) {
                throw err(10, "请输入反馈内容");
            }
            s.db.getJSONArray("feedback").add(obj("info", r.p("info"), "contact", r.p("contactMethod"),
                    "user", r.user == null ? null : r.user.getString("id"), "time", ApiServer.now()));
            r.message = "提交成功";
            return null;
        });
        s.on("index.loadimg", false, r -> {
            JSONObject poster = out(s.db.getJSONObject("poster"));
            poster.put("url", s.url() + "img/poster_" + r.i("width", 720) + "x" + r.i("height", 1280) + ".png");
            poster.put("time", millis() / 1000);
            return poster;
        });
        s.on("about.index", false, r -> r.page(s.list("about"), 100));
        s.on("index.index", false, r -> {
            JSONObject home = out(s.db.getJSONObject("home"));
            home.put("products", FundApi.coverProducts(s));
            home.put("total_transaction", s.config().getString("platformTransaction"));
            home.put("total_income", s.config().getString("platformIncome"));
            home.put("users", String.valueOf(s.list("users").size() + s.config().getIntValue("platformUsers")));
            if (r.user != null) {
                JSONObject rank = myRank(s, r.user);
                home.put("income", fmt(incomeTotal(r.user)));
                home.put("total_account", fmt(total(s, r.user)));
                home.put("investment", fmt(total(s, r.user).subtract(money(r.user.get("balance")))));
                home.put("rank", rank == null ? "-" : rank.getString("userrank"));
                home.put("ascend", rank == null ? 1 : rank.getIntValue("ascend"));
                home.put("photoUrl", r.user.getString("portrait"));
            }
            return home;
        });
        s.on("home.index", true, r -> {
            JSONObject u = r.user;
            JSONObject today = FundApi.todayIncome(s, u);
            int usable = 0;
            for (JSONObject g : s.mine("gifts", u)) {
                usable += g.getIntValue("state") == 0 ? 1 : 0;
            }
            int unread = 0;
            for (JSONObject m : s.mine("messages", u)) {
                unread += m.getIntValue("readState") == 0 ? 1 : 0;
            }
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return obj("total", fmt(total(s, u)), "balance", u.getString("balance"),
                    "income_today", today.getString("income_today"), "income_total", fmt(incomeTotal(u)),
                    "hqb", u.getJSONObject("hqb").getString("hold_amount"), "ddb", fmt(FundApi.ddbAssets(s, u)),
                    "ddb_name", s.config().getString("ddb_name"), "ddb_display", s.config().getIntValue("ddb_display"),
                    "experience", u.getString("experience"), "financing", fmt(FundApi.financing(s, u)),
                    "greeting", (hour < 12 ? "上午好，" : hour < 18 ? "下午好，" : "晚上好，") + mask(u.getString("mobile")),
                    "portrait", u.getString("portrait"), "badge", unread, "gift_tip", usable > 0,
                    "gift_show", String.valueOf(usable), "gift_name", usable + "张可用", "distribution", "");
        });
        s.on("home.dayIncome", true, r -> FundApi.todayIncome(s, r.user));
        s.on("home.incomeList", true, r -> obj("list", r.page(list(r.user.getJSONArray("incomes")), 30),
                "income_total", incomeTotal(r.user).intValue()));
        s.on("home.flow", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject f : s.mine("flows", r.user)) {
                if (r.i("type", 0) == 0 || f.getIntValue("type") == r.i("type", 0)) {
                    rows.add(out(f));
                }
            }
            return obj("remain", r.user.getString("balance"), "transactions", r.page(rows, 20));
        });
        s.on("msg.msglist", true, r -> obj("messages", outAll(r.page(s.mine("messages", r.user), 20))));
        s.on("msg.detail", true, r -> {
            JSONObject m = s.mineById("messages", r.user, r.p("messageId"), "消息");
            m.put("readState", 1);
            return out(m);
        });
        s.on("gift.userlist", true, r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            int usable = 0;
            for (JSONObject g : s.mine("gifts", r.user)) {
                boolean invalid = g.getIntValue("state") == 2 || g.getIntValue("type") != 0 && g.getIntValue("state") == 1;
                usable += invalid ? 0 : 1;
                if (invalid == (r.i("type", 0) == 1)) {
                    rows.add(out(g));
                }
            }
            return obj("list", r.page(rows, 10), "remainNum", usable, "serverTime", millis());
        });
        s.on("gift.useing", true, r -> {
            JSONObject g = s.mineById("gifts", r.user, r.p("id"), "红包");
            if (g.getIntValue("type") != 0 || g.getIntValue("state") != 0) {
                throw err(10, "该红包已领取或已过期");
            }
            g.put("state", 1);
            BigDecimal value = money(g.get("value"));
            add(r.user, "balance", value);
            s.flow(r.user, 6, "红包", value, "gift", null);
            r.message = "红包领取成功";
            return null;
        });
        s.on("UserRank.thRank", false, r -> {
            List<JSONObject> rows = ranked(s.list("thRank"));
            return obj("rank", r.page(rows, 60), "user", r.user == null ? null : myRank(s, r.user), "pages", r.totalPage);
        });
        s.on("UserRank.dayRank", false, r -> {
            long since = millis() - 86400000L;
            List<JSONObject> rows = new ArrayList<JSONObject>();
            BigDecimal mine = BigDecimal.ZERO;
            for (JSONObject e : s.list("dayRank")) {
                if (e.getLongValue("_at") >= since) {
                    rows.add(e);
                    if (r.user != null && r.user.getString("mobile").equals(e.getString("_mobile"))) {
                        mine = mine.add(money(e.get("total")));
                    }
                }
            }
            rows = ranked(rows);
            JSONObject me = r.user == null || mine.signum() == 0 ? null : obj("mobile", mask(r.user.getString("mobile")),
                    "total", fmt(mine), "portrait", r.user.getString("portrait"), "ascend", 1, "time", "");
            for (int i = 0; me != null && i < rows.size(); i++) {
                if (me.getString("mobile").equals(rows.get(i).getString("mobile"))) {
                    me.put("userrank", rows.get(i).get("userrank"));
                    break;
                }
            }
            return obj("rank", r.page(rows, 10), "user", me, "pages", r.totalPage);
        });
    }

    /** The User bean as the app stores it. */
    static JSONObject user(JSONObject u) {
        JSONObject card = u.getJSONObject("card");
        return obj("mobile", u.getString("mobile"), "name", u.getString("name"), "idcard", u.getString("idcard"),
                "bankcard", card == null ? "" : card.getString("bankcard"), "portrait", u.getString("portrait"),
                "activity", u.get("activity"), "pushEnable", u.getBooleanValue("pushEnable"),
                "pusSwitch", u.getBooleanValue("pushEnable"), "changeCard", card != null);
    }

    private static String mobile(ApiServer.Req r) {
        String m = r.p("mobile");
        if (!m.matches("1[34578]\\d{9}")) {
            throw err(10, "请输入正确的手机号码");
        }
        return m;
    }

    /** A seeded user's fixed code, else a random one (tests read it with ApiServer.smsCode). */
    static String newCode(ApiServer s, String mobile) {
        JSONObject u = byMobile(s, mobile);
        if (u != null && u.getString("code") != null) {
            return u.getString("code");
        }
        return String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
    }

    static JSONObject byMobile(ApiServer s, String mobile) {
        for (JSONObject u : s.list("users")) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; a != null && i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    static List<JSONObject> outAll(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : rows) {
            out.add(out(o));
        }
        return out;
    }

    static BigDecimal incomeTotal(JSONObject u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject e : list(u.getJSONArray("incomes"))) {
            sum = sum.add(money(e.get("earnings")));
        }
        return sum;
    }

    /** Balance, experience money and every holding. */
    static BigDecimal total(ApiServer s, JSONObject u) {
        return money(u.get("balance")).add(money(u.get("experience"))).add(FundApi.financing(s, u))
                .add(FundApi.ddbAssets(s, u)).add(money(u.getJSONObject("hqb").get("hold_amount")));
    }

    /** Rank rows by total, highest first, numbered from 1. */
    private static List<JSONObject> ranked(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return money(b.get("total")).compareTo(money(a.get("total")));
            }
        });
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject o = out(sorted.get(i));
            o.put("userrank", i + 1);
            out.add(o);
        }
        return out;
    }

    /** The user's own row in yesterday's rank, or null. */
    static JSONObject myRank(ApiServer s, JSONObject user) {
        for (JSONObject o : ranked(s.list("thRank"))) {
            if (mask(user.getString("mobile")).equals(o.getString("mobile"))) {
                o.put("portrait", user.getString("portrait"));
                return o;
            }
        }
        return null;
    }
}
