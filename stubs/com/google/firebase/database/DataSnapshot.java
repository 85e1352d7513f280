// Stand-in for com.google.firebase.database.DataSnapshot (no Firebase SDK is served): the value at
// a location (maps for objects, Long/Double for numbers) and its children in the query's order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return ValueMapper.fromPlain(value, type);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (!(map instanceof LinkedHashMap)) {
                TreeMap<String, Object> sorted = new TreeMap<>(Query::compareKeys);
                for (Map.Entry<?, ?> entry : map.entrySet()) sorted.put(String.valueOf(entry.getKey()), entry.getValue());
                map = sorted;
            }
            for (Map.Entry<?, ?> entry : map.entrySet()) children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
        }
        return children;
    }
}
