package com.bl.aixzd.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend (DESIGN.md): a loopback HTTP server with one handler per
 * request code. POST /api answers {code, msg, data}; POST /stream answers server-sent events.
 * Users are created per device at sign-in and keep their trial counters here; billing is never
 * paid, so nobody becomes VIP. Lists and word tables are the files in data/ beside this class.
 */
public final class Backend {

    static final Path DATA = Paths.get("stubs/server/com/bl/aixzd/server/data");
    /** Free AI uses of a non-VIP user: in all, and per day. */
    static final int FREE_TOTAL = 3;
    static final int FREE_DAILY = 2;
    /** Drawings a VIP may make a day. */
    static final int VIP_DAILY = 20;

    private final HttpServer http;
    private final Map<String, Function<Call, Object>> codes = new HashMap<>();
    private final Map<String, Function<Call, String>> streams = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> synonyms = new LinkedHashMap<>();
    private final List<String> sensitive;
    /** The feedback received (1112), in order. */
    public final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> reviewTokens = new ArrayList<>();
    private final Map<String, String> videos = new HashMap<>();

    static final class User {
        int index;
        String userId;
        String token;
        String nickname;
        String deviceId;
        String avatar = "";
        String vipStatus = "0";
        String vipEndTime = "";
        String phone = "";
        transient LocalDate day = LocalDate.now();
        transient int usedToday;
        transient int usedTotal;
        /** Drawings refused for sensitive words (1017 code 406). */
        transient int violations;
        transient List<Map<String, String>> drawings = new ArrayList<>();
    }

    /** One request: its code, JSON param and the user it names, if any. */
    final class Call {
        final JsonObject param;
        final User user;

        Call(Map<String, String> form) {
            param = JsonParser.parseString(form.getOrDefault("param", "{}")).getAsJsonObject();
            User u = users.get(form.getOrDefault("userId", ""));
            user = u != null && u.token.equals(form.get("token")) ? u : null;
        }

        String text(String key) {
            return param.has(key) && !param.get(key).isJsonNull() ? param.get(key).getAsString() : "";
        }

        User user() {
            if (user == null) {
                throw new Fail(401, "用户id不存在");
            }
            return user;
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private Backend(int port) throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("synonyms.txt"))) {
            String[] pair = line.split("=");
            synonyms.put(pair[0], pair[1]);
        }
        sensitive = Files.readAllLines(DATA.resolve("sensitive.txt"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", this::api);
        http.createContext("/stream", this::stream);
        http.createContext("/img/", this::image);
        http.createContext("/up/", ex -> send(ex, "image/*", uploads.getOrDefault(name(ex), new byte[0])));
        http.createContext("/video/", ex -> send(ex, "video/mp4", videos.getOrDefault(name(ex), "").getBytes(StandardCharsets.UTF_8)));
        codes.put("1001", this::signIn);
        codes.put("1002", c -> c.user());
        codes.put("1003", c -> Map.of("status", trial(c.user())));
        codes.put("1004", c -> Map.of("remaining", Math.max(0, FREE_TOTAL - c.user().usedTotal)));
        codes.put("1005", this::essay);
        codes.put("1006", this::review);
        codes.put("1007", this::banStatus);
        codes.put("1008", c -> JsonParser.parseString(data("config.json")));
        codes.put("1018", c -> JsonParser.parseString(data("1018-" + c.text("content") + ".json")));
        codes.put("1009", c -> Map.of("taken", take(c.user())));
        codes.put("1017", this::draw);
        codes.put("1021", Backend::drawsLeft);
        codes.put("1022", this::describe);
        codes.put("1023", this::upload);
        codes.put("1024", c -> newReviewToken());
        codes.put("1025", this::reviewImage);
        codes.put("1026", this::parseLink);
        codes.put("1027", this::transcribe);
        codes.put("1028", this::compare);
        codes.put("1133", this::drawings);
        // the user's paid bills: billing never pays, so there are none
        codes.put("1060", c -> {
            c.user();
            return List.of();
        });
        codes.put("1109", c -> JsonParser.parseString(data("products.json")));
        codes.put("1110", this::coupons);
        codes.put("1111", this::order);
        codes.put("1112", this::feedback);
        codes.put("1115", this::bindMobile);
        // a deleted user keeps its id (ids are never reused) but no device or token reaches it
        codes.put("1116", c -> {
            c.user().deviceId = "";
            c.user.token = UUID.randomUUID().toString();
            return Map.of("userId", c.user.userId);
        });
        codes.put("1186", c -> Map.of("data", Map.of(
                "qr_code", url() + "img/qr-" + Integer.toHexString(c.text("remarkState").hashCode()) + ".png",
                "expire_time", 7 * 86400)));
        streams.put("1012", c -> rework(c.text("content")));
        streams.put("1019", c -> rework(c.text("content")));
        streams.put("1020", c -> reorder(rework(c.text("content"))));
        streams.put("1038", this::continuation);
        codes.put("1051", this::ocr);
        codes.put("1052", this::correct);
    }

    /** Starts on 127.0.0.1 at the given port, 0 for any free one. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.http.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private String data(String name) {
        try {
            return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8).replace("{base}", url());
        } catch (NoSuchFileException e) {
            throw new Fail(404, "没有这个列表: " + name);
        } catch (IOException e) {
            throw new Fail(500, e.toString());
        }
    }

    // ---- users and counters

    private synchronized Object signIn(Call c) {
        String device = c.text("deviceId");
        for (User u : users.values()) {
            if (!device.isEmpty() && device.equals(u.deviceId)) {
                return u;
            }
        }
        User u = new User();
        u.index = users.size() + 1;
        u.userId = String.valueOf(10000 + u.index);
        u.token = UUID.randomUUID().toString();
        u.nickname = "用户" + u.userId;
        u.deviceId = device;
        users.put(u.userId, u);
        return u;
    }

    /** 0 = a free use is left, 3 = today's are used, 5 = all are used. */
    private static synchronized int trial(User u) {
        if ("1".equals(u.vipStatus)) {
            return 0;
        }
        if (!u.day.equals(LocalDate.now())) {
            u.day = LocalDate.now();
            u.usedToday = 0;
        }
        return u.usedTotal >= FREE_TOTAL ? 5 : u.usedToday >= FREE_DAILY ? 3 : 0;
    }

    /** Takes one free use; false when none is left. */
    private static synchronized boolean take(User u) {
        if (trial(u) != 0) {
            return false;
        }
        u.usedToday++;
        u.usedTotal++;
        return true;
    }

    /** "1" (banned) from the count of violations at which the app bans (banThreshold of data/config.json), else "0". */
    private Object banStatus(Call c) {
        int threshold = JsonParser.parseString(data("config.json")).getAsJsonObject().get("banThreshold").getAsInt();
        String status = c.user().violations >= threshold ? "1" : "0";
        return Map.of("users", List.of(Map.of("userid", c.user.userId, "status", status)));
    }

    // ---- text services: answers reworked from the request's text

    private List<String> found(String text) {
        List<String> hits = new ArrayList<>();
        for (String word : sensitive) {
            if (!word.isEmpty() && text.contains(word)) {
                hits.add(word);
            }
        }
        return hits;
    }

    private Object review(Call c) {
        List<String> hits = found(c.text("content"));
        return Map.of("status", hits.isEmpty() ? 0 : 1, "keywords", hits, "desc", hits.isEmpty() ? "" : "含有敏感词");
    }

    /** Each sentence with its words swapped for synonyms and its clauses turned around. */
    String rework(String text) {
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("[^。！？!?\\n]+[。！？!?\\n]*").matcher(text);
        while (m.find()) {
            String sentence = m.group();
            String body = sentence.replaceAll("[。！？!?\\n]+$", "");
            String end = sentence.substring(body.length());
            for (Map.Entry<String, String> e : synonyms.entrySet()) {
                body = body.replace(e.getKey(), e.getValue());
            }
            int comma = body.indexOf('，');
            if (comma > 0 && comma < body.length() - 1) {
                body = body.substring(comma + 1) + "，" + body.substring(0, comma);
            }
            out.append(body).append(end.isEmpty() ? "。" : end);
        }
        return out.toString();
    }

    private static String reorder(String text) {
        List<String> sentences = new ArrayList<>();
        Matcher m = Pattern.compile("[^。！？!?]+[。！？!?]*").matcher(text);
        while (m.find()) {
            sentences.add(0, m.group());
        }
        return String.join("", sentences);
    }

    private String continuation(Call c) {
        List<String> parts = new ArrayList<>();
        if (c.param.has("conditions")) {
            c.param.getAsJsonArray("conditions").forEach(e -> parts.add(e.getAsString()));
        }
        String text = c.text("content");
        String base = text.isEmpty() ? String.join("，", parts) : text;
        String answer = rework(base);
        // an expansion (文章扩写) asks for its size as the one condition: the text grows by its
        // sentences, from the last, each reworked again, until it reaches that size
        int size = !text.isEmpty() && parts.size() == 1 && parts.get(0).matches("\\d+") ? Integer.parseInt(parts.get(0)) : 0;
        List<String> more = sentences(reorder(answer));
        StringBuilder out = new StringBuilder(answer);
        for (int i = 0; out.length() < size && !more.isEmpty(); i++) {
            out.append(rework(more.get(i % more.size())));
        }
        return out.toString();
    }

    private Object essay(Call c) {
        if (!take(c.user())) {
            return Map.of("code", 400, "message", "次数已用完");
        }
        String prompt = c.text("content");
        Matcher m = Pattern.compile("(?:改写段落：\"(.*?)\"|作文题目：(.*?);)").matcher(prompt);
        boolean hit = m.find();
        String subject = !hit ? prompt : m.group(1) != null ? m.group(1) : m.group(2);
        // an essay comes as its title line, then its paragraphs
        String answer = hit && m.group(2) != null ? subject + "\n" + rework(subject) : rework(subject);
        return Map.of("code", 200, "message", "", "data", Map.of("results", List.of(answer)));
    }

    // ---- drawing and image services: pictures and texts computed from the request

    /** A solid picture named after the request, in the requested size; kept in the user's drawings. A prompt with sensitive words is refused (406) and counted as a violation. */
    private Object draw(Call c) {
        User u = c.user();
        if (trial(u) != 0) {
            return Map.of("code", 400, "message", "次数已用完");
        }
        List<String> hits = found(c.text("prompt"));
        if (!hits.isEmpty()) {
            synchronized (u) {
                u.violations++;
            }
            return Map.of("code", 406, "message", "内容含有敏感词：" + String.join("、", hits));
        }
        String key = c.text("prompt") + "|" + c.text("styles") + "|" + c.text("inputUrl") + "|" + c.text("denoisingStrength");
        String url = url() + "img/draw-" + c.text("resolution").replace(':', 'x') + "-" + Integer.toHexString(key.hashCode()) + ".png";
        synchronized (u) {
            u.drawings.add(0, Map.of("id", String.valueOf(u.drawings.size() + 1), "url", url, "description", c.text("prompt"), "aiType", "1"));
        }
        return Map.of("code", 200, "message", "", "data", Map.of("results", url));
    }

    private Object drawings(Call c) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> d : c.user().drawings) {
            if (d.get("aiType").equals(c.text("aiType"))) {
                list.add(d);
            }
        }
        return Map.of("status", "0", "data", list);
    }

    private static synchronized Object drawsLeft(Call c) {
        User u = c.user();
        trial(u);
        int left = "1".equals(u.vipStatus) ? VIP_DAILY - u.usedToday : Math.min(FREE_DAILY - u.usedToday, FREE_TOTAL - u.usedTotal);
        left = Math.max(0, left);
        return Map.of("data", Map.of("results", String.valueOf(left), "resultInt", left));
    }

    private Object upload(Call c) {
        String name = Paths.get(c.text("name")).getFileName().toString();
        uploads.put(name, java.util.Base64.getDecoder().decode(c.text("data")));
        return url() + "up/" + name;
    }

    private static BufferedImage picture(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** The size and the average colour of an uploaded picture. */
    private Object describe(Call c) {
        if (trial(c.user()) != 0) {
            return Map.of("code", 400, "message", "次数已用完");
        }
        Matcher m = Pattern.compile("<url>.*/up/(.*?)</url>").matcher(c.text("content"));
        BufferedImage img = m.find() ? picture(uploads.get(m.group(1))) : null;
        if (img == null) {
            return Map.of("code", 500, "message", "图片无法识别");
        }
        long[] rgb = average(img);
        String tone = rgb[0] >= rgb[1] && rgb[0] >= rgb[2] ? "红" : rgb[1] >= rgb[2] ? "绿" : "蓝";
        String text = String.format("这是一张%d×%d的图片，整体色调偏%s，平均颜色为#%02X%02X%02X。", img.getWidth(), img.getHeight(), tone, rgb[0], rgb[1], rgb[2]);
        return Map.of("code", 200, "message", "", "data", Map.of("results", List.of(text)));
    }

    /** The average red, green and blue of a picture. */
    private static long[] average(BufferedImage img) {
        long[] rgb = new long[3];
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                Color p = new Color(img.getRGB(x, y));
                rgb[0] += p.getRed();
                rgb[1] += p.getGreen();
                rgb[2] += p.getBlue();
            }
        }
        long n = (long) img.getWidth() * img.getHeight();
        for (int i = 0; i < 3; i++) {
            rgb[i] /= n;
        }
        return rgb;
    }

    private synchronized String newReviewToken() {
        String token = UUID.randomUUID().toString();
        reviewTokens.add(token);
        return token;
    }

    /** A picture passes the review when it reads as a picture. */
    private Object reviewImage(Call c) {
        synchronized (this) {
            if (!reviewTokens.contains(c.text("token"))) {
                throw new Fail(401, "审核令牌无效");
            }
        }
        byte[] bytes;
        try {
            bytes = java.util.Base64.getDecoder().decode(URLDecoder.decode(c.text("image"), "UTF-8"));
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            bytes = null;
        }
        return Map.of("conclusion", picture(bytes) != null ? "合规" : "不合规");
    }

    /** The video of a share link; its narration is the share text around the link. */
    private Object parseLink(Call c) {
        String text = c.text("link");
        Matcher m = Pattern.compile("https?://\\S+").matcher(text);
        if (!m.find()) {
            throw new Fail(400, "链接无效");
        }
        String name = Integer.toHexString(m.group().hashCode()) + ".mp4";
        videos.put(name, (text.substring(0, m.start()) + text.substring(m.end())).trim());
        return Map.of("data", Map.of("url", url() + "video/" + name));
    }

    private Object transcribe(Call c) {
        String url = c.text("url");
        String narration = videos.get(url.substring(url.lastIndexOf('/') + 1));
        if (narration == null || narration.isEmpty()) {
            throw new Fail(404, "未识别到语音");
        }
        if (!take(c.user())) {
            throw new Fail(400, "次数已用完");
        }
        return narration;
    }

    private static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split("[。！？!?\\n]+")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** How alike two texts are, by their sentences, and the sentences only one of them has. */
    private Object compare(Call c) {
        List<String> first = sentences(c.text("text1"));
        List<String> second = sentences(c.text("text2"));
        List<String> onlyFirst = new ArrayList<>(first);
        onlyFirst.removeAll(second);
        List<String> onlySecond = new ArrayList<>(second);
        onlySecond.removeAll(first);
        int same = first.size() - onlyFirst.size() + second.size() - onlySecond.size();
        int percent = first.size() + second.size() == 0 ? 100 : same * 100 / (first.size() + second.size());
        return "相似度：" + percent + "%\n仅第一段有：" + String.join("；", onlyFirst) + "\n仅第二段有：" + String.join("；", onlySecond);
    }

    // ---- VIP plans, coupons, orders (never paid), feedback, account

    /** The coupons of data/coupons.json for a non-VIP user, each ending its "days" from now. */
    private Object coupons(Call c) {
        List<Map<String, String>> list = new ArrayList<>();
        if (!"1".equals(c.user().vipStatus)) {
            for (JsonElement e : JsonParser.parseString(data("coupons.json")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String end = LocalDateTime.now().plusDays(o.get("days").getAsLong()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                list.add(Map.of("price", o.get("price").getAsString(), "desc", o.get("desc").getAsString(), "endtime", end));
            }
        }
        return Map.of("coupo", list);
    }

    /** An order of a listed plan for the WeChat SDK (payType 1) or Alipay (2); it stays unpaid. */
    private Object order(Call c) {
        c.user();
        String productId = c.text("productId");
        boolean listed = false;
        for (JsonElement e : JsonParser.parseString(data("products.json")).getAsJsonArray()) {
            listed |= e.getAsJsonObject().get("productId").getAsString().equals(productId);
        }
        if (!listed) {
            throw new Fail(404, "没有这个商品: " + productId);
        }
        String orderId = "O" + System.currentTimeMillis() + c.user.userId;
        String amount = c.text("amount");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("appid", "wx_stand_in");
        order.put("partnerid", "stand-in");
        order.put("prepayid", "prepay" + orderId);
        order.put("package", "Sign=WXPay");
        order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("sign", Integer.toHexString((orderId + amount).hashCode()));
        order.put("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + amount + "&subject=" + productId);
        return order;
    }

    private synchronized Object feedback(Call c) {
        feedback.add(c.param);
        return Map.of("id", feedback.size(), "type", c.text("type"));
    }

    private Object bindMobile(Call c) {
        String mobile = c.text("mobile");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        c.user().phone = mobile;
        return c.user;
    }

    /** Text recognition: the one line read from a picture tells its size and average colour. */
    private Object ocr(Call c) {
        c.user();
        BufferedImage img;
        try {
            img = picture(Base64.getDecoder().decode(c.text("image")));
        } catch (IllegalArgumentException e) {
            img = null;
        }
        if (img == null) {
            throw new Fail(400, "图片无法识别");
        }
        long[] rgb = average(img);
        String words = String.format("%d×%d像素的图片，平均颜色#%02X%02X%02X。", img.getWidth(), img.getHeight(), rgb[0], rgb[1], rgb[2]);
        return Map.of("words_result", List.of(Map.of("words", words)));
    }

    /** Essay correction: a score and remarks from the text's length, sentences, words to change and sensitive words. */
    private Object correct(Call c) {
        if (!take(c.user())) {
            throw new Fail(400, "次数已用完");
        }
        String text = c.text("content").replaceAll("\\s+", "");
        int sentences = text.isEmpty() ? 0 : text.split("[。！？!?]+").length;
        List<String> comments = new ArrayList<>();
        comments.add("全文" + text.length() + "字，" + sentences + "句");
        synonyms.forEach((word, better) -> {
            if (text.contains(word)) {
                comments.add("“" + word + "”可换成“" + better + "”");
            }
        });
        List<String> hits = found(text);
        hits.forEach(word -> comments.add("含有不当用词“" + word + "”"));
        int score = text.isEmpty() ? 0 : Math.max(0, Math.min(100, 60 + text.length() / 10 + sentences * 2) - 10 * hits.size());
        return Map.of("score", score, "comments", comments);
    }

    // ---- HTTP

    private static String name(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Map<String, String> form = form(ex);
            Function<Call, Object> handler = codes.get(form.get("code"));
            if (handler == null) {
                throw new Fail(404, "unknown request " + form.get("code"));
            }
            Object data = handler.apply(new Call(form));
            envelope.put("code", 0);
            envelope.put("msg", "ok");
            envelope.put("data", data);
        } catch (Fail e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        }
        send(ex, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void stream(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            Function<Call, String> handler = streams.get(form.get("code"));
            Call call = new Call(form);
            if (handler == null) {
                event(out, null, Map.of("code", 404, "message", "unknown request " + form.get("code")));
            } else if (call.user == null) {
                event(out, null, Map.of("code", 401, "message", "用户id不存在"));
            } else if (!found(call.text("content")).isEmpty()) {
                event(out, "result", Map.of("text", "内容含有敏感词：", "keywords", found(call.text("content"))));
            } else if (!take(call.user)) {
                event(out, null, Map.of("code", 400, "message", "次数已用完"));
            } else {
                String answer = handler.apply(call);
                for (int i = 0; i < answer.length(); i += 8) {
                    event(out, null, Map.of("code", 200, "message", "", "answer", answer.substring(i, Math.min(answer.length(), i + 8))));
                }
            }
        }
    }

    private static void event(OutputStream out, String name, Object data) throws IOException {
        String lines = (name == null ? "" : "event: " + name + "\n") + "data: " + new Gson().toJson(data) + "\n\n";
        out.write(lines.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** A solid picture whose colour comes from its name; a name with "WxH" gives it that shape, 1/16 the size. */
    private void image(HttpExchange ex) throws IOException {
        Matcher size = Pattern.compile("(\\d+)x(\\d+)").matcher(name(ex));
        boolean sized = size.find();
        int w = sized ? Integer.parseInt(size.group(1)) / 16 : 64;
        int h = sized ? Integer.parseInt(size.group(2)) / 16 : 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(ex.getRequestURI().getPath().hashCode() & 0x7f7f7f | 0x404040);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
