package com.misatix.websocket;

/**
 * Holds the app's one shared connection.
 */
public class WebSocketHandler {

    private static WebSocketManager mDefault;

    /**
     * Builds the shared connection; it connects on start or on the first send. A connection built
     * before is closed and replaced, together with its listeners.
     */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (mDefault != null) {
            mDefault.disConnect();
        }
        mDefault = new WebSocketManager(setting);
        return mDefault;
    }

    /**
     * Null until init has run.
     */
    public static synchronized WebSocketManager getDefault() {
        return mDefault;
    }
}
