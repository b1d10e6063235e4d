package sc.com.zuimeimm;

import stubserver.StubServer;

/**
 * Starts the stand-in server once for the test run and points the app at it.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("app.server", server.url());
        }
        return server;
    }
}
