/*
 * Stand-in for the app's mods server (a WordPress-style REST posts endpoint),
 * used for local runs and tests in this project. JDK only.
 *
 *   GET /wp-json/wp/v2/posts?include=a,b,c&per_page=N&orderby=include
 *   GET /files/<name>
 *
 * Data: posts.json (one post object per line) and files/ in the data folder,
 * "stubs/modsserver" relative to the working directory, or -Dmods.data=DIR.
 * The text {base} in posts.json is replaced with http://127.0.0.1:PORT.
 *
 * Run: java stubs/modsserver/ModsServer.java 8089
 */
package modsserver;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModsServer {

    private static final Pattern ID = Pattern.compile("\"id\":\\s*(\\d+)");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wp-json/wp/v2/posts", ModsServer::posts);
        server.createContext("/files/", ModsServer::file);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/wp-json/wp/v2/");
    }

    private static Path dataDir() {
        return Path.of(System.getProperty("mods.data", "stubs/modsserver"));
    }

    private static void posts(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            int perPage = 10;
            try {
                // A per_page that is not a number keeps 10 and any value is accepted, where
                // WordPress rejects values outside 1 to 100 with a 400 error.
                perPage = Integer.parseInt(query.getOrDefault("per_page", "10").trim());
            } catch (NumberFormatException ignored) {
                // keep default
            }

            // id -> post line, in file order
            Map<String, String> all = new LinkedHashMap<>();
            for (String line : Files.readAllLines(dataDir().resolve("posts.json"), StandardCharsets.UTF_8)) {
                String post = line.trim();
                if (post.endsWith(",")) post = post.substring(0, post.length() - 1);
                if (!post.startsWith("{")) continue;
                Matcher m = ID.matcher(post);
                if (m.find()) all.put(m.group(1), post);
            }

            List<String> chosen = new ArrayList<>();
            String include = query.get("include");
            if (include == null || include.isBlank()) {
                chosen.addAll(all.values());
            } else {
                // Results follow the include order whatever orderby says, and a repeated id
                // repeats its post; WordPress returns each id once and sorts newest first unless
                // orderby=include.
                for (String id : include.split(",")) {
                    String post = all.get(id.trim());
                    if (post != null) chosen.add(post);
                }
            }
            if (chosen.size() > perPage) chosen = chosen.subList(0, Math.max(perPage, 0));

            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
            String json = ("[" + String.join(",\n", chosen) + "]").replace("{base}", base);
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // No X-WP-Total or X-WP-TotalPages headers are sent and the page parameter is ignored,
            // unlike WordPress.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void file(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            Path path = dataDir().resolve("files").resolve(name);
            if (!"GET".equals(ex.getRequestMethod()) || name.isEmpty() || name.contains("/")
                    || name.contains("..") || !Files.isRegularFile(path)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(path);
            ex.getResponseHeaders().set("Content-Type",
                    name.endsWith(".png") ? "image/png" : "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
