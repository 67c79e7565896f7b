package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data: named tables of JSON records, loaded from the seed files
 * (stubs/server/seed/*.json, each an object of table name to record list) and kept in memory,
 * plus the files uploaded to it. reset() starts again from the seed and ends every session.
 */
public final class Store {
    private static final File SEED = new File(System.getProperty("stubserver.seed", "stubs/server/seed"));
    private static final Map<String, List<JSONObject>> tables = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();

    private Store() {
    }

    public static synchronized void reset() {
        tables.clear();
        files.clear();
        Session.clear();
        File[] seeds = SEED.listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds == null) {
            throw new IllegalStateException("no seed folder " + SEED.getAbsolutePath());
        }
        Arrays.sort(seeds);
        for (File seed : seeds) {
            try {
                JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
                for (String name : data.keySet()) {
                    JSONArray rows = data.getJSONArray(name);
                    for (int i = 0; i < rows.size(); i++) {
                        table(name).add(rows.getJSONObject(i));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The live rows of a table (an empty one is made on first use). */
    public static synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** For tests, which run in another class loader: the rows typed as plain maps. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized List<Map<String, Object>> records(String name) {
        return (List) new ArrayList<>(table(name));
    }

    /** The first row whose key equals value (compared as text), or null. */
    public static synchronized JSONObject find(String name, String key, Object value) {
        for (JSONObject row : table(name)) {
            if (String.valueOf(value).equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose key equals value (compared as text). */
    public static synchronized List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (String.valueOf(value).equals(row.getString(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds a row, giving it the next numeric id (as text) when it has none; returns it. */
    public static synchronized JSONObject insert(String name, JSONObject row) {
        if (row.getString("id") == null || row.getString("id").isEmpty()) {
            long max = 0;
            for (JSONObject r : table(name)) {
                try {
                    max = Math.max(max, Long.parseLong(r.getString("id")));
                } catch (NumberFormatException | NullPointerException ignored) {
                    // ids that are not numbers don't take part
                }
            }
            row.put("id", String.valueOf(max + 1));
        }
        table(name).add(row);
        return row;
    }

    /** Removes the row with this id; true if there was one. */
    public static synchronized boolean remove(String name, String id) {
        return table(name).removeIf(row -> id != null && id.equals(row.getString("id")));
    }

    /** Keeps an uploaded file under a path, which the image and download endpoints serve back. */
    public static synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** An uploaded file, else a seed file under stubs/server/seed/files, else null. */
    public static synchronized byte[] file(String path) {
        byte[] data = files.get(path);
        if (data != null) {
            return data;
        }
        File seed = new File(SEED, "files/" + path.replaceAll("^/+", ""));
        try {
            return seed.isFile() ? Files.readAllBytes(seed.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
