// Stand-in for the feedback server: takes the multipart form that RatingDialog posts (phone_name,
// os_version, message, code, star) and stores its fields, newest last, for a test or a person to read.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackStub {
    private static final List<Map<String, String>> RECEIVED = new ArrayList<>();
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);

    /** The forms received so far, in arrival order. */
    public static synchronized List<Map<String, String>> received() {
        return new ArrayList<>(RECEIVED);
    }

    static void feedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "{\"status\":\"error\",\"message\":\"POST only\"}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        Matcher part = PART.matcher(body);
        while (part.find()) form.put(part.group(1), part.group(2));
        synchronized (FeedbackStub.class) {
            RECEIVED.add(form);
        }
        StubServer.send(exchange, 200, "{\"status\":\"ok\"}");
    }
}
