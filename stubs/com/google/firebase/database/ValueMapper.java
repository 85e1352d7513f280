// Part of the Realtime Database stand-in (no Firebase SDK is served): turns the app's objects into
// the plain values the database stores (maps, lists, Long/Double, Boolean, String; objects through
// their getters) and plain values back into a requested class (through setters or fields).
package com.google.firebase.database;

import com.google.firebase.StandInSeed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ValueMapper {
    private ValueMapper() {}

    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return StandInSeed.number(value);
        // Enums are stored by toString() here; Firebase stores name().
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object plain = toPlain(entry.getValue());
                // Any key is turned into text here; Firebase rejects maps whose keys are not
                // strings.
                if (plain != null) map.put(String.valueOf(entry.getKey()), plain);
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(toPlain(item));
            return list;
        }
        // Only getters are read here; Firebase also writes public fields.
        Map<String, Object> map = new HashMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) continue;
            String property = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                    : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
            if (property == null) continue;
            try {
                Object plain = toPlain(method.invoke(value));
                if (plain != null) map.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), plain);
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not read " + name + " of " + value.getClass().getName());
            }
        }
        return map;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T fromPlain(Object value, Type type) {
        if (value == null) return null;
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == Object.class) return (T) value;
        if (raw == String.class) return (T) value.toString();
        // Returned without a type check here; Firebase throws when the value is not a Boolean.
        if (raw == Boolean.class || raw == boolean.class) return (T) value;
        if (value instanceof Number) {
            Number n = (Number) value;
            // Out-of-range values are narrowed here; Firebase throws instead.
            if (raw == Integer.class || raw == int.class) return (T) Integer.valueOf(n.intValue());
            if (raw == Long.class || raw == long.class) return (T) Long.valueOf(n.longValue());
            if (raw == Double.class || raw == double.class) return (T) Double.valueOf(n.doubleValue());
            if (raw == Float.class || raw == float.class) return (T) Float.valueOf(n.floatValue());
            if (raw == Short.class || raw == short.class) return (T) Short.valueOf(n.shortValue());
        }
        if (raw.isEnum()) return (T) Enum.valueOf((Class<Enum>) raw, value.toString());
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromPlain(entry.getValue(), arguments == null ? Object.class : arguments[1]));
            }
            return (T) map;
        }
        if (List.class.isAssignableFrom(raw)) {
            List<Object> list = new ArrayList<>();
            Iterable<?> items = value instanceof Map ? ((Map<?, ?>) value).values() : (List<?>) value;
            for (Object item : items) list.add(fromPlain(item, arguments == null ? Object.class : arguments[0]));
            return (T) list;
        }
        if (!(value instanceof Map)) throw new DatabaseException("Can't convert " + value + " to " + raw.getName());
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) set(bean, String.valueOf(entry.getKey()), entry.getValue());
            return (T) bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + raw.getName() + " needs a constructor without arguments");
        }
    }

    private static void set(Object bean, String key, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                method.invoke(bean, (Object) fromPlain(value, method.getGenericParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(key) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(bean, fromPlain(value, field.getGenericType()));
                    return;
                }
            }
        }
    }
}
