/*
 * Stand-in for Google's geocoding service (maps/api/geocode/json?address=...), which can't be had
 * here. It looks the address up in the table of places in stubs/places.json and answers with the
 * first place whose name the address holds, in Google's shape:
 *   {"results": [{"geometry": {"location": {"lat": ..., "lng": ...}}}]}
 * and with an empty results list for an address it doesn't know.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

public class Geocoder implements HttpHandler {

    private final JsonObject places;

    public Geocoder(Path table) throws IOException {
        places = JsonParser.parseString(Files.readString(table)).getAsJsonObject();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        // "Main+Hall,City" and "Main+Hall%2CCity" both read "main hall,city".
        String address = URLDecoder.decode(query == null ? "" : query.replaceFirst("^address=", ""),
                StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (Map.Entry<String, com.google.gson.JsonElement> place : places.entrySet()) {
            if (address.contains(place.getKey().toLowerCase(Locale.ROOT))) {
                JsonObject geometry = new JsonObject();
                geometry.add("location", place.getValue());
                JsonObject result = new JsonObject();
                result.add("geometry", geometry);
                results.add(result);
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
