/* Part of the stand-in for the association's API (see ApiServer): member_Details, busi_detail_submit, O_Details, O_Details_submit and memberSdata. */

package api;

final class ProfileApi {
    private ProfileApi() {
    }

    static void register(ApiServer api) {
    }
}
