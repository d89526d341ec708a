package com.cytelio.ZldLog;

/**
 * One log entry waiting in LogQueue: the finished text and its type.
 */
public class LogBean {

    private final String message;
    private final LogType type;

    public LogBean(String message, LogType type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public LogType getType() {
        return type;
    }
}
