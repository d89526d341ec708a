package com.misatix.websocket.response;

/**
 * What listeners get in onSendDataError. It is either an answer the server marked as failed, or a
 * text that could not be sent because the connection failed.
 */
public class ErrorResponse {
    private final String description;
    private final Object responseData;
    private final Object reserved;

    /**
     * @param description  the message to show the user
     * @param responseData the server's answer as a TextResponse, or the unsent request text as a
     *                     String
     * @param reserved     whatever the WebSocketSetting read from the answer, or null
     */
    public ErrorResponse(String description, Object responseData, Object reserved) {
        this.description = description;
        this.responseData = responseData;
        this.reserved = reserved;
    }

    public String getDescription() {
        return description;
    }

    public Object getResponseData() {
        return responseData;
    }

    public Object getReserved() {
        return reserved;
    }
}
