package com.misatix.websocket;

import com.misatix.websocket.response.ErrorResponse;
import com.misatix.websocket.response.TextResponse;

/**
 * What the app tells the connection: where to connect and which answers are errors.
 */
public abstract class WebSocketSetting {

    /**
     * Read again before every connection attempt, so a changed address is used by the next one.
     */
    public abstract String getConnectUrl();

    /**
     * Returns the error the answer stands for, or null when it is a normal answer. Called on the
     * connection's thread.
     */
    public abstract ErrorResponse checkError(TextResponse response);
}
