/*
 * Shared UI constants grouped as enums: upload and conversion states, view state attributes,
 * upload kinds with numeric codes, homework download states and drawing tools. Several enums pair
 * each constant with an int and offer lookups that scan values() and return null when nothing
 * matches.
 */
package com.baijiayun.liveuibase.base;

public class BaseUIConstant {
    public static final int ERROR_CODE_UPLOAD_FAIL_CANT_REUPLOAD_CUSTOM_CODE = -1;

    public enum FileUploadState {
        Uploading(0),
        Translating(1),
        TranslateFailed(2),
        UploadSuccess(3),
        UploadFailed(4);
        int mState;

        FileUploadState(int state) {
            this.mState = state;
        }

        /**
         * Compares the stored codes, so only TranslateFailed (2) and UploadFailed (4) count as
         * failed; Translating (1) is still in progress.
         */
        public boolean isFailed() {
            return mState == TranslateFailed.mState || mState == UploadFailed.mState;
        }
    }

    public enum ResStateType {
        enable(android.R.attr.state_enabled, 1), selected(android.R.attr.state_selected, 2), pressed(android.R.attr.state_pressed, 3);
        int state;
        int type;

        ResStateType(int state, int type) {
            this.state = state;
            this.type = type;
        }

        public int getState() {
            return state;
        }

        /**
         * Matches on the type number, not the Android attribute: valueOf(2) returns selected, and
         * valueOf(5) returns null.
         */
        public static ResStateType valueOf(int value) {
            for (ResStateType type : values()) {
                if (type.type == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum UploadType {
        AnimDoc(10), StaticDoc(11), HomeWork(12), AnimCloudFile(13), StaticCloudFile(14);
        int value;

        UploadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the codes 10 to 14. For example, valueOf(13) gives AnimCloudFile, and
         * any other number gives null.
         */
        public static UploadType valueOf(int type) {
            for (int i = 0; i < UploadType.values().length; i++) {
                if (type == UploadType.values()[i].value) {
                    return UploadType.values()[i];
                }
            }
            return null;
        }

        /**
         * Same scan as valueOf but returns a boolean, so a code can be tested before converting
         * it.
         */
        public static boolean containsValue(int value) {
            for (int i = 0; i < UploadType.values().length; i++) {
                if (value == UploadType.values()[i].value) {
                    return true;
                }
            }
            return false;
        }
    }

    public enum HomeworkDownloadState {
        HasDownload,
        Downloading,
        NotExit,
        DownloadFailed
    }

    public enum SelectSrc {
        Brush, Marker, Graph, Text;
    }
}
