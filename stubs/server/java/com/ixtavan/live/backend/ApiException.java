// Stand-in for the app's backend (no such server can be had here): an answer with a non-zero code.
package com.ixtavan.live.backend;

/**
 * Thrown by a handler to answer with {"code": code, "msg": message}. The codes the app reacts to
 * are named here; the others only carry their message to the screen.
 */
public class ApiException extends Exception {

    /** NetworkManager/LiveLogOutFilter and PlayerApiClient.handleError log the user out on it. */
    public static final int LOGGED_OUT = 100001;
    /** A mobile without an account (login, password reset); LoginPresenter sends the user to the boot page on it. */
    public static final int NOT_REGISTERED = 10040;
    /** A required field is missing or malformed. */
    public static final int BAD_PARAM = 1001;
    /** The request's signature does not match auth_token$model$action$timestamp$salt. */
    public static final int BAD_SIGNATURE = 1002;
    /** Wrong password or SMS code. */
    public static final int WRONG_CREDENTIALS = 2001;
    /** The account is not a member of the organisation asked for. */
    public static final int NOT_MEMBER = 2002;
    /** Sign-up of a mobile that already has an account. */
    public static final int ALREADY_REGISTERED = 2004;
    /** A record the request names does not exist. */
    public static final int NOT_FOUND = 2003;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
