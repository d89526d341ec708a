package stubserver;

/**
 * The stand-in's paths of one area: company tab: overview, board, general info, certificates, announcements, net disk.
 */
class CompanyPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
