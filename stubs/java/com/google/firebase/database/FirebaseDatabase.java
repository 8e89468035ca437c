// Stand-in for Firebase Realtime Database (not served): a local JSON tree loaded from the file
// named by the system property "stubs.database" (default stubs/data/database.json, relative to the
// working directory). Reads and writes stay in memory; listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Query> valueQueries = new ArrayList<>();

    private FirebaseDatabase(File file) {
        if (file.isFile()) {
            try (Reader reader = new FileReader(file)) {
                Object tree = fromJson(JsonParser.parseReader(reader));
                if (tree instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) {
                        root.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(new File(System.getProperty("stubs.database", "stubs/data/database.json")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    // JSON objects become maps, arrays lists, whole numbers Long and other numbers Double.
    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                Object v = fromJson(e.getValue());
                if (v != null) map.put(e.getKey(), v);
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) list.add(fromJson(e));
            return list;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }

    static String[] segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) list.add(s);
        }
        return list.toArray(new String[0]);
    }

    static Object valueAt(Object node, String path) {
        for (String s : segments(path)) {
            if (node instanceof Map) node = ((Map<?, ?>) node).get(s);
            else if (node instanceof List && s.matches("\\d+") && Integer.parseInt(s) < ((List<?>) node).size())
                node = ((List<?>) node).get(Integer.parseInt(s));
            else return null;
        }
        return node;
    }

    synchronized Object read(String path) {
        return copy(valueAt(root, path));
    }

    // Writes value at path (null removes the node), creating parent nodes as needed.
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] seg = segments(path);
        Map<String, Object> node = root;
        for (int i = 0; i < seg.length - 1; i++) {
            Object next = node.get(seg[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(seg[i], next);
            }
            node = (Map<String, Object>) next;
        }
        // A bean is stored as the same instance, not mapped to fields as Firebase does, so later
        // edits show in reads and paths cannot reach inside it.
        Object stored = resolve(copy(value));
        // A non-map value empties the root here, where Firebase would store it as the root's
        // value.
        if (seg.length == 0) {
            root.clear();
            if (stored instanceof Map) root.putAll((Map<String, Object>) stored);
        } else if (stored == null) {
            // Parents emptied by a removal stay as empty maps, as do empty maps written; Firebase
            // deletes empty nodes, so exists() can differ.
            node.remove(seg[seg.length - 1]);
        } else {
            node.put(seg[seg.length - 1], stored);
        }
        // Each listener whose path is a string prefix of the written path, or the reverse, gets a
        // new snapshot even when its data is unchanged, unlike Firebase.
        for (Query q : new ArrayList<>(valueQueries)) {
            if (q.path.startsWith(path) || path.startsWith(q.path)) q.deliver();
        }
    }

    // Deep copy of maps and lists, numbers widened to Long/Double as the tree keeps them.
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) map.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(copy(o));
            return list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        return value;
    }

    // ServerValue.TIMESTAMP becomes the current time.
    @SuppressWarnings("unchecked")
    private static Object resolve(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            // Uses the local clock, not the server's.
            if ("timestamp".equals(map.get(".sv")) && map.size() == 1) return System.currentTimeMillis();
            for (Map.Entry<String, Object> e : map.entrySet()) e.setValue(resolve(e.getValue()));
        }
        return value;
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    synchronized void addValueQuery(Query q) {
        valueQueries.add(q);
    }

    synchronized void removeValueQuery(ValueEventListener l) {
        for (Query each : new ArrayList<>(valueQueries)) {
            if (each.listener == l) valueQueries.remove(each);
        }
    }
}
