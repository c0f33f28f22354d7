package com.oblatia.sdk.common.download;

/**
 * 类描述：模仿R文件.
 */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f090087;//app_name
        public static final int web_user_agent = 0x7f09057e;//web_user_agent
    }

    public static final class layout {
        public static final int view_layout = 0x7f0402c2;//view_layout
    }

    public static final class id {
        public static final int tvClose = 0x7f100b49;//tvClose
        public static final int tvLog = 0x7f100b48;//tvLog
        public static final int scrollView = 0x7f10011d;//scrollView
    }

    public static final class color {
        public static final int colour_g = 0x7f0e0078;//colour_g
        public static final int colour_d = 0x7f0e0075;//colour_d
        public static final int colour_e = 0x7f0e0076;//colour_e
        public static final int colour_f = 0x7f0e0077;//colour_f
        public static final int red_b = 0x7f0e0156;//red_b
        public static final int view_bg_color = 0x7f0e01fb;//view_bg_color
        public static final int view_bg_color_beta = 0x7f0e01fc;//view_bg_color_beta
    }
}
