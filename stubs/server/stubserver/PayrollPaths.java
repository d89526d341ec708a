package stubserver;

/**
 * The stand-in's paths of one area: payrolls and approvals.
 */
class PayrollPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
