// Stand-in for the GDT ad SDK, which is not to be had.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error a stand-in load answers when fill is off. */
    public static AdError noFill() {
        return new AdError(5004, "no ad fill");
    }
}
