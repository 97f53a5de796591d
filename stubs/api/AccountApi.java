/* Part of the stand-in for the association's API (see ApiServer): forgotPass, resetPass and update_password. */

package api;

final class AccountApi {
    private AccountApi() {
    }

    static void register(ApiServer api) {
    }
}
