/*
 * Immutable pair of a request's action name and its result code.
 */
package com.game.motionelf.model;

/**
 * The answer to ActivityMotionelf.sendRequest, sent to each registered handler as message 10. Code
 * 0 means the data is in GameDataManager; any other code means the request failed.
 */
public class RequestResult {
    /**
     * Every handler matches this with string equality, so it must be spelt exactly as in the
     * sendRequest call.
     */
    private String action;
    private int code;

    public RequestResult(String action, int code) {
        this.action = action;
        this.code = code;
    }

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }
}
