/* Part of the stand-in for the association's API (see ApiServer): circular, gen_comp and my_comp (circulars and complaints). */

package api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CircularsApi {
    private CircularsApi() {
    }

    static void register(ApiServer api) {
        // The circulars of the asked type: "G" general, "I" informative. No file -> null.
        api.memberEndpoint("circular", (member, body) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> circular : api.list("circulars")) {
                if (circular.get("type").equals(body.get("type"))) {
                    Object file = circular.get("file");
                    rows.add(ApiServer.reply("name", circular.get("name"), "date", circular.get("date"),
                            "detail", circular.get("detail"), "file", file == null ? null : api.fileUrl + file));
                }
            }
            return ApiServer.reply("code", 200, "data", rows);
        });

        // Every member's complaints, each with the business name of the member who filed it.
        api.memberEndpoint("gen_comp", (member, body) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> complaint : api.list("complaints")) {
                rows.add(ApiServer.reply("file_by", api.memberById(complaint.get("member")).get("b_name"), "againts", complaint.get("againts"),
                        "date", complaint.get("date"), "description", complaint.get("description"),
                        "currentStatus", complaint.get("currentStatus"),
                        "statusDescription", complaint.get("statusDescription")));
            }
            return ApiServer.reply("code", 200, "data", rows);
        });

        // The complaints of the token's member, with their files.
        api.memberEndpoint("my_comp", (member, body) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> complaint : api.list("complaints")) {
                if (ApiServer.number(complaint.get("member")) == ApiServer.number(member.get("id"))) {
                    rows.add(ApiServer.reply("againts", complaint.get("againts"), "date", complaint.get("date"),
                            "description", complaint.get("description"), "file", api.fileUrl + complaint.get("file"),
                            "currentStatus", complaint.get("currentStatus"),
                            "statusDescription", complaint.get("statusDescription")));
                }
            }
            return ApiServer.reply("code", 200, "data", rows);
        });
    }
}
