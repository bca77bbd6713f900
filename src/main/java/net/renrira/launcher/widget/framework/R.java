package net.renrira.launcher.widget.framework;

public final class R {
    public static final class attr {
        public static int stretchMode=0x7f010000;
        public static int rowDivider=0x7f010001;
        public static int enable=0x7f010002;
    }
    public static final class color {
        public static int dialog_text_title=0x7f060000;
        public static int dialog_text_light=0x7f060001;
        public static int dialog_text_dark=0x7f060002;
        public static int dialog_text_tip=0x7f060003;
        public static int dialog_text_secontary=0x7f060004;
        public static int preference_window_bg=0x7f060005;
        public static int preferences_category_text=0x7f060006;
        public static int preferences_key_text=0x7f060007;
        public static int preferences_summary_text=0x7f060008;
        public static int preferences_disable_text=0x7f060009;
        public static int button_text=0x7f06000a;
    }
    public static final class dimen {
        public static int dialog_layout_padding_top=0x7f070000;
        public static int dialog_layout_padding_left=0x7f070001;
        public static int dialog_layout_padding_right=0x7f070002;
        public static int dialog_layout_padding_bottom=0x7f070003;
        public static int dialog_title_padding_top=0x7f070004;
        public static int dialog_title_padding_bottom=0x7f070005;
        public static int dialog_title_text_size=0x7f070006;
        public static int dialog_content_text_size=0x7f070007;
        public static int dialog_button_text_size=0x7f070008;
        public static int preference_layout_margin_left=0x7f070009;
        public static int preference_layout_margin_right=0x7f07000a;
        public static int preference_layout_height=0x7f07000b;
        public static int preference_checkbox_widget_width=0x7f07000c;
        public static int preference_category_height=0x7f07000d;
        public static int preference_titlebar_height=0x7f07000e;
        public static int wheel_text_size_small=0x7f07000f;
        public static int clockweather_image_marginRight_morecolumn=0x7f070010;
    }
    public static final class drawable {
        public static int btn=0x7f020000;
        public static int btn_check=0x7f020001;
        public static int btn_check_off=0x7f020002;
        public static int btn_check_on=0x7f020003;
        public static int btn_normal=0x7f020004;
        public static int btn_pressed=0x7f020005;
        public static int btn_radio=0x7f020006;
        public static int btn_radio_off=0x7f020007;
        public static int btn_radio_on=0x7f020008;
        public static int dialog_bg=0x7f020009;
        public static int dialog_list_seperator=0x7f02000a;
        public static int dialog_select_item=0x7f02000b;
        public static int dialog_select_item_pressed=0x7f02000c;
        public static int notification_bg=0x7f02000d;
        public static int notification_download_icon=0x7f02000e;
        public static int preference_category_bg=0x7f02000f;
        public static int preference_checkbox_off=0x7f020010;
        public static int preference_checkbox_on=0x7f020011;
        public static int preference_checkbox_on_disable=0x7f020012;
        public static int preference_checkbox_selector=0x7f020013;
        public static int preference_item_activate=0x7f020014;
        public static int preference_list_selector=0x7f020015;
        public static int preference_screen_button=0x7f020016;
        public static int preference_summary_color=0x7f020017;
        public static int preference_text_color=0x7f020018;
        public static int preference_title_bar=0x7f020019;
        public static int preference_title_bar_bg=0x7f02001a;
        public static int preview_apply_icon=0x7f02001b;
        public static int preview_bottombar=0x7f02001c;
        public static int preview_bottombar_bg=0x7f02001d;
        public static int preview_btn=0x7f02001e;
        public static int preview_btn_normal=0x7f02001f;
        public static int preview_btn_pressed=0x7f020020;
        public static int preview_delete_btn=0x7f020021;
        public static int preview_topbar=0x7f020022;
        public static int preview_topbar_bg=0x7f020023;
        public static int scrollbar_vertical_thumb=0x7f020024;
        public static int scrollbar_vertical_track=0x7f020025;
    }
    public static final class id {
        public static int spacing=0x7f040000;
        public static int content=0x7f040001;
        public static int parentPanel=0x7f040002;
        public static int topPanel=0x7f040003;
        public static int title_template=0x7f040004;
        public static int icon=0x7f040005;
        public static int alertTitle=0x7f040006;
        public static int contentPanel=0x7f040007;
        public static int buttonPanel=0x7f040008;
        public static int button_positive=0x7f040009;
        public static int button_neutral=0x7f04000a;
        public static int button_negative=0x7f04000b;
        public static int list=0x7f04000c;
        public static int message=0x7f04000d;
        public static int scrollView=0x7f04000e;
        public static int customPanel=0x7f04000f;
        public static int custom=0x7f040010;
        public static int button2=0x7f040014;
        public static int button3=0x7f040013;
        public static int button1=0x7f040012;
        public static int leftSpacer=0x7f040011;
        public static int rightSpacer=0x7f040015;
        public static int select_dialog_listview=0x7f040016;
        public static int text1=0x7f040017;
        public static int container=0x7f040018;
        public static int ll_download1=0x7f04001a;
        public static int text=0x7f040019;
        public static int file_downloading_message=0x7f04001b;
        public static int file_downloading_progress=0x7f04001c;
        public static int label=0x7f04001d;
        public static int fill_parent=0x7f04001e;
        public static int theme_top_bar=0x7f04001f;
        public static int theme_name=0x7f040020;
        public static int theme_info=0x7f040021;
        public static int theme_preview=0x7f040022;
        public static int theme_bottom_bar=0x7f040023;
        public static int theme_apply_single=0x7f040024;
        public static int theme_remove=0x7f040025;
    }
    public static final class integer {
        public static int scale=0x7f090000;
    }
    public static final class layout {
        public static int dialog_activity=0x7f030000;
        public static int dialog_activity_list=0x7f030001;
        public static int dialog_activity_message=0x7f030002;
        public static int dialog_alert_dialog=0x7f030003;
        public static int dialog_select_dialog=0x7f030004;
        public static int dialog_select_item=0x7f030005;
        public static int dialog_select_item_icon_and_text=0x7f030006;
        public static int dialog_select_item_multi_choice=0x7f030007;
        public static int dialog_select_item_single_choice=0x7f030008;
        public static int file_downloading=0x7f030009;
        public static int list_activity_list=0x7f03000a;
        public static int list_activity_message=0x7f03000b;
        public static int list_select_item=0x7f03000c;
        public static int preferences_category_layout=0x7f03000d;
        public static int preferences_checkbox=0x7f03000e;
        public static int preferences_checkbox_layout=0x7f03000f;
        public static int preferences_none_btn=0x7f030010;
        public static int preferences_normal_layout=0x7f030011;
        public static int preferences_screen_btn=0x7f030012;
        public static int preview=0x7f030013;
    }
    public static final class string {
        public static int app_name=0x7f050000;
        public static int download_checking_connection_failed=0x7f050001;
        public static int download_checking_connection_server_error=0x7f050002;
        public static int download_checking_error=0x7f050003;
        public static int download_download_start=0x7f050004;
        public static int download_download_finish=0x7f050005;
        public static int download_error_connection=0x7f050006;
        public static int download_error_savefile=0x7f050007;
        public static int download_error_validatefile=0x7f050008;
        public static int download_error=0x7f050009;
        public static int download_error_not_writeable=0x7f05000a;
        public static int author=0x7f05000b;
        public static int theme_apply=0x7f05000c;
        public static int theme_remove=0x7f05000d;
        public static int theme_confirm_remove=0x7f05000e;
        public static int download_launcher=0x7f05000f;
        public static int update_launcher=0x7f050010;
        public static int download_launcher_msg=0x7f050011;
        public static int update_launcher_msg=0x7f050012;
        public static int theme_begin_download=0x7f050013;
        public static int is_downloading=0x7f050014;
        public static int is_downloading_msg=0x7f050015;
    }
    public static final class style {
        public static int Preference=0x7f080000;
        public static int PerferencesCustomWindowTitleBackground=0x7f080002;
        public static int PreferenceWindowTitleText=0x7f080001;
        public static int PreferenceListView=0x7f080003;
        public static int PerferenceItem=0x7f080004;
        public static int PerferenceItemIcon=0x7f080005;
        public static int PerferenceItemContent=0x7f080006;
        public static int PerferenceItemContentKey=0x7f080007;
        public static int PerferenceItemContentSummary=0x7f080008;
        public static int PerferenceItemWidget=0x7f080009;
        public static int PerferenceItemWidgetNormal=0x7f08000a;
        public static int PerferenceItemWidgetCheckbox=0x7f08000b;
        public static int Button=0x7f08000c;
        public static int DialogActivity=0x7f08000d;
        public static int wheel_popup_dialog_theme=0x7f08000e;
    }
    public static final class styleable {
        public static final int[] GridSlideView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int GridSlideView_enable = 2;
        public static final int GridSlideView_rowDivider = 1;
        public static final int GridSlideView_stretchMode = 0;
    };
}
