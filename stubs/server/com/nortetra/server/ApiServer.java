package com.nortetra.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the platform's server, which can't be had: a small in-process HTTP server that
 * answers every method the app sends from its own state, seeded by seed.json beside this class.
 * POST (form or multipart) with "method" and params; answers {"code","message","data"};
 * GET img/NAME.png answers a plain placeholder PNG (or an uploaded portrait); GET with the method
 * of a web page answers that page (WebPages).
 */
public final class ApiServer {

    /** One method: returns the payload ("data"), or throws {@link ApiError}. */
    interface Handler {
        Object handle(Req r);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its params and files, the session's user (or null) and the answer's message. */
    final class Req {
        final Map<String, String> params;
        final Map<String, byte[]> files;
        JSONObject user;
        String message = "成功";
        int totalPage;
        int remainNum;

        Req(Map<String, String> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A positive amount param, commas stripped; anything else is wrong input. */
        BigDecimal amount(String name) {
            BigDecimal v = money(p(name));
            if (v.signum() <= 0) {
                throw err(10, "请输入正确的金额");
            }
            return v;
        }

        /** The page asked by page/p and pageSize/count/pageNum; sets totalPage and remainNum (the rows after it). */
        <T> List<T> page(List<T> all, int defSize) {
            int size = Math.max(1, i("pageSize", i("count", i("pageNum", defSize))));
            int page = Math.max(1, i("page", i("p", 1)));
            totalPage = (int) ((all.size() + (long) size - 1) / size);
            remainNum = (int) Math.max(0, all.size() - (long) page * size);
            long from = (long) (page - 1) * size;
            if (from >= all.size()) {
                return new ArrayList<T>();
            }
            return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        }
    }

    private static ApiServer running;

    private final HttpServer http;
    private final String url;
    private final Map<String, Handler> methods = new HashMap<String, Handler>();
    private final Set<String> needLogin = new HashSet<String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    JSONObject db;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        AccountApi.register(this);
        PayApi.register(this);
        FundApi.register(this);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        reload();
        http.start();
    }

    /** Starts the server once and points the app at it (system property nortetra.api.url). */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("nortetra.api.url", running.url);
        return running;
    }

    public String url() {
        return url;
    }

    /** Puts the state back to the seed: sessions, codes and orders are cleared too. */
    public synchronized void reset() {
        reload();
    }

    /** The number of the order last made (null if none), for tests that answer its payment as the payment SDK would. */
    public synchronized String lastOrder() {
        return db.getString("lastOrder");
    }

    /** The SMS/voice code last sent to a mobile (null if none), for tests of the login job. */
    public synchronized String smsCode(String mobile) {
        return db.getJSONObject("codes").getString(mobile);
    }

    /** "{day-3}" in the seed is the date three days before today. */
    private static final Pattern DAY = Pattern.compile("\\{day([+-]\\d+)\\}");

    private void reload() {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", url);
            Matcher m = DAY.matcher(text);
            StringBuffer dated = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(dated, day(Integer.parseInt(m.group(1))));
            }
            db = JSON.parseObject(m.appendTail(dated).toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        uploads.clear();
        db.put("sessions", new JSONObject());
        db.put("codes", new JSONObject());
        db.put("orders", new JSONObject());
        db.put("feedback", new JSONArray());
        db.put("seq", 1000);
        long nowSec = millis() / 1000;
        for (String kind : new String[]{"licai", "dd", "hq"}) {
            for (JSONObject p : list(kind)) {
                if (p.containsKey("_public_in")) {
                    p.put("public_time", nowSec + p.getLongValue("_public_in"));
                }
            }
        }
        for (JSONObject e : list("dayRank")) {
            e.put("_at", millis() - e.getLongValue("_ago") * 1000);
        }
    }

    void on(String method, boolean login, Handler handler) {
        methods.put(method, handler);
        if (login) {
            needLogin.add(method);
        }
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/img/")) {
            String name = path.substring(5).replaceAll("\\.png$", "");
            byte[] png = uploads.containsKey(name) ? uploads.get(name) : png(name);
            send(ex, "image/png", png);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String page = "GET".equals(ex.getRequestMethod()) ? WebPages.page(this, params) : null;
        if (page != null) {
            send(ex, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = new JSONObject(true);
        try {
            Req r = new Req(params, files);
            String method = r.p("method");
            Handler h = methods.get(method);
            if (h == null) {
                throw err(10, "未知的接口：" + method);
            }
            String userId = db.getJSONObject("sessions").getString(r.p("token"));
            r.user = userId == null ? null : byId("users", userId);
            if (r.user == null && needLogin.contains(method)) {
                throw err(3, "请先登录");
            }
            Object data = h.handle(r);
            answer.put("code", 0);
            answer.put("message", r.message);
            if (data != null) {
                answer.put("data", data);
            }
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        }
        send(ex, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; *filename=\"([^\"]*)\")?");

    /** Splits the body at the boundary; parts with a filename are files, the others text params. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            Matcher m = PART_NAME.matcher(part.substring(0, head));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(2) != null) {
                files.put(m.group(1), bytes);
            } else {
                params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$");

    /** A solid PNG whose colour follows the name; "NAME_WxH" gives its size (default 120x120). */
    static byte[] png(String name) {
        int w = 120, h = 120;
        Matcher m = SIZE.matcher(name);
        if (m.find()) {
            w = Math.max(1, Math.min(2048, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2048, Integer.parseInt(m.group(2))));
        }
        int rgb = Math.abs(name.hashCode()) & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int at = y * (w * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    // ---- helpers shared by the handlers ----

    static ApiError err(int code, String message) {
        return new ApiError(code, message);
    }

    /** The state's array under key, as objects. */
    List<JSONObject> list(String key) {
        JSONArray a = db.getJSONArray(key);
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    JSONObject byId(String key, String id) {
        for (JSONObject o : list(key)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The record with that id, or wrong input. */
    JSONObject need(String key, String id, String what) {
        JSONObject o = byId(key, id);
        if (o == null) {
            throw err(10, what + "不存在");
        }
        return o;
    }

    /** The user's records under key, newest first (records are added at the front). */
    List<JSONObject> mine(String key, JSONObject user) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : list(key)) {
            if (user.getString("id").equals(o.getString("_user"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The user's record with that id, or wrong input. */
    JSONObject mineById(String key, JSONObject user, String id, String what) {
        for (JSONObject o : mine(key, user)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw err(10, what + "不存在");
    }

    void addFirst(String key, JSONObject o) {
        db.getJSONArray(key).add(0, o);
    }

    String nextId(String prefix) {
        int n = db.getIntValue("seq") + 1;
        db.put("seq", n);
        return prefix + n;
    }

    /** A copy without the internal "_" keys. */
    static JSONObject out(JSONObject o) {
        JSONObject c = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                c.put(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static BigDecimal money(Object v) {
        String s = v == null ? "" : v.toString().replace(",", "").replace("+", "").trim();
        try {
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Adds a money field by delta and returns the new value. */
    static BigDecimal add(JSONObject o, String key, BigDecimal delta) {
        BigDecimal v = money(o.get(key)).add(delta);
        o.put(key, fmt(v));
        return v;
    }

    /** Interest of amount at a yearly rate in percent over days. */
    static BigDecimal interest(BigDecimal amount, BigDecimal rate, int days) {
        return amount.multiply(rate).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
    }

    /** Real time; under Robolectric System.currentTimeMillis() in this code would be the fake clock. */
    static long millis() {
        return new Date().getTime();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis() + fromToday * 86400000L));
    }

    static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Adds a balance-flow row (home.flow) for the user and returns it. */
    JSONObject flow(JSONObject user, int type, String name, BigDecimal signed, String kind, String id) {
        JSONObject f = obj("id", id == null ? nextId("f") : id, "_user", user.getString("id"), "_kind", kind,
                "type", type, "status", 0, "name", name,
                "amount", (signed.signum() >= 0 ? "+" : "") + fmt(signed), "balance", user.getString("balance"),
                "time", now(), "statuaDes", "", "compensated", "0.00");
        addFirst("flows", f);
        return f;
    }

    /** Takes amount from the balance, or wrong input when it is short. */
    void spend(JSONObject user, BigDecimal amount) {
        if (money(user.get("balance")).compareTo(amount) < 0) {
            throw err(10, "账户余额不足");
        }
        add(user, "balance", amount.negate());
    }

    JSONObject config() {
        return db.getJSONObject("config");
    }
}
