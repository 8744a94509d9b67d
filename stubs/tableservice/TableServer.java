/*
 * Stand-in for the mobile table service, whose server can't be had here: a small HTTP server on
 * 127.0.0.1 that serves GET /tables/<table> from a JSON data file holding an array of rows per
 * table, applying $select, $orderby (one column, asc or desc) and $top. The file is read anew on
 * each request. Run by itself: java tableservice.TableServer [data file] [port].
 */
package tableservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableServer {
    public static final String DEFAULT_DATA = "stubs/tables.json";

    private final Path dataFile;
    private final HttpServer server;

    /**
     * Port 0 takes any free port.
     */
    public TableServer(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/tables/", this::handle);
    }

    public TableServer start() {
        this.server.start();
        return this;
    }

    public void stop() {
        this.server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            String table = exchange.getRequestURI().getPath().substring("/tables/".length());
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(this.dataFile, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // Only reads are served here; the table service also takes POST, PATCH and DELETE to
            // insert, update and delete rows, which get 404 here.
            if (!"GET".equals(exchange.getRequestMethod()) || !data.has(table)) {
                code = 404;
                body = "{\"error\":\"no table " + table + "\"}";
            } else {
                // Query options other than $select, $orderby and $top, such as $filter and $skip,
                // are ignored here, while the service applies them.
                body = new Gson().toJson(query(data.getAsJsonArray(table), parameters(exchange.getRequestURI().getRawQuery())));
            }
        } catch (RuntimeException e) {
            code = 400;
            body = new Gson().toJson(Map.of("error", String.valueOf(e.getMessage())));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    /**
     * Orders the rows, keeps the first $top of them and only the $select columns of each.
     */
    static JsonArray query(JsonArray rows, Map<String, String> parameters) {
        List<JsonObject> result = new ArrayList<>();
        rows.forEach(row -> result.add(row.getAsJsonObject()));
        String orderBy = parameters.get("$orderby");
        if (orderBy != null) {
            String[] parts = orderBy.trim().split("\\s+");
            Comparator<JsonObject> order = Comparator.comparing(row -> row.get(parts[0]), TableServer::compare);
            result.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        String top = parameters.get("$top");
        int count = top == null ? result.size() : Math.min(Integer.parseInt(top), result.size());
        String select = parameters.get("$select");
        JsonArray answer = new JsonArray();
        for (JsonObject row : result.subList(0, count)) {
            if (select == null) {
                answer.add(row);
                continue;
            }
            JsonObject selected = new JsonObject();
            for (String column : select.split(",")) {
                if (row.has(column)) {
                    selected.add(column, row.get(column));
                }
            }
            answer.add(selected);
        }
        return answer;
    }

    /**
     * Missing and null values come first; two numbers, or numeric strings, compare as numbers;
     * anything else as text.
     */
    private static int compare(JsonElement a, JsonElement b) {
        boolean aNull = a == null || a.isJsonNull();
        boolean bNull = b == null || b.isJsonNull();
        if (aNull || bNull) {
            return Boolean.compare(!aNull, !bNull);
        }
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return text(a).compareTo(text(b));
    }

    private static BigDecimal number(JsonElement value) {
        try {
            return value.isJsonPrimitive() ? new BigDecimal(value.getAsString().trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : DEFAULT_DATA);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        TableServer server = new TableServer(data, port).start();
        System.out.println("Table service on " + server.url() + " serving " + data);
    }
}
