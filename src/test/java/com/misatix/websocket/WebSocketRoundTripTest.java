package com.misatix.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cytelio.common.CommonEntity;
import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.common.WSHelperUtils;
import com.misatix.zld_face_rec_app.view.dialog.EnvironmentChangeUtils;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.framing.Framedata;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's shared WebSocket connection, as ZLDApplication sets it up, against the backend
 * stand-in: answers, error answers and a refused connection reaching a registered listener.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketRoundTripTest {
    private static final String LOGIN = "employee.consumer.Login";

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
        WebSocketHandler.getDefault().addListener(recorder);
    }

    @After
    public void tearDown() {
        WebSocketHandler.getDefault().removeListener(recorder);
        // The handler is a shared singleton, so a listener left registered would also collect the
        // callbacks of later tests; disconnecting leaves the next test to open its own connection.
        WebSocketHandler.getDefault().disConnect();
    }

    /**
     * Builds {"command":{"path","unique"},"parameters":{"username","password"}}; the unique value
     * comes back in the answer's command, which is how the second test tells its two answers
     * apart.
     */
    private static String login(String username, String password, String unique) {
        JSONObject command = new JSONObject();
        command.put("path", LOGIN);
        command.put("unique", unique);
        JSONObject parameters = new JSONObject();
        parameters.put("username", username);
        parameters.put("password", password);
        JSONObject request = new JSONObject();
        request.put("command", command);
        request.put("parameters", parameters);
        return request.toJSONString();
    }

    @Test
    public void answerReachesListenerAsEntity() {
        WebSocketHandler.getDefault().send(login("13800000002", "654321", "round-trip"));
        assertTrue(AppDriver.waitUntil(() -> !recorder.messages.isEmpty(), 20000));

        assertTrue("the text sent before the connection opened went out once it opened", recorder.connected > 0);
        assertTrue(recorder.messages.get(0) instanceof TextResponse);
        CommonEntity<String> entity = WSHelperUtils.getEntityFromResponse(recorder.messages.get(0));
        assertEquals(LOGIN, entity.getCommand().getPath());
        assertEquals("round-trip", entity.getCommand().getUnique());
        assertEquals(1000, entity.getCode());
        JSONObject user = JSON.parseObject(entity.getData());
        assertEquals("李明", user.getString("realname"));
        assertFalse(user.getString("sid").isEmpty());
        assertTrue(recorder.errors.isEmpty());
    }

    @Test
    public void textSentWhileTheConnectionClosesGoesOutOnANewOne() {
        WebSocketHandler.getDefault().send(login("13800000002", "654321", "first"));
        // Waiting for the first answer makes sure a live connection exists, so the host change
        // that follows actually closes one.
        assertTrue(AppDriver.waitUntil(() -> recorder.messages.size() == 1, 20000));
        // A host change closes the connection; the login sent at once still gets its answer.
        EnvironmentChangeUtils.getInstance().changeEnvironment(RuntimeEnvironment.getApplication(), "127.0.0.1:" + AppDriver.server().getPort());
        // Sent immediately after the host change, while the old connection is still closing; the
        // second answer carrying "second" at index 1 shows the text went out on the new
        // connection.
        WebSocketHandler.getDefault().send(login("13800000002", "654321", "second"));
        assertTrue(AppDriver.waitUntil(() -> recorder.messages.size() == 2, 20000));
        assertEquals("second", WSHelperUtils.getEntityFromResponse(recorder.messages.get(1)).getCommand().getUnique());
    }

    @Test
    public void wrongPasswordComesAsErrorWithServerMessage() {
        WebSocketHandler.getDefault().send(login("13800000001", "wrong", "bad-password"));
        assertTrue(AppDriver.waitUntil(() -> !recorder.errors.isEmpty(), 20000));

        ErrorResponse error = recorder.errors.get(0);
        assertEquals("用户名或密码错误", error.getDescription());
        assertTrue("the login screen reads the captcha flag from the answer", error.getResponseData() instanceof TextResponse);
        assertEquals(LOGIN, WSHelperUtils.getPath(error));
        assertTrue("an error answer goes to onSendDataError only", recorder.messages.isEmpty());
    }

    @Test
    public void refusedConnectionReachesOnConnectFailed() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves
        // nothing listening there, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        try {
            EnvironmentChangeUtils.getInstance().changeEnvironment(RuntimeEnvironment.getApplication(), "127.0.0.1:" + closedPort);
            assertEquals("ws://127.0.0.1:" + closedPort + "/ws/", Environment.getInstance().getWebSocketUrl());
            String request = login("13800000001", "123456", "refused");
            WebSocketHandler.getDefault().send(request);
            assertTrue(AppDriver.waitUntil(() -> !recorder.failures.isEmpty() && !recorder.errors.isEmpty(), 20000));

            assertTrue(recorder.failures.get(0) instanceof ConnectException);
            ErrorResponse error = recorder.errors.get(0);
            assertEquals("网络连接失败，请稍后重试", error.getDescription());
            assertEquals("the text that waited is handed back", request, error.getResponseData());
            assertEquals(LOGIN, WSHelperUtils.getPath(error));
            // onConnected never fired, so the refused attempt gave no open event.
            assertEquals(0, recorder.connected);
        } finally {
            AppDriver.pointAtStub();
        }
    }

    /**
     * Copy-on-write lists let the callbacks add entries while the test thread reads and indexes
     * them.
     */
    private static class Recorder implements SocketListener {
        final List<Object> messages = new CopyOnWriteArrayList<>();
        final List<ErrorResponse> errors = new CopyOnWriteArrayList<>();
        final List<Throwable> failures = new CopyOnWriteArrayList<>();
        /**
         * Counts the onConnected calls; the tests only compare this count with zero.
         */
        int connected;

        @Override
        public void onConnected() {
            connected++;
        }

        @Override
        public void onConnectFailed(Throwable e) {
            failures.add(e);
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            errors.add(errorResponse);
        }

        @Override
        public <T> void onMessage(String message, T data) {
            // Only the parsed data is kept, because that object is what the tests check with
            // instanceof and pass to WSHelperUtils.getEntityFromResponse.
            messages.add(data);
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T data) {
        }

        @Override
        public void onPing(Framedata framedata) {
        }

        @Override
        public void onPong(Framedata framedata) {
        }
    }
}
