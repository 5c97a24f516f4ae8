// Stand-in for the theme server: the store catalogue (categories with their themes) and a theme's
// detail, in the JSON shapes of ThemeCategory, ThemeCategory.ThemeItem and ThemeCategory.ThemeDetail,
// built from themes.json. The images they name (thumbs, icon, banner, preview shots) are plain PNGs
// this server draws itself, so every URL points back at it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Answers the theme paths from themes.json, which is read once, kept in a static field under the
 * class lock, and turned into an IllegalStateException if it can't be read. catalogue and detail
 * find each theme by a linear scan of its id and build the JSON, with every image URL pointing
 * back at this server's theme_image path through the request's Host header. detail answers 404
 * when the id is missing or not a number. image draws a 64×64 PNG in a single colour taken from
 * the name's hash.
 */
public class ThemeStub {
    private static JsonObject data;

    /** The data set: next to this class on the class path, else stubs/stubserver/ under the working directory. */
    static synchronized JsonObject data() {
        if (data == null) {
            InputStream found = ThemeStub.class.getResourceAsStream("themes.json");
            try (InputStream in = found != null ? found : new FileInputStream(new File("stubs/stubserver/themes.json"));
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("themes.json not found", e);
            }
        }
        return data;
    }

    static JsonObject theme(int id) {
        for (JsonElement e : data().getAsJsonArray("themes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String imageUrl(HttpExchange exchange, String name) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/android/apps/theme_image.php?name=" + name;
    }

    /** /android/apps/list_launcher_themes.php: a JSON array of categories. */
    static void catalogue(HttpExchange exchange) throws IOException {
        JsonArray categories = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.addProperty("name", e.getAsJsonObject().get("name").getAsString());
            JsonArray themes = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("themes")) {
                JsonObject theme = theme(id.getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("name", theme.get("name").getAsString());
                item.addProperty("id", theme.get("id").getAsInt());
                item.addProperty("thumb", imageUrl(exchange, "thumb_" + theme.get("id").getAsInt()));
                themes.add(item);
            }
            category.add("list_themes", themes);
            categories.add(category);
        }
        StubServer.send(exchange, 200, categories.toString());
    }

    /** /android/apps/detail_launcher_themes.php?id=N: one theme's detail, 404 for an unknown id. */
    static void detail(HttpExchange exchange) throws IOException {
        JsonObject theme;
        try {
            theme = theme(Integer.parseInt(String.valueOf(StubServer.query(exchange).get("id"))));
        } catch (NumberFormatException e) {
            theme = null;
        }
        if (theme == null) {
            StubServer.send(exchange, 404, "{\"message\":\"no such theme\"}");
            return;
        }
        int id = theme.get("id").getAsInt();
        String packageName = theme.get("package").getAsString();
        JsonObject detail = new JsonObject();
        detail.addProperty("name", theme.get("name").getAsString());
        detail.addProperty("id", id);
        detail.addProperty("link_download", "market://details?id=" + packageName);
        detail.addProperty("package", packageName);
        detail.addProperty("desc", theme.get("desc").getAsString());
        detail.addProperty("icon", imageUrl(exchange, "icon_" + id));
        detail.addProperty("banner", imageUrl(exchange, "banner_" + id));
        JsonArray shots = new JsonArray();
        for (int i = 1; i <= theme.get("shots").getAsInt(); i++) {
            shots.add(imageUrl(exchange, "shot_" + id + "_" + i));
        }
        detail.add("list_thumb", shots);
        StubServer.send(exchange, 200, detail.toString());
    }

    /** /android/apps/theme_image.php?name=X: a small PNG in a colour taken from the name. */
    static void image(HttpExchange exchange) throws IOException {
        String name = String.valueOf(StubServer.query(exchange).get("name"));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
