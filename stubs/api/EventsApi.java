/* Part of the stand-in for the association's API (see ApiServer): event_api, event_api_calc and gallery_e. */

package api;

final class EventsApi {
    private EventsApi() {
    }

    static void register(ApiServer api) {
    }
}
