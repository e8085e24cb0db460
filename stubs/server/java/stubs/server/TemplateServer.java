// Stand-in for the app's template server, which can't be had here: a loopback HTTP server over the
// data file templates.json. It answers {"data":{"templates":[..],"categories":[..]}} on its two
// routes, the main list (POST form field sort_by) and one category (?cat_id=..&sort_by=..), sorted
// by popular, newest, oldest or random; a category it doesn't hold is answered
// {"STATUS":false,"message":..}, and any other path 404. Hyphens and underscores in a
// path are alike, as the settings' two address modes spell them. settings() is a settings response
// (settings.json) whose addresses point here.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateServer {
    public final HttpServer server;
    public final String baseUrl;
    /** Requests answered on the two routes. */
    public final AtomicInteger requests = new AtomicInteger();
    private final JSONObject data;

    private TemplateServer(HttpServer server) throws IOException, JSONException {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.data = new JSONObject(resource("templates.json"));
    }

    public static TemplateServer start() throws IOException, JSONException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TemplateServer stand = new TemplateServer(http);
        http.createContext("/", stand::handle);
        http.start();
        return stand;
    }

    public void stop() {
        server.stop(0);
    }

    /** The settings response whose addresses point at this server. */
    public String settings() throws IOException {
        return resource("settings.json");
    }

    private String resource(String name) throws IOException {
        try (InputStream in = TemplateServer.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{{base}}", baseUrl);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replace('-', '_');
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        String body;
        try {
            if (path.equals("/template_list")) {
                body = answer(null, params.get("sort_by"));
            } else if (path.equals("/category_videos") && params.containsKey("cat_id")) {
                body = holds(params.get("cat_id")) ? answer(params.get("cat_id"), params.get("sort_by"))
                        : "{\"STATUS\":false,\"message\":\"no such category\"}";
            } else {
                status = 404;
                body = "{\"error\":\"not found\"}";
            }
        } catch (JSONException e) {
            status = 500;
            body = "{\"error\":\"bad data\"}";
        }
        if (status == 200) {
            requests.incrementAndGet();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private boolean holds(String categoryId) throws JSONException {
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /** The templates of the category (all when null), in the sort asked for, with every category. */
    private String answer(String categoryId, String sortBy) throws JSONException {
        JSONArray all = data.getJSONArray("templates");
        List<JSONObject> templates = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject template = all.getJSONObject(i);
            if (categoryId == null || categoryId.equals(template.getString("category_id"))) {
                templates.add(template);
            }
        }
        Comparator<JSONObject> created = Comparator.comparing(t -> t.optString("created"));
        switch (sortBy == null ? "popular" : sortBy) {
            case "newest":
                templates.sort(created.reversed());
                break;
            case "oldest":
                templates.sort(created);
                break;
            case "random":
                Collections.shuffle(templates);
                break;
            default:
                templates.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("views")).reversed());
        }
        JSONObject answer = new JSONObject().put("templates", new JSONArray(templates)).put("categories", data.getJSONArray("categories"));
        return new JSONObject().put("data", answer).toString();
    }
}
