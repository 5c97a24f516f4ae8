// Stand-in for the config server: serves config.json, the file that fills the app's BaseConfig
// (promoted apps and tools, instant games, ad timings, house-popup chance, weather host). Every
// "{server}" in it becomes this server's own base URL, so the links it names point back here.
// Its house-popup chance is 100, since the ad network stand-ins never fill: every settings popup
// that passes the time gates is the house popup.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConfigStub {
    static void config(HttpExchange exchange) throws IOException {
        InputStream found = ConfigStub.class.getResourceAsStream("config.json");
        String text;
        try (InputStream in = found != null ? found : new FileInputStream(new File("stubs/stubserver/config.json"))) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StubServer.send(exchange, 200, text.replace("{server}", "http://" + exchange.getRequestHeaders().getFirst("Host")));
    }
}
