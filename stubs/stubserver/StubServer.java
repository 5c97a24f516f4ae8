// Stand-in for the outside servers the app calls, which can't be reached here: one local HTTP server
// that answers their paths from a small data set. Point the app at it through its config (the
// weather API base URLs and weatherHost). Each path has its own handler; add a path with a line in
// ROUTES. Run it with: java -cp <classes and gson> stubserver.StubServer PORT
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
    /** Path → handler. */
    static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("/data/2.5/weather", WeatherStub::current);
        ROUTES.put("/data/2.5/forecast/hourly", WeatherStub::hourly);
        ROUTES.put("/data/2.5/forecast/daily", WeatherStub::daily);
        ROUTES.put("/data/2.5/air_pollution/history", WeatherStub::airHistory);
        ROUTES.put("/android/apps/search_city.php", WeatherStub::searchCity);
        ROUTES.put("/android/apps/list_launcher_themes.php", ThemeStub::catalogue);
        ROUTES.put("/android/apps/detail_launcher_themes.php", ThemeStub::detail);
        ROUTES.put("/android/apps/theme_image.php", ThemeStub::image);
        ROUTES.put("/android/apps/feedback.php", FeedbackStub::feedback);
        ROUTES.put("/android/apps/config.json", ConfigStub::config);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. The URL is http://127.0.0.1:getAddress().getPort(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (Map.Entry<String, HttpHandler> route : ROUTES.entrySet()) {
            String path = route.getKey();
            HttpHandler handler = route.getValue();
            server.createContext(path, exchange -> {
                try {
                    if (exchange.getRequestURI().getPath().equals(path)) handler.handle(exchange);
                    else send(exchange, 404, "{\"cod\":\"404\",\"message\":\"not found\"}");
                } catch (RuntimeException e) {
                    send(exchange, 500, "{\"cod\":\"500\",\"message\":\"" + e + "\"}");
                } finally {
                    exchange.close();
                }
            });
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The decoded query parameters. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
