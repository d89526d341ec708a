package stubserver;

/**
 * The stand-in's paths of one area: video, tower cranes, environment, attendance machines, cards, mechanical management, common search.
 */
class MonitorPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
