// Stand-in for the app's backend server (not available here): a refused request.
package com.mm.michat.server;

/**
 * A request the server refuses: sent back as {"errno":errno,"content":content,"data":data}.
 */
public class ApiError extends Exception {

    /** Credentials missing or wrong: the app takes it as an expired session. */
    public static final int NOT_LOGGED_IN = 101;
    /** A request field is missing or not acceptable. */
    public static final int BAD_REQUEST = 1;

    public final int errno;
    public final Object data;

    public ApiError(int errno, String content) {
        this(errno, content, null);
    }

    public ApiError(int errno, String content, Object data) {
        super(content);
        this.errno = errno;
        this.data = data;
    }
}
