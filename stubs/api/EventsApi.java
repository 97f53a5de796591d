/* Part of the stand-in for the association's API (see ApiServer): event_api, event_api_calc and gallery_e. */

package api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EventsApi {
    private EventsApi() {
    }

    static void register(ApiServer api) {
        api.memberEndpoint("event_api", (member, body) -> {
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> e : api.list("events")) {
                Object file = e.get("file");
                Map<String, Object> event = ApiServer.reply("id", e.get("id"), "name", e.get("name"), "date", e.get("date"),
                        "reg_endDate", e.get("reg_endDate"), "details", e.get("details"), "type", e.get("type"),
                        "file", "null".equals(file) ? "null" : api.fileUrl + file,
                        "free_up", e.get("free_up"), "charges", e.get("charges"));
                // The member's stored answer comes back with the event once given.
                Object answer = attendance(e).get(String.valueOf(member.get("id")));
                if (answer != null) {
                    event.putAll(cast(answer));
                }
                events.add(event);
            }
            return ApiServer.reply("code", 200, "data", events);
        });
        api.memberEndpoint("event_api_calc", (member, body) -> {
            Map<String, Object> event = event(api, ApiServer.number(body.get("event")));
            if (event == null) {
                return ApiServer.reply("code", 102, "msg", "No event with id " + body.get("event"));
            }
            int person = ApiServer.number(body.get("person"));
            String attending = String.valueOf(body.get("attending"));
            attendance(event).put(String.valueOf(member.get("id")), ApiServer.reply("attending", attending, "person", person));
            String msg = "Y".equals(attending)
                    ? "Attendance saved for " + event.get("name") + ": " + person + " person(s)"
                    : "Saved: you will not attend " + event.get("name");
            return ApiServer.reply("code", 200, "msg", msg);
        });
        api.endpoint("gallery_e", body -> {
            List<Object> data = new ArrayList<>();
            if ("G".equals(body.get("type"))) {
                for (Map<String, Object> album : api.list("albums")) {
                    data.add(ApiServer.reply("id", album.get("id"), "album_image", api.fileUrl + album.get("album_image"),
                            "name", album.get("name")));
                }
                return ApiServer.reply("code", 200, "data", data);
            }
            if ("A".equals(body.get("type"))) {
                int id = ApiServer.number(body.get("id"));
                for (Map<String, Object> album : api.list("albums")) {
                    if (ApiServer.number(album.get("id")) == id) {
                        for (Object photo : (List<?>) album.get("photos")) {
                            data.add(ApiServer.reply("img", api.fileUrl + photo));
                        }
                        return ApiServer.reply("code", 200, "data", data);
                    }
                }
                return ApiServer.reply("code", 102, "msg", "No album with id " + id);
            }
            return ApiServer.reply("code", 400, "msg", "Unknown gallery type: " + body.get("type"));
        });
    }

    private static Map<String, Object> event(ApiServer api, int id) {
        for (Map<String, Object> e : api.list("events")) {
            if (ApiServer.number(e.get("id")) == id) {
                return e;
            }
        }
        return null;
    }

    private static Map<String, Object> attendance(Map<String, Object> event) {
        return cast(event.get("attendance"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }
}
