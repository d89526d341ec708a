package com.cytelio.ZldLog;

/**
 * CRASH entries skip the 5000-character cut that other types get.
 */
public enum LogType {

    ERROR,//错误日志
    INFO,//常规日志
    DEBUG,//调试日志
    WTF,
    CRASH//崩溃日志
}
