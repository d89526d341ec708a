package stubserver;

/**
 * The stand-in's paths of one area: main shell and workbench: company and project switch, common apps, QR login, version, feedback, real-name, faces, pushes.
 */
class ShellPaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
