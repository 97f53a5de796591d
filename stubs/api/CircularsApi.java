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
        api.endpoint("circular", body -> {
            if (api.member(body) == null) {
                return ApiServer.unknownToken();
            }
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
        api.endpoint("gen_comp", body -> {
            if (api.member(body) == null) {
                return ApiServer.unknownToken();
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> complaint : api.list("complaints")) {
                Object fileBy = "";
                for (Map<String, Object> member : api.members()) {
                    if (ApiServer.number(member.get("id")) == ApiServer.number(complaint.get("member"))) {
                        fileBy = member.get("b_name");
                    }
                }
                rows.add(ApiServer.reply("file_by", fileBy, "againts", complaint.get("againts"),
                        "date", complaint.get("date"), "description", complaint.get("description"),
                        "currentStatus", complaint.get("currentStatus"),
                        "statusDescription", complaint.get("statusDescription")));
            }
            return ApiServer.reply("code", 200, "data", rows);
        });

        // The complaints of the token's member, with their files.
        api.endpoint("my_comp", body -> {
            Map<String, Object> member = api.member(body);
            if (member == null) {
                return ApiServer.unknownToken();
            }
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
