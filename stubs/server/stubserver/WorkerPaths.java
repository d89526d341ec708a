package stubserver;

/**
 * The stand-in's paths of one area: contracted workers, worker info, teams, employees, body temperature.
 */
class WorkerPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
