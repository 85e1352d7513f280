// Stands in for the app's own HTTP server (no machine here has it): the endpoints that the app's
// Retrofit routes (FirebaseRouter, EarningServerService, RxServerService, ServerService,
// GiftsRoutes, SchoolRoutes, AnalyticsRoutes, PhoneLoginRoutes), ContactsServerService and the ktor
// calls through HttpManager (drive claim and analytics, leaderboards, contacts sync) call, served on
// 127.0.0.1 in the same JVM with the JDK's HTTP server. Replies are computed from the request and
// the in-memory ServerState, seeded from stubs/seed/seed.json. The app reaches it through its
// "Endpoint" preference: set that to the URL start() returns.
package com.fenbetor.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ServerStandIn {

    /** Salts and key the app's own code signs and encrypts with (TISyncWorker, PPDMSessionService, String.encrypt). */
    static final String EARN_SALT = "SIGNATURE_SALT_PLACEHOLDER";
    static final String CLAIM_SALT = "CLAIM_SALT_PLACEHOLDER";
    static final String AES_KEY = "PLACEHOLDER_AES_KEY_32_BYTES_XXX";

    private static ServerStandIn instance;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().create();
    final ServerState state;
    private final List<Route> routes = new ArrayList<>();

    /** The last one-time PIN sent, since no SMS can be sent; pinFor(phone) gives a given number's. */
    public volatile String lastPin;
    /** The phone number the last PIN went to. */
    public volatile String lastPinPhone;
    /** Each request and its status is printed (the start command turns it on). */
    private static final boolean LOG = Boolean.getBoolean("fenbetor.server.log");
    private final byte[] tokenKey = new java.security.SecureRandom().generateSeed(32);

    // ---- start and stop

    /** Starts the stand-in once on an ephemeral port and returns its base URL (with a trailing slash). */
    public static synchronized String start() {
        return start(Integer.getInteger("fenbetor.server.port", 0));
    }

    public static synchronized String start(int port) {
        if (instance == null) {
            try {
                instance = new ServerStandIn(port, loadSeed());
            } catch (IOException e) {
                throw new IllegalStateException("Server stand-in could not start", e);
            }
        }
        return instance.baseUrl();
    }

    /** The running stand-in, or null before start(). */
    public static synchronized ServerStandIn get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The PIN last sent to a phone number, or null. */
    public synchronized String pinFor(String phone) {
        ServerState.Pin p = state.pins.get(ServerState.phoneKey(phone));
        return p == null ? null : p.pin;
    }

    /** The analytics and impression posts received, each {kind, user_id, at, body}. */
    public synchronized List<JsonObject> records() {
        return new ArrayList<>(state.records);
    }

    /** A user's current points, or NaN for an unknown id. */
    public synchronized double pointsOf(int userId) {
        ServerState.User u = state.users.get(userId);
        return u == null ? Double.NaN : u.points;
    }

    private static JsonObject loadSeed() throws IOException {
        File file = new File(System.getProperty("fenbetor.server.seed", "stubs/seed/seed.json"));
        for (File dir = new File("").getAbsoluteFile(); !file.exists() && dir != null; dir = dir.getParentFile()) {
            file = new File(dir, "stubs/seed/seed.json");
        }
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private ServerStandIn(int port, JsonObject seed) throws IOException {
        state = new ServerState(seed);
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---- plumbing

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    static final class Req {
        String method;
        String path;
        Map<String, List<String>> query = new HashMap<>();
        Map<String, List<String>> form = new HashMap<>();
        JsonObject json;
        Map<String, String> params = new HashMap<>();
        String token;
        ServerState.User user;

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String f(String name) {
            List<String> v = form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> fl(String name) {
            List<String> v = form.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        double fd(String name) {
            String v = f(name);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v.replace(",", ""));
        }

        int p(String name) {
            return Integer.parseInt(params.get(name));
        }
    }

    private void get(String path, boolean auth, Handler h) {
        routes.add(new Route("GET", path, auth, h));
    }

    private void post(String path, boolean auth, Handler h) {
        routes.add(new Route("POST", path, auth, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            reply = new Reply(500, fail("HTTP 500 Internal Server Error").toString());
            if (LOG) e.printStackTrace();
        }
        if (LOG) {
            System.out.println("  server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        byte[] bytes = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        if (!req.path.startsWith("/")) req.path = "/" + req.path;
        parseForm(ex.getRequestURI().getRawQuery(), req.query);
        String body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            parseForm(body, req.form);
        } else if (!body.trim().isEmpty() && body.trim().startsWith("{")) {
            req.json = new JsonParser().parse(body).getAsJsonObject();
        }
        req.token = ex.getRequestHeaders().getFirst("auth");
        boolean pathFound = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!r.method.equals(req.method)) continue;
            for (int i = 0; i < r.names.size(); i++) req.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            synchronized (this) {
                req.user = state.userByToken(req.token);
                if (r.auth && req.user == null) {
                    // An unknown token is a rejected session, which the app answers with a logout (400).
                    return req.token == null ? new Reply(401, fail("Unauthenticated").toString())
                            : new Reply(400, fail("Invalid session").toString());
                }
                return r.handler.handle(req);
            }
        }
        return new Reply(pathFound ? 405 : 404, fail("Not found: " + req.method + " " + req.path).toString());
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** A Firebase custom token: a JWT whose "uid" claim is the user's id, signed with this process's key. */
    private String firebaseToken(int userId) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(obj("uid", String.valueOf(userId), "iat", System.currentTimeMillis() / 1000).toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
        return body + "." + b64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body.toString());
    }

    /** The envelope that Response (Moshi) and Wrapper (Gson) read: {"success": true, "data": ...}. */
    private static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    /** A failed Response: its message goes in "data" as a string. */
    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("data", message);
        return o;
    }

    /** A failed Wrapper: no "data" (it is typed), the message in "error_message". */
    private static JsonObject wrapperFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error_message", message);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(ServerState.DATE_TIME);
    }

    static String sha1(String input) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Reverses the app's String.encrypt(): base64 of {"iv","value","mac"}, AES/CBC, HMAC-SHA256 over iv+value. */
    static String decrypt(String payload) throws Exception {
        JsonObject o = new JsonParser().parse(new String(Base64.getDecoder().decode(payload.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        byte[] hash = mac.doFinal((o.get("iv").getAsString() + o.get("value").getAsString()).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) hex.append(String.format("%02x", b));
        if (!hex.toString().equals(o.get("mac").getAsString())) throw new SecurityException("bad mac");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.getDecoder().decode(o.get("iv").getAsString())));
        return new String(cipher.doFinal(Base64.getDecoder().decode(o.get("value").getAsString())), StandardCharsets.UTF_8);
    }

    private static Integer intOrNull(String s) {
        try {
            return s == null || s.isEmpty() ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- JSON shapes the app's models read

    private static JsonObject fenceJson(int schoolId, JsonObject f) {
        JsonArray vertices = f.getAsJsonArray("vertices");
        return obj("id", f.get("id"), "school_id", schoolId, "schoolId", schoolId, "lat", f.get("lat"), "lon", f.get("lon"),
                "radius_km", f.get("radius_km"), "vertices", vertices, "geofence", obj("vertices", vertices));
    }

    private static JsonArray fences(JsonObject s) {
        JsonArray a = new JsonArray();
        for (JsonElement f : s.getAsJsonArray("fences")) a.add(fenceJson(s.get("id").getAsInt(), f.getAsJsonObject()));
        return a;
    }

    /** School as School.TypeAdapter (Gson) reads it. */
    private JsonObject schoolGson(JsonObject s) {
        if (s == null) return null;
        JsonArray blackouts = new JsonArray();
        for (JsonElement b : s.getAsJsonArray("blackout_ranges")) {
            blackouts.add(obj("start_time", b.getAsJsonObject().get("start"), "end_time", b.getAsJsonObject().get("end")));
        }
        JsonArray windows = new JsonArray();
        for (JsonElement w : s.getAsJsonArray("windows")) {
            JsonObject o = w.getAsJsonObject();
            windows.add(obj("dow", o.get("dow"), "start", o.get("start"), "end", o.get("end"),
                    "start_formatted", o.get("start"), "end_formatted", o.get("end")));
        }
        return obj("id", s.get("id"), "name", s.get("name"), "abbrev", s.get("abbrev"),
                "free_points", s.get("free_points").getAsBoolean() ? 1 : 0, "geofences", fences(s),
                "high_school", s.get("high_school").getAsBoolean() ? 1 : 0, "address", s.get("address"),
                "rank", schoolRank(s.get("id").getAsInt()), "seconds_per_point", s.get("seconds_per_point"),
                "blackoutRanges", blackouts, "windows", windows, "corporate", s.get("corporate"));
    }

    /** School as UserSchoolJsonAdapter (Moshi) reads it. */
    private static JsonObject userSchool(JsonObject s) {
        JsonArray windows = new JsonArray();
        for (JsonElement w : s.getAsJsonArray("windows")) {
            JsonObject o = w.getAsJsonObject();
            windows.add(obj("dow", o.get("dow"), "start_formatted", o.get("start"), "end_formatted", o.get("end")));
        }
        return obj("id", s.get("id"), "name", s.get("name"), "abbrev", s.get("abbrev"), "geofences", fences(s),
                "free_points", s.get("free_points"), "high_school", s.get("high_school"), "corporate", s.get("corporate"),
                "address", s.get("address"), "blackoutRanges", s.get("blackout_ranges"), "windows", windows);
    }

    private static JsonObject listSchool(JsonObject s) {
        return obj("id", s.get("id"), "name", s.get("name"), "abbrev", s.get("abbrev"), "address", s.get("address"));
    }

    private int schoolRank(int schoolId) {
        List<JsonObject> ranked = rankedSchools("all-time");
        for (int i = 0; i < ranked.size(); i++) if (ranked.get(i).get("id").getAsInt() == schoolId) return i + 1;
        return 0;
    }

    /** LoggedInUser as LoggedInUser.TypeAdapter reads it. */
    private JsonObject userJson(ServerState.User u) {
        JsonObject o = obj("id", u.id, "name", u.name, "email", u.email, "current_points", u.points,
                "private", u.isPrivate, "sync_override", false, "confirmed", u.confirmed,
                "push_notification_enabled", u.pushEnabled, "userable_id", u.id, "share_code", u.shareCode,
                "daily_points", ServerState.pointsSince(u, ServerState.since("daily")),
                "weekly_points", ServerState.pointsSince(u, ServerState.since("weekly")),
                "life_long_points", ServerState.pointsSince(u, LocalDateTime.MIN),
                "seconds_off_phone", ServerState.secondsSince(u, LocalDateTime.MIN));
        if (u.birthday != null) o.addProperty("birthday", u.birthday.format(ServerState.DATE_TIME));
        if (u.currentSchoolId != null) o.add("currentSchool", schoolGson(state.schools.get(u.currentSchoolId)));
        if (u.defaultSchoolId != null) o.add("defaultSchool", schoolGson(state.schools.get(u.defaultSchoolId)));
        return o;
    }

    /** The key of a board's seconds off the phone: each board carries its own period's only, as LBUserJson and LBRankJson take the first present. */
    private static String secondsKey(String period) {
        return "daily".equals(period) ? "daily_seconds_off_phone" : "weekly".equals(period) ? "weekly_seconds_off_phone" : "seconds_off_phone";
    }

    /** A leaderboard row, read both as RankedUser (Gson) and LBUserJson (kotlinx, which passes over the keys it lacks). */
    private JsonObject rankedUser(ServerState.User u, int rank, String period, ServerState.User viewer) {
        JsonObject s = u.defaultSchoolId == null ? null : state.schools.get(u.defaultSchoolId);
        boolean hidden = u.isPrivate && (viewer == null || viewer.id != u.id);
        return obj("id", u.id, "name", hidden ? "Anonymous" : u.name, "rank", rank,
                "defaultSchool", obj("name", s == null ? "" : s.get("name").getAsString(), "abbrev", s == null ? "" : s.get("abbrev").getAsString()),
                "daily_points", ServerState.pointsSince(u, ServerState.since("daily")),
                "weekly_points", ServerState.pointsSince(u, ServerState.since("weekly")),
                secondsKey(period), ServerState.secondsSince(u, ServerState.since(period)));
    }

    private JsonArray leaderboard(String period, Integer schoolId, ServerState.User viewer) {
        JsonArray a = new JsonArray();
        List<ServerState.User> list = state.ranking(period, schoolId);
        for (int i = 0; i < list.size(); i++) a.add(rankedUser(list.get(i), i + 1, period, viewer));
        return a;
    }

    /** The viewer's place, as LBRankJson and the old rank JsonObject read it. */
    private JsonObject rank(String period, Integer schoolId, ServerState.User viewer) {
        List<ServerState.User> list = state.ranking(period, schoolId);
        int place = list.indexOf(viewer) + 1;
        // "points" is the period's measure, as the old leaderboards show it: points for a day or a
        // week, seconds off the phone for all time
        double points = "all-time".equals(period) ? ServerState.secondsSince(viewer, LocalDateTime.MIN)
                : ServerState.pointsSince(viewer, ServerState.since(period));
        return obj("rank", String.valueOf(place), "points", points,
                secondsKey(period), ServerState.secondsSince(viewer, ServerState.since(period)));
    }

    /** Schools ordered by their users' seconds off phone in the period, as RankedSchool reads them. */
    private List<JsonObject> rankedSchools(String period) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : state.schools.values()) {
            int id = s.get("id").getAsInt();
            long seconds = 0;
            for (ServerState.User u : state.users.values()) {
                if (Integer.valueOf(id).equals(u.defaultSchoolId)) seconds += ServerState.secondsSince(u, ServerState.since(period));
            }
            list.add(obj("id", id, "name", s.get("name"), "total_seconds_off_phone", String.valueOf(seconds),
                    "time_string", (seconds / 3600) + "h " + (seconds % 3600 / 60) + "m"));
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.get("total_seconds_off_phone").getAsString()),
                Long.parseLong(a.get("total_seconds_off_phone").getAsString())));
        for (int i = 0; i < list.size(); i++) list.get(i).addProperty("rank", i + 1);
        return list;
    }

    private JsonObject couponJson(JsonObject c, int hourLimit, ServerState.User u) {
        JsonObject o = obj("id", c.get("id"), "company_id", c.get("company_id"), "name", c.get("name"),
                "details", c.get("details"), "raw_details", c.get("raw_details"), "points", c.get("points"),
                "order", c.get("order"), "web_address", c.get("web_address"),
                "user_d_limit", c.get("user_d_limit"), "user_w_limit", c.get("user_w_limit"), "user_m_limit", c.get("user_m_limit"),
                "user_y_limit", c.get("user_y_limit"), "user_l_limit", c.get("user_l_limit"),
                "flowTemplate", obj("flow_content", c.get("flow_content")), "availability", state.availability(u, c));
        JsonArray windows = new JsonArray();
        for (JsonElement w : c.getAsJsonArray("windows")) {
            JsonObject wo = w.getAsJsonObject();
            windows.add(obj("dow", wo.get("dow"), "start_formatted", wo.get("start"), "end_formatted", wo.get("end")));
        }
        o.add("windows", windows);
        return o;
    }

    /** CompanyJson with its branches and their coupons. */
    private JsonObject companyJson(JsonObject c, ServerState.User u) {
        int id = c.get("id").getAsInt();
        int hourLimit = c.get("hour_limit").getAsInt();
        JsonArray branches = new JsonArray();
        for (JsonElement be : c.getAsJsonArray("branches")) {
            JsonObject b = be.getAsJsonObject();
            JsonArray coupons = new JsonArray();
            for (JsonObject cp : state.coupons.values()) {
                if (cp.get("branch_id").getAsInt() == b.get("id").getAsInt()) coupons.add(couponJson(cp, hourLimit, u));
            }
            branches.add(obj("id", b.get("id"), "company_id", id, "lat", b.get("lat"), "lon", b.get("lon"),
                    "address", obj("lat", b.get("lat"), "lon", b.get("lon"), "street_address", b.get("street_address"),
                            "city", b.get("city"), "state", obj("acronym", b.get("state"))),
                    "images", b.get("images"), "phone", b.get("phone"), "web_address", b.get("web_address"), "coupons", coupons));
        }
        return obj("id", id, "name", c.get("name"), "hour_limit", hourLimit, "logo", c.get("logo"),
                "display_meta", obj("featured_id", c.get("featured_id"), "featured_pic", c.get("featured_pic")),
                "branches", branches);
    }

    /** The picture names the companies (logo, featured picture, branch images) and achievements carry, as the app's PictureManager loads them. */
    private List<String> pictures() {
        List<String> names = new ArrayList<>();
        for (JsonObject c : state.companies.values()) {
            names.add(c.get("logo").getAsString());
            names.add(c.get("featured_pic").getAsString());
            for (JsonElement b : c.getAsJsonArray("branches")) {
                for (JsonElement i : b.getAsJsonObject().getAsJsonArray("images")) names.add(i.getAsString());
            }
        }
        for (JsonObject a : state.achievements.values()) names.add(a.get("image").getAsString());
        return names;
    }

    /** A plain placeholder picture: one solid grey square, as a PNG. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x9E9E9E));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private double companyDistance(JsonObject c, double lat, double lon) {
        double best = Double.MAX_VALUE;
        for (JsonElement b : c.getAsJsonArray("branches")) {
            JsonObject bo = b.getAsJsonObject();
            best = Math.min(best, ServerState.distanceMiles(lat, lon, bo.get("lat").getAsDouble(), bo.get("lon").getAsDouble()));
        }
        return best;
    }

    private static JsonObject categoryJson(JsonObject c) {
        return obj("id", c.get("id"), "name", c.get("name"), "order", c.get("order"), "display_type", c.get("display_type"),
                "cached_at", now(), "companies", new JsonArray());
    }

    private JsonObject achievementJson(JsonObject a, ServerState.User u) {
        JsonObject o = obj("id", a.get("id"), "title", a.get("title"), "description", a.get("description"),
                "order", a.get("order"), "repeatable", a.get("repeatable"), "reward_unit", a.get("reward_unit"),
                "reward_value", a.get("reward_value"), "custom_reward_id", a.get("custom_reward_id"),
                "image", a.get("image"), "enabled", a.get("enabled"), "discrete", a.get("discrete"));
        LocalDateTime claimed = u.claimed.get(a.get("id").getAsInt());
        if (claimed != null) o.addProperty("claimed_at", claimed.format(ServerState.DATE_TIME));
        JsonArray objectives = new JsonArray();
        List<Double> progress = state.progress(u, a);
        JsonArray defs = a.getAsJsonArray("objectives");
        for (int i = 0; i < defs.size(); i++) {
            JsonObject d = defs.get(i).getAsJsonObject();
            objectives.add(obj("id", d.get("id"), "type", d.get("type"), "goal", d.get("goal"),
                    "current", state.objectiveValue(u, d.get("type").getAsString()), "progress", progress.get(i)));
        }
        o.add("objectives", objectives);
        return o;
    }

    private JsonArray purchasesJson(ServerState.User u) {
        JsonArray a = new JsonArray();
        for (ServerState.Purchase p : u.purchases) {
            if (p.expired) continue;
            a.add(obj("coupon_id", p.couponId, "company_id", p.companyId, "purchased_at", p.purchasedAt.format(ServerState.DATE_TIME),
                    "approved_at", p.approvedAt == null ? "" : p.approvedAt.format(ServerState.DATE_TIME)));
        }
        return a;
    }

    // ---- routes

    private void registerRoutes() {
        // server time and Firebase
        get("/time", false, r -> {
            LocalDateTime t = LocalDateTime.now();
            return ok(obj("time", t.atZone(ZoneId.systemDefault()).toEpochSecond(), "date", t.format(ServerState.DATE_TIME),
                    "timezone", ZoneId.systemDefault().getId()));
        });
        get("/v2/appusers/firebase/auth", true, r -> ok(data(obj("firebase_token", firebaseToken(r.user.id)))));

        // phone sign-up and login with a one-time PIN
        post("/user/phone/auth", false, r -> {
            String phone = r.f("phone_auth");
            if (ServerState.phoneKey(phone).length() < 10) return ok(obj("success", false, "data", obj("status", "invalid_number", "error", "invalid_number")));
            ServerState.Pin pin = state.sendPin(phone);
            lastPin = pin.pin;
            lastPinPhone = ServerState.phoneKey(phone);
            return ok(obj("success", true, "data", obj("status", "pin_sent", "pin_expire_at", pin.expiresAt.format(ServerState.DATE_TIME), "auth", "", "error", "")));
        });
        post("/user/phone/login", false, r -> {
            String phone = r.f("phone_auth");
            String check = state.checkPin(phone, r.f("pin"));
            if (!check.equals("ok")) return ok(obj("success", false, "data", obj("status", check, "auth", "", "error", check)));
            ServerState.User u = state.userByPhone(phone);
            if (u == null) return ok(obj("success", true, "data", obj("status", "no_linked_account", "auth", "", "error", "")));
            state.pins.remove(ServerState.phoneKey(phone));
            return ok(obj("success", true, "data", obj("status", "authorized", "auth", state.issueToken(u), "error", "")));
        });
        post("/user/signUp", false, r -> {
            String email = r.f("email");
            if (r.f("phone_auth") != null) {
                String phone = r.f("phone_auth");
                String check = state.checkPin(phone, r.f("pin"));
                if (!check.equals("ok")) return ok(obj("message", check));
                if (state.userByPhone(phone) != null) return ok(obj("message", "device_already_linked"));
                ServerState.User existing = state.userByEmail(email);
                if (existing != null) return ok(obj("facebook", existing.facebookToken != null ? 1 : 0, "message", "Email is already in use."));
                ServerState.User u = state.createUser(r.f("name"), email);
                u.phone = ServerState.digits(phone);
                u.confirmed = true;
                state.pins.remove(ServerState.phoneKey(phone));
                referral(r.f("inviting_user_id"), u);
                return ok(obj("token", state.issueToken(u)));
            }
            if (email == null || state.userByEmail(email) != null) return ok(obj("error", 1));
            ServerState.User u = state.createUser(r.f("name"), email);
            u.password = r.f("password");
            try {
                u.birthday = LocalDateTime.parse(r.f("birthday"), ServerState.DATE_TIME);
            } catch (Exception ignored) {
                u.birthday = null;
            }
            referral(r.f("inviting_user_id"), u);
            return ok(obj("token", state.issueToken(u)));
        });
        post("/user/login/pocket-points", false, r -> {
            ServerState.User u = state.userByEmail(r.f("email"));
            if (u == null || u.password == null || !u.password.equals(r.f("password"))) return ok(obj("error", 1));
            if (r.f("phone") != null && !r.f("phone").isEmpty()) {
                if (!state.checkPin(r.f("phone"), r.f("pin")).equals("ok")) return ok(obj("error", 2));
                u.phone = ServerState.digits(r.f("phone"));
            }
            return ok(obj("token", state.issueToken(u)));
        });
        post("/user/login/facebook", false, r -> {
            if (!state.checkPin(r.f("phone"), r.f("pin")).equals("ok")) return ok(obj("error", 2));
            ServerState.User u = null;
            for (ServerState.User x : state.users.values()) if (r.f("access_token") != null && r.f("access_token").equals(x.facebookToken)) u = x;
            if (u == null) return ok(obj("error", 1));
            u.phone = ServerState.digits(r.f("phone"));
            return ok(obj("token", state.issueToken(u)));
        });
        post("/users/forgot-password", false, r -> {
            boolean known = state.userByEmail(r.f("email")) != null;
            state.record("forgot-password", null, obj("email", r.f("email"), "known", known));
            return ok(obj("success", known, "message", known ? "A reset link was sent." : "No account uses this email."));
        });
        post("/appuser/email-available", false, r -> ok(obj("result", state.userByEmail(r.f("email")) == null ? "available" : "taken")));
        post("/appuser/verification-email", true, r -> {
            state.record("verification-email", r.user, obj("uuid", r.f("uuid"), "email", r.user.email));
            return ok(data(obj("email", r.user.email)));
        });

        // user info and settings
        get("/appuser/getuserinfo", true, r -> ok(userJson(r.user)));
        post("/appuser/rooted", true, r -> record("rooted", r));
        post("/appuser/sns-token", true, r -> record("sns-token", r));
        post("/appuser/default-school", true, r -> setSchool(r, true));
        post("/appuser/school", true, r -> setSchool(r, false));
        post("/appuser/privacy", true, r -> {
            r.user.isPrivate = r.fd("privacy") != 0;
            return ok(data(obj("private", r.user.isPrivate)));
        });
        post("/appuser/push-permissions", true, r -> {
            r.user.pushEnabled = r.fd("enabled") != 0;
            return ok(data(new com.google.gson.JsonPrimitive(r.user.pushEnabled ? "enabled" : "disabled")));
        });
        post("/appuser/birthday", true, r -> {
            try {
                r.user.birthday = LocalDateTime.parse(r.f("birthday"), ServerState.DATE_TIME);
            } catch (Exception e) {
                r.user.birthday = java.time.LocalDate.parse(r.f("birthday").substring(0, 10)).atStartOfDay();
            }
            return ok(data(new com.google.gson.JsonPrimitive(r.user.birthday.format(ServerState.DATE_TIME))));
        });

        // points: earn, claim, add, sync
        post("/v2/appusers/earn/start", true, r -> {
            state.record("earn-start", r.user, formJson(r));
            return ok(data(obj("current_points", r.user.points)));
        });
        post("/v2/appusers/earn", true, r -> {
            String expected = sha1(nz(r.f("points")) + nz(r.f("time_points")) + nz(r.f("campus_points")) + nz(r.f("seconds"))
                    + nz(r.f("start_lat")) + nz(r.f("start_lon")) + nz(r.f("start")) + nz(r.f("end")) + EARN_SALT);
            if (!expected.equals(r.f("signature"))) return new Reply(403, fail("invalid signature").toString());
            state.earn(r.user, r.fd("points"), (long) r.fd("seconds"), intOrNull(r.f("school_id")));
            state.record("earn", r.user, formJson(r));
            return ok(data(obj("current_points", r.user.points)));
        });
        post("/appuser/goal/session", true, r -> {
            JsonObject session;
            try {
                session = new JsonParser().parse(decrypt(r.f("data"))).getAsJsonObject();
            } catch (Exception e) {
                return new Reply(403, fail("invalid session data").toString());
            }
            state.earn(r.user, session.get("points").getAsDouble(), session.get("completed_duration").getAsLong(), null);
            state.record("goal-session", r.user, session);
            return ok(data(obj("current_points", r.user.points)));
        });
        post("/appuser/add-points", true, r -> {
            state.earn(r.user, r.fd("points"), 0, null);
            return ok(data(obj("current_points", r.user.points)));
        });
        post("/v2/appusers/drive/claim", true, r -> {
            JsonObject meta = r.json.getAsJsonObject("meta");
            JsonObject d = r.json.getAsJsonObject("data");
            if (!sha1(d.get("points").getAsString() + r.user.id + CLAIM_SALT).equals(meta.get("signature").getAsString())) {
                return new Reply(403, fail("invalid signature").toString());
            }
            state.earn(r.user, Math.min(10.0, Double.parseDouble(d.get("points").getAsString().replace(",", ""))), 0, null);
            state.record("drive-claim", r.user, r.json);
            return ok(data(obj("current_points", r.user.points)));
        });
        post("/v2/appusers/drive/{event}", true, r -> {
            state.record("drive-" + r.params.get("event"), r.user, r.json == null ? formJson(r) : r.json);
            return ok(data(obj("recorded", true)));
        });
        post("/appuser/pointsOutOfSync", true, r -> {
            state.record("points-out-of-sync", r.user, obj("local", r.fd("local"), "server", r.fd("server"), "actual", r.user.points));
            return ok(data(obj("current_points", r.user.points)));
        });

        // schools
        get("/schools", false, r -> {
            JsonArray a = new JsonArray();
            int limit = intOrNull(r.q("limit")) == null ? 10 : intOrNull(r.q("limit"));
            for (JsonObject s : state.schoolsByDistance(Double.parseDouble(r.q("lat")), Double.parseDouble(r.q("lon")))) {
                if (a.size() < limit) a.add(schoolGson(s));
            }
            return ok(a);
        });
        get("/school/{id}", false, r -> {
            JsonObject s = state.schools.get(r.p("id"));
            return s == null ? new Reply(404, fail("no such school").toString()) : ok(schoolGson(s));
        });
        get("/schools/sync", false, r -> {
            LocalDateTime since = LocalDateTime.parse(r.q("last_updated"), ServerState.DATE_TIME);
            JsonArray a = new JsonArray();
            for (JsonObject s : state.schools.values()) {
                if (LocalDateTime.parse(s.get("updated_at").getAsString(), ServerState.DATE_TIME).isAfter(since)) a.add(listSchool(s));
            }
            return ok(data(a));
        });
        get("/v2/appusers/schools/nearby", false, r -> {
            double lat = Double.parseDouble(r.q("lat")), lon = Double.parseDouble(r.q("lon"));
            int limit = intOrNull(r.q("limit")) == null ? 10 : intOrNull(r.q("limit"));
            int range = intOrNull(r.q("range")) == null ? 0 : intOrNull(r.q("range"));
            JsonArray a = new JsonArray();
            for (JsonObject s : state.schoolsByDistance(lat, lon)) {
                if (a.size() < limit && (range <= 0 || state.schoolDistance(s, lat, lon) <= range)) a.add(userSchool(s));
            }
            return ok(data(a));
        });
        get("/v2/appusers/schools", false, r -> {
            String name = r.q("name") == null ? "" : r.q("name").toLowerCase();
            JsonArray a = new JsonArray();
            for (JsonObject s : state.schools.values()) {
                if (s.get("name").getAsString().toLowerCase().contains(name) || s.get("abbrev").getAsString().toLowerCase().contains(name)) a.add(listSchool(s));
            }
            return ok(data(a));
        });
        get("/schools/{id}/geofence-zones", false, r -> {
            JsonObject s = state.schools.get(r.p("id"));
            if (s == null) return ok(fail("no such school"));
            JsonArray a = new JsonArray();
            for (JsonElement f : s.getAsJsonArray("fences")) {
                JsonObject fo = f.getAsJsonObject();
                a.add(obj("school_id", s.get("id"), "geofence_id", fo.get("id"), "lat", fo.get("lat"), "lon", fo.get("lon"), "radius_km", fo.get("radius_km")));
            }
            return ok(data(a));
        });
        post("/users/suggest-school", false, r -> record("suggest-school", r));
        post("/appuser/help-location", true, r -> {
            JsonObject body = formJson(r);
            JsonArray inside = new JsonArray();
            for (int id : state.fencesAt(r.fd("lat"), r.fd("lon"))) inside.add(id);
            body.add("inside_fences", inside);
            state.record("help-location", r.user, body);
            return ok(data(body));
        });

        // leaderboards
        get("/leaderboard/global/all/schools/{period}", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : rankedSchools(r.params.get("period"))) a.add(s);
            return ok(data(a));
        });
        get("/leaderboard/global/{period}", true, r -> ok(leaderboard(r.params.get("period"), null, r.user)));
        get("/leaderboard/global/{period}/rank", true, r -> ok(rank(r.params.get("period"), null, r.user)));
        get("/leaderboard/local/school/{id}/{period}", true, r -> ok(leaderboard(r.params.get("period"), r.p("id"), r.user)));
        get("/leaderboard/local/school/{id}/{period}/rank", true, r -> ok(rank(r.params.get("period"), r.p("id"), r.user)));
        post("/v2/appusers/contacts", true, r -> {
            JsonArray matched = new JsonArray();
            for (JsonElement n : r.json.getAsJsonArray("contacts")) {
                String key = ServerState.phoneKey(n.getAsString());
                r.user.contacts.add(key);
                ServerState.User f = state.userByPhone(key);
                if (f == null || f.id == r.user.id) continue;
                JsonObject s = f.defaultSchoolId == null ? null : state.schools.get(f.defaultSchoolId);
                JsonObject o = obj("id", f.id, "auth_phone", f.phone,
                        "seconds_off_phone", ServerState.secondsSince(f, LocalDateTime.MIN),
                        "daily_seconds_off_phone", ServerState.secondsSince(f, ServerState.since("daily")),
                        "weekly_seconds_off_phone", ServerState.secondsSince(f, ServerState.since("weekly")),
                        "private", f.isPrivate);
                if (s != null) o.add("default_school", obj("id", s.get("id"), "name", s.get("name")));
                matched.add(o);
            }
            JsonObject reply = data(matched);
            reply.add("meta", r.json.get("meta"));
            return ok(reply);
        });

        // invites and promo codes
        post("/appuser/invite", true, r -> {
            JsonArray users = r.json.getAsJsonArray("users");
            r.user.invites += users.size();
            state.record("invite", r.user, r.json);
            return ok(data(obj("invited", users.size())));
        });
        post("/appuser/postsharecode", true, r -> {
            String code = r.f("promo_code") == null ? "" : r.f("promo_code").trim().toUpperCase();
            if (r.user.usedCodes.contains(code)) return ok(obj("success", false, "alert_title", "Already used", "alert_body", "You have already used this code."));
            JsonObject promo = state.promoCodes.get(code);
            ServerState.User owner = state.userByShareCode(code);
            double points;
            if (promo != null) points = promo.get("points").getAsDouble();
            else if (owner != null && owner.id != r.user.id) points = state.seed.get("invite_bonus_points").getAsDouble();
            else return ok(obj("success", false, "alert_title", "Invalid code", "alert_body", "This code is not valid."));
            r.user.usedCodes.add(code);
            state.earn(r.user, points, 0, null);
            if (owner != null) state.earn(owner, points, 0, null);
            return ok(obj("success", true, "points", points,
                    "alert_title", promo != null ? promo.get("alert_title").getAsString() : "Code applied",
                    "alert_body", promo != null ? promo.get("alert_body").getAsString() : "You got " + (int) points + " points."));
        });
        post("/appuser/free-points-viewed", true, r -> record("free-points-viewed", r));

        // achievements
        get("/achievements/getuserachievements", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject ach : state.achievements.values()) a.add(achievementJson(ach, r.user));
            return ok(data(a));
        });
        post("/achievements/claim", true, r -> {
            JsonObject a = state.achievements.get((int) r.fd("achievement_id"));
            if (a == null) return ok(wrapperFail("No such achievement"));
            int id = a.get("id").getAsInt();
            if (r.user.claimed.containsKey(id) && !a.get("repeatable").getAsBoolean()) return ok(wrapperFail("Already claimed"));
            if (!state.complete(r.user, a)) return ok(wrapperFail("Not complete yet"));
            r.user.claimed.put(id, LocalDateTime.now());
            if (a.get("reward_unit").getAsInt() == 1) {
                return ok(data(obj("actions", a.has("reward_actions") ? a.get("reward_actions") : new JsonArray())));
            }
            state.earn(r.user, a.get("reward_value").getAsDouble(), 0, null);
            return ok(data(new com.google.gson.JsonPrimitive("Claimed " + a.get("reward_value").getAsInt() + " points")));
        });

        // gifts: categories, companies, coupons, purchases
        get("/categories", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement c : state.seed.getAsJsonArray("categories")) a.add(categoryJson(c.getAsJsonObject()));
            return ok(data(a));
        });
        get("/companies/categories", false, r -> {
            double lat = Double.parseDouble(r.q("lat")), lon = Double.parseDouble(r.q("lon"));
            List<String> wanted = r.query.get("categories[]");
            JsonArray a = new JsonArray();
            for (JsonElement ce : state.seed.getAsJsonArray("categories")) {
                JsonObject c = ce.getAsJsonObject();
                if (wanted != null && !wanted.isEmpty() && !wanted.contains(c.get("id").getAsString())) continue;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject co : state.companies.values()) {
                    for (JsonElement id : co.getAsJsonArray("category_ids")) if (id.getAsInt() == c.get("id").getAsInt()) list.add(co);
                }
                list.sort((x, y) -> Double.compare(companyDistance(x, lat, lon), companyDistance(y, lat, lon)));
                JsonArray companies = new JsonArray();
                for (JsonObject co : list) companies.add(companyJson(co, r.user));
                JsonObject cj = categoryJson(c);
                cj.add("companies", companies);
                a.add(cj);
            }
            return ok(data(a));
        });
        post("/purchased/{couponId}", true, r -> {
            JsonObject c = state.coupons.get(r.p("couponId"));
            if (c == null) return ok(wrapperFail("No such gift"));
            JsonObject availability = state.availability(r.user, c);
            if (!availability.get("available").getAsBoolean()) return ok(data(obj("actions", new JsonArray(), "availability", availability)));
            if (r.user.points < c.get("points").getAsDouble()) return ok(wrapperFail("Not enough points"));
            r.user.points -= c.get("points").getAsDouble();
            r.user.purchases.add(new ServerState.Purchase(c.get("id").getAsInt(), c.get("company_id").getAsInt(), LocalDateTime.now()));
            state.record("purchase", r.user, formJson(r));
            return ok(data(obj("actions", c.get("result_actions"), "availability", state.availability(r.user, c))));
        });
        post("/users/approved/{couponId}", true, r -> {
            ServerState.Purchase p = openPurchase(r.user, r.p("couponId"));
            if (p == null) return new Reply(404, fail("No open purchase of this gift").toString());
            p.approvedAt = LocalDateTime.now();
            state.record("approve", r.user, formJson(r));
            return ok(data(obj("approved_at", p.approvedAt.format(ServerState.DATE_TIME))));
        });
        post("/users/expired/{couponId}", true, r -> {
            ServerState.Purchase p = openPurchase(r.user, r.p("couponId"));
            if (p == null) return new Reply(404, fail("No open purchase of this gift").toString());
            p.expired = true;
            return ok(data(obj("expired", true)));
        });
        get("/appuser/purchases", true, r -> ok(data(purchasesJson(r.user))));
        get("/images/{name}", false, r -> {
            if (!pictures().contains("images/" + r.params.get("name"))) return new Reply(404, fail("no such image").toString());
            return new Reply(200, placeholderPng(), "image/png");
        });
        post("/company/suggestion", false, r -> {
            state.suggestedBusinesses.add(r.f("name"));
            return record("suggest-business", r);
        });
        get("/suggest/businesses", false, r -> {
            JsonArray a = new JsonArray();
            int max = 0;
            for (JsonElement b : state.seed.getAsJsonArray("businesses")) {
                a.add(b);
                max = Math.max(max, b.getAsJsonObject().get("id").getAsInt());
            }
            for (String name : state.suggestedBusinesses) a.add(obj("id", ++max, "name", name));
            return ok(data(a));
        });
        get("/v2/appusers/biz-card-notifications/today", true, r -> {
            Integer company = intOrNull(r.q("local_company_id")), coupon = intOrNull(r.q("local_coupon_id"));
            JsonArray a = new JsonArray();
            for (JsonElement e : state.seed.getAsJsonArray("biz_cards")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (company != null && company == c.get("company_id").getAsInt() && (coupon == null || coupon == c.get("coupon_id").getAsInt())) continue;
                String today = now();
                c.addProperty("publish_at", today);
                c.addProperty("created_at", today);
                c.addProperty("updated_at", today);
                a.add(c);
            }
            return ok(data(a));
        });
        post("/users/add-bookmark", true, r -> {
            for (String id : r.fl("branch_ids[]")) r.user.bookmarks.add(Integer.valueOf(id));
            return ok(data(gson.toJsonTree(r.user.bookmarks)));
        });
        post("/users/remove-bookmark", true, r -> {
            for (String id : r.fl("branch_ids[]")) r.user.bookmarks.remove(Integer.valueOf(id));
            return ok(data(gson.toJsonTree(r.user.bookmarks)));
        });

        // analytics and impressions, recorded
        post("/appuser/search-impressions", true, r -> record("search-impressions", r));
        post("/appuser/featured-impressions", true, r -> record("featured-impressions", r));
        post("/appuser/review-prompt", true, r -> record("review-prompt", r));
        post("/appuser/toggleGeofencePush", true, r -> record("toggle-geofence-push", r));
        post("/appuser/opened", true, r -> record("opened", r));
        post("/company/{id}/event", true, r -> {
            JsonObject body = formJson(r);
            int events = (int) r.fd("events");
            JsonArray names = new JsonArray();
            String[] flags = {"VIEWED", "PHONE", "WEBSITE", "DIRECTIONS"};
            for (int i = 0; i < flags.length; i++) if ((events & (1 << i)) != 0) names.add(flags[i]);
            body.add("event_names", names);
            body.addProperty("company_id", r.p("id"));
            state.record("company-event", r.user, body);
            return ok(data(body));
        });
        post("/companies/viewed", true, r -> record("featured-viewed", r));
        post("/v2/appusers/mixpanel/event", true, r -> record("mixpanel", r));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject formJson(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String>> e : new LinkedHashMap<>(r.form).entrySet()) {
            if (e.getValue().size() == 1) o.addProperty(e.getKey(), e.getValue().get(0));
            else {
                JsonArray a = new JsonArray();
                for (String v : e.getValue()) a.add(v);
                o.add(e.getKey(), a);
            }
        }
        return o;
    }

    private Reply record(String kind, Req r) {
        JsonElement body = r.json != null ? r.json : formJson(r);
        state.record(kind, r.user, body);
        return ok(data(obj("recorded", true)));
    }

    private Reply setSchool(Req r, boolean isDefault) {
        int id = (int) r.fd("schoolId");
        if (!state.schools.containsKey(id)) return new Reply(404, fail("no such school").toString());
        if (isDefault) r.user.defaultSchoolId = id;
        else r.user.currentSchoolId = id;
        return ok(data(obj("school_id", id)));
    }

    private static ServerState.Purchase openPurchase(ServerState.User u, int couponId) {
        for (int i = u.purchases.size() - 1; i >= 0; i--) {
            ServerState.Purchase p = u.purchases.get(i);
            if (p.couponId == couponId && !p.expired) return p;
        }
        return null;
    }

    /** A sign-up through another user's invite gives that user the invite bonus. */
    private void referral(String invitingUserId, ServerState.User newUser) {
        Integer id = intOrNull(invitingUserId);
        ServerState.User inviter = id == null ? null : state.users.get(id);
        if (inviter == null) return;
        state.earn(inviter, state.seed.get("invite_bonus_points").getAsDouble(), 0, null);
        state.record("referral", inviter, obj("new_user_id", newUser.id));
    }
}
