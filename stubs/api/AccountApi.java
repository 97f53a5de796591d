/* Part of the stand-in for the association's API (see ApiServer): forgotPass, resetPass and update_password. */

package api;

import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static void register(ApiServer api) {
        // A fresh OTP for a known contact: kept on the member for resetPass and "sent" as the SMS
        // text that broadcast.OTP_RECEIVER reads; the reply does not carry it.
        api.endpoint("forgotPass", body -> {
            Map<String, Object> member = api.memberByContact(body.get("contact"));
            if (member == null) {
                return ApiServer.reply("code", 100, "msg", "This contact number is not registered");
            }
            String otp = String.format("%04d", api.random.nextInt(10000));
            member.put("otp", otp);
            System.out.println("SMS to " + member.get("contact")
                    + ": Dear user, your verification code for resetting the password is " + otp);
            return ApiServer.reply("code", 200, "msg", "OTP sent to your contact number");
        });

        // Sets the new password of a contact when the request carries the OTP it was sent; the
        // OTP is used up by any attempt.
        api.endpoint("resetPass", body -> {
            Map<String, Object> member = api.memberByContact(body.get("contact"));
            Object otp = member == null ? null : member.remove("otp");
            if (otp == null) {
                return ApiServer.reply("code", 100, "msg", "Please ask for an OTP first");
            }
            if (!otp.equals(body.get("otp"))) {
                return ApiServer.reply("code", 100, "msg", "You have entered Wrong OTP");
            }
            member.put("password", String.valueOf(body.get("newPass")));
            return ApiServer.reply("code", 200, "msg", "Password reset successfully");
        });

        // Changes the token's member's password when the current one (cPassword) matches.
        api.memberEndpoint("update_password", (member, body) -> {
            if (!member.get("password").equals(body.get("cPassword"))) {
                return ApiServer.reply("code", 100, "msg", "Current password is wrong");
            }
            member.put("password", String.valueOf(body.get("nPassword")));
            return ApiServer.reply("code", 200, "msg", "Password changed successfully");
        });
    }
}
