// Stand-in for the app's push server: the web sockets of logged-in apps (Java-WebSocket does the socket work).
package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/**
 * An app opens "/push.service.example/&lt;myID&gt;" (StubServer hands the request on to this server's port);
 * when that user logs in again from another client, each socket the user had open is told to log out.
 */
final class PushServer extends WebSocketServer {
    static final String HOST = "push.service.example";
    private final CountDownLatch started = new CountDownLatch(1);

    PushServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
    }

    /** The server's own address, once it listens. */
    String url() {
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return "http://127.0.0.1:" + getPort();
    }

    /** Sends the logout line to every socket the user has open now. */
    void logout(String userId) {
        for (WebSocket socket : getConnections()) {
            if (userId.equals(socket.getAttachment()) && socket.isOpen()) socket.send("<appService>退出登录</appService>");
        }
    }

    int open(String userId) {
        int n = 0;
        for (WebSocket socket : getConnections()) if (userId.equals(socket.getAttachment()) && socket.isOpen()) n++;
        return n;
    }

    @Override public void onStart() { started.countDown(); }
    @Override public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        socket.setAttachment(path.substring(path.lastIndexOf('/') + 1));
    }
    @Override public void onMessage(WebSocket socket, String message) { }
    @Override public void onClose(WebSocket socket, int code, String reason, boolean remote) { }
    @Override public void onError(WebSocket socket, Exception e) { if (socket == null) started.countDown(); }
}
