// Backend stand-in (test side): the in-memory state, loaded from stub/seed.json, and small JSON helpers.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Db {
    /** Tables: every top-level array of the seed, plus the ones the server fills (carts, orders, ...). */
    final JsonObject t;
    private final AtomicLong seq = new AtomicLong(1000);

    Db() {
        try (InputStreamReader r = new InputStreamReader(Db.class.getResourceAsStream("/stub/seed.json"), StandardCharsets.UTF_8)) {
            t = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub/seed.json missing from the class path", e);
        }
        for (String n : new String[]{"tokens", "carts", "orders", "collects", "browseLogs", "comments", "commentRes",
                "afterSales", "userTickets", "signIns", "integralLogs", "feedbacks", "reminds", "communityBinds",
                "smsCodes", "groups"}) {
            if (!t.has(n)) t.add(n, new JsonArray());
        }
    }

    String newId(String prefix) { return prefix + seq.incrementAndGet(); }

    JsonArray table(String name) { return t.getAsJsonArray(name); }

    JsonObject obj(String name) { return t.getAsJsonObject(name); }

    JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    // ---- JSON helpers ----
    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static boolean b(JsonObject o, String k) { return "true".equals(s(o, k)); }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static JsonArray list(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            if (x instanceof JsonElement) a.add((JsonElement) x);
            else if (x instanceof Number) a.add((Number) x);
            else a.add(x == null ? null : x.toString());
        }
        return a;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String later(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    static String day(long millis) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis)); }

    static double money(double v) { return Math.round(v * 100) / 100.0; }
}
