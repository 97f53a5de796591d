/* Part of the stand-in for the association's API (see ApiServer): memberss and member_data. */

package api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MembersApi {
    private MembersApi() {
    }

    static void register(ApiServer api) {
        api.memberEndpoint("memberss", (member, body) -> {
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> m : api.members()) {
                members.add(ApiServer.reply("id", m.get("id"), "b_name", m.get("b_name"), "id_code", m.get("id_code"),
                        "ownername", m.get("ownername"), "ownercontact", m.get("ownercontact"),
                        "address", m.get("address"), "brand", m.get("brand")));
            }
            return ApiServer.reply("code", 200, "data", members);
        });
        api.memberEndpoint("member_data", (member, body) -> {
            Map<String, Object> m = api.memberById(body.get("id"));
            if (m == null) {
                return ApiServer.reply("code", 102, "msg", "No member with id " + body.get("id"));
            }
            return ApiServer.reply("code", 200, "data", m.get("distribution"), "address", m.get("address"),
                    "name", m.get("b_name"), "contact", m.get("ownercontact"));
        });
    }
}
