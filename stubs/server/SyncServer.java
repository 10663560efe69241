/*
 * Stand-in for the two servers behind app.settings.BackupApi that can't be had: the sync server
 * (cloud upload and restore of DataSyncer) and the order server (/ordersGhochi of
 * SubscriptionActivity and the support payment). Written from the app's callers (BackupApi's
 * paths, DataSyncer, app/sync/*, SubscriptionActivity, PaymentOrderCallback) and run on this
 * machine, on 127.0.0.1 only.
 *
 * Uploads ({"cN": collection, "data": [rows]}) are kept per collection, a row replacing the one
 * with the same "id" (groups, which have none, by their name "gN"). A restore ({"cN", "lAB"})
 * answers the rows whose "id" (bills: "bN") is above lAB, in order, 50 at most; the groups
 * restore answers them all. The settings marks are kept per collection and answered as they
 * were uploaded, or {} before any upload. An order gets its own id and is kept with its amount
 * in paise; the answer carries the key id the payment screen opens Razorpay's checkout with
 * (system property syncserver.key). Nothing is paid here.
 *
 * Start: java -cp <classpath> server.SyncServer [port [file]]; without a file what is uploaded
 * is kept in memory until the server stops, with one it is read at start and written after each
 * change.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SyncServer implements HttpHandler {
    public static final int PAGE = 50;

    static final List<String> UPLOADS = Arrays.asList("/addBills/upload/server", "/addCredits/upload/serverNew",
            "/addCredit/addDebit/serverUpdate", "/gb/party/update", "/partyNew/update/server",
            "/addStocks/common/update", "/stocksNew/update/server", "/group/update/server");
    static final List<String> RESTORES = Arrays.asList("/bills/allBills/restore", "/creditsNew/allCredits/restore",
            "/getCredit/getDEbit/restore", "/party/getOldType/restore", "/party/getNewType/restore",
            "/stocks/getOldType/restore", "/stocks/getNewType/restore", "/groups/getall/restore");

    private final HttpServer http;
    private final File file;
    private final String keyId = System.getProperty("syncserver.key", "rzp_test_syncserver");
    /** {"collections": {cN: {key: row}}, "settings": {cN: marks}, "orders": {id: order}} */
    private JsonObject store = new JsonObject();
    private long orderCount;

    private SyncServer(int port, File file) throws IOException {
        this.file = file;
        if (file != null && file.exists()) {
            store = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String part : new String[]{"collections", "settings", "orders"}) {
            if (!store.has(part)) {
                store.add(part, new JsonObject());
            }
        }
        orderCount = store.getAsJsonObject("orders").size();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts serving on 127.0.0.1:port; file may be null (kept in memory). */
    public static SyncServer start(int port, File file) throws IOException {
        return new SyncServer(port, file);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8001;
        start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("SyncServer on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String answer;
        try {
            String body = read(exchange.getRequestBody());
            if (!exchange.getRequestMethod().equals("POST")) {
                code = 405;
                answer = "{}";
            } else if (path.equals("/ordersGhochi")) {
                answer = order(body);
            } else if (UPLOADS.contains(path)) {
                answer = upload(JsonParser.parseString(body).getAsJsonObject());
            } else if (RESTORES.contains(path)) {
                answer = restore(path, JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/uploadSetting/newConfig")) {
                answer = saveSettings(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/getSetting/getLatestConfig")) {
                answer = settings(JsonParser.parseString(body).getAsJsonObject());
            } else {
                code = 404;
                answer = "{}";
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = "{\"error\":" + new Gson().toJson(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String order(String form) throws IOException {
        String amount = null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("amount")) {
                amount = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        long paise = Math.round(Double.parseDouble(String.valueOf(amount).trim()) * 100);
        if (paise <= 0) {
            throw new IllegalArgumentException("amount must be above 0");
        }
        orderCount++;
        String id = "order_" + Long.toString(System.nanoTime() & 0xffffffffL, 36) + orderCount;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("amount", paise);
        order.addProperty("currency", "INR");
        order.addProperty("status", "created");
        store.getAsJsonObject("orders").add(id, order);
        save();
        JsonObject answer = new JsonObject();
        answer.addProperty("oID", id);
        answer.addProperty("token", keyId);
        answer.addProperty("amount", paise);
        return answer.toString();
    }

    private synchronized String upload(JsonObject request) throws IOException {
        JsonObject collection = collection(request.get("cN").getAsString());
        for (JsonElement row : request.getAsJsonArray("data")) {
            JsonObject fields = row.getAsJsonObject();
            JsonElement key = fields.has("id") ? fields.get("id") : fields.get("gN");
            collection.add(key == null ? fields.toString() : key.getAsString(), fields);
        }
        save();
        return "{}";
    }

    private synchronized String restore(String path, JsonObject request) {
        JsonObject collection = collection(request.get("cN").getAsString());
        String field = path.startsWith("/bills/") ? "bN" : "id";
        boolean all = path.startsWith("/groups/");
        double after = request.has("lAB") ? Double.parseDouble(request.get("lAB").getAsString()) : 0;
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : collection.entrySet()) {
            JsonObject row = entry.getValue().getAsJsonObject();
            if (all || number(row.get(field)) > after) {
                rows.add(row);
            }
        }
        JsonArray answer = new JsonArray();
        if (!all) {
            rows.sort(new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(number(a.get(field)), number(b.get(field)));
                }
            });
        }
        for (JsonObject row : rows) {
            if (!all && answer.size() == PAGE) {
                break;
            }
            answer.add(row);
        }
        return answer.toString();
    }

    private synchronized String saveSettings(JsonObject request) throws IOException {
        String name = request.remove("cN").getAsString();
        store.getAsJsonObject("settings").add(name, request);
        save();
        return "{}";
    }

    private synchronized String settings(JsonObject request) {
        JsonElement marks = store.getAsJsonObject("settings").get(request.get("cN").getAsString());
        return marks == null ? "{}" : marks.toString();
    }

    private JsonObject collection(String name) {
        JsonObject collections = store.getAsJsonObject("collections");
        if (!collections.has(name)) {
            collections.add(name, new JsonObject());
        }
        return collections.getAsJsonObject(name);
    }

    private static double number(JsonElement value) {
        try {
            return value == null || value.isJsonNull() ? 0 : Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save() throws IOException {
        if (file != null) {
            Files.write(file.toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
