// Stand-in for the Realtime Database data snapshot bundled under the obfuscated name app.core.te.
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An immutable copy of the value at a location of the on-device JSON tree: a JSONObject for
 * inner nodes, or a String, Long, Double or Boolean leaf; null when nothing is there. The app's
 * name for it is {@link ParsedNode}.
 */
public class te extends ParsedNode {

    private final th ref;
    private final Object value;

    te(th ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** The last key of the location, or null for the root. */
    public String getKey() {
        return ref.getKey();
    }

    /** The location this snapshot was read from. */
    public th getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** The snapshot of a child path (keys separated by '/'). */
    @Override
    public te child(String path) {
        Object v = value;
        for (String key : th.split(path)) {
            v = v instanceof JSONObject ? ((JSONObject) v).opt(key) : null;
        }
        return new te(ref.child(path), v);
    }

    @Override
    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    /** The children in key order (each a {@link te}). */
    @Override
    public Iterable<ParsedNode> getChildren() {
        List<ParsedNode> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (String key : sortedKeys((JSONObject) value)) {
                children.add(new te(ref.child(key), ((JSONObject) value).opt(key)));
            }
        }
        return children;
    }

    /** The value as Map (keys in order), String, Long, Double or Boolean; null if absent. */
    public Object getValue() {
        return plain(value);
    }

    /**
     * The value converted to the class: a plain type, Map, or a bean filled through its public
     * setters or fields of the same names as the keys. Null if absent.
     */
    @Override
    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    static List<String> sortedKeys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        java.util.Collections.sort(keys);
        return keys;
    }

    private static Object plain(Object v) {
        if (v instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (String key : sortedKeys((JSONObject) v)) {
                map.put(key, plain(((JSONObject) v).opt(key)));
            }
            return map;
        }
        if (v instanceof Integer) {
            return ((Integer) v).longValue();
        }
        if (v instanceof JSONArray || v == JSONObject.NULL) {
            return null;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object v, Class<T> type) {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        Object p = plain(v);
        if (type == Object.class || type.isInstance(p)) {
            return (T) p;
        }
        if (type == String.class) {
            return (T) String.valueOf(p);
        }
        if (p instanceof Number || p instanceof String || p instanceof Boolean) {
            Object n = number(p, type);
            if (n != null) {
                return (T) n;
            }
            throw new IllegalArgumentException("Cannot convert " + p + " to " + type.getName());
        }
        if (!(v instanceof JSONObject)) {
            throw new IllegalArgumentException("Cannot convert " + p + " to " + type.getName());
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) v;
            for (String key : sortedKeys(object)) {
                setProperty(bean, key, object.opt(key));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + type.getName() + " cannot be built from the tree", e);
        }
    }

    private static Object number(Object p, Class<?> type) {
        try {
            if (type == Long.class || type == long.class) {
                return p instanceof Number ? ((Number) p).longValue() : Long.valueOf(String.valueOf(p));
            }
            if (type == Integer.class || type == int.class) {
                return p instanceof Number ? ((Number) p).intValue() : Integer.valueOf(String.valueOf(p));
            }
            if (type == Double.class || type == double.class) {
                return p instanceof Number ? ((Number) p).doubleValue() : Double.valueOf(String.valueOf(p));
            }
            if (type == Float.class || type == float.class) {
                return p instanceof Number ? ((Number) p).floatValue() : Float.valueOf(String.valueOf(p));
            }
            if (type == Boolean.class || type == boolean.class) {
                return p instanceof Boolean ? p : Boolean.valueOf(String.valueOf(p));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private static void setProperty(Object bean, String key, Object raw) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(bean, convert(raw, box(m.getParameterTypes()[0])));
                return;
            }
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(key);
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    Object value = convert(raw, box(f.getType()));
                    if (value != null || !f.getType().isPrimitive()) {
                        f.set(bean, value);
                    }
                }
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        Map<Class<?>, Class<?>> boxes = new HashMap<>();
        boxes.put(long.class, Long.class);
        boxes.put(int.class, Integer.class);
        boxes.put(double.class, Double.class);
        boxes.put(float.class, Float.class);
        boxes.put(boolean.class, Boolean.class);
        Class<?> b = boxes.get(c);
        return b != null ? b : c;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
