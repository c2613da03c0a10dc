package com.nortetra.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the platform's web pages, which can't be had: plain HTML pages answered for GET
 * with their "method", made from the server's state. The discover and security pages offer their
 * share data to the app through window.nortetra.doShare(link, imageUrl, title, content).
 */
final class WebPages {

    private WebPages() {
    }

    /** The page of that method, or null when it is no page. */
    static String page(ApiServer s, Map<String, String> params) {
        String method = params.get("method");
        if ("discover.index".equals(method)) {
            StringBuilder body = new StringBuilder();
            for (JSONObject item : s.list("discover")) {
                body.append("<p><a href=\"").append(item.getString("url")).append("\">").append(item.getString("title"))
                        .append("</a><br>").append(item.getString("text")).append("</p>");
            }
            JSONObject first = s.list("discover").get(0);
            return html("发现", body + share(s.url() + "?method=discover.index", first.getString("image"),
                    first.getString("title"), first.getString("text")));
        }
        if ("Security.index".equals(method)) {
            JSONObject config = s.db.getJSONObject("config");
            StringBuilder body = new StringBuilder();
            for (JSONObject item : s.list("about")) {
                body.append("<p><b>").append(item.getString("title")).append("</b><br>").append(item.getString("summery")).append("</p>");
            }
            String content = "已有" + config.getString("platformUsers") + "位用户，累计成交" + config.getString("platformTransaction") + "元";
            body.append("<p>").append(content).append("</p>");
            return html("安全保障", body + share(s.url() + "?method=Security.index", s.url() + "img/share_security.png",
                    "安全保障", content));
        }
        if ("contract.demo".equals(method)) {
            JSONObject product = null;
            for (String kind : new String[]{"licai", "dd", "hq"}) {
                if (product == null) {
                    product = s.byId(kind, String.valueOf(params.get("id")));
                }
            }
            String body = product == null ? "<p>产品不存在</p>"
                    : "<p>产品：" + product.getString("title") + "</p><p>年化收益率"
                    + product.getString(product.containsKey("interest_rates") ? "interest_rates" : "rates_min")
                    + "%，出借人与借款人按本协议约定的期限与利率出借资金，到期收回本息。</p>";
            return html("示例金融注册及服务协议", body);
        }
        if ("account.trial".equals(method)) {
            JSONObject config = s.db.getJSONObject("config");
            return html("账户余额说明", "<p>账户余额可随时提现，单笔不少于" + config.getString("withdrawMin") + "元。</p><p>体验金按年化"
                    + config.getString("experienceRate") + "%计息，收益可提现，本金到期收回。</p>");
        }
        return null;
    }

    private static String share(String link, String image, String title, String content) {
        return "<script>if (window.nortetra) { nortetra.doShare('" + link + "', '" + image + "', '" + title + "', '"
                + content + "'); }</script>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
