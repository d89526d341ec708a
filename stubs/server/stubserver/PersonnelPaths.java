package stubserver;

/**
 * The stand-in's paths of one area: blacklist, whitelist and personnel library.
 */
class PersonnelPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
