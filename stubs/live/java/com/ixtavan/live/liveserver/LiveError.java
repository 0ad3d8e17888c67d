// Stand-in for the live-class server (no such server can be had here): an answer with a non-zero code.
package com.ixtavan.live.liveserver;

/**
 * Thrown by an HTTP handler to answer with {"code": code, "msg": message}; the SDK's LPWebServer
 * turns that into an error carrying both.
 */
public class LiveError extends Exception {

    /** A required field is missing or malformed. */
    public static final int BAD_PARAM = 1001;
    /** The enter-room sign does not match the room's partner key. */
    public static final int BAD_SIGN = 1002;
    /** No room with that id, or no join code like that. */
    public static final int NO_ROOM = 2003;

    public final int code;

    public LiveError(int code, String message) {
        super(message);
        this.code = code;
    }
}
