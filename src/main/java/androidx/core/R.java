package androidx.core;

public final
class R {
    private
    R() {
    }

    public static final
    class attr {
        public static final
        int fontProviderSystemFontFamily = 2130772831;
        public static final
        int alpha = 2130968636;
        public static final
        int font = 2130968842;
        public static final
        int fontProviderAuthority = 2130968844;
        public static final
        int fontProviderCerts = 2130968845;
        public static final
        int fontProviderFetchStrategy = 2130968846;
        public static final
        int fontProviderFetchTimeout = 2130968847;
        public static final
        int fontProviderPackage = 2130968848;
        public static final
        int fontProviderQuery = 2130968849;
        public static final
        int fontStyle = 2130968850;
        public static final
        int fontVariationSettings = 2130968851;
        public static final
        int fontWeight = 2130968852;
        public static final
        int ttcIndex = 2130969577;

        private
        attr() {
        }
    }

    public static final
    class color {
        public static final
        int androidx_core_ripple_material_light = 2131099735;
        public static final
        int androidx_core_secondary_text_default_material_light = 2131099736;
        public static final
        int notification_action_color_filter = 2131099924;
        public static final
        int notification_icon_bg_color = 2131099925;
        public static final
        int ripple_material_light = 2131100068;
        public static final
        int secondary_text_default_material_light = 2131100078;

        private
        color() {
        }
    }

    public static final
    class dimen {
        public static final
        int compat_button_inset_horizontal_material = 2131165291;
        public static final
        int compat_button_inset_vertical_material = 2131165292;
        public static final
        int compat_button_padding_horizontal_material = 2131165293;
        public static final
        int compat_button_padding_vertical_material = 2131165294;
        public static final
        int compat_control_corner_material = 2131165295;
        public static final
        int compat_notification_large_icon_max_height = 2131165296;
        public static final
        int compat_notification_large_icon_max_width = 2131165297;
        public static final
        int notification_action_icon_size = 2131165476;
        public static final
        int notification_action_text_size = 2131165477;
        public static final
        int notification_big_circle_margin = 2131165478;
        public static final
        int notification_content_margin_start = 2131165479;
        public static final
        int notification_large_icon_height = 2131165480;
        public static final
        int notification_large_icon_width = 2131165481;
        public static final
        int notification_main_column_padding_top = 2131165482;
        public static final
        int notification_media_narrow_margin = 2131165483;
        public static final
        int notification_right_icon_size = 2131165484;
        public static final
        int notification_right_side_padding_top = 2131165485;
        public static final
        int notification_small_icon_background_padding = 2131165486;
        public static final
        int notification_small_icon_size_as_large = 2131165487;
        public static final
        int notification_subtext_size = 2131165488;
        public static final
        int notification_top_pad = 2131165489;
        public static final
        int notification_top_pad_large_text = 2131165490;

        private
        dimen() {
        }
    }

    public static final
    class drawable {
        public static final
        int notification_action_background = 2131231246;
        public static final
        int notification_bg = 2131231247;
        public static final
        int notification_bg_low = 2131231248;
        public static final
        int notification_bg_low_normal = 2131231249;
        public static final
        int notification_bg_low_pressed = 2131231250;
        public static final
        int notification_bg_normal = 2131231251;
        public static final
        int notification_bg_normal_pressed = 2131231252;
        public static final
        int notification_icon_background = 2131231253;
        public static final
        int notification_template_icon_bg = 2131231254;
        public static final
        int notification_template_icon_low_bg = 2131231255;
        public static final
        int notification_tile_bg = 2131231256;
        public static final
        int notify_panel_notification_icon_bg = 2131231257;

        private
        drawable() {
        }
    }

    public static final
    class id {
        public static final
        int accessibility_action_clickable_span = 2131296328;
        public static final
        int accessibility_custom_action_0 = 2131296329;
        public static final
        int accessibility_custom_action_1 = 2131296330;
        public static final
        int accessibility_custom_action_10 = 2131296331;
        public static final
        int accessibility_custom_action_11 = 2131296332;
        public static final
        int accessibility_custom_action_12 = 2131296333;
        public static final
        int accessibility_custom_action_13 = 2131296334;
        public static final
        int accessibility_custom_action_14 = 2131296335;
        public static final
        int accessibility_custom_action_15 = 2131296336;
        public static final
        int accessibility_custom_action_16 = 2131296337;
        public static final
        int accessibility_custom_action_17 = 2131296338;
        public static final
        int accessibility_custom_action_18 = 2131296339;
        public static final
        int accessibility_custom_action_19 = 2131296340;
        public static final
        int accessibility_custom_action_2 = 2131296341;
        public static final
        int accessibility_custom_action_20 = 2131296342;
        public static final
        int accessibility_custom_action_21 = 2131296343;
        public static final
        int accessibility_custom_action_22 = 2131296344;
        public static final
        int accessibility_custom_action_23 = 2131296345;
        public static final
        int accessibility_custom_action_24 = 2131296346;
        public static final
        int accessibility_custom_action_25 = 2131296347;
        public static final
        int accessibility_custom_action_26 = 2131296348;
        public static final
        int accessibility_custom_action_27 = 2131296349;
        public static final
        int accessibility_custom_action_28 = 2131296350;
        public static final
        int accessibility_custom_action_29 = 2131296351;
        public static final
        int accessibility_custom_action_3 = 2131296352;
        public static final
        int accessibility_custom_action_30 = 2131296353;
        public static final
        int accessibility_custom_action_31 = 2131296354;
        public static final
        int accessibility_custom_action_4 = 2131296355;
        public static final
        int accessibility_custom_action_5 = 2131296356;
        public static final
        int accessibility_custom_action_6 = 2131296357;
        public static final
        int accessibility_custom_action_7 = 2131296358;
        public static final
        int accessibility_custom_action_8 = 2131296359;
        public static final
        int accessibility_custom_action_9 = 2131296360;
        public static final
        int dialog_button = 2131297612;
        public static final
        int tag_accessibility_actions = 2131296361;
        public static final
        int tag_accessibility_clickable_spans = 2131296362;
        public static final
        int tag_accessibility_heading = 2131296363;
        public static final
        int tag_accessibility_pane_title = 2131296364;
        public static final
        int tag_on_apply_window_listener = 2131296365;
        public static final
        int tag_on_receive_content_listener = 2131296366;
        public static final
        int tag_on_receive_content_mime_types = 2131296367;
        public static final
        int tag_screen_reader_focusable = 2131296368;
        public static final
        int tag_state_description = 2131296369;
        public static final
        int tag_window_insets_animation_callback = 2131296370;
        public static final
        int action_container = 2131296305;
        public static final
        int action_divider = 2131296307;
        public static final
        int action_image = 2131296308;
        public static final
        int action_text = 2131296314;
        public static final
        int actions = 2131296316;
        public static final
        int async = 2131296404;
        public static final
        int blocking = 2131296411;
        public static final
        int chronometer = 2131296492;
        public static final
        int forever = 2131296616;
        public static final
        int icon = 2131296731;
        public static final
        int icon_group = 2131296736;
        public static final
        int info = 2131296774;
        public static final
        int italic = 2131296777;
        public static final
        int line1 = 2131296913;
        public static final
        int line3 = 2131296915;
        public static final
        int normal = 2131297000;
        public static final
        int notification_background = 2131297001;
        public static final
        int notification_main_column = 2131297005;
        public static final
        int notification_main_column_container = 2131297006;
        public static final
        int right_icon = 2131297388;
        public static final
        int right_side = 2131297389;
        public static final
        int tag_transition_group = 2131297541;
        public static final
        int tag_unhandled_key_event_manager = 2131297542;
        public static final
        int tag_unhandled_key_listeners = 2131297543;
        public static final
        int text = 2131297544;
        public static final
        int text2 = 2131297545;
        public static final
        int time = 2131297558;
        public static final
        int title = 2131297560;

        private
        id() {
        }
    }

    public static final
    class integer {
        public static final
        int status_bar_notification_info_maxnum = 2131361821;

        private
        integer() {
        }
    }

    public static final
    class layout {
        public static final
        int custom_dialog = 2131492960;
        public static final
        int notification_action = 2131493185;
        public static final
        int notification_action_tombstone = 2131493186;
        public static final
        int notification_template_custom_big = 2131493194;
        public static final
        int notification_template_icon_group = 2131493195;
        public static final
        int notification_template_part_chronometer = 2131493199;
        public static final
        int notification_template_part_time = 2131493200;

        private
        layout() {
        }
    }

    public static final
    class string {
        public static final
        int status_bar_notification_info_overflow = 2131756111;

        private
        string() {
        }
    }

    public static final
    class style {
        public static final
        int TextAppearance_Compat_Notification = 2131820949;
        public static final
        int TextAppearance_Compat_Notification_Info = 2131820950;
        public static final
        int TextAppearance_Compat_Notification_Line2 = 2131820952;
        public static final
        int TextAppearance_Compat_Notification_Time = 2131820955;
        public static final
        int TextAppearance_Compat_Notification_Title = 2131820957;
        public static final
        int Widget_Compat_NotificationActionContainer = 2131821133;
        public static final
        int Widget_Compat_NotificationActionText = 2131821134;

        private
        style() {
        }
    }

    public static final
    class styleable {
        public static final
        int ColorStateListItem_alpha = 2;
        public static final
        int ColorStateListItem_android_alpha = 1;
        public static final
        int ColorStateListItem_android_color = 0;
        public static final
        int FontFamilyFont_android_font = 0;
        public static final
        int FontFamilyFont_android_fontStyle = 2;
        public static final
        int FontFamilyFont_android_fontVariationSettings = 4;
        public static final
        int FontFamilyFont_android_fontWeight = 1;
        public static final
        int FontFamilyFont_android_ttcIndex = 3;
        public static final
        int FontFamilyFont_font = 5;
        public static final
        int FontFamilyFont_fontStyle = 6;
        public static final
        int FontFamilyFont_fontVariationSettings = 7;
        public static final
        int FontFamilyFont_fontWeight = 8;
        public static final
        int FontFamilyFont_ttcIndex = 9;
        public static final
        int FontFamily_fontProviderAuthority = 0;
        public static final
        int FontFamily_fontProviderCerts = 1;
        public static final
        int FontFamily_fontProviderFetchStrategy = 2;
        public static final
        int FontFamily_fontProviderFetchTimeout = 3;
        public static final
        int FontFamily_fontProviderPackage = 4;
        public static final
        int FontFamily_fontProviderQuery = 5;
        public static final
        int GradientColorItem_android_color = 0;
        public static final
        int GradientColorItem_android_offset = 1;
        public static final
        int GradientColor_android_centerColor = 7;
        public static final
        int GradientColor_android_centerX = 3;
        public static final
        int GradientColor_android_centerY = 4;
        public static final
        int GradientColor_android_endColor = 1;
        public static final
        int GradientColor_android_endX = 10;
        public static final
        int GradientColor_android_endY = 11;
        public static final
        int GradientColor_android_gradientRadius = 5;
        public static final
        int GradientColor_android_startColor = 0;
        public static final
        int GradientColor_android_startX = 8;
        public static final
        int GradientColor_android_startY = 9;
        public static final
        int GradientColor_android_tileMode = 6;
        public static final
        int GradientColor_android_type = 2;
        public static final
        int[] ColorStateListItem = {0x10101a5, 0x101031f, 0x7f01003c};
        public static final
        int[] FontFamily = {0x7f01010c, 0x7f01010d, 0x7f01010e, 0x7f01010f, 0x7f010110, 0x7f010111};
        public static final
        int[] FontFamilyFont = {0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f01010a, 0x7f010112, 0x7f010113, 0x7f010114, 0x7f0103e9};
        public static final
        int[] GradientColor = {0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513};
        public static final
        int[] GradientColorItem = {0x10101a5, 0x1010514};

        private
        styleable() {
        }
    }
}
