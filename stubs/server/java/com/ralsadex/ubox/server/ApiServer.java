/*
 * Stand-in for the app's backend API server and for the YouTube Data API (test scope).
 * One small HTTPS server (JDK com.sun.net.httpserver) on localhost answering every URL the app
 * calls: /api/<LibCore.API id>[/...] (the native-library stand-in hands out ubox.server + "/api/" + id),
 * the feed, page and file URLs its own replies hand out, and /youtube/v3/{activities,videos,videos/rate}.
 * Seed data: plain JSON files in stubs/server/data (or System property ubox.data); everything the
 * app sends (likes, comments, feedback, registrations, profiles, ...) is kept in memory.
 */
package com.ralsadex.ubox.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    static final String[] SECTIONS = {"news", "video", "livescore", "astrology"};
    static final int FEED_PAGE = 10, COMMENT_PAGE = 10, LIST_PAGE = 10, MALL_PAGE = 6;

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final boolean log = Boolean.getBoolean("ubox.server.log");

    // seed data
    private final Map<String, Object> app, categories, apps, thememall, youtube;
    private final Map<String, List<Map<String, Object>>> items = new HashMap<>();
    private final Map<String, Object> livescore, feedbackSeed, faq;
    private final List<Object> menu, timeline, coupons, ads;

    // state kept from what the app sends
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();          // section:idx -> emails
    private final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>(); // section:idx -> comments
    private final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<>(); // email -> profile (147)
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();  // imei1 or uuid -> fields
    private final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<Map<String, Object>>> faqReplies = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> claimedCoupons = new ConcurrentHashMap<>(); // imei:id -> claim
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();               // views, impressions, reads
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>()); // speed, features, ...
    private final Map<String, String> ratings = new ConcurrentHashMap<>();                 // youtube id -> rating

    private ApiServer(int port) throws Exception {
        File dir = new File(System.getProperty("ubox.data", "stubs/server/data"));
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        base = "https://localhost:" + server.getAddress().getPort();
        app = obj(load(dir, "app.json"));
        categories = obj(load(dir, "categories.json"));
        for (String s : new String[]{"news", "video", "astrology"}) items.put(s, listOfMaps(load(dir, s + ".json")));
        livescore = obj(load(dir, "livescore.json"));
        apps = obj(load(dir, "apps.json"));
        faq = obj(load(dir, "faq.json"));
        feedbackSeed = obj(load(dir, "feedback.json"));
        thememall = obj(load(dir, "thememall.json"));
        youtube = obj(load(dir, "youtube.json"));
        menu = list(load(dir, "menu.json"));
        timeline = list(load(dir, "timeline.json"));
        coupons = list(load(dir, "coupons.json"));
        ads = list(load(dir, "ads.json"));
        for (Map<String, Object> f : listOfMaps(feedbackSeed.get("threads"))) feedback.add(f);

        server.setHttpsConfigurator(new HttpsConfigurator(jdkTls()));
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** The JDK's own TLS with the build's keystore (Robolectric's Conscrypt is off for the tests). */
    private static SSLContext jdkTls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("ubox.keystore", "target/tls/localhost.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.server.start();
            System.setProperty("ubox.server", s.base);
            System.setProperty("ubox.youtube", s.base + "/");
            System.setProperty("ubox.speedtest.download", s.base + "/files/1M.iso");
            System.setProperty("ubox.speedtest.upload", s.base + "/upload");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("API server failed to start: " + e, e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** For a quick run outside the tests: java ... ApiServer [port] */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ------------------------------------------------------------------ request plumbing

    static final class Req {
        String method, path, body = "";
        String[] parts;                       // path split on '/', without the leading ""
        Map<String, String> p = new LinkedHashMap<>();  // body (JSON top level or form) + query

        String get(String k) { String v = p.get(k); return v == null ? "" : v; }
        String seg(int i) { return i < parts.length ? parts[i] : ""; }
        String device() { return !get("imei1").isEmpty() ? get("imei1") : !get("imei").isEmpty() ? get("imei") : get("uuid"); }
    }

    static final class Resp {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new HashMap<>();
        Resp(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static Resp json(Object o) { return new Resp("application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8)); }
    static Resp text(String s) { return new Resp("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Resp html(String s) { return new Resp("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Resp status(int code, String msg) { Resp r = text(msg); r.code = code; return r; }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        Req q = new Req();
        try {
            q.method = ex.getRequestMethod();
            q.path = ex.getRequestURI().getRawPath();
            String[] raw = q.path.replaceAll("^/+", "").split("/");
            q.parts = new String[raw.length];
            for (int i = 0; i < raw.length; i++) q.parts[i] = dec(raw[i]);
            q.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            parseBody(q, ct);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(q.p, query);
            r = route(q);
        } catch (Exception e) {
            e.printStackTrace();
            r = status(500, "server error: " + e);
        }
        if (log) System.err.println("[api] " + q.method + " " + q.path + " " + q.p + " -> " + r.code + " "
                + (r.type.startsWith("text") || r.type.startsWith("application/json")
                ? new String(r.body, 0, Math.min(r.body.length, 300), StandardCharsets.UTF_8).replace('\n', ' ')
                : r.body.length + " bytes " + r.type));
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (r.body.length == 0 || "HEAD".equals(q.method)) {
            ex.sendResponseHeaders(r.code, -1);
        } else {
            ex.sendResponseHeaders(r.code, r.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
        }
        ex.close();
    }

    private static void parseBody(Req q, String ct) {
        String b = q.body.trim();
        if (b.isEmpty()) return;
        if (b.startsWith("json=")) {               // WebView.postUrl(url, "json=" + JSON), not URL-encoded
            String j = b.substring(5);
            try { putAll(q.p, Json.obj(j)); } catch (Exception e) {
                try { putAll(q.p, Json.obj(dec(j))); } catch (Exception ignore) { }
            }
            return;
        }
        if (b.startsWith("{")) {
            try { putAll(q.p, Json.obj(b)); return; } catch (Exception ignore) { }
        }
        if (ct.contains("x-www-form-urlencoded") || b.contains("=")) parseForm(q.p, q.body);
    }

    private static void putAll(Map<String, String> p, Map<String, Object> o) {
        for (Map.Entry<String, Object> e : o.entrySet())
            p.put(e.getKey(), e.getValue() == null ? "" : e.getValue() instanceof String ? (String) e.getValue() : Json.write(e.getValue()));
    }

    private static void parseForm(Map<String, String> p, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            if (i < 0) p.put(dec(kv), "");
            else p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8").replace("+", "%20"); } catch (Exception e) { return s; }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) o.write(b, 0, n);
        return o.toByteArray();
    }

    // ------------------------------------------------------------------ routing

    private Resp route(Req q) throws Exception {
        String top = q.seg(0);
        switch (top) {
            case "api": return api(Integer.parseInt(q.seg(1)), q);
            case "feed": return feed(q.seg(1), q.seg(2), q);
            case "page": return page(q);
            case "img": return img(q);
            case "files": return Blobs.file(q.seg(1), q);
            case "upload": return text("ok " + q.body.length());
            case "Content": return sharePage(q);
            case "youtube": return Youtube.handle(this, q);
            case "": return html("<html><head><title>API</title></head><body>API server stand-in</body></html>");
            default: return status(404, "not found: " + q.path);
        }
    }

    private Resp api(int id, Req q) throws Exception {
        switch (id) {
            case 101: return appVersion();
            case 102: case 104: return register(q, id == 104);
            case 103: return registerProfile(q);
            case 105: return updateDevice(q, "location");
            case 106: return json(map("categories", feedbackSeed.get("categories")));
            case 107: return feedbackList(q.seg(2), parseInt(q.seg(3), 0), null);
            case 108: return feedbackThread(parseInt(q.seg(2), -1), null);
            case 109: return feedbackAdd(q);
            case 110: return feedbackReply(q);
            case 111: return apkList(q.seg(2));
            case 112: return apkDetail(q);
            case 113: return timeline(parseInt(q.seg(2), 1));
            case 114: return couponList();
            case 115: case 116: return couponClaim(q, id == 116);
            case 117: case 118: return catalog(q);
            case 119: case 130: case 138: case 157: return record(id, q);
            case 120: return profilePage(q.seg(2));
            case 121: return json(map("data", faqWithReplies()));
            case 122: return faqComments(q);
            case 123: return faqReply(q);
            case 124: return json(map("data", menu));
            case 125: return json(map("result", base + "/feed/news/all"));
            case 126: return updateDevice(q, "update");
            case 127: return json(map("result", app.get("home")));
            case 131: return promotorSale(q);
            case 132: return userGetInfo(q);
            case 133: return mallPage("themes", q);
            case 134: return themeDetail(q);
            case 135: return mallPage("fonts", q);
            case 136: return mallPage("wallpapers", q);
            case 137: return mallPage("ringtones", q);
            case 139: return search(q);
            case 140: case 163: return analyze(id, q);
            case 141: case 154: case 158: return singleItem(q);
            case 142: return feed("news", "all", q);
            case 143: return categoryList("news", q);
            case 159: return categoryList("video", q);
            case 160: return categoryList("livescore", q);
            case 164: return categoryList("astrology", q);
            case 144: case 150: return article(id, q);
            case 151: return articleComments(q);
            case 145: case 161: return like(id, q);
            case 146: return json(ads);
            case 147: return updateProfile(q);
            case 148: return insertComment(q);
            case 149: return moreComments(q);
            case 152: return deleteComment(q);
            case 153: return html(page("Syarat dan Ketentuan", str(app.get("terms"))));
            case 155: case 156: return adImpression(id, q);
            case 162: return videoSearch(q);
            case 165: return verifyProfile(q);
            case 166: return deleteProfileData(q);
            default: return status(404, "unknown api " + id);
        }
    }

    // ------------------------------------------------------------------ home, device, registration

    private Resp appVersion() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"version", "cancelable", "whatsupdate", "welcome_title", "welcome_xl", "welcome_noxl"})
            m.put(k, app.get(k));
        return json(m);
    }

    private Map<String, String> device(Req q) {
        String key = q.device(), uuid = q.get("uuid");
        // named by uuid alone (a profile edit, 103): the record that imei1 keys, if one holds that uuid
        if (key.equals(uuid) && !uuid.isEmpty())
            for (Map.Entry<String, Map<String, String>> e : devices.entrySet())
                if (uuid.equals(e.getValue().get("uuid")) && !e.getKey().equals(uuid)) key = e.getKey();
        if (key.isEmpty()) key = q.get("gcm_id").isEmpty() ? q.get("gcm") : q.get("gcm_id");
        if (key.isEmpty() && !q.get("email").trim().isEmpty()) key = "email:" + q.get("email").trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) return null;
        return devices.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
    }

    private void remember(Map<String, String> dev, Req q, String... keys) {
        for (String k : keys) if (q.p.containsKey(k)) dev.put(k, q.get(k));
    }

    private static final String[] DEVICE_FIELDS = {"gcm_id", "ver_code", "ver_name", "model", "manufacture", "uuid",
            "imei1", "imei2", "provider1", "provider2", "sn1", "sn2", "latlong", "address", "post_code", "city", "province", "install"};

    private Resp register(Req q, boolean full) {
        Map<String, String> dev = device(q);
        if (dev == null) return json(map("status", "FAIL", "message", "Perangkat tidak dikenali"));
        if (full) {
            String miss = missing(q, "name", "phone", "email", "birthday", "gender");
            if (miss != null) return json(map("status", "FAIL", "message", "Data " + miss + " kosong"));
            remember(dev, q, "name", "phone", "email", "birthday", "gender");
            dev.put("registered", now());
        }
        remember(dev, q, DEVICE_FIELDS);
        dev.put("seen", now());
        return json(map("status", "OK", "message", full ? "Registrasi berhasil" : "Perangkat terdaftar"));
    }

    private Resp registerProfile(Req q) {
        String miss = missing(q, "name", "phone", "email", "birthday", "gender");
        if (miss != null) return json(map("status", "FAIL", "message", "Data " + miss + " kosong"));
        Map<String, String> dev = device(q);
        if (dev == null) return json(map("status", "FAIL", "message", "Perangkat tidak dikenali"));
        remember(dev, q, "name", "phone", "email", "birthday", "gender");
        remember(dev, q, DEVICE_FIELDS);
        dev.put("registered", now());
        return json(map("status", "OK", "message", "Profil diperbarui"));
    }

    private Resp updateDevice(Req q, String what) {
        Map<String, String> dev = device(q);
        if (dev != null) {
            remember(dev, q, DEVICE_FIELDS);
            if (q.p.containsKey("dSpeed")) dev.put("dSpeed", q.get("dSpeed"));
            if (q.p.containsKey("uSpeed")) dev.put("uSpeed", q.get("uSpeed"));
            dev.put(what, now());
        }
        events.add(withKind(what, q.p));
        return json(map("status", dev == null ? "FAIL" : "OK"));
    }

    private Resp record(int id, Req q) {
        events.add(withKind(String.valueOf(id), q.p));
        Map<String, String> dev = device(q);
        if (dev != null) {
            if (id == 138) remember(dev, q, "internet_speed_meter", "notification_banner");
            if (id == 157) remember(dev, q, "category", "recommend");
            if (id == 130) dev.put("installed", q.p.getOrDefault("apps", q.body));
        }
        return id == 119 || id == 130 ? json(map("status", "OK")) : text("ok");
    }

    private Resp userGetInfo(Req q) {
        for (Map<String, Object> c : listOfMaps(app.get("corporate"))) {
            String imei = str(c.get("imei")), model = str(c.get("model"));
            if ((!imei.isEmpty() && (imei.equals(q.get("imei1")) || imei.equals(q.get("imei2"))))
                    || (!model.isEmpty() && model.equalsIgnoreCase(q.get("model"))))
                return json(map("result", 200, "data", map("property", 2, "property_str", c.get("name"))));
        }
        Map<String, String> dev = devices.get(q.device());
        boolean reg = dev != null && dev.containsKey("registered");
        return json(map("result", 200, "data", map("property", reg ? 1 : 0, "property_str", reg ? "Pribadi" : "")));
    }

    private Resp promotorSale(Req q) {
        String miss = missing(q, "kodetoko", "kodeuser", "unikkey");
        if (miss != null) return json(map("result", 400, "message", "Data " + miss + " kosong"));
        for (Map<String, Object> pr : listOfMaps(app.get("promotors"))) {
            if (q.get("kodetoko").equalsIgnoreCase(str(pr.get("kodetoko"))) && q.get("kodeuser").equalsIgnoreCase(str(pr.get("kodeuser")))) {
                Map<String, String> dev = device(q);
                if (dev != null && dev.containsKey("sold_by"))
                    return json(map("result", 409, "message", "Penjualan perangkat ini sudah tercatat oleh " + dev.get("sold_by")));
                if (dev != null) {
                    remember(dev, q, DEVICE_FIELDS);
                    dev.put("sold_by", str(pr.get("name")));
                    dev.put("unikkey", q.get("unikkey"));
                }
                return json(map("result", 200, "message", "Penjualan tercatat untuk " + pr.get("name") + " (" + pr.get("toko") + ")"));
            }
        }
        return json(map("result", 404, "message", "Kode toko atau kode promotor tidak dikenal"));
    }

    private Resp profilePage(String key) {
        Map<String, String> dev = devices.get(key);
        StringBuilder b = new StringBuilder();
        if (dev == null || !dev.containsKey("registered")) {
            b.append("<p>Perangkat ").append(esc(key)).append(" belum terdaftar.</p>");
        } else {
            b.append("<table>");
            for (String k : new String[]{"name", "email", "phone", "birthday", "gender", "model", "registered"})
                b.append("<tr><td>").append(k).append("</td><td>").append(esc(dev.getOrDefault(k, ""))).append("</td></tr>");
            b.append("</table>");
        }
        return html(page("Profil", b.toString()));
    }

    /** The registration for this request: the device's own record, else the one holding its e-mail. */
    private Map<String, String> registration(Req q) {
        Map<String, String> dev = devices.get(q.device());
        if (dev != null && dev.containsKey("registered")) return dev;
        String email = q.get("email").trim();
        if (email.isEmpty()) return null;
        for (Map<String, String> d : devices.values())
            if (d.containsKey("registered") && email.equalsIgnoreCase(d.getOrDefault("email", ""))) return d;
        return null;
    }

    private Resp verifyProfile(Req q) {
        Map<String, String> dev = registration(q);
        if (dev == null) return json(map("status", "FAIL", "message", "Data registrasi tidak ditemukan"));
        String email = q.get("email"), phone = q.get("phone");
        if ((!email.isEmpty() && !email.equalsIgnoreCase(dev.getOrDefault("email", "")))
                || (!phone.isEmpty() && !phone.equals(dev.getOrDefault("phone", ""))))
            return json(map("status", "FAIL", "message", "Data tidak cocok"));
        return json(map("status", "OK", "message", "Terverifikasi", "name", dev.getOrDefault("name", ""),
                "email", dev.getOrDefault("email", ""), "phone", dev.getOrDefault("phone", "")));
    }

    private Resp deleteProfileData(Req q) {
        Map<String, String> dev = registration(q);
        if (dev == null) return json(map("status", "FAIL", "message", "Data registrasi tidak ditemukan"));
        for (String k : new String[]{"name", "phone", "email", "birthday", "gender", "registered"}) dev.remove(k);
        return json(map("status", "OK", "message", "Data profil dihapus"));
    }

    private Resp updateProfile(Req q) {
        String email = q.get("email").trim();
        if (email.isEmpty() || !email.contains("@")) return text("fail");
        Map<String, String> pr = profiles.computeIfAbsent(email.toLowerCase(Locale.ROOT), k -> new ConcurrentHashMap<>());
        pr.put("email", email);
        pr.put("name", q.get("name"));
        pr.put("token", q.get("token"));
        pr.put("pic_url", q.get("pic_url"));
        return text("ok");
    }

    // ------------------------------------------------------------------ categories and feeds

    private List<Map<String, Object>> cats(String section) { return listOfMaps(categories.get(section)); }

    private Map<String, Object> cat(String section, String id) {
        for (Map<String, Object> c : cats(section)) if (str(c.get("id")).equals(id) || str(c.get("name")).equalsIgnoreCase(id)) return c;
        return null;
    }

    private String catUrl(String section, Map<String, Object> c) {
        return section.equals("livescore") ? base + "/page/livescore/" + c.get("id") : base + "/feed/" + section + "/" + c.get("id");
    }

    /**
     * 143/159/160/164: "[]" when every tab the app shows still exists, else the full list (its choice kept).
     * A category with an "icon" picture gets an image tab (the pickers count only those), others a text tab.
     */
    private Resp categoryList(String section, Req q) {
        List<String> shown = new ArrayList<>();
        for (String n : q.get("categorylist").split("\\|")) if (!n.trim().isEmpty()) shown.add(n.trim());
        Set<String> names = new HashSet<>();
        for (Map<String, Object> c : cats(section)) names.add(str(c.get("name")));
        if (!shown.isEmpty() && names.containsAll(shown)) return text("[]");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : cats(section)) {
            String name = str(c.get("name"));
            boolean show = shown.isEmpty() ? "1".equals(str(c.get("show"))) : shown.contains(name);
            out.add(map("id", str(c.get("id")), "name", name, "icon", c.containsKey("icon") ? base + "/img/" + c.get("icon") : str(c.get("label")),
                    "icon_sel", base + "/img/cat_" + section + "_" + c.get("id") + "_sel.png",
                    "url", catUrl(section, c), "is_show_ads", "false",
                    "video", section.equals("video") ? "Video" : "", "nativeweb", section.equals("livescore") ? "web" : "native",
                    "showcategory", show ? "1" : "0", "showrecommend", str(c.getOrDefault("recommend", "0"))));
        }
        return json(map("categories", out));
    }

    private List<Map<String, Object>> sectionItems(String section, String catId) {
        List<Map<String, Object>> l = new ArrayList<>();
        Map<String, Object> c = "all".equals(catId) ? null : cat(section, catId);
        for (Map<String, Object> it : items.getOrDefault(section, new ArrayList<>()))
            if (c == null || str(it.get("category2")).equals(str(c.get("name")))) l.add(it);
        l.sort(NEWEST);
        return l;
    }

    static final Comparator<Map<String, Object>> NEWEST = (a, b) -> {
        int c = str(b.get("timestamps")).compareTo(str(a.get("timestamps")));
        return c != 0 ? c : Integer.compare(parseInt(str(b.get("id")), 0), parseInt(str(a.get("id")), 0));
    };

    /**
     * A category feed. The pager adapters send first_id* (top load) or idnews + last_id* (bottom
     * load) and read {"data":[...]} or "[]"; NewsActivity/NewsSearchActivity send pagestart and read
     * data, more, pagestart, search and categories (NewsParser.parse).
     */
    private Resp feed(String section, String catId, Req q) {
        if (!items.containsKey(section)) return status(404, "no section " + section);
        Map<String, Object> c = "all".equals(catId) ? null : cat(section, catId);
        if (c == null && !"all".equals(catId)) return json(map("message", "Kategori tidak ditemukan"));
        List<Map<String, Object>> all = sectionItems(section, catId);
        String email = q.get("email");
        boolean pager = q.p.containsKey("idnews") || q.p.containsKey("first_idnews") || q.p.containsKey("first_idvideo");
        if (pager) {
            String first = q.p.containsKey("first_idvideo") ? q.get("first_idvideo") : q.get("first_idnews");
            String last = q.p.containsKey("last_idvideo") ? q.get("last_idvideo") : q.get("last_idnews");
            Set<String> shown = new HashSet<>();
            for (String s : q.get("idnews").split("\\|")) if (!s.isEmpty()) shown.add(s);
            List<Map<String, Object>> page = new ArrayList<>();
            if (shown.isEmpty()) {                      // top load: the newest, or "[]" when nothing is newer
                if (!first.isEmpty() && !all.isEmpty() && str(all.get(0).get("id")).equals(first)) return text("[]");
                for (Map<String, Object> it : all) if (page.size() < FEED_PAGE) page.add(it);
            } else {                                    // bottom load: older than the oldest shown item
                int from = 0;
                for (int i = 0; i < all.size(); i++) {
                    String id = str(all.get(i).get("id"));
                    if (id.equals(last) || shown.contains(id)) from = i + 1;
                }
                for (int i = from; i < all.size() && page.size() < FEED_PAGE; i++)
                    if (!shown.contains(str(all.get(i).get("id")))) page.add(all.get(i));
            }
            if (page.isEmpty()) return text("[]");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> it : page) data.add(fullItem(section, it, email));
            return json(map("data", data));
        }
        int start = Math.max(0, parseInt(q.get("pagestart"), 0));
        if (q.p.containsKey("start")) start = parseInt(q.get("start"), start);
        List<Object> data = new ArrayList<>();
        for (int i = start; i < all.size() && data.size() < FEED_PAGE; i++) data.add(fullItem(section, all.get(i), email));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        int next = start + data.size();
        out.put("more", data.isEmpty() ? "Tidak ada berita lagi" : base + "/feed/" + section + "/" + catId + "?start=" + next);
        out.put("pagestart", String.valueOf(next));
        out.put("search", c == null ? "Semua" : str(c.get("label")));
        List<Object> cl = new ArrayList<>();
        for (Map<String, Object> k : cats(section))
            cl.add(map("id", str(k.get("id")), "name", k.get("name"), "icon", k.containsKey("icon") ? base + "/img/" + k.get("icon") : k.get("label"),
                    "url", catUrl(section, k)));
        out.put("categories", cl);
        return json(out);
    }

    /** One item in the shape NewsParser.getModel reads (every key a string). */
    private Map<String, Object> fullItem(String section, Map<String, Object> it, String email) {
        String id = str(it.get("id"));
        String key = section + ":" + id;
        Set<String> l = likes.getOrDefault(key, Collections.emptySet());
        List<Map<String, Object>> cm = comments.getOrDefault(key, Collections.emptyList());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("timestamps", str(it.get("timestamps")));
        Map<String, Object> c = cat(section, str(it.get("category2")));
        m.put("category", c == null ? str(it.get("category2")) : str(c.get("label")));
        m.put("category2", str(it.get("category2")));
        for (String k : new String[]{"title", "source", "thumb", "image", "imageDesc", "article", "link"}) m.put(k, str(it.get(k)));
        m.put("is_show_ads", "false");
        m.put("ttllike", String.valueOf(l.size()));
        m.put("ttlchats", String.valueOf(cm.size()));
        m.put("islike", !email.isEmpty() && l.contains(email.toLowerCase(Locale.ROOT)) ? "1" : "0");
        m.put("ischats", "1");
        m.put("jenis_ads", str(it.get("jenis_ads")));
        m.put("size", "");
        m.put("is_show_ads_top", "false");
        m.put("is_show_ads_bottom", "false");
        for (String k : new String[]{"ads_internal_top", "ads_internal_bottom", "link_internal_top", "link_internal_bottom",
                "nativeweb_internal_top", "nativeweb_internal_bottom", "ads_always_reload"}) m.put(k, "");
        m.put("beritautama", str(it.getOrDefault("beritautama", "0")));
        for (String k : new String[]{"is_show_admob_native_small_top", "is_show_admob_native_small_bottom",
                "is_show_admob_native_medium_top", "is_show_admob_native_medium_bottom", "is_show_unity_top", "is_show_unity_bottom"})
            m.put(k, "false");
        return m;
    }

    private Map<String, Object> findItem(String section, String id) {
        for (Map<String, Object> it : items.getOrDefault(section, new ArrayList<>()))
            if (str(it.get("id")).equals(id) || str(it.get("image")).equals(id) && section.equals("video")) return it;
        return null;
    }

    /** Item sections to look in, the likely one first: video calls say "video" in their "video" field. */
    private String[] sectionsFor(Req q, boolean video) {
        return video || q.get("video").startsWith("video") ? new String[]{"video", "news", "astrology"} : new String[]{"news", "astrology", "video"};
    }

    private Resp singleItem(Req q) {
        String id = !q.seg(2).isEmpty() ? q.seg(2) : !q.get("id_news").isEmpty() ? q.get("id_news") : q.get("id");
        for (String s : new String[]{"news", "astrology", "video"}) {
            Map<String, Object> it = findItem(s, id);
            if (it != null) return json(map("data", fullItem(s, it, q.get("email"))));
        }
        return json(map("message", "Berita tidak ditemukan"));
    }

    private Resp search(Req q) {
        String text = q.get("search").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return text("[]");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> it : sectionItems("news", "all"))
            if (matches(it, text)) hits.add(it);
        if (hits.isEmpty()) return text("[]");
        int start = Math.max(0, parseInt(q.get("pagestart"), 0));
        List<Object> data = new ArrayList<>();
        for (int i = start; i < hits.size() && data.size() < FEED_PAGE; i++) data.add(fullItem("news", hits.get(i), q.get("email")));
        List<Object> cl = new ArrayList<>();
        for (Map<String, Object> k : cats("news"))
            cl.add(map("id", str(k.get("id")), "name", k.get("name"), "icon", k.get("label"), "url", catUrl("news", k)));
        int next = start + data.size();
        return json(map("data", data, "more", next < hits.size() ? base + "/api/139" : "", "pagestart", String.valueOf(next),
                "totalnews", String.valueOf(hits.size()), "categories", cl));
    }

    private static boolean matches(Map<String, Object> it, String text) {
        String hay = (str(it.get("title")) + " " + str(it.get("article")) + " " + str(it.get("source")) + " "
                + str(it.get("category2"))).toLowerCase(Locale.ROOT);
        for (String w : text.split("\\s+")) if (!hay.contains(w)) return false;
        return true;
    }

    private Resp videoSearch(Req q) {
        String text = (q.get("search") + " " + q.get("keyword")).trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return text("[]");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> it : sectionItems("video", "all"))
            if (matches(it, text)) data.add(fullItem("video", it, q.get("email")));
        return data.isEmpty() ? text("[]") : json(map("data", data, "totalvideo", String.valueOf(data.size())));
    }

    // ------------------------------------------------------------------ articles, likes, comments

    private Resp article(int id, Req q) {
        String idx = q.get("id_news");
        for (String s : sectionsFor(q, id == 150)) {
            Map<String, Object> it = findItem(s, idx);
            if (it == null) continue;
            count("read:" + s + ":" + idx);
            // "content" travels as JSON text; the app reads it with new JSONObject(root.getString("content"))
            Map<String, Object> content = map("article", str(it.get("article")), "like", "1", "share", "1", "comment", "1");
            return json(map("content", Json.write(content), "comment", commentPage(s + ":" + it.get("id"), Collections.emptySet(), Integer.MAX_VALUE)));
        }
        return text("[]");
    }

    private Resp articleComments(Req q) {
        String idx = q.get("id_news");
        for (String s : sectionsFor(q, false)) {
            Map<String, Object> it = findItem(s, idx);
            if (it == null) continue;
            return json(map("content", Json.write(map("like", "1", "share", "1", "comment", "1")),
                    "comment", commentPage(s + ":" + it.get("id"), Collections.emptySet(), Integer.MAX_VALUE)));
        }
        return text("[]");
    }

    private Resp like(int id, Req q) {
        String email = q.get("email").trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty()) return text("[]");
        for (String s : sectionsFor(q, id == 161)) {
            Map<String, Object> it = findItem(s, q.get("id_news"));
            if (it == null) continue;
            Set<String> l = likes.computeIfAbsent(s + ":" + it.get("id"), k -> ConcurrentHashMap.newKeySet());
            synchronized (l) {
                if (l.remove(email)) return text("0");
                l.add(email);
                return text("1");
            }
        }
        return text("[]");
    }

    private String commentKey(Req q) {
        for (String s : sectionsFor(q, false)) {
            Map<String, Object> it = findItem(s, q.get("idnews"));
            if (it != null) return s + ":" + it.get("id");
        }
        return null;
    }

    /** Newest comments first, skipping ids the app already has; only those older than minId. */
    private List<Object> commentPage(String key, Set<String> have, int belowId) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> l = new ArrayList<>(comments.getOrDefault(key, Collections.emptyList()));
        Collections.reverse(l);
        for (Map<String, Object> c : l) {
            if (out.size() >= COMMENT_PAGE) break;
            int cid = parseInt(str(c.get("id")), 0);
            if (!have.contains(str(c.get("id"))) && cid < belowId) out.add(c);
        }
        return out;
    }

    private static Set<String> idSet(String s) {
        Set<String> r = new LinkedHashSet<>();
        for (String x : s.split("\\|")) if (!x.isEmpty()) r.add(x);
        return r;
    }

    private Resp insertComment(Req q) {
        if (!Boolean.parseBoolean(str(app.getOrDefault("comments_enabled", "true")))) return json(map("sts", "noallow"));
        String key = commentKey(q);
        String email = q.get("email").trim();
        if (key == null || email.isEmpty()) return json(map("sts", "fail"));
        if (list(app.get("comment_banned")).contains(email.toLowerCase(Locale.ROOT))) return json(map("sts", "noallow"));
        if (list(app.get("comment_suspended")).contains(email.toLowerCase(Locale.ROOT))) return json(map("sts", "noactive"));
        String textRaw = unescapeJava(q.get("comment")).trim();
        if (textRaw.isEmpty()) return json(map("sts", "empty"));
        for (Object w : list(app.get("blocked_words")))
            if (textRaw.toLowerCase(Locale.ROOT).contains(str(w))) return json(map("sts", "empty"));
        Map<String, String> pr = profiles.get(email.toLowerCase(Locale.ROOT));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(nextId.incrementAndGet()));
        c.put("idnews", q.get("idnews"));
        c.put("name", pr != null && !pr.get("name").isEmpty() ? pr.get("name") : email.substring(0, Math.max(1, email.indexOf('@'))));
        c.put("email", email);
        c.put("pic", pr == null ? "" : pr.get("pic_url"));
        c.put("comment", q.get("comment"));         // kept Java-escaped as sent; CommentAdapter unescapes it
        c.put("created", now());
        comments.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>())).add(c);
        // the new comment plus any others posted since the app's newest one
        Set<String> have = idSet(q.get("arrIdComment"));
        int newest = 0;
        for (String h : have) newest = Math.max(newest, parseInt(h, 0));
        List<Object> fresh = new ArrayList<>();
        for (Map<String, Object> x : comments.get(key))
            if (parseInt(str(x.get("id")), 0) > newest && !have.contains(str(x.get("id")))) fresh.add(x);
        // oldest first: the article screens insert each at the top of their list
        return json(map("sts", "ok", "comment", fresh));
    }

    private Resp moreComments(Req q) {
        String key = commentKey(q);
        if (key == null) return json(map("sts", "fail"));
        Set<String> have = idSet(q.get("arrIdComment"));
        int oldest = Integer.MAX_VALUE;
        for (String h : have) oldest = Math.min(oldest, parseInt(h, Integer.MAX_VALUE));
        return json(map("sts", "ok", "comment", commentPage(key, have, oldest)));
    }

    private Resp deleteComment(Req q) {
        String cid = !q.get("id").isEmpty() ? q.get("id") : q.get("idcomment");
        String email = q.get("email").trim();
        for (List<Map<String, Object>> l : comments.values()) {
            synchronized (l) {
                for (Map<String, Object> c : l) {
                    if (str(c.get("id")).equals(cid)) {
                        if (!str(c.get("email")).equalsIgnoreCase(email)) return json(map("sts", "noallow"));
                        l.remove(c);
                        return json(map("sts", "ok"));
                    }
                }
            }
        }
        return json(map("sts", "fail"));
    }

    private Resp analyze(int id, Req q) {
        String idn = q.get("id_news");
        count((id == 163 ? "view:" : "read:") + idn);
        int secs = parseInt(q.get("lama"), 0);
        if (secs > 0) counters.merge("seconds:" + idn, secs, Integer::sum);
        return text("ok");
    }

    private Resp adImpression(int id, Req q) {
        String url = q.get("url");
        if (url.isEmpty()) return text("fail");
        count("impression:" + url + (id == 156 ? ":" + q.get("location") : ""));
        return text("ok");
    }

    private void count(String k) { counters.merge(k, 1, Integer::sum); }

    public int counter(String k) { return counters.getOrDefault(k, 0); }

    // ------------------------------------------------------------------ pages

    private Resp page(Req q) {
        String kind = q.seg(1);
        if (kind.equals("livescore")) {
            Map<String, Object> c = cat("livescore", q.seg(2));
            if (c == null) return html("<html><head><title>404 Not Found</title></head><body>404</body></html>");
            StringBuilder b = new StringBuilder("<table id='scores'>");
            for (Map<String, Object> m : listOfMaps(livescore.get(str(c.get("name")))))
                b.append("<tr><td>").append(esc(str(m.get("time")))).append("</td><td>").append(esc(str(m.get("home"))))
                        .append("</td><td>").append(esc(str(m.get("score")))).append("</td><td>").append(esc(str(m.get("away")))).append("</td></tr>");
            b.append("</table><p id='state'></p><script>var visible=false;function myTest(flag){visible=(flag=='1');"
                    + "document.getElementById('state').innerHTML=visible?'live':'paused';}</script>");
            return html(page(str(c.get("label")), b.toString()));
        }
        if (kind.equals("rating")) return html(page("Penilaian", "<form action='" + base + "/page/rating-done'><p>Nilai aplikasi untuk "
                + esc(q.seg(2)) + "</p><input name='stars' type='number' min='1' max='5'/><input type='submit'/></form>"));
        if (kind.equals("rating-done")) return html(page("Terima kasih", "<p>Terima kasih atas penilaian Anda.</p>"));
        if (kind.equals("ad")) {
            Map<String, Object> ad = ads.size() > 0 ? asMap(ads.get(Math.abs(parseInt(q.seg(2), 0)) % ads.size())) : map();
            return html(page(str(ad.get("title")), "<img src='" + ad.get("image") + "'/><p>" + esc(str(ad.get("keterangan1"))) + "</p>"));
        }
        if (kind.equals("privacy")) return html(page("Kebijakan Privasi", str(app.get("privacy"))));
        return html(page(kind, "<p>" + esc(kind) + "</p>"));
    }

    private Resp sharePage(Req q) {
        String section = q.seg(1).equalsIgnoreCase("Video") ? "video" : "news";
        Map<String, Object> it = findItem(section, q.seg(2));
        if (it == null && section.equals("news")) it = findItem(section = "astrology", q.seg(2));
        if (it == null) return html("<html><head><title>404 Not Found</title></head><body>404</body></html>");
        return html(page(str(it.get("title")), str(it.get("article"))));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** /img/<name>.png[?w=..&h=..] or /img/<w>x<h>/<name>.png: a generated picture. */
    private Resp img(Req q) {
        int w = parseInt(q.get("w"), 96), h = parseInt(q.get("h"), 96);
        String size = q.seg(1);
        if (size.matches("\\d+x\\d+") && q.parts.length > 2) {
            w = parseInt(size.substring(0, size.indexOf('x')), w);
            h = parseInt(size.substring(size.indexOf('x') + 1), h);
        }
        return new Resp("image/png", Blobs.png(q.parts[q.parts.length - 1], w, h));
    }

    // ------------------------------------------------------------------ apps, catalog

    private Resp apkList(String model) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : listOfMaps(apps.get("apps"))) {
            List<Object> models = list(a.get("models"));
            if (!models.isEmpty() && !models.contains(model)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"id", "title", "desc", "category", "pkg", "url", "price", "image", "version"}) m.put(k, str(a.get(k)));
            out.add(m);
        }
        return json(map("data", out));
    }

    private Resp apkDetail(Req q) {
        String id = !q.seg(2).isEmpty() ? q.seg(2) : !q.get("id").isEmpty() ? q.get("id") : q.get("pkg");
        for (Map<String, Object> a : listOfMaps(apps.get("apps"))) {
            if (!str(a.get("id")).equals(id) && !str(a.get("pkg")).equals(id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", 200);
            m.put("id", str(a.get("id")));
            for (String k : new String[]{"category", "feature", "full_desc", "image", "news", "pkg", "price", "publisher",
                    "short_desc", "size", "title", "url", "version"}) m.put(k, str(a.get(k)));
            m.put("playstore", Boolean.TRUE.equals(a.get("playstore")));
            List<Object> ss = new ArrayList<>();
            for (Object s : list(a.get("screenshot"))) ss.add(map("ss", s));
            m.put("screenshot", ss);
            return json(m);
        }
        return json(map("message", "Aplikasi tidak ditemukan"));
    }

    private Resp catalog(Req q) {
        String id = !q.seg(2).isEmpty() ? q.seg(2) : q.get("id");
        Map<String, Object> cat = asMap(asMap(apps.get("catalogs")).get(id));
        List<Object> out = new ArrayList<>();
        for (Object img : list(cat.get("images"))) out.add(map("image", img));
        return json(map("data", out, "title", str(cat.get("title"))));
    }

    // ------------------------------------------------------------------ timeline, coupons, FAQ

    private Resp timeline(int page) {
        List<Map<String, Object>> all = listOfMaps(timeline);
        all.sort((a, b) -> str(b.get("tanggal")).compareTo(str(a.get("tanggal"))));
        List<Object> data = new ArrayList<>();
        int from = (Math.max(1, page) - 1) * LIST_PAGE;
        for (int i = from; i < all.size() && data.size() < LIST_PAGE; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            for (String k : new String[]{"id", "tanggal", "judul", "pesan", "gambar", "isi", "tipe"}) t.put(k, str(all.get(i).get(k)));
            data.add(t);
        }
        Map<String, Object> out = map("data", data);
        if (from + data.size() < all.size()) out.put("more", base + "/api/113/" + (page + 1));
        return json(out);
    }

    private Resp couponList() {
        List<Object> data = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Map<String, Object> c : listOfMaps(coupons)) {
            if (str(c.get("to")).compareTo(today) < 0) continue;
            String nav = str(c.get("category"));
            String url = nav.equals("6") ? base + "/api/115" : nav.equals("7") ? base + "/api/116" : str(c.get("url"));
            data.add(map("id", str(c.get("id")), "title", str(c.get("title")), "message", str(c.get("message")),
                    "date", str(c.get("date")), "category", nav, "url", url));
        }
        return json(map("data", data));
    }

    private Resp couponClaim(Req q, boolean code) {
        String id = q.get("id"), who = q.device();
        if (who.isEmpty()) return json(map("result", "FAIL", "message", "Perangkat tidak dikenali"));
        for (Map<String, Object> c : listOfMaps(coupons)) {
            if (!str(c.get("id")).equals(id)) continue;
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (str(c.get("to")).compareTo(today) < 0) return json(map("result", "FAIL", "message", "Kupon sudah berakhir"));
            Map<String, Object> claim = claimedCoupons.computeIfAbsent(who + ":" + id, k -> {
                String tag = code ? "KODE-" + Integer.toHexString((who + id).hashCode() & 0xfffff).toUpperCase(Locale.ROOT) : "PROMO-" + id;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("result", "OK");
                m.put("id", id);
                m.put("title", str(c.get("title")) + (code ? " (" + tag + ")" : ""));
                m.put("url", base + "/img/320x160/coupon_" + id + "_" + tag + ".png");
                m.put("from", today);
                m.put("to", str(c.get("to")));
                if (c.containsKey("go")) m.put("go", str(c.get("go")));
                return m;
            });
            return json(claim);
        }
        return json(map("result", "FAIL", "message", "Kupon tidak ditemukan"));
    }

    private List<Object> faqWithReplies() { return list(faq.get("data")); }

    private Map<String, Object> faqItem(String id) {
        for (Map<String, Object> c : listOfMaps(faq.get("data")))
            for (Map<String, Object> it : listOfMaps(c.get("items"))) if (str(it.get("id")).equals(id)) return it;
        return null;
    }

    private Resp faqComments(Req q) {
        String id = !q.seg(2).isEmpty() ? q.seg(2) : q.get("id");
        if (faqItem(id) == null) return json(map("message", "FAQ tidak ditemukan"));
        return json(map("data", faqReplies.getOrDefault(id, Collections.emptyList())));
    }

    private Resp faqReply(Req q) {
        String id = !q.get("faq_id").isEmpty() ? q.get("faq_id") : !q.get("id").isEmpty() ? q.get("id") : q.seg(2);
        String msg = q.get("message").trim();
        if (faqItem(id) == null) return json(map("status", "FAIL", "message", "FAQ tidak ditemukan"));
        if (msg.isEmpty()) return json(map("status", "FAIL", "message", "Pesan kosong"));
        List<Map<String, Object>> l = faqReplies.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>()));
        l.add(comment(msg, senderName(q), 0));
        return json(map("status", "OK", "data", l));
    }

    // ------------------------------------------------------------------ feedback

    private Map<String, Object> comment(String msg, String sender, int type) {
        return map("id", String.valueOf(nextId.incrementAndGet()), "message", msg, "created", now(), "sender", sender, "type", String.valueOf(type));
    }

    private String senderName(Req q) {
        Map<String, String> dev = devices.get(q.device());
        return dev != null && dev.containsKey("name") ? dev.get("name") : "Saya";
    }

    private Resp feedbackList(String who, int offset, Map<String, Object> extra) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (feedback) {
            for (Map<String, Object> f : feedback) if (who.equals(str(f.get("owner")))) mine.add(f);
        }
        mine.sort((a, b) -> str(b.get("updated")).compareTo(str(a.get("updated"))));
        List<Object> data = new ArrayList<>();
        for (int i = Math.max(0, offset); i < mine.size() && data.size() < LIST_PAGE; i++) {
            Map<String, Object> f = mine.get(i);
            data.add(map("id", str(f.get("id")), "category", str(f.get("category")), "subcategory", str(f.get("subcategory")),
                    "message", str(f.get("message")), "created", str(f.get("created")), "updated", str(f.get("updated")),
                    "status", str(f.get("status"))));
        }
        int next = offset + data.size();
        Map<String, Object> out = extra == null ? new LinkedHashMap<>() : extra;
        out.put("data", data);
        out.put("next", next < mine.size() ? base + "/api/107/" + enc(who) + "/" + next : "");
        return json(out);
    }

    private Map<String, Object> feedbackById(int id) {
        synchronized (feedback) {
            for (Map<String, Object> f : feedback) if (parseInt(str(f.get("id")), -2) == id) return f;
        }
        return null;
    }

    private Resp feedbackThread(int id, Map<String, Object> extra) {
        Map<String, Object> f = feedbackById(id);
        if (f == null) return json(map("message", "Feedback tidak ditemukan"));
        Map<String, Object> out = extra == null ? new LinkedHashMap<>() : extra;
        out.put("data", f.get("thread"));
        return json(out);
    }

    private String[] feedbackCategory(String catId, String subId) {
        for (Map<String, Object> c : listOfMaps(feedbackSeed.get("categories"))) {
            if (!str(c.get("id")).equals(catId)) continue;
            for (Map<String, Object> s : listOfMaps(c.get("subcategory")))
                if (str(s.get("id")).equals(subId)) return new String[]{str(c.get("name")), str(s.get("name"))};
            return new String[]{str(c.get("name")), ""};
        }
        return null;
    }

    private Resp feedbackAdd(Req q) {
        String who = !q.get("imei").isEmpty() ? q.get("imei") : q.get("uuid");
        String msg = q.get("message").trim();
        String[] cat = feedbackCategory(q.get("category"), q.get("subcategory"));
        if (who.isEmpty()) return json(map("status", "FAIL", "message", "Perangkat tidak dikenali"));
        if (cat == null) return json(map("status", "FAIL", "message", "Kategori tidak dikenal"));
        if (msg.isEmpty()) return json(map("status", "FAIL", "message", "Pesan kosong"));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", String.valueOf(nextId.incrementAndGet()));
        f.put("owner", who);
        f.put("category", cat[0]);
        f.put("subcategory", cat[1]);
        f.put("message", msg);
        f.put("created", now());
        f.put("updated", now());
        f.put("status", "0");
        List<Object> thread = Collections.synchronizedList(new ArrayList<>());
        thread.add(comment(msg, senderName(q), 0));
        f.put("thread", thread);
        feedback.add(f);
        return feedbackList(who, 0, map("status", "OK"));
    }

    private Resp feedbackReply(Req q) {
        Map<String, Object> f = feedbackById(parseInt(q.get("feedback_id"), -1));
        String msg = q.get("message").trim();
        if (f == null) return json(map("status", "FAIL", "message", "Feedback tidak ditemukan"));
        if (msg.isEmpty()) return json(map("status", "FAIL", "message", "Pesan kosong"));
        @SuppressWarnings("unchecked") List<Object> thread = (List<Object>) f.get("thread");
        thread.add(comment(msg, senderName(q), 0));
        f.put("updated", now());
        f.put("status", "0");
        return feedbackThread(parseInt(str(f.get("id")), -1), map("status", "OK"));
    }

    // ------------------------------------------------------------------ theme mall

    private Resp mallPage(String kind, Req q) {
        int page = Math.max(1, parseInt(q.seg(2), 1));
        List<Map<String, Object>> all = listOfMaps(thememall.get(kind));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * MALL_PAGE; i < all.size() && data.size() < MALL_PAGE; i++) data.add(mallItem(kind, all.get(i), false));
        boolean more = page * MALL_PAGE < all.size();
        return json(map("result", 200, "next_page", more ? page + 1 : 0, "data", data));
    }

    private Map<String, Object> mallItem(String kind, Map<String, Object> t, boolean detail) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ((Number) t.get("id")).intValue());
        m.put("name", str(t.get("name")));
        String f = str(t.get("file"));
        switch (kind) {
            case "themes":
                m.put("thumb", base + "/img/theme_" + t.get("id") + ".png");
                m.put("theme", f);
                if (detail) {
                    m.put("theme_url", base + "/files/" + f);
                    m.put("prop_url", base + "/files/" + f.replace(".theme", ".prop"));
                    List<Object> pv = new ArrayList<>();
                    for (int i = 1; i <= 3; i++) pv.add(base + "/img/theme_" + t.get("id") + "_preview" + i + ".png?w=180&h=320");
                    m.put("preview", pv);
                }
                break;
            case "fonts":
                m.put("thumb", base + "/img/font_" + t.get("id") + ".png");
                m.put("font", f);
                m.put("font_url", base + "/files/" + f);
                m.put("prop_url", base + "/files/" + f.substring(0, f.lastIndexOf('.')) + ".prop");
                break;
            case "wallpapers":
                m.put("fname", f);
                m.put("thumb", base + "/img/wallthumb_" + t.get("id") + ".png");
                m.put("url", base + "/files/" + f);
                break;
            default:
                m.put("fname", f);
                m.put("url", base + "/files/" + f);
        }
        return m;
    }

    private Resp themeDetail(Req q) {
        String id = !q.get("id").isEmpty() ? q.get("id") : q.seg(2);
        for (Map<String, Object> t : listOfMaps(thememall.get("themes")))
            if (str(t.get("id")).equals(id)) return json(map("result", 200, "message", "", "data", mallItem("themes", t, true)));
        return json(map("result", 404, "message", "Tema tidak ditemukan"));
    }

    // ------------------------------------------------------------------ youtube seed access

    Map<String, Object> youtube() { return youtube; }

    public Map<String, String> ratings() { return ratings; }

    // ------------------------------------------------------------------ helpers

    private static String load(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private Map<String, Object> obj(String text) { return Json.obj(text.replace("{base}", base)); }

    private List<Object> list(String text) { return list(Json.parse(text.replace("{base}", base))); }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }

    private List<Map<String, Object>> listOfMaps(String text) { return listOfMaps(Json.parse(text.replace("{base}", base))); }

    static List<Map<String, Object>> listOfMaps(Object o) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object x : list(o)) r.add(asMap(x));
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    static int parseInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String missing(Req q, String... keys) {
        for (String k : keys) if (q.get(k).trim().isEmpty()) return k;
        return null;
    }

    private static Map<String, String> withKind(String kind, Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("kind", kind);
        m.put("at", now());
        return m;
    }

    /** Undoes commons-lang3 StringEscapeUtils.escapeJava (the app escapes comment text that way). */
    static String unescapeJava(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) { b.append(c); continue; }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u':
                    if (i + 4 < s.length()) {
                        try { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break; } catch (Exception ignore) { }
                    }
                    b.append("\\u");
                    break;
                default: b.append(e);
            }
        }
        return b.toString();
    }

    /** What the server has stored (for tests). */
    public Map<String, Map<String, String>> devices() { return devices; }

    public List<Map<String, String>> events() { return events; }
}
