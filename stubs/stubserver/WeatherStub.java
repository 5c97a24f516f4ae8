// Stand-in for OpenWeatherMap (current weather, hourly and daily forecasts, air pollution history)
// and for the city search: answers in the JSON shapes the app parses, computed from the request
// and the cities of cities.json (nearest city to lat/lon, the units asked for, forecasts stepped
// from the request time, a name search over the cities).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;
import java.util.Map;

public class WeatherStub {
    private static JsonArray cities;

    /** The data set: next to this class on the class path, else stubs/stubserver/ under the working directory. */
    static synchronized JsonArray cities() {
        if (cities == null) {
            try (InputStream in = open(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                cities = JsonParser.parseReader(reader).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException("cities.json not found", e);
            }
        }
        return cities;
    }

    private static InputStream open() throws IOException {
        InputStream in = WeatherStub.class.getResourceAsStream("cities.json");
        return in != null ? in : new FileInputStream(new File("stubs/stubserver/cities.json"));
    }

    /** The city nearest to the point. */
    public static JsonObject nearest(double lat, double lon) {
        // OpenWeatherMap answers for the exact point asked, but this stub answers with the stored
        // data of the nearest listed city, so nearby points get the same figures.
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : cities()) {
            JsonObject city = e.getAsJsonObject();
            double dLat = Math.toRadians(city.get("lat").getAsDouble() - lat);
            double dLon = Math.toRadians(city.get("lon").getAsDouble() - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(city.get("lat").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = city;
            }
        }
        return best;
    }

    /** A Celsius figure in the units asked for: metric, imperial, or Kelvin without units. */
    public static double temperature(double celsius, String units) {
        if ("metric".equals(units)) return round(celsius);
        if ("imperial".equals(units)) return round(celsius * 9 / 5 + 32);
        return round(celsius + 273.15);
    }

    private static double speed(double metresPerSecond, String units) {
        return round("imperial".equals(units) ? metresPerSecond * 2.23694 : metresPerSecond);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Hours since local midnight at the city. */
    private static int localHour(JsonObject city, long dt) {
        return (int) (Math.floorMod(dt + city.get("timezone").getAsLong(), 86400L) / 3600);
    }

    /** The city's temperature at that time: coolest at 03:00, warmest at 15:00. */
    private static double celsiusAt(JsonObject city, long dt) {
        // The temperature follows a fixed daily curve around the city's stored value, unlike the
        // observed and forecast figures that OpenWeatherMap serves.
        return city.get("temp").getAsDouble() + 4 * Math.cos(2 * Math.PI * (localHour(city, dt) - 15) / 24.0);
    }

    /** The air quality index at that time: one worse at the rush hours, one better before dawn. */
    public static int aqiAt(JsonObject city, long dt) {
        int hour = localHour(city, dt);
        int aqi = city.get("aqi").getAsInt() + ((hour >= 7 && hour <= 9) || (hour >= 17 && hour <= 19) ? 1 : 0) - (hour < 5 ? 1 : 0);
        return Math.max(1, Math.min(5, aqi));
    }

    private static JsonArray weather(JsonObject city, long dt) {
        int hour = localHour(city, dt);
        JsonObject w = new JsonObject();
        // OpenWeatherMap's weather entries also carry id and main, but this stub sends only
        // description and icon.
        w.addProperty("description", city.get("description").getAsString());
        w.addProperty("icon", city.get("icon").getAsString() + (hour >= 6 && hour < 18 ? "d" : "n"));
        JsonArray list = new JsonArray();
        list.add(w);
        return list;
    }

    private static JsonObject main(JsonObject city, long dt, String units) {
        double c = celsiusAt(city, dt);
        JsonObject main = new JsonObject();
        main.addProperty("temp", temperature(c, units));
        main.addProperty("feels_like", temperature(c - 1, units));
        main.addProperty("temp_min", temperature(c - 2, units));
        main.addProperty("temp_max", temperature(c + 2, units));
        main.addProperty("pressure", city.get("pressure").getAsInt());
        main.addProperty("humidity", city.get("humidity").getAsInt());
        return main;
    }

    private static JsonObject cityInfo(JsonObject city) {
        JsonObject info = new JsonObject();
        info.addProperty("name", city.get("name").getAsString());
        info.addProperty("country", city.get("country").getAsString());
        info.addProperty("timezone", city.get("timezone").getAsInt());
        return info;
    }

    /** The city for the request's lat and lon, or null after answering 400 or 401. */
    private static JsonObject cityFor(HttpExchange exchange, Map<String, String> q) throws IOException {
        // As at OpenWeatherMap, a missing key gives 401, but this stub takes any non-empty appid
        // as valid.
        if (q.get("appid") == null || q.get("appid").isEmpty()) {
            StubServer.send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return null;
        }
        try {
            return nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
        } catch (NullPointerException | NumberFormatException e) {
            StubServer.send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return null;
        }
    }

    static void current(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        JsonObject city = cityFor(exchange, q);
        if (city == null) return;
        String units = q.get("units");
        long now = System.currentTimeMillis() / 1000L;
        long tz = city.get("timezone").getAsLong();
        long localMidnight = Math.floorDiv(now + tz, 86400L) * 86400L - tz;
        JsonObject body = new JsonObject();
        JsonObject coord = new JsonObject();
        coord.addProperty("lon", city.get("lon").getAsDouble());
        coord.addProperty("lat", city.get("lat").getAsDouble());
        body.add("coord", coord);
        body.add("weather", weather(city, now));
        body.add("main", main(city, now, units));
        body.addProperty("visibility", city.get("visibility").getAsInt());
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", speed(city.get("wind").getAsDouble(), units));
        body.add("wind", wind);
        if (city.get("rain").getAsDouble() > 0) {
            JsonObject rain = new JsonObject();
            rain.addProperty("1h", city.get("rain").getAsDouble());
            body.add("rain", rain);
        }
        body.addProperty("dt", now);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", city.get("country").getAsString());
        // Sunrise and sunset fall at the same local times every day here, whereas OpenWeatherMap
        // gives the real times for the place and date.
        sys.addProperty("sunrise", localMidnight + 6 * 3600 + 12 * 60);
        sys.addProperty("sunset", localMidnight + 18 * 3600 + 3 * 60);
        body.add("sys", sys);
        body.addProperty("timezone", city.get("timezone").getAsInt());
        body.addProperty("name", city.get("name").getAsString());
        body.addProperty("cod", 200);
        StubServer.send(exchange, 200, body.toString());
    }

    /** 48 hours from the request's hour on. */
    static void hourly(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        JsonObject city = cityFor(exchange, q);
        if (city == null) return;
        long hour = System.currentTimeMillis() / 1000L / 3600L * 3600L;
        JsonArray list = new JsonArray();
        // This stub always sends 48 entries and ignores cnt, whereas OpenWeatherMap's hourly
        // forecast covers four days and can be cut short with cnt.
        for (int i = 0; i < 48; i++) {
            long dt = hour + i * 3600L;
            JsonObject item = new JsonObject();
            item.addProperty("dt", dt);
            item.add("main", main(city, dt, q.get("units")));
            item.add("weather", weather(city, dt));
            item.addProperty("pop", city.get("pop").getAsDouble());
            list.add(item);
        }
        sendForecast(exchange, city, list);
    }

    /** A forecast answer: the entries with their count and the city they are for. */
    private static void sendForecast(HttpExchange exchange, JsonObject city, JsonArray list) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("cod", "200");
        body.addProperty("cnt", list.size());
        body.add("list", list);
        body.add("city", cityInfo(city));
        StubServer.send(exchange, 200, body.toString());
    }

    /** cnt days (7 without it) from the request's day on, each at local noon. */
    static void daily(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        JsonObject city = cityFor(exchange, q);
        if (city == null) return;
        int cnt = q.containsKey("cnt") ? Math.max(1, Math.min(16, Integer.parseInt(q.get("cnt")))) : 7;
        long tz = city.get("timezone").getAsLong();
        long now = System.currentTimeMillis() / 1000L;
        long noon = Math.floorDiv(now + tz, 86400L) * 86400L - tz + 12 * 3600;
        String units = q.get("units");
        JsonArray list = new JsonArray();
        for (int i = 0; i < cnt; i++) {
            long dt = noon + i * 86400L;
            double base = city.get("temp").getAsDouble() + (i % 3) - 1;
            JsonObject temp = new JsonObject();
            temp.addProperty("day", temperature(base + 2, units));
            temp.addProperty("min", temperature(base - 4, units));
            temp.addProperty("max", temperature(base + 4, units));
            temp.addProperty("night", temperature(base - 3, units));
            JsonObject item = new JsonObject();
            item.addProperty("dt", dt);
            item.add("temp", temp);
            item.addProperty("pressure", city.get("pressure").getAsInt());
            item.addProperty("humidity", city.get("humidity").getAsInt());
            item.add("weather", weather(city, dt));
            item.addProperty("speed", speed(city.get("wind").getAsDouble(), units));
            item.addProperty("pop", city.get("pop").getAsDouble());
            list.add(item);
        }
        sendForecast(exchange, city, list);
    }

    /** One reading an hour from start to end, none later than now. */
    static void airHistory(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        JsonObject city = cityFor(exchange, q);
        if (city == null) return;
        long start, end;
        try {
            start = Long.parseLong(q.get("start"));
            end = Math.min(Long.parseLong(q.get("end")), System.currentTimeMillis() / 1000L);
        } catch (NumberFormatException e) {
            StubServer.send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong start or end\"}");
            return;
        }
        JsonArray list = new JsonArray();
        for (long dt = (start + 3599) / 3600 * 3600; dt <= end; dt += 3600) {
            JsonObject main = new JsonObject();
            // OpenWeatherMap also sends a components object of pollutant concentrations with each
            // entry, but this stub sends only the index.
            main.addProperty("aqi", aqiAt(city, dt));
            JsonObject item = new JsonObject();
            item.add("main", main);
            item.addProperty("dt", dt);
            list.add(item);
        }
        JsonObject coord = new JsonObject();
        coord.addProperty("lon", city.get("lon").getAsDouble());
        coord.addProperty("lat", city.get("lat").getAsDouble());
        JsonObject body = new JsonObject();
        body.add("coord", coord);
        body.add("list", list);
        StubServer.send(exchange, 200, body.toString());
    }

    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** The cities whose name starts with the query (accents and case aside), at most 10. */
    static void searchCity(HttpExchange exchange) throws IOException {
        String city = fold(String.valueOf(StubServer.query(exchange).get("city")));
        JsonArray found = new JsonArray();
        for (JsonElement e : cities()) {
            JsonObject c = e.getAsJsonObject();
            if (city.isEmpty() || !fold(c.get("name").getAsString()).startsWith(city) || found.size() == 10) continue;
            String state = c.get("state").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("name", c.get("name").getAsString());
            item.addProperty("state", state);
            item.addProperty("country", c.get("country").getAsString());
            item.addProperty("coord_lat", c.get("lat").getAsString());
            item.addProperty("coord_lon", c.get("lon").getAsString());
            item.addProperty("address", c.get("name").getAsString() + (state.isEmpty() ? "" : ", " + state) + ", " + c.get("country").getAsString());
            found.add(item);
        }
        StubServer.send(exchange, 200, found.toString());
    }
}
