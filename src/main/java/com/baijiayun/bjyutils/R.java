package com.baijiayun.bjyutils;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099873;
        public static final int purple_200 = 2131100171;
        public static final int purple_500 = 2131100172;
        public static final int purple_700 = 2131100173;
        public static final int teal_200 = 2131100206;
        public static final int teal_700 = 2131100207;
        public static final int white = 2131100215;

        private color() {}
    }

    public static final class string {
        public static final int app_name = 2131820579;
        public static final int bjy_util_screen_type = 2131821445;

        private string() {}
    }

    public static final class style {
        public static final int Theme_Bjyutils = 2131886637;

        private style() {}
    }
}
