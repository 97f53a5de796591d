/* Part of the stand-in for the association's API (see ApiServer): company, Area and Distributer. */

package api;

final class RegistrationApi {
    private RegistrationApi() {
    }

    static void register(ApiServer api) {
        api.endpoint("company", body -> ApiServer.reply("code", 200, "data", api.list("companies")));
        api.endpoint("Area", body -> ApiServer.reply("code", 200, "data", api.list("areas")));
        api.endpoint("Distributer", body -> ApiServer.reply("code", 200, "data", api.list("distributor_types")));
    }
}
