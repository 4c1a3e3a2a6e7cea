/*
 * Holds a numeric error code and a message, with named constants for the codes; the fields are
 * public and can be changed after construction.
 */
package com.android.wc.net;

public class ErrorInfo {

    public int errorCode = 0;
    public String errorMsg = "";

    public final static int ERROR_CODE_NETERRORWORK = 100; // server error

    public final static int LOADINGDATA = 101;

    public final static int ERROR_CODE_JSON = 102; // json error

    public final static int ERROR_CODE_NET = 103;

    public final static int ERROR_CODE_IO = 104;// i/o error

    public final static int ERROR_CODE_COMMAND = 4; // command error

    /**
     * This constructor leaves errorMsg as the empty-string default rather than null.
     */
    public ErrorInfo(int code) {
        this.errorCode = code;
    }

    public ErrorInfo(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

}
