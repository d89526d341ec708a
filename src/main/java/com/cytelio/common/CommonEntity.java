package com.cytelio.common;

/**
 * A server answer on the WebSocket:
 * {"command":{"path":…,"unique":…},"code":…,"msg":…,"data":…}. The command is the one the request
 * sent, echoed back; codes from 1000 to 1999 mean success, and msg says what went wrong otherwise.
 * Read with fastjson, which fills it through the setters.
 */
public class CommonEntity<T> {

    private Command command;
    private int code;
    private String msg;
    private T data;

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The path names the command; unique is the request's own tag, absent when the request sent
     * none (a number sent as unique comes back as its text).
     */
    public static class Command {

        private String path;
        private String unique;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUnique() {
            return unique;
        }

        public void setUnique(String unique) {
            this.unique = unique;
        }
    }
}
