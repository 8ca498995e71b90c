package com.c.a.b.a;

/**
 * Stand-in for the outside image loader's failure reason: wraps Universal Image Loader's.
 */
public class FailReason {

    private final com.nostra13.universalimageloader.core.assist.FailReason reason;

    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this.reason = reason;
    }

    public Throwable getCause() {
        return reason.getCause();
    }
}
