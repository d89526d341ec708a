package stubserver;

/**
 * The stand-in's paths of one area: worker entry and contracts: ID card, face, entry contract, contracts, files, bank card, person type.
 */
class EntryPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
