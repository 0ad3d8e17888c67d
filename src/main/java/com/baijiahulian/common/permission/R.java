package com.baijiahulian.common.permission;

public final class R {

    public static final class drawable {
        public static final int permission_tips_background = 2131232252;
        public static final int port_permission_tips_background = 2131232253;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iconImageView;
        public static final int messageTextView;
        public static final int titleTextView;

        static {
            iconImageView = 2131297749;
            messageTextView = 2131298256;
            titleTextView = 2131298968;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int permissions_tips_dialog;
        public static final int port_permissions_tips_dialog;

        static {
            permissions_tips_dialog = 2131493491;
            port_permissions_tips_dialog = 2131493493;
        }

        private layout() {
        }
    }

    private R() {
    }
}
