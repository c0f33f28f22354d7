package com.oblatia.common.apm;

public final class R {

    public static final class attr {

        public static final int font = 2130772441;
        public static final int fontProviderAuthority = 2130772434;
        public static final int fontProviderCerts = 2130772437;
        public static final int fontProviderFetchStrategy = 2130772438;
        public static final int fontProviderFetchTimeout = 2130772439;
        public static final int fontProviderPackage = 2130772435;
        public static final int fontProviderQuery = 2130772436;
        public static final int fontStyle = 2130772440;
        public static final int fontWeight = 2130772442;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624229;
        public static final int ripple_material_light = 2131624301;
        public static final int secondary_text_default_material_light = 2131624319;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131362893;
        public static final int compat_button_inset_vertical_material = 2131362894;
        public static final int compat_button_padding_horizontal_material = 2131362895;
        public static final int compat_button_padding_vertical_material = 2131362896;
        public static final int compat_control_corner_material = 2131362897;
        public static final int notification_action_icon_size = 2131363126;
        public static final int notification_action_text_size = 2131363127;
        public static final int notification_big_circle_margin = 2131363128;
        public static final int notification_content_margin_start = 2131361954;
        public static final int notification_large_icon_height = 2131363129;
        public static final int notification_large_icon_width = 2131363130;
        public static final int notification_main_column_padding_top = 2131361955;
        public static final int notification_media_narrow_margin = 2131361956;
        public static final int notification_right_icon_size = 2131363131;
        public static final int notification_right_side_padding_top = 2131361952;
        public static final int notification_small_icon_background_padding = 2131363132;
        public static final int notification_small_icon_size_as_large = 2131363133;
        public static final int notification_subtext_size = 2131363134;
        public static final int notification_top_pad = 2131363135;
        public static final int notification_top_pad_large_text = 2131363136;
    }

    public static final class drawable {

        public static final int notification_action_background = 2130838714;
        public static final int notification_bg = 2130838715;
        public static final int notification_bg_low = 2130838716;
        public static final int notification_bg_low_normal = 2130838717;
        public static final int notification_bg_low_pressed = 2130838718;
        public static final int notification_bg_normal = 2130838719;
        public static final int notification_bg_normal_pressed = 2130838720;
        public static final int notification_icon_background = 2130838722;
        public static final int notification_template_icon_bg = 2130839439;
        public static final int notification_template_icon_low_bg = 2130839440;
        public static final int notification_tile_bg = 2130838723;
        public static final int notify_panel_notification_icon_bg = 2130838724;
    }

    public static final class id {

        public static final int action_container = 2131757435;
        public static final int action_divider = 2131757442;
        public static final int action_image = 2131757436;
        public static final int action_text = 2131757437;
        public static final int actions = 2131757450;
        public static final int async = 2131755220;
        public static final int blocking = 2131755221;
        public static final int chronometer = 2131757446;
        public static final int forever = 2131755222;
        public static final int icon = 2131755287;
        public static final int icon_group = 2131757451;
        public static final int info = 2131757447;
        public static final int italic = 2131755223;
        public static final int line1 = 2131755059;
        public static final int line3 = 2131755060;
        public static final int normal = 2131755152;
        public static final int notification_background = 2131757448;
        public static final int notification_main_column = 2131757444;
        public static final int notification_main_column_container = 2131757443;
        public static final int right_icon = 2131757449;
        public static final int right_side = 2131757445;
        public static final int text = 2131755104;
        public static final int text2 = 2131755105;
        public static final int time = 2131755339;
        public static final int title = 2131755108;
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131558413;
    }

    public static final class layout {

        public static final int notification_action = 2130969132;
        public static final int notification_action_tombstone = 2130969133;
        public static final int notification_template_custom_big = 2130969140;
        public static final int notification_template_icon_group = 2130969141;
        public static final int notification_template_part_chronometer = 2130969145;
        public static final int notification_template_part_time = 2130969146;
    }

    public static final class string {

        public static final int app_name = 2131296391;
        public static final int chuck_body_content_truncated = 2131296521;
        public static final int chuck_body_omitted = 2131296522;
        public static final int chuck_body_unexpected_eof = 2131296523;
        public static final int chuck_browse_sql_database = 2131296524;
        public static final int chuck_clear = 2131296525;
        public static final int chuck_duration = 2131296526;
        public static final int chuck_method = 2131296527;
        public static final int chuck_name = 2131296528;
        public static final int chuck_no = 2131296529;
        public static final int chuck_notification_title = 2131296530;
        public static final int chuck_overview = 2131296531;
        public static final int chuck_protocol = 2131296532;
        public static final int chuck_request = 2131296533;
        public static final int chuck_request_size = 2131296534;
        public static final int chuck_request_time = 2131296535;
        public static final int chuck_response = 2131296536;
        public static final int chuck_response_size = 2131296537;
        public static final int chuck_response_time = 2131296538;
        public static final int chuck_search = 2131296539;
        public static final int chuck_share = 2131296540;
        public static final int chuck_share_as_curl = 2131296541;
        public static final int chuck_share_as_text = 2131296542;
        public static final int chuck_ssl = 2131296543;
        public static final int chuck_status = 2131296544;
        public static final int chuck_total_size = 2131296545;
        public static final int chuck_url = 2131296546;
        public static final int chuck_yes = 2131296547;
        public static final int status_bar_notification_info_overflow = 2131296276;
        public static final int web_user_agent = 2131297662;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131427478;
        public static final int TextAppearance_Compat_Notification_Info = 2131427479;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427664;
        public static final int TextAppearance_Compat_Notification_Time = 2131427482;
        public static final int TextAppearance_Compat_Notification_Title = 2131427484;
        public static final int Widget_Compat_NotificationActionContainer = 2131427486;
        public static final int Widget_Compat_NotificationActionText = 2131427487;
    }

    public static final class styleable {

        public static final int[] FontFamily = {2130772434, 2130772435, 2130772436, 2130772437, 2130772438, 2130772439};
        public static final int FontFamilyFont_font = 1;
        public static final int[] FontFamilyFont = {2130772440, 2130772441, 2130772442};
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
