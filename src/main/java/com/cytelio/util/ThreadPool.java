package com.cytelio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work that may block, such as device connections and disk
 * access.
 */
public class ThreadPool {

    private static volatile ThreadPool instance;

    private final ExecutorService threadPool;

    private ThreadPool() {
        threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
