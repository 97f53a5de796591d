/* Part of the stand-in for the association's API (see ApiServer): member_Details, busi_detail_submit, O_Details, O_Details_submit and memberSdata. */

package api;

import java.util.Map;

final class ProfileApi {
    private ProfileApi() {
    }

    static void register(ApiServer api) {
        api.memberEndpoint("member_Details", (member, body) -> {
            Map<String, Object> profile = profile(member);
            return ApiServer.reply("code", 200, "data", ApiServer.reply(
                    "m_code", member.get("id_code"),
                    "businessName", member.get("b_name"),
                    "address", ApiServer.reply("fstLine", profile.get("flat"), "sndLine", profile.get("area"),
                            "landmark", profile.get("landmark"), "city", profile.get("city")),
                    "r_date", profile.get("r_date")));
        });
        api.memberEndpoint("busi_detail_submit", (member, body) -> {
            Map<String, Object> profile = profile(member);
            for (String key : new String[]{"flat", "area", "landmark", "city"}) {
                profile.put(key, String.valueOf(body.get(key)));
            }
            return ApiServer.reply("code", 200, "msg", "Business details updated");
        });
        api.memberEndpoint("O_Details", (member, body) -> {
            Map<String, Object> profile = profile(member);
            return ApiServer.reply("code", 200, "data", ApiServer.reply(
                    "name", member.get("ownername"), "dob", profile.get("dob"), "contact", member.get("ownercontact"),
                    "a_contact", profile.get("a_contact"), "email", profile.get("email"), "a_email", profile.get("a_email")));
        });
        api.memberEndpoint("O_Details_submit", (member, body) -> {
            Map<String, Object> profile = profile(member);
            member.put("ownercontact", String.valueOf(body.get("contact")));
            profile.put("dob", String.valueOf(body.get("dob")));
            profile.put("a_contact", String.valueOf(body.get("al_contact")));
            profile.put("email", String.valueOf(body.get("email")));
            profile.put("a_email", String.valueOf(body.get("al_email")));
            return ApiServer.reply("code", 200, "msg", "Owner details updated");
        });
        api.memberEndpoint("memberSdata", (member, body) -> {
            return ApiServer.reply("code", 200, "data", profile(member).get("other"));
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> profile(Map<String, Object> member) {
        return (Map<String, Object>) member.get("profile");
    }
}
