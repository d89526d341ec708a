package stubserver;

/**
 * The stand-in's paths of one area: store: in and out orders, stock and goods, weighing, suppliers and cars.
 */
class StorePaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
