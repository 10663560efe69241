/*
 * Stand-in for Firebase Firestore's FirebaseFirestore: documents kept on this device, as JSON in
 * the file firestore.json of the application's files folder, so what is written can be read
 * back. Reads and writes run on the main looper and complete their Task there.
 */
package com.google.firebase.firestore;

import android.util.AtomicFile;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** A document path has an even number of segments, e.g. "Users/abc". */
    public DocumentReference document(String path) {
        return new DocumentReference(checkPath(path, 0, "Document"));
    }

    /** A collection path has an odd number of segments, e.g. "Feedbacks". */
    public CollectionReference collection(String path) {
        return new CollectionReference(checkPath(path, 1, "Collection"));
    }

    private static String checkPath(String path, int parity, String kind) {
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException(kind + " path has an empty segment: " + path);
            }
        }
        if (segments.length % 2 != parity) {
            throw new IllegalArgumentException(kind + " path has a wrong number of segments: " + path);
        }
        return path;
    }

    /** The fields of the document at path, or null when there is none. */
    synchronized Map<String, Object> read(String path) throws IOException, JSONException {
        JSONObject document = load().optJSONObject(path);
        return document == null ? null : toMap(document);
    }

    /** Replaces the document at path by the given fields. */
    synchronized void write(String path, Map<String, Object> data) throws IOException, JSONException {
        JSONObject all = load();
        all.put(path, new JSONObject(data));
        AtomicFile file = file();
        FileOutputStream out = file.startWrite();
        try {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (IOException e) {
            file.failWrite(out);
            throw e;
        }
    }

    private static AtomicFile file() {
        File dir = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
        return new AtomicFile(new File(dir, "firestore.json"));
    }

    private static JSONObject load() throws IOException, JSONException {
        AtomicFile file = file();
        if (!file.getBaseFile().exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(file.readFully(), StandardCharsets.UTF_8));
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /** JSON values back to Firestore's: maps, lists, Long for whole numbers, null. */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
