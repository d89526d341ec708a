package stubserver;

/**
 * The stand-in's paths of one area: start and account: SMS codes, register, password and phone, company choice.
 */
class AccountPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
