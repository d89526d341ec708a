package stubserver;

/**
 * The stand-in's paths of one area: messages and H5 pages: message details, invitations, web pages, H5 bundle, bank-card OCR.
 */
class MessagePaths {

    static void register(StubServer server, HttpPaths http) {
    }
}
