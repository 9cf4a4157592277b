// Stand-in for the publisher's web server (WebService methods and file downloads under http://publisher.example/).
// Data folder: version.tsv, notification.tsv, spanser.tsv, update_data.tsv = UTF-8, tab-separated, first line = column names; files/<path> = GET downloads.
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PublisherServer {
    private static final String BASE = "http://publisher.example/";
    private final Path dataDir;
    private final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> installs = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    public PublisherServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Map<String, String>> suggestions() {
        return suggestions;
    }

    public List<Map<String, String>> installs() {
        return installs;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST") && path.startsWith("/WebService/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String answer = call(path.substring("/WebService/".length()), parseForm(body));
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/")) {
                send(ex, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
            } else {
                Path root = dataDir.resolve("files").normalize();
                Path file = root.resolve(path.substring(1)).normalize();
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    send(ex, "application/octet-stream", Files.readAllBytes(file));
                } else {
                    ex.sendResponseHeaders(404, -1);
                }
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String call(String method, Map<String, String> f) throws IOException {
        switch (method) {
            case "GetLatestVersion": {
                long code;
                try {
                    code = Long.parseLong(f.getOrDefault("versionCode", "").trim());
                } catch (NumberFormatException e) {
                    return "-1###ERR";
                }
                String[] row = readTable("version").get(1);
                return Long.parseLong(row[0]) > code ? row[0] + "###" + BASE + row[1] : "0###LATEST_VERSION";
            }
            case "GetNotification": return inserts("notification", f.get("lastId"));
            case "GetSpanser": return inserts("spanser", f.get("lastId"));
            case "GetUpdateData": return inserts("update_data", f.get("lastId"));
            case "SaveUsersInstallApp":
                installs.add(pick(f, "model", "sdk", "versionCode"));
                return "OK";
            case "SendSuggest": return suggest(pick(f, "subject", "content", "email", "tel"));
            case "SendSuggest2": return suggest(pick(f, "subject", "content", "name", "email", "tel"));
            default: return null;
        }
    }

    private String suggest(Map<String, String> s) {
        if (s.get("subject").isBlank() && s.get("content").isBlank()) {
            return "خطا: موضوع و متن پیام خالی است.";
        }
        synchronized (suggestions) {
            suggestions.add(s);
            return "پیام شما با شماره " + suggestions.size() + " دریافت شد. با تشکر";
        }
    }

    // Rows with id (first column) > lastId as one multi-row INSERT; notification rows also get is_read '0'.
    private String inserts(String table, String lastId) throws IOException {
        long last;
        try {
            last = Long.parseLong(lastId == null ? "" : lastId.trim());
        } catch (NumberFormatException e) {
            return "NO DATA";
        }
        List<String[]> rows = readTable(table);
        boolean note = table.equals("notification");
        List<String> values = new ArrayList<>();
        for (String[] row : rows.subList(1, rows.size())) {
            if (Long.parseLong(row[0]) <= last) continue;
            List<String> quoted = new ArrayList<>();
            for (String v : row) quoted.add("'" + v.replace("'", "''") + "'");
            if (note) quoted.add("'0'");
            values.add("(" + String.join(",", quoted) + ")");
        }
        if (values.isEmpty()) return "NO DATA";
        return "INSERT INTO " + table + " (" + String.join(",", rows.get(0)) + (note ? ",is_read" : "")
                + ") VALUES " + String.join(",", values);
    }

    private List<String[]> readTable(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve(name + ".tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    private static Map<String, String> pick(Map<String, String> f, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, f.getOrDefault(k, ""));
        return m;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
