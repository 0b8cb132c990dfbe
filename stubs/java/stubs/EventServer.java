/*
 * Stand-in for the app's event server (HttpHelper.BASE_URL), which can't be had here. It reads its
 * events from stubs/events.json and answers the four requests HttpHelper makes, with the JSON that
 * Gson reads into AllEventEntity, EventDetailsEntity, CategoriesEntity and CultureEntity:
 *   POST /event                       form field typeOfEventId or subTypeOfEventId, or none for all
 *   GET  /event/{id}                  one event
 *   POST /event/eventcategoriescount  [{"id": category id, "count": events}]
 *   POST /event/subcategoriescount    the same per culture kind, of the category typeOfEventId
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventServer implements HttpHandler {

    private final List<JsonObject> events = new ArrayList<>();

    /** Dates in the file are local date-times; the app reads epoch milliseconds. */
    public EventServer(Path data) throws IOException {
        for (JsonElement element : JsonParser.parseString(Files.readString(data)).getAsJsonArray()) {
            JsonObject event = element.getAsJsonObject();
            for (String date : new String[] {"startDate", "endDate"}) {
                event.addProperty(date, LocalDateTime.parse(event.get(date).getAsString())
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            events.add(event);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonElement answer;
        if (action.isEmpty() || action.equals("/")) {
            answer = array(select(form));
        } else if (action.equals("/eventcategoriescount")) {
            answer = count(events, "typeOfEventId");
        } else if (action.equals("/subcategoriescount")) {
            answer = count(select(form), "subTypeOfEventId");
        } else {
            answer = select(Map.of("id", action.substring(1))).stream().findFirst().orElse(null);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The events whose fields equal every given value. */
    private List<JsonObject> select(Map<String, String> fields) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject event : events) {
            boolean match = true;
            for (Map.Entry<String, String> field : fields.entrySet()) {
                JsonElement value = event.get(field.getKey());
                match &= value != null && value.getAsString().equals(field.getValue());
            }
            if (match) {
                selected.add(event);
            }
        }
        return selected;
    }

    /** One entry per value of the field that has events, in order of first appearance. */
    private static JsonArray count(List<JsonObject> selected, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject event : selected) {
            if (event.has(field)) {
                counts.merge(event.get(field).getAsString(), 1, Integer::sum);
            }
        }
        JsonArray answer = new JsonArray();
        counts.forEach((id, count) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("count", count);
            answer.add(entry);
        });
        return answer;
    }

    private static JsonArray array(List<JsonObject> selected) {
        JsonArray answer = new JsonArray();
        selected.forEach(answer::add);
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
