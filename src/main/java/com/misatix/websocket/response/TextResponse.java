package com.misatix.websocket.response;

/**
 * One text frame as the server sent it.
 */
public class TextResponse {
    private final String responseData;

    public TextResponse(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
