package com.oblatia.media.player;

public final class R {
    public static final class color {
        public static final int black = 2131623968;
        public static final int player_controller_background = 2131624236;
        public static final int transparent = 2131624399;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361957;
        public static final int activity_vertical_margin = 2131362873;
        public static final int back_btn_padding = 2131362882;
        public static final int player_head_height = 2131363143;
        public static final int seekbar_max_height = 2131363156;
        public static final int seekbar_min_height = 2131363157;
        public static final int text_size_a = 2131363219;
        public static final int text_size_b = 2131363220;
        public static final int text_size_c = 2131363221;
        public static final int text_size_d = 2131363223;
        public static final int text_size_e = 2131363224;
        public static final int text_size_f = 2131363225;
        public static final int text_size_g = 2131363226;
        public static final int text_size_h = 2131363227;
        public static final int text_size_i = 2131363228;
        public static final int watermaker_height = 2131363279;
        public static final int watermaker_width = 2131363280;
    }

    public static final class string {
        public static final int app_name = 2131296391;
    }
}
