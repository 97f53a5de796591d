/* Part of the stand-in for the association's API (see ApiServer): memberss and member_data. */

package api;

final class MembersApi {
    private MembersApi() {
    }

    static void register(ApiServer api) {
    }
}
