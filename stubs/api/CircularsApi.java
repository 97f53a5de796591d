/* Part of the stand-in for the association's API (see ApiServer): circular, gen_comp and my_comp (circulars and complaints). */

package api;

final class CircularsApi {
    private CircularsApi() {
    }

    static void register(ApiServer api) {
    }
}
