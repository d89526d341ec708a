package com.misatix.websocket;

import android.os.Handler;
import android.os.Looper;

import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;

import java.net.ConnectException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The shared connection. Texts sent while it is not open wait and go out once it opens (a send
 * starts connecting when no attempt is running); if the attempt fails, each waiting text is
 * reported to the listeners with onSendDataError. A failed or lost connection is tried again
 * after RECONNECT_DELAY, up to RECONNECT_TIMES attempts in a row; after that the next send starts
 * a new attempt. Listeners are called on the main thread.
 */
public class WebSocketManager {
    private static final long RECONNECT_DELAY = 3000;
    private static final int RECONNECT_TIMES = 5;
    private static final String CONNECT_FAILED_TIP = "网络连接失败，请稍后重试";

    private final WebSocketSetting mSetting;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<SocketListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<String> mWaitingTexts = new ArrayList<>();
    private final Runnable mReconnectTask = this::connect;

    /**
     * The current attempt or open connection; null while none is running.
     */
    private Client mClient;
    private int mReconnectCount;
    private boolean mDisconnected;

    WebSocketManager(WebSocketSetting setting) {
        mSetting = setting;
    }

    /**
     * Starts connecting now, unless a connection is open or being opened.
     */
    public synchronized void start() {
        if (mClient == null) {
            mMainHandler.removeCallbacks(mReconnectTask);
            mReconnectCount = 0;
            connect();
        }
    }

    /**
     * Adding a listener that is already registered changes nothing.
     */
    public void addListener(SocketListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeListener(SocketListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void send(String text) {
        if (mClient != null && mClient.isOpen()) {
            try {
                mClient.send(text);
                return;
            } catch (WebsocketNotConnectedException e) {
                // Closed in the meantime: the text waits for the reconnection below.
            }
        }
        mWaitingTexts.add(text);
        start();
    }

    /**
     * Closes the connection and stops trying again until the next send.
     */
    public synchronized void disConnect() {
        mDisconnected = true;
        mMainHandler.removeCallbacks(mReconnectTask);
        if (mClient != null) {
            mClient.close();
        }
    }

    private synchronized void connect() {
        if (mClient != null) {
            return;
        }
        mDisconnected = false;
        URI uri;
        try {
            uri = new URI(mSetting.getConnectUrl());
        } catch (URISyntaxException e) {
            onAttemptFailed(e);
            return;
        }
        mClient = new Client(uri);
        mClient.connect();
    }

    /**
     * Called with the lock held, after mClient has been cleared.
     */
    private void onAttemptFailed(Throwable cause) {
        final List<String> failedTexts = new ArrayList<>(mWaitingTexts);
        mWaitingTexts.clear();
        scheduleReconnect();
        deliver(listener -> listener.onConnectFailed(cause));
        for (String text : failedTexts) {
            ErrorResponse error = new ErrorResponse(CONNECT_FAILED_TIP, text, null);
            deliver(listener -> listener.onSendDataError(error));
        }
    }

    private void scheduleReconnect() {
        if (!mDisconnected && mReconnectCount < RECONNECT_TIMES) {
            mReconnectCount++;
            mMainHandler.postDelayed(mReconnectTask, RECONNECT_DELAY);
        }
    }

    /**
     * Runs the call for every listener registered when it reaches the main thread.
     */
    private void deliver(final Delivery delivery) {
        mMainHandler.post(() -> {
            for (SocketListener listener : mListeners) {
                delivery.deliver(listener);
            }
        });
    }

    private interface Delivery {
        void deliver(SocketListener listener);
    }

    private class Client extends WebSocketClient {
        private boolean mOpened;
        private Exception mError;

        Client(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            List<String> texts;
            synchronized (WebSocketManager.this) {
                if (mClient != this) {
                    return;
                }
                mOpened = true;
                mReconnectCount = 0;
                texts = new ArrayList<>(mWaitingTexts);
                mWaitingTexts.clear();
            }
            deliver(SocketListener::onConnected);
            for (String text : texts) {
                send(text);
            }
        }

        @Override
        public void onMessage(String message) {
            final TextResponse response = new TextResponse(message);
            final ErrorResponse error = mSetting.checkError(response);
            if (error != null) {
                deliver(listener -> listener.onSendDataError(error));
            } else {
                deliver(listener -> listener.onMessage(message, response));
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            deliver(listener -> listener.onMessage(bytes, bytes));
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata framedata) {
            super.onWebsocketPing(conn, framedata);
            deliver(listener -> listener.onPing(framedata));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata framedata) {
            deliver(listener -> listener.onPong(framedata));
        }

        @Override
        public void onError(Exception ex) {
            mError = ex;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            synchronized (WebSocketManager.this) {
                if (mClient != this) {
                    return;
                }
                mClient = null;
                if (mOpened) {
                    deliver(SocketListener::onDisconnect);
                    // Texts sent while it was closing go out on a new connection at once.
                    if (mWaitingTexts.isEmpty()) {
                        scheduleReconnect();
                    } else {
                        WebSocketManager.this.connect();
                    }
                } else {
                    onAttemptFailed(mError != null ? mError : new ConnectException(reason));
                }
            }
        }
    }
}
