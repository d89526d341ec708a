package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the app's backend. One port on 127.0.0.1 serves both the WebSocket command
 * protocol and HTTP: each incoming connection is handed to the inner WebSocket server when it asks
 * for an upgrade, and to the inner HTTP server otherwise.
 *
 * <p>Started on its own with {@code -Dstub.port=8080}; tests call {@link #start(int)} (0 picks a
 * free port) and {@link #stop()}.
 */
public class StubServer {
    public static final String PORT_PROPERTY = "stub.port";

    public static final int CODE_SUCCESS = 1000;

    private final Store store;
    private final Map<String, CommandHandler> commands = new HashMap<>();
    private final Map<String, CommandHandler> commandPrefixes = new HashMap<>();
    private final CommandServer commandServer;
    private final HttpServer httpServer;
    private final ServerSocket frontSocket;
    private final List<Socket> openSockets = new CopyOnWriteArrayList<>();

    /**
     * Handles one WebSocket path: returns the answer's data, or throws Refusal.
     */
    public interface CommandHandler {
        Object handle(Command command);
    }

    /**
     * One command as the app sent it.
     */
    public static class Command {
        public final String path;
        public final String unique;
        public final JSONObject parameters;
        public final WebSocket connection;
        public final Store store;

        Command(String path, String unique, JSONObject parameters, WebSocket connection, Store store) {
            this.path = path;
            this.unique = unique;
            this.parameters = parameters;
            this.connection = connection;
            this.store = store;
        }

        /**
         * The account of the sid sent along; refuses the command when it has none.
         */
        public JSONObject account() {
            JSONObject account = store.sessionAccount(parameters.getString("sid"));
            if (account == null) {
                throw new Refusal(2401, "登录已失效，请重新登录", null);
            }
            return account;
        }
    }

    /**
     * An error answer: its code, the msg the app shows, and data (may be null).
     */
    public static class Refusal extends RuntimeException {
        final int code;
        final Object data;

        public Refusal(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private StubServer(int port) throws IOException {
        store = Store.fromSeed();
        HttpPaths http = new HttpPaths(this);
        Commands.register(this);
        // Each area's paths, one class an area.
        AccountPaths.register(this, http);
        ShellPaths.register(this, http);
        MessagePaths.register(this, http);
        CompanyPaths.register(this, http);
        PersonnelPaths.register(this, http);
        EntryPaths.register(this, http);
        WorkerPaths.register(this, http);
        AttendancePaths.register(this, http);
        PayrollPaths.register(this, http);
        StorePaths.register(this, http);
        InspectPaths.register(this, http);
        MonitorPaths.register(this, http);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");

        commandServer = new CommandServer(new InetSocketAddress(loopback, 0));
        commandServer.setReuseAddr(true);
        commandServer.start();
        try {
            commandServer.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }

        httpServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        httpServer.createContext("/", http);
        httpServer.start();

        frontSocket = new ServerSocket(port, 50, loopback);
        Thread acceptThread = new Thread(this::acceptLoop, "stub-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Listens on 127.0.0.1:port (0 for a free port) and returns once it accepts connections.
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return frontSocket.getLocalPort();
    }

    /**
     * The records, for tests that check what the server now holds. Lock it while reading.
     */
    public Store getStore() {
        return store;
    }

    public void stop() {
        try {
            frontSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : openSockets) {
            closeQuietly(socket);
        }
        httpServer.stop(0);
        try {
            commandServer.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger(PORT_PROPERTY, 8080);
        StubServer server = start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort()
                + " (store \"127.0.0.1:" + server.getPort() + "\" as the app's environment host)");
    }

    void command(String path, CommandHandler handler) {
        if (commands.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /**
     * A handler for every path that starts with prefix and has no handler of its own.
     */
    void commandPrefix(String prefix, CommandHandler handler) {
        commandPrefixes.put(prefix, handler);
    }

    /**
     * Runs one command text and returns the answer text.
     */
    String answer(String text, WebSocket connection) {
        JSONObject request;
        try {
            request = JSON.parseObject(text);
        } catch (JSONException e) {
            request = null;
        }
        JSONObject commandJson = request == null ? null : request.getJSONObject("command");
        JSONObject answerCommand = new JSONObject();
        JSONObject answer = new JSONObject(true);
        answer.put("command", answerCommand);
        if (commandJson == null) {
            answer.put("code", 2400);
            answer.put("msg", "请求格式错误");
            return answer.toJSONString();
        }
        String path = commandJson.getString("path");
        answerCommand.put("path", path);
        answerCommand.put("unique", commandJson.getString("unique"));
        JSONObject parameters = request.getJSONObject("parameters");
        Command command = new Command(path, commandJson.getString("unique"),
                parameters == null ? new JSONObject() : parameters, connection, store);
        try {
            CommandHandler handler = handlerFor(path);
            if (handler == null) {
                throw new Refusal(2404, "不支持的接口：" + path, null);
            }
            Object data;
            synchronized (store) {
                data = handler.handle(command);
            }
            answer.put("code", CODE_SUCCESS);
            answer.put("msg", "成功");
            answer.put("data", data);
        } catch (Refusal refusal) {
            answer.put("code", refusal.code);
            answer.put("msg", refusal.getMessage());
            answer.put("data", refusal.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 2500);
            answer.put("msg", "服务器内部错误：" + e);
        }
        return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
    }

    private CommandHandler handlerFor(String path) {
        CommandHandler handler = path == null ? null : commands.get(path);
        if (handler == null && path != null) {
            for (Map.Entry<String, CommandHandler> entry : commandPrefixes.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return handler;
    }

    /**
     * Sends the text and sees it leave. The library's server can lose the demand to write that a
     * send from another thread makes: its selector, done with an earlier write, sets the
     * connection back to reading only, and the text would wait for whatever the client sends
     * next. While the text waits, the demand is made again.
     */
    static void send(WebSocket connection, String text) {
        connection.send(text);
        WebSocketImpl impl = (WebSocketImpl) connection;
        for (int i = 0; i < 2000 && impl.isOpen() && impl.hasBufferedData(); i++) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            impl.getWebSocketListener().onWriteDemand(impl);
        }
    }

    private class CommandServer extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        CommandServer(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (store) {
                Commands.dropSubscriptions(store, conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            send(conn, answer(message, conn));
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }
    }

    // ---------------------------------------- the shared port ----------------------------------------

    private void acceptLoop() {
        while (!frontSocket.isClosed()) {
            try {
                Socket client = frontSocket.accept();
                Thread thread = new Thread(() -> route(client), "stub-route");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads the request head, then joins the connection to the inner server it asks for.
     */
    private void route(Socket client) {
        openSockets.add(client);
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b == -1) {
                    closeQuietly(client);
                    return;
                }
                head.write(b);
                matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            String headText = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            int innerPort = headText.contains("upgrade: websocket")
                    ? commandServer.getPort() : httpServer.getAddress().getPort();
            Socket inner = new Socket(InetAddress.getByName("127.0.0.1"), innerPort);
            openSockets.add(inner);
            inner.getOutputStream().write(head.toByteArray());
            pump(inner.getInputStream(), client.getOutputStream(), client, inner);
            pump(in, inner.getOutputStream(), client, inner);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    private void pump(InputStream from, OutputStream to, Socket client, Socket inner) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int read;
                while ((read = from.read(buffer)) != -1) {
                    to.write(buffer, 0, read);
                    to.flush();
                }
            } catch (IOException ignored) {
            } finally {
                closeQuietly(client);
                closeQuietly(inner);
            }
        }, "stub-pump");
        thread.setDaemon(true);
        thread.start();
    }

    private void closeQuietly(Socket socket) {
        openSockets.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
