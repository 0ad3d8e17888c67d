package com.baijiayun.videoplayer;

/**
 * The values of the logged-in session that the app's screens share, and the codes of user roles
 * and course media as the server writes them.
 */
public class AppConstants {

    /** The logged-in user's mobile: the name of the user's folder of downloads. */
    public static String userToken = "";

    /** The newest version the last update check reported (the settings show it). */
    public static String sessionToken = "";

    /** The last update check found a newer version. */
    public static boolean hasNewVersion;

    public enum UserRole {
        STUDENT(0),
        TEACHER(1),
        ASSISTANT(2),
        VISITOR(3);

        private final int value;

        UserRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MediaType {
        VIDEO(0),
        AUDIO(1);

        private final int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
