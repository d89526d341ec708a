package com.misatix.websocket;

import com.misatix.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

import org.java_websocket.framing.Framedata;

/**
 * Receives the events of the shared connection. Every call comes on the main thread.
 */
public interface SocketListener {

    void onConnected();

    /**
     * A connection attempt failed before the connection opened.
     */
    void onConnectFailed(Throwable e);

    /**
     * An open connection was lost.
     */
    void onDisconnect();

    /**
     * The server answered with an error, or a text could not be sent.
     */
    void onSendDataError(ErrorResponse errorResponse);

    /**
     * A text answer. data is the TextResponse holding the same text.
     */
    <T> void onMessage(String message, T data);

    /**
     * A binary answer. data is the same buffer.
     */
    <T> void onMessage(ByteBuffer bytes, T data);

    void onPing(Framedata framedata);

    void onPong(Framedata framedata);
}
