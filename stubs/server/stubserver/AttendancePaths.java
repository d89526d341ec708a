package stubserver;

/**
 * The stand-in's paths of one area: attendance: clock, face clock, no-sign list, sign board, course sign-in, daily and monthly reports, areas, locations.
 */
class AttendancePaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
