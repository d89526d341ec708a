package stubserver;

/**
 * The stand-in's paths of one area: inspections, rectifications, work pieces, construction log.
 */
class InspectPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
