// Part of the in-memory Firebase stand-in (no Firebase SDK is served): reads the seed data that the
// stand-in's Firestore, Realtime Database and Remote Config start from, and turns JSON into plain
// Java values (maps, lists, Long, Double, Boolean, String) as the SDK hands them out.
package com.google.firebase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StandInSeed {
    private static Map<String, Object> seed;

    private StandInSeed() {}

    /** One section of the seed's "firebase" part ("firestore", "database", "remoteConfig"); empty when absent. */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> section(String name) {
        if (seed == null) {
            Object firebase = load().get("firebase");
            seed = firebase instanceof Map ? (Map<String, Object>) firebase : new HashMap<String, Object>();
        }
        Object section = seed.get(name);
        return section instanceof Map ? (Map<String, Object>) section : new HashMap<String, Object>();
    }

    // The seed file shared with the server stand-in: classpath seed/seed.json first, then the file
    // named by -Dfirebase.seed, then stubs/seed/seed.json under the working directory.
    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        try {
            InputStream in = StandInSeed.class.getResourceAsStream("/seed/seed.json");
            if (in == null) {
                File file = new File(System.getProperty("firebase.seed", "stubs/seed/seed.json"));
                if (!file.exists()) return new HashMap<>();
                in = new FileInputStream(file);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            return (Map<String, Object>) plain(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the Firebase seed data", e);
        }
    }

    /** org.json values to plain Java values; whole numbers become Long, others Double. */
    public static Object plain(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(plain(array.opt(i)));
            return list;
        }
        if (value == JSONObject.NULL) return null;
        return number(value);
    }

    /** Numbers as the SDK stores them: Long when whole, Double otherwise. */
    public static Object number(Object value) {
        if (value instanceof Number && !(value instanceof Long)) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) return (long) d;
            return d;
        }
        return value;
    }
}
