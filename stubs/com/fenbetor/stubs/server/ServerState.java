// Stands in for the app's own server (its database and rules): the in-memory state behind
// ServerStandIn, filled from stubs/seed/seed.json. Users, tokens, one-time PINs, points, earning,
// purchases, achievements, invites, promo codes and the recorded analytics posts live here.
package com.fenbetor.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ServerState {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long DAY_SECONDS = 24 * 3600;

    static final class Earning {
        final LocalDateTime at;
        final double points;
        final long seconds;

        Earning(LocalDateTime at, double points, long seconds) {
            this.at = at;
            this.points = points;
            this.seconds = seconds;
        }
    }

    static final class Purchase {
        final int couponId;
        final int companyId;
        final LocalDateTime purchasedAt;
        LocalDateTime approvedAt;
        boolean expired;

        Purchase(int couponId, int companyId, LocalDateTime purchasedAt) {
            this.couponId = couponId;
            this.companyId = companyId;
            this.purchasedAt = purchasedAt;
        }
    }

    static final class User {
        int id;
        String name = "";
        String email = "";
        String password;
        String phone;
        String facebookToken;
        boolean isPrivate;
        boolean confirmed;
        boolean pushEnabled;
        LocalDateTime birthday;
        String shareCode;
        Integer currentSchoolId;
        Integer defaultSchoolId;
        double points;
        final List<Earning> earnings = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();
        final Map<Integer, LocalDateTime> claimed = new HashMap<>();
        final Set<String> usedCodes = new HashSet<>();
        final Set<Integer> bookmarks = new HashSet<>();
        final Set<String> contacts = new HashSet<>();
        int invites;
    }

    /** A one-time PIN sent to a phone number. */
    static final class Pin {
        final String pin;
        final LocalDateTime expiresAt;

        Pin(String pin, LocalDateTime expiresAt) {
            this.pin = pin;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject seed;
    final Map<Integer, JsonObject> schools = new LinkedHashMap<>();
    final Map<Integer, JsonObject> companies = new LinkedHashMap<>();
    final Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
    final Map<Integer, JsonObject> achievements = new LinkedHashMap<>();
    final Map<String, JsonObject> promoCodes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Pin> pins = new HashMap<>();
    final List<String> suggestedBusinesses = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();
    private int nextUserId = 1;

    ServerState(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("schools")) schools.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("companies")) companies.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("coupons")) coupons.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("achievements")) achievements.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("promo_codes")) promoCodes.put(e.getAsJsonObject().get("code").getAsString().toUpperCase(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.name = o.get("name").getAsString();
            u.email = o.get("email").getAsString();
            u.password = o.get("password").getAsString();
            u.phone = digits(o.get("phone").getAsString());
            u.isPrivate = o.get("private").getAsBoolean();
            u.confirmed = true;
            u.currentSchoolId = o.get("school_id").getAsInt();
            u.defaultSchoolId = u.currentSchoolId;
            u.points = o.get("points").getAsDouble();
            u.shareCode = o.get("share_code").getAsString();
            for (JsonElement g : o.getAsJsonArray("earnings")) {
                JsonObject go = g.getAsJsonObject();
                u.earnings.add(new Earning(LocalDateTime.now().minusDays(go.get("days_ago").getAsLong()),
                        go.get("points").getAsDouble(), go.get("seconds").getAsLong()));
            }
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** The last ten digits of a number, so "1 (415) 555-0111" and "4155550111" match. */
    static String phoneKey(String s) {
        String d = digits(s);
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    // ---- users and tokens

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        String key = phoneKey(phone);
        for (User u : users.values()) if (u.phone != null && !key.isEmpty() && phoneKey(u.phone).equals(key)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    User userByShareCode(String code) {
        for (User u : users.values()) if (u.shareCode != null && u.shareCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    User createUser(String name, String email) {
        User u = new User();
        u.id = nextUserId++;
        u.name = name == null ? "" : name;
        u.email = email == null ? "" : email.trim();
        u.shareCode = "PP" + u.id + Integer.toString(Math.abs(u.email.hashCode()) % 1000);
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    // ---- one-time PIN

    Pin sendPin(String phone) {
        String pin = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        Pin p = new Pin(pin, LocalDateTime.now().plusMinutes(10));
        pins.put(phoneKey(phone), p);
        return p;
    }

    /** "ok", "unauthorized" or "pin_expired", as the app's SignUpFails reads them. */
    String checkPin(String phone, String pin) {
        Pin p = pins.get(phoneKey(phone));
        if (p == null || pin == null || !p.pin.equals(pin.trim())) return "unauthorized";
        if (LocalDateTime.now().isAfter(p.expiresAt)) return "pin_expired";
        return "ok";
    }

    // ---- points and earning

    void earn(User u, double points, long seconds, Integer schoolId) {
        u.points += points;
        u.earnings.add(new Earning(LocalDateTime.now(), points, seconds));
        if (schoolId != null && schoolId > 0 && schools.containsKey(schoolId)) u.currentSchoolId = schoolId;
    }

    static LocalDateTime since(String period) {
        switch (period) {
            case "daily": return LocalDate.now().atStartOfDay();
            case "weekly": return LocalDateTime.now().minusDays(7);
            default: return LocalDateTime.MIN;
        }
    }

    static double pointsSince(User u, LocalDateTime from) {
        double sum = 0;
        for (Earning e : u.earnings) if (!e.at.isBefore(from)) sum += e.points;
        return sum;
    }

    static long secondsSince(User u, LocalDateTime from) {
        long sum = 0;
        for (Earning e : u.earnings) if (!e.at.isBefore(from)) sum += e.seconds;
        return sum;
    }

    // ---- leaderboards

    /**
     * Users ordered by the period's measure, most first: points earned in the day or the week, seconds
     * off phone for all time (as the leaderboards show them); schoolId null for everyone.
     */
    List<User> ranking(String period, Integer schoolId) {
        LocalDateTime from = since(period);
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (schoolId != null && !schoolId.equals(u.defaultSchoolId) && !schoolId.equals(u.currentSchoolId)) continue;
            list.add(u);
        }
        Comparator<User> measure = "all-time".equals(period) ? Comparator.comparingDouble((User u) -> secondsSince(u, from))
                : Comparator.comparingDouble((User u) -> pointsSince(u, from));
        list.sort(measure.reversed().thenComparingInt(u -> u.id));
        return list;
    }

    // ---- schools

    static double distanceMiles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    double schoolDistance(JsonObject school, double lat, double lon) {
        JsonObject a = school.getAsJsonObject("address");
        return distanceMiles(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble());
    }

    List<JsonObject> schoolsByDistance(double lat, double lon) {
        List<JsonObject> list = new ArrayList<>(schools.values());
        list.sort(Comparator.comparingDouble(s -> schoolDistance(s, lat, lon)));
        return list;
    }

    /** Fence ids whose polygon holds the point (ray casting, as the app's own geofence does). */
    List<Integer> fencesAt(double lat, double lon) {
        List<Integer> hits = new ArrayList<>();
        for (JsonObject s : schools.values()) {
            for (JsonElement f : s.getAsJsonArray("fences")) {
                JsonArray v = f.getAsJsonObject().getAsJsonArray("vertices");
                boolean inside = false;
                for (int i = 0, j = v.size() - 1; i < v.size(); j = i++) {
                    double yi = v.get(i).getAsJsonObject().get("lat").getAsDouble(), xi = v.get(i).getAsJsonObject().get("lon").getAsDouble();
                    double yj = v.get(j).getAsJsonObject().get("lat").getAsDouble(), xj = v.get(j).getAsJsonObject().get("lon").getAsDouble();
                    if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
                }
                if (inside) hits.add(f.getAsJsonObject().get("id").getAsInt());
            }
        }
        return hits;
    }

    // ---- coupons

    /** Availability of a coupon for a user now: per-user limits, the company's hour limit, time windows. */
    JsonObject availability(User u, JsonObject coupon) {
        LocalDateTime now = LocalDateTime.now();
        int couponId = coupon.get("id").getAsInt();
        int companyId = coupon.get("company_id").getAsInt();
        LocalDateTime next = null;
        String message = "";
        String[][] limits = {{"user_d_limit", "1"}, {"user_w_limit", "7"}, {"user_m_limit", "30"}, {"user_y_limit", "365"}, {"user_l_limit", "0"}};
        if (u != null) {
            for (String[] l : limits) {
                int limit = coupon.has(l[0]) ? coupon.get(l[0]).getAsInt() : 0;
                if (limit <= 0) continue;
                long days = Long.parseLong(l[1]);
                LocalDateTime from = days == 0 ? LocalDateTime.MIN : now.minusDays(days);
                List<LocalDateTime> times = new ArrayList<>();
                for (Purchase p : u.purchases) if (p.couponId == couponId && !p.purchasedAt.isBefore(from)) times.add(p.purchasedAt);
                if (times.size() >= limit) {
                    message = "You have reached the limit for this gift.";
                    if (days == 0) return availabilityJson(false, null, message);
                    times.sort(null);
                    LocalDateTime at = times.get(times.size() - limit).plusDays(days);
                    if (next == null || at.isAfter(next)) next = at;
                }
            }
            JsonObject company = companies.get(companyId);
            int hourLimit = company != null && company.has("hour_limit") ? company.get("hour_limit").getAsInt() : 0;
            if (hourLimit > 0) {
                for (Purchase p : u.purchases) {
                    LocalDateTime at = p.purchasedAt.plusHours(hourLimit);
                    if (p.companyId == companyId && at.isAfter(now) && (next == null || at.isAfter(next))) {
                        next = at;
                        message = "You can use a gift here again in " + hourLimit + " hours.";
                    }
                }
            }
        }
        if (next != null) return availabilityJson(false, next, message);
        JsonArray windows = coupon.getAsJsonArray("windows");
        if (windows != null && windows.size() > 0 && !inWindows(windows, now)) {
            return availabilityJson(false, null, "This gift is not available right now.");
        }
        return availabilityJson(true, null, "");
    }

    /** Day bits as the app's Masks: sat 1, fri 2, thu 4, wed 8, tue 16, mon 32, sun 64. */
    static int dayBit(LocalDateTime t) {
        switch (t.getDayOfWeek()) {
            case SATURDAY: return 1;
            case FRIDAY: return 2;
            case THURSDAY: return 4;
            case WEDNESDAY: return 8;
            case TUESDAY: return 16;
            case MONDAY: return 32;
            default: return 64;
        }
    }

    static boolean inWindows(JsonArray windows, LocalDateTime now) {
        for (JsonElement w : windows) {
            JsonObject o = w.getAsJsonObject();
            LocalTime start = LocalTime.parse(o.get("start").getAsString());
            LocalTime end = LocalTime.parse(o.get("end").getAsString());
            LocalTime t = now.toLocalTime();
            if ((o.get("dow").getAsInt() & dayBit(now)) != 0 && !t.isBefore(start) && !t.isAfter(end)) return true;
        }
        return false;
    }

    private static JsonObject availabilityJson(boolean available, LocalDateTime next, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("available", available);
        o.addProperty("next_available", next == null ? "" : next.format(DATE_TIME));
        o.addProperty("message", message);
        return o;
    }

    // ---- achievements

    double objectiveValue(User u, String type) {
        switch (type) {
            case "seconds": return secondsSince(u, LocalDateTime.MIN);
            case "points": return pointsSince(u, LocalDateTime.MIN);
            case "purchases": return u.purchases.size();
            case "invites": return u.invites;
            default: return 0;
        }
    }

    /** Progress of each objective, 0..1. */
    List<Double> progress(User u, JsonObject achievement) {
        List<Double> list = new ArrayList<>();
        for (JsonElement e : achievement.getAsJsonArray("objectives")) {
            JsonObject o = e.getAsJsonObject();
            double goal = o.get("goal").getAsDouble();
            list.add(goal <= 0 ? 1.0 : Math.min(1.0, objectiveValue(u, o.get("type").getAsString()) / goal));
        }
        return list;
    }

    boolean complete(User u, JsonObject achievement) {
        for (double p : progress(u, achievement)) if (p < 1.0) return false;
        return true;
    }

    void record(String kind, User u, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.addProperty("user_id", u == null ? -1 : u.id);
        o.addProperty("at", LocalDateTime.now().format(DATE_TIME));
        o.add("body", body);
        records.add(o);
    }
}
