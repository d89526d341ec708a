package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in's records, all in memory: tables of JSON objects seeded from seed.json beside the
 * server, the open sessions and the uploaded files. Callers lock the store while they work on it.
 */
public class Store {
    private final JSONObject tables;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, MediaFile> media = new HashMap<>();

    public Store(JSONObject tables) {
        this.tables = tables;
    }

    /**
     * Reads seed.json from the root of the classpath.
     */
    public static Store fromSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the classpath");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return new Store(JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        }
    }

    /**
     * Puts every record back as the seed has it and forgets the sessions and files, as a fresh
     * start of the server would.
     */
    public synchronized void reload() throws IOException {
        tables.clear();
        tables.putAll(fromSeed().tables);
        sessions.clear();
        media.clear();
    }

    /**
     * The table's records; a table the seed does not name starts empty.
     */
    public JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    public List<JSONObject> select(String table, Predicate<JSONObject> filter) {
        List<JSONObject> records = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject record = table(table).getJSONObject(i);
            if (filter.test(record)) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * The first record that passes the filter, or null.
     */
    public JSONObject first(String table, Predicate<JSONObject> filter) {
        List<JSONObject> records = select(table, filter);
        return records.isEmpty() ? null : records.get(0);
    }

    public JSONObject byId(String table, int id) {
        return first(table, record -> record.getIntValue("id") == id);
    }

    /**
     * Adds the record with the next free id and returns it.
     */
    public JSONObject insert(String table, JSONObject record) {
        int id = 0;
        for (JSONObject existing : select(table, r -> true)) {
            id = Math.max(id, existing.getIntValue("id"));
        }
        record.put("id", id + 1);
        table(table).add(record);
        return record;
    }

    public String openSession(int userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    /**
     * The account the session belongs to, or null for an unknown sid.
     */
    public JSONObject sessionAccount(String sid) {
        Integer userId = sid == null ? null : sessions.get(sid);
        return userId == null ? null : first("accounts", account -> account.getIntValue("user_id") == userId);
    }

    public void closeSession(String sid) {
        sessions.remove(sid);
    }

    /**
     * Keeps an uploaded file; the name it is kept under is returned and serves it at /media/name.
     */
    public String putMedia(String fileName, String contentType, byte[] bytes) {
        String name = (media.size() + 1) + "_" + fileName;
        media.put(name, new MediaFile(contentType, bytes));
        return name;
    }

    public MediaFile media(String name) {
        return media.get(name);
    }

    public static class MediaFile {
        public final String contentType;
        public final byte[] bytes;

        MediaFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
