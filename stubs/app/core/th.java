// Stand-in for the Realtime Database reference bundled under the obfuscated name app.core.th:
// a location in a JSON tree kept in a file on the device.
package app.core;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DatabaseError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A location (path of keys) in the on-device tree. Reads give {@link te} snapshots; value
 * listeners get the current value when attached and again after every write that touches their
 * location. Listeners run on the main thread. The app's name for it is {@link JsonNode}, and its
 * {@link DataListener}s are served through {@link tu}.
 */
public class th extends JsonNode {

    /** Root key of the read-only locations about the database itself, such as ".info/connected". */
    private static final String INFO = ".info";

    private final List<String> path;

    th(List<String> path) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    /** The root of the tree. */
    public static th root() {
        return new th(Collections.<String>emptyList());
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        if (path != null) {
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /** The last key, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The location of a child path (keys separated by '/'). */
    @Override
    public th child(String childPath) {
        List<String> keys = split(childPath);
        if (keys.isEmpty()) {
            throw new IllegalArgumentException("Child path must not be empty: " + childPath);
        }
        List<String> full = new ArrayList<>(path);
        for (String key : keys) {
            boolean info = full.isEmpty() && INFO.equals(key);
            if (!info && key.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException("Invalid key: " + key);
            }
            full.add(key);
        }
        return new th(full);
    }

    /** The data is always on the device, so keeping it synced asks for nothing more. */
    @Override
    public void keepSynced(boolean keepSynced) {
    }

    /** Tells the listener the current value once. */
    public void addListenerForSingleValueEvent(tu listener) {
        Tree.get().attach(this, listener, true);
    }

    /** Same as {@link #addListenerForSingleValueEvent(tu)}. */
    public void ˋ(tu listener) {
        addListenerForSingleValueEvent(listener);
    }

    /** Tells the listener the current value now and after every change; returns the listener. */
    @Override
    public tu addValueEventListener(tu listener) {
        Tree.get().attach(this, listener, false);
        return listener;
    }

    public void removeEventListener(tu listener) {
        Tree.get().detach(listener);
    }

    /** Tells the app's listener the current value once. */
    @Override
    public void addListener(DataListener listener) {
        addListenerForSingleValueEvent(new Adapter(listener));
    }

    /** Tells the app's listener the current value now and after every change. */
    @Override
    public void addValueListener(DataListener listener) {
        addValueEventListener(new Adapter(listener));
    }

    /** Same as {@link #addValueListener(DataListener)}; returns the listener. */
    public DataListener addValueEventListener(DataListener listener) {
        addValueListener(listener);
        return listener;
    }

    /** Stops telling the app's listener about changes. */
    public void removeEventListener(DataListener listener) {
        removeEventListener(new Adapter(listener));
    }

    /**
     * Writes the value here (null removes it): String, Boolean, numbers, Map, List, enums or a
     * bean's public getters and fields. The task fails if the file cannot be written.
     */
    @Override
    public xy<Void> setValue(Object value) {
        return Tree.get().write(this, value);
    }

    public xy<Void> removeValue() {
        return setValue(null);
    }

    List<String> path() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof th && ((th) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String key : path) {
            sb.append('/').append(key);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    /** Hands a {@link tu} call to the app's {@link DataListener}; equal when the listener is. */
    private static final class Adapter implements tu {

        private final DataListener listener;

        Adapter(DataListener listener) {
            if (listener == null) {
                throw new NullPointerException("listener");
            }
            this.listener = listener;
        }

        @Override
        public void onDataChange(te snapshot) {
            listener.onDataChange(snapshot);
        }

        @Override
        public void onCancelled(tg error) {
            listener.onCancelled(error);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Adapter && ((Adapter) o).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener);
        }
    }

    /** The tree, its file and the attached listeners. */
    private static final class Tree {

        private static Tree instance;

        private final File file;
        private final JSONObject root;
        private final List<Object[]> listeners = new ArrayList<>();

        private Tree(File file) {
            this.file = file;
            JSONObject loaded = new JSONObject();
            if (file.exists()) {
                try {
                    byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
                    loaded = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                } catch (IOException | JSONException e) {
                    loaded = new JSONObject();
                }
            }
            root = loaded;
        }

        static synchronized Tree get() {
            if (instance == null) {
                Context app = ActivityThread.currentApplication();
                if (app == null) {
                    throw new IllegalStateException("Database used before the application started");
                }
                instance = new Tree(new File(app.getFilesDir(), "firebase_database_standin.json"));
            }
            return instance;
        }

        private Object read(List<String> at) {
            if (!at.isEmpty() && INFO.equals(at.get(0))) {
                return info(at);
            }
            Object v = root;
            for (String key : at) {
                v = v instanceof JSONObject ? ((JSONObject) v).opt(key) : null;
            }
            return v == null ? null : copy(v);
        }

        /** The tree is on the device, so it is always connected. */
        private static Object info(List<String> at) {
            if (at.size() == 1) {
                try {
                    return new JSONObject().put("connected", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return at.size() == 2 && "connected".equals(at.get(1)) ? Boolean.TRUE : null;
        }

        private static Object copy(Object v) {
            if (v instanceof JSONObject) {
                try {
                    return new JSONObject(v.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return v;
        }

        void attach(th ref, tu listener, boolean once) {
            final te snapshot;
            synchronized (this) {
                if (!once) {
                    listeners.add(new Object[]{ref, listener});
                }
                snapshot = new te(ref, read(ref.path));
            }
            deliver(listener, snapshot, null);
        }

        synchronized void detach(tu listener) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i)[1].equals(listener)) {
                    listeners.remove(i);
                }
            }
        }

        xy<Void> write(th ref, Object value) {
            if (!ref.path.isEmpty() && INFO.equals(ref.path.get(0))) {
                return xy.forException(new DatabaseError(DatabaseError.UNKNOWN_ERROR,
                        "Cannot write to the read-only location " + ref).toException());
            }
            List<Object[]> notify = new ArrayList<>();
            List<te> snapshots = new ArrayList<>();
            try {
                synchronized (this) {
                    Object json = toJson(value);
                    String before = root.toString();
                    if (ref.path.isEmpty()) {
                        if (json != null && !(json instanceof JSONObject)) {
                            throw new IllegalArgumentException("The root can only hold an object");
                        }
                        for (String key : te.sortedKeys(root)) {
                            root.remove(key);
                        }
                        if (json != null) {
                            for (String key : te.sortedKeys((JSONObject) json)) {
                                root.put(key, ((JSONObject) json).get(key));
                            }
                        }
                    } else {
                        put(ref.path, json);
                    }
                    try {
                        save();
                    } catch (IOException e) {
                        // keep memory and file the same: undo the change
                        JSONObject old = new JSONObject(before);
                        for (String key : te.sortedKeys(root)) {
                            root.remove(key);
                        }
                        for (String key : te.sortedKeys(old)) {
                            root.put(key, old.get(key));
                        }
                        return xy.forException(new DatabaseError(DatabaseError.WRITE_CANCELED,
                                "The database file could not be written: " + e.getMessage()).toException());
                    }
                    for (Object[] l : listeners) {
                        List<String> at = ((th) l[0]).path;
                        if (startsWith(at, ref.path) || startsWith(ref.path, at)) {
                            notify.add(l);
                            snapshots.add(new te((th) l[0], read(at)));
                        }
                    }
                }
            } catch (JSONException | IllegalArgumentException e) {
                return xy.forException(new DatabaseError(DatabaseError.UNKNOWN_ERROR, e.getMessage()).toException());
            }
            for (int i = 0; i < notify.size(); i++) {
                deliver((tu) notify.get(i)[1], snapshots.get(i), null);
            }
            return xy.forResult(null);
        }

        private void put(List<String> at, Object json) throws JSONException {
            JSONObject node = root;
            for (int i = 0; i < at.size() - 1; i++) {
                Object next = node.opt(at.get(i));
                if (!(next instanceof JSONObject)) {
                    if (json == null) {
                        return;
                    }
                    next = new JSONObject();
                    node.put(at.get(i), next);
                }
                node = (JSONObject) next;
            }
            String last = at.get(at.size() - 1);
            if (json == null) {
                node.remove(last);
            } else {
                node.put(last, json);
            }
            pruneEmpty(root, at, 0);
        }

        /** Firebase keeps no empty objects: drop the ones a removal left on the path. */
        private static boolean pruneEmpty(JSONObject node, List<String> at, int depth) {
            if (depth < at.size()) {
                Object child = node.opt(at.get(depth));
                if (child instanceof JSONObject && pruneEmpty((JSONObject) child, at, depth + 1)) {
                    node.remove(at.get(depth));
                }
            }
            return node.length() == 0;
        }

        private void save() throws IOException {
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
                out.getFD().sync();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot replace " + file);
            }
        }

        private static boolean startsWith(List<String> path, List<String> prefix) {
            return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
        }

        private static void deliver(final tu listener, final te snapshot, final tg error) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        listener.onCancelled(error);
                    } else {
                        listener.onDataChange(snapshot);
                    }
                }
            };
            Looper main = Looper.getMainLooper();
            if (main == null || Looper.myLooper() == main) {
                r.run();
            } else {
                new Handler(main).post(r);
            }
        }

        private static Object toJson(Object value) throws JSONException {
            if (value == null || value instanceof String || value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                Number n = (Number) value;
                if (value instanceof Double || value instanceof Float) {
                    double d = n.doubleValue();
                    return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
                }
                return n.longValue();
            }
            if (value instanceof Character || value instanceof Enum) {
                return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
            }
            if (value instanceof Map && ((Map<?, ?>) value).size() == 1
                    && "timestamp".equals(((Map<?, ?>) value).get(".sv"))) {
                // The server-time placeholder (ServerValue.TIMESTAMP) is stored as the time now.
                return System.currentTimeMillis();
            }
            JSONObject object = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    putChild(object, String.valueOf(e.getKey()), e.getValue());
                }
            } else if (value instanceof Collection || value instanceof Object[]) {
                List<?> items = value instanceof Collection
                        ? new ArrayList<>((Collection<?>) value) : Arrays.asList((Object[]) value);
                for (int i = 0; i < items.size(); i++) {
                    putChild(object, String.valueOf(i), items.get(i));
                }
            } else {
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                            || m.getDeclaringClass() == Object.class) {
                        continue;
                    }
                    String key = null;
                    if (name.startsWith("get") && name.length() > 3) {
                        key = name.substring(3);
                    } else if (name.startsWith("is") && name.length() > 2
                            && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                        key = name.substring(2);
                    }
                    if (key != null) {
                        try {
                            putChild(object, Character.toLowerCase(key.charAt(0)) + key.substring(1), m.invoke(value));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalArgumentException("Cannot read " + name + " of " + value.getClass(), e);
                        }
                    }
                }
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !object.has(f.getName())) {
                        try {
                            putChild(object, f.getName(), f.get(value));
                        } catch (IllegalAccessException e) {
                            throw new IllegalArgumentException("Cannot read " + f.getName(), e);
                        }
                    }
                }
            }
            return object.length() == 0 ? null : object;
        }

        private static void putChild(JSONObject object, String key, Object value) throws JSONException {
            Object json = toJson(value);
            if (json != null) {
                object.put(key, json);
            }
        }
    }
}
