package com.oblatia.meetyoucost;

public final class R {
    public static final class color {
        public static final int colour_d = 2131624053;
        public static final int colour_e = 2131624054;
        public static final int colour_f = 2131624055;
        public static final int colour_g = 2131624056;
        public static final int red_b = 2131624278;
        public static final int view_bg_color = 2131624443;
        public static final int view_bg_color_beta = 2131624444;
    }

    public static final class id {
        public static final int scrollView = 2131755293;
        public static final int tvClose = 2131757897;
        public static final int tvLog = 2131757896;
    }

    public static final class layout {
        public static final int view_layout = 2130969282;
    }

    public static final class string {
        public static final int app_name = 2131296391;
    }
}
