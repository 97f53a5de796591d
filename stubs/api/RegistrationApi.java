/* Part of the stand-in for the association's API (see ApiServer): company, Area and Distributer. */

package api;

final class RegistrationApi {
    private RegistrationApi() {
    }

    static void register(ApiServer api) {
    }
}
