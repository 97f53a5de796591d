/* Part of the stand-in for the association's API (see ApiServer): imageApi and asso_detail (slider images, committee members). */

package api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DashboardApi {
    private DashboardApi() {
    }

    static void register(ApiServer api) {
        api.endpoint("imageApi", body -> {
            List<Object> images = new ArrayList<>();
            for (Object name : (List<?>) api.data.get("slider")) {
                images.add(ApiServer.reply("image", api.fileUrl + name));
            }
            return ApiServer.reply("code", 200, "data", images);
        });
        api.memberEndpoint("asso_detail", (member, body) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> row : api.list("committee")) {
                rows.add(ApiServer.reply("name", row.get("name"), "designation", row.get("designation"),
                        "image", api.fileUrl + row.get("image"), "since", row.get("since"), "contact", row.get("contact")));
            }
            return ApiServer.reply("code", 200, "data", rows);
        });
    }
}
