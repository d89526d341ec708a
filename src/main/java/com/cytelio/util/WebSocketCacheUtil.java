package com.cytelio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers kept from the WebSocket, by command path, for the signed-in account. Logging out clears
 * them so the next account starts empty.
 */
public class WebSocketCacheUtil {

    private static volatile WebSocketCacheUtil instance;

    private final Map<String, String> cache = new HashMap<>();

    private WebSocketCacheUtil() {
    }

    public static WebSocketCacheUtil getInstance() {
        if (instance == null) {
            synchronized (WebSocketCacheUtil.class) {
                if (instance == null) {
                    instance = new WebSocketCacheUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
