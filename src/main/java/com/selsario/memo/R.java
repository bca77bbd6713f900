package com.selsario.memo;

public final class R {
    public static final class array {
        public static final int UMageList=0x7f040001;
        public static final int UMgenderList=0x7f040002;
        public static final int widget_ids=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int keywords=0x7f010002;
        public static final int spots=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int normal_height=0x7f010005;
        public static final int expanded_height=0x7f010006;
        public static final int grabber=0x7f010007;
        public static final int dragndrop_background=0x7f010008;
        public static final int remove_mode=0x7f010009;
    }
    public static final class bool {
        public static final int memo44_scrollable=0x7f070001;
        public static final int memo_scrollable=0x7f070000;
    }
    public static final class color {
        public static final int blue=0x7f050000;
        public static final int gray=0x7f050001;
        public static final int green=0x7f050002;
        public static final int pink=0x7f050003;
        public static final int rose=0x7f050004;
        public static final int yellow=0x7f050005;
        public static final int transparent=0x7f050006;
        public static final int text_num_gray=0x7f050007;
        public static final int dialog_title_blue=0x7f050008;
    }
    public static final class dimen {
        /** 对话框左边缘与屏幕左边缘的距离
         */
        public static final int dialog_left_margin=0x7f080000;
        /** 对话框上边缘与屏幕上边缘的距离
         */
        public static final int dialog_top_margin=0x7f080001;
        /** 对话框右边缘与屏幕右边缘的距离
         */
        public static final int dialog_right_margin=0x7f080002;
        /** 对话框下边缘与屏幕下边缘的距离
         */
        public static final int dialog_bottom_margin=0x7f080003;
        /** 对话框关闭按钮左边缘与对话框右边缘的距离
         */
        public static final int dialog_btn_close_right_margin=0x7f080004;
        /** 对话框关闭按钮上边缘与对话框上边缘的距离
         */
        public static final int dialog_btn_close_top_margin=0x7f080005;
        /** 对话框左边标题栏左边缘与对话框左边缘的距离
         */
        public static final int dialog_title_logo_left_margin=0x7f080006;
        /** 对话框标题栏高度
         */
        public static final int dialog_title_height=0x7f080007;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bt_info=0x7f020002;
        public static final int bt_info_high=0x7f020003;
        public static final int bt_info_selector=0x7f020004;
        public static final int bt_new=0x7f020005;
        public static final int bt_new_high=0x7f020006;
        public static final int bt_new_selector=0x7f020007;
        public static final int info_background=0x7f020008;
        public static final int left=0x7f020009;
        public static final int memo44_preview=0x7f02000a;
        public static final int memo_preview=0x7f02000b;
        public static final int mic_blue=0x7f02000c;
        public static final int mic_del=0x7f02000d;
        public static final int mic_gray=0x7f02000e;
        public static final int mic_green=0x7f02000f;
        public static final int mic_pink=0x7f020010;
        public static final int mic_rose=0x7f020011;
        public static final int mic_yellow=0x7f020012;
        public static final int shadow=0x7f020013;
        public static final int widge_bg_2=0x7f020014;
    }
    public static final class id {
        public static final int background_audio=0x7f0b0012;
        public static final int background_text=0x7f0b000c;
        public static final int btn_alarm=0x7f0b0009;
        public static final int btn_alarmSetting=0x7f0b0026;
        public static final int btn_audio=0x7f0b001a;
        public static final int btn_audioRecord=0x7f0b0016;
        public static final int btn_calendar=0x7f0b001c;
        public static final int btn_calendar_setting=0x7f0b0021;
        public static final int btn_color=0x7f0b0007;
        public static final int btn_create=0x7f0b0019;
        public static final int btn_info=0x7f0b001b;
        public static final int btn_lock=0x7f0b0023;
        public static final int btn_recommend=0x7f0b0025;
        public static final int btn_send=0x7f0b0008;
        public static final int btn_share=0x7f0b0022;
        public static final int container_audio=0x7f0b0010;
        public static final int container_info=0x7f0b001e;
        public static final int container_left=0x7f0b0018;
        public static final int container_main=0x7f0b001d;
        public static final int container_memo=0x7f0b0005;
        public static final int container_menu=0x7f0b0006;
        public static final int container_text=0x7f0b000a;
        public static final int fling=0x7f0b0001;
        public static final int input_content=0x7f0b000d;
        public static final int iv_audio=0x7f0b0013;
        public static final int iv_audio_shadow=0x7f0b0011;
        public static final int iv_audio_time_icon=0x7f0b0017;
        public static final int iv_text_shadow=0x7f0b000b;
        public static final int iv_text_time_icon=0x7f0b000f;
        public static final int ll_memos=0x7f0b002a;
        public static final int lv_memo=0x7f0b001f;
        public static final int menu_create=0x7f0b0032;
        public static final int menu_exit=0x7f0b0033;
        public static final int none=0x7f0b0000;
        public static final int progress_load=0x7f0b0020;
        public static final int sc_memos=0x7f0b0029;
        public static final int slide=0x7f0b0002;
        public static final int slideLeft=0x7f0b0004;
        public static final int slideRight=0x7f0b0003;
        public static final int switch_recommend=0x7f0b0024;
        public static final int tv_audio=0x7f0b0014;
        public static final int tv_audio_time=0x7f0b0015;
        public static final int tv_content=0x7f0b000e;
        public static final int tv_feedback=0x7f0b0028;
        public static final int tv_web=0x7f0b0027;
        public static final int umeng_common_app=0x7f0b002b;
        public static final int umeng_common_appIcon=0x7f0b002c;
        public static final int umeng_common_description=0x7f0b0030;
        public static final int umeng_common_notification=0x7f0b002e;
        public static final int umeng_common_progress_bar=0x7f0b0031;
        public static final int umeng_common_progress_text=0x7f0b002d;
        public static final int umeng_common_title=0x7f0b002f;
    }
    public static final class integer {
        /** 列数目
         */
        public static final int memo_span_x=0x7f060000;
        /** 行数目
         */
        public static final int memo_span_y=0x7f060001;
        /** 列数目
         */
        public static final int memo44_span_x=0x7f060002;
        /** 行数目
         */
        public static final int memo44_span_y=0x7f060003;
    }
    public static final class layout {
        public static final int disable_overlay=0x7f030000;
        public static final int item_memo=0x7f030001;
        public static final int main=0x7f030002;
        public static final int main_info=0x7f030003;
        public static final int memo44_widget=0x7f030004;
        public static final int memo_widget=0x7f030005;
        public static final int memo_widget_item=0x7f030006;
        public static final int umeng_common_download_notification=0x7f030007;
    }
    public static final class menu {
        public static final int menu_memo=0x7f0c0000;
    }
    public static final class string {
        public static final int Cancel=0x7f090096;
        public static final int Email=0x7f090011;
        public static final int FIT_Memo=0x7f09000a;
        public static final int OK=0x7f090017;
        public static final int Playing_back=0x7f090028;
        public static final int Recording=0x7f090029;
        public static final int SMS=0x7f090012;
        public static final int Setting_Alarm_Date=0x7f090019;
        public static final int Setting_Alarm_Time=0x7f090018;
        public static final int Text_memo_from_FIT_Memo=0x7f090016;
        public static final int UMAppUpdate=0x7f0900d1;
        public static final int UMBreak_Network=0x7f0900cc;
        public static final int UMContentTooLong=0x7f0900b0;
        public static final int UMDeleteFeedback=0x7f0900c5;
        public static final int UMDeleteMsg=0x7f0900c7;
        public static final int UMDeleteThread=0x7f0900c3;
        public static final int UMDialog_InstallAPK=0x7f0900d4;
        public static final int UMEmptyFbNotAllowed=0x7f0900af;
        public static final int UMFbList_ListItem_State_Fail=0x7f0900b4;
        public static final int UMFbList_ListItem_State_ReSend=0x7f0900b1;
        public static final int UMFbList_ListItem_State_Resending=0x7f0900b3;
        public static final int UMFbList_ListItem_State_Sending=0x7f0900b2;
        public static final int UMFb_Atom_State_Fail=0x7f0900b5;
        public static final int UMFb_Atom_State_Resend=0x7f0900cb;
        public static final int UMFb_Atom_State_Resending=0x7f0900b7;
        public static final int UMFb_Atom_State_Sending=0x7f0900b6;
        public static final int UMFeedbackContent=0x7f0900bc;
        public static final int UMFeedbackConversationTitle=0x7f0900ba;
        public static final int UMFeedbackGoBack=0x7f0900be;
        public static final int UMFeedbackGotIt=0x7f0900bf;
        public static final int UMFeedbackListTitle=0x7f0900b9;
        public static final int UMFeedbackSeeDetail=0x7f0900c0;
        public static final int UMFeedbackSummit=0x7f0900bd;
        public static final int UMFeedbackTitle=0x7f0900bb;
        public static final int UMFeedbackUmengTitle=0x7f0900b8;
        public static final int UMGprsCondition=0x7f0900cf;
        public static final int UMNewReplyAlertTitle=0x7f0900c2;
        public static final int UMNewReplyFlick=0x7f0900c8;
        public static final int UMNewReplyHint=0x7f0900ca;
        public static final int UMNewReplyTitle=0x7f0900c9;
        public static final int UMNewVersion=0x7f0900ce;
        public static final int UMNotNow=0x7f0900d2;
        public static final int UMResendFeedback=0x7f0900c6;
        public static final int UMToast_IsUpdating=0x7f0900d3;
        public static final int UMUpdateNow=0x7f0900d0;
        public static final int UMUpdateTitle=0x7f0900cd;
        public static final int UMViewFeedback=0x7f0900c4;
        public static final int UMViewThread=0x7f0900c1;
        public static final int Ver=0x7f09000e;
        public static final int Voice_memo_from_FIT_Memo=0x7f090015;
        public static final int Warming_Up=0x7f09002a;
        public static final int alarmAfterStart=0x7f090046;
        public static final int alarmBeforeCurrent=0x7f090062;
        public static final int alarmInterval=0x7f09005b;
        public static final int alarmSetting=0x7f090056;
        public static final int alreadyImport=0x7f090038;
        public static final int app_name=0x7f090008;
        public static final int app_version=0x7f090009;
        public static final int attachmentError1=0x7f090066;
        public static final int attention=0x7f09009c;
        public static final int audioRecord=0x7f090013;
        public static final int back=0x7f090089;
        public static final int bindWeibo=0x7f090080;
        public static final int calendar=0x7f090022;
        public static final int calendar_alarm=0x7f09003d;
        public static final int calendar_empty=0x7f090036;
        public static final int calendar_end=0x7f09003c;
        public static final int calendar_event_loading=0x7f090037;
        public static final int calendar_export=0x7f090034;
        public static final int calendar_import=0x7f090035;
        public static final int calendar_list=0x7f09003f;
        public static final int calendar_loading=0x7f090040;
        public static final int calendar_name=0x7f09003e;
        public static final int calendar_send_fail=0x7f090043;
        public static final int calendar_send_success=0x7f090042;
        public static final int calendar_sending=0x7f090041;
        public static final int calendar_start=0x7f09003b;
        public static final int calendar_title=0x7f09003a;
        public static final int can_not_find_the_sd_card=0x7f09002b;
        public static final int cancel=0x7f09009e;
        public static final int changeLock=0x7f090093;
        public static final int chooseDate=0x7f09001f;
        public static final int chooseTime=0x7f090020;
        public static final int close=0x7f09009f;
        public static final int confirm=0x7f090086;
        public static final int create=0x7f090026;
        public static final int del_pic=0x7f0900a4;
        public static final int delete=0x7f09008a;
        public static final int delete_all=0x7f09009d;
        public static final int disableLock=0x7f090092;
        public static final int downloadApkFail=0x7f090021;
        public static final int emailFormatError=0x7f090087;
        public static final int emailPrompt=0x7f090097;
        public static final int enableLock=0x7f090091;
        public static final int endBeforeStart=0x7f090045;
        public static final int enter=0x7f09000c;
        public static final int exchange_action_browse=0x7f090002;
        public static final int exchange_action_download=0x7f090003;
        public static final int exchange_action_open=0x7f090001;
        public static final int exchange_back_to_top=0x7f090006;
        public static final int exchange_dowloadOrNot=0x7f090007;
        public static final int exchange_more=0x7f090005;
        public static final int exchange_network_break_alert=0x7f090004;
        public static final int exchange_size=0x7f090000;
        public static final int exit=0x7f090027;
        public static final int feedbackEmail=0x7f090010;
        public static final int fiveMinute=0x7f090060;
        public static final int flowLack=0x7f090068;
        public static final int forgetPwdError=0x7f090098;
        public static final int forget_pwd=0x7f09008b;
        public static final int fourMinute=0x7f09005f;
        public static final int goToLogin=0x7f090085;
        public static final int google_calendar_auth=0x7f090047;
        public static final int guide_add=0x7f09004f;
        public static final int guide_complete=0x7f09004c;
        public static final int guide_delete=0x7f09004e;
        public static final int guide_drag=0x7f09004b;
        public static final int guide_empty=0x7f090054;
        public static final int guide_i=0x7f090053;
        public static final int guide_incomplete=0x7f09004d;
        public static final int guide_new_feature=0x7f090050;
        public static final int guide_no_multiline=0x7f090051;
        public static final int guide_setting=0x7f09004a;
        public static final int guide_six_color=0x7f090052;
        public static final int guide_welcome=0x7f090049;
        public static final int iknow=0x7f090031;
        public static final int lockError1=0x7f09008f;
        public static final int lockError2=0x7f090090;
        public static final int lockWarn=0x7f090094;
        public static final int loginSinaWeibo=0x7f09007c;
        public static final int loginTencentWeibo=0x7f09007d;
        public static final int loginYbj=0x7f09007b;
        public static final int logoutSinaWeibo=0x7f090079;
        public static final int logoutTencentWeibo=0x7f09007a;
        public static final int memo44_label=0x7f0900a6;
        public static final int memo_label=0x7f0900a5;
        public static final int more_app=0x7f09000b;
        public static final int needLogin=0x7f090078;
        public static final int needLoginBrief=0x7f090082;
        public static final int needSync=0x7f09007e;
        public static final int needSyncBrief=0x7f090083;
        public static final int never=0x7f090058;
        public static final int notConnectNet=0x7f090025;
        public static final int noteNeedSync=0x7f09006e;
        public static final int notifySetting=0x7f09000d;
        public static final int off=0x7f090024;
        public static final int ok=0x7f090055;
        public static final int on=0x7f090023;
        public static final int once=0x7f090059;
        public static final int oneMinute=0x7f09005c;
        public static final int play=0x7f090032;
        public static final int please_login=0x7f0900a1;
        public static final int pwdSecure=0x7f090088;
        public static final int repeatAlarm=0x7f090057;
        public static final int resourceDownloadFail=0x7f09006d;
        public static final int resourceDownloadSuccess=0x7f09006c;
        public static final int resourceNeedDownload=0x7f09006b;
        public static final int send=0x7f090039;
        public static final int sendEmailError=0x7f090014;
        public static final int sendEmailFail=0x7f09009b;
        public static final int sendEmailSuccess=0x7f09009a;
        public static final int sendEmailing=0x7f090099;
        public static final int sendFail=0x7f090077;
        public static final int sendSuccess=0x7f090076;
        public static final int send_failed=0x7f0900a3;
        public static final int send_sucess=0x7f0900a2;
        public static final int serviceMaintain=0x7f09006a;
        public static final int shareAll=0x7f090072;
        public static final int shareExplain=0x7f090081;
        public static final int shareMethod=0x7f09001b;
        public static final int shareSetting=0x7f09006f;
        public static final int shareTemplate=0x7f09001d;
        public static final int shareTitle=0x7f09001c;
        public static final int shareTo=0x7f090073;
        public static final int shareToFriend=0x7f09001a;
        public static final int share_dialog_title=0x7f0900a0;
        public static final int sinaError=0x7f090074;
        public static final int sinaTopic=0x7f09001e;
        public static final int sinaWeibo=0x7f090070;
        public static final int sinaWeiboAccount=0x7f090084;
        public static final int sina_auth=0x7f090048;
        public static final int startAfterEnd=0x7f090044;
        public static final int stateConfirmPassword=0x7f09008e;
        public static final int stateCreatePassword=0x7f09008d;
        public static final int stateInputPassword=0x7f09008c;
        public static final int stop=0x7f090033;
        public static final int storageLack=0x7f090067;
        public static final int synFail=0x7f090065;
        public static final int synSuccess=0x7f090064;
        public static final int syncLock=0x7f090069;
        public static final int syncNotify=0x7f090063;
        public static final int tenMinute=0x7f090061;
        public static final int tencentError=0x7f090075;
        public static final int tencentOAuth=0x7f09007f;
        public static final int tencentWeibo=0x7f090071;
        public static final int threeMinute=0x7f09005e;
        public static final int times=0x7f090095;
        public static final int twice=0x7f09005a;
        public static final int twoMinute=0x7f09005d;
        public static final int umeng_common_action_cancel=0x7f0900ab;
        public static final int umeng_common_action_continue=0x7f0900aa;
        public static final int umeng_common_action_info_exist=0x7f0900a7;
        public static final int umeng_common_action_pause=0x7f0900a9;
        public static final int umeng_common_download_failed=0x7f0900ae;
        public static final int umeng_common_download_notification_prefix=0x7f0900ac;
        public static final int umeng_common_info_interrupt=0x7f0900a8;
        public static final int umeng_common_network_break_alert=0x7f0900ad;
        public static final int update=0x7f09002c;
        public static final int updateFail=0x7f090030;
        public static final int updateNotify=0x7f09002d;
        public static final int updateProgress=0x7f09002e;
        public static final int updateSuccess=0x7f09002f;
        public static final int webaddr=0x7f09000f;
    }
    public static final class style {
        /** 透明背景
         */
        public static final int ContentOverlay=0x7f0a0000;
        public static final int Theme_IOSched=0x7f0a0001;
    }
    public static final class styleable {
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor=0;
        public static final int cn_domob_android_ads_DomobAdView_keywords=2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor=1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval=4;
        public static final int cn_domob_android_ads_DomobAdView_spots=3;
        public static final int TouchListView_dragndrop_background=3;
        public static final int TouchListView_expanded_height=1;
        public static final int TouchListView_grabber=2;
        public static final int TouchListView_normal_height=0;
        public static final int TouchListView_remove_mode=4;
        /** Attributes that can be used with a DomobAdView.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_backgroundColor com.selsario.memo:backgroundColor}</code></td><td></td></tr>
               <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_primaryTextColor com.selsario.memo:primaryTextColor}</code></td><td></td></tr>
               <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_keywords com.selsario.memo:keywords}</code></td><td></td></tr>
               <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_spots com.selsario.memo:spots}</code></td><td></td></tr>
               <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_refreshInterval com.selsario.memo:refreshInterval}</code></td><td></td></tr>
               </table>
               @see #cn_domob_android_ads_DomobAdView_backgroundColor
               @see #cn_domob_android_ads_DomobAdView_keywords
               @see #cn_domob_android_ads_DomobAdView_primaryTextColor
               @see #cn_domob_android_ads_DomobAdView_refreshInterval
               @see #cn_domob_android_ads_DomobAdView_spots
             */
        public static final int[] cn_domob_android_ads_DomobAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /** Attributes that can be used with a TouchListView.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #TouchListView_dragndrop_background com.selsario.memo:dragndrop_background}</code></td><td></td></tr>
               <tr><td><code>{@link #TouchListView_expanded_height com.selsario.memo:expanded_height}</code></td><td></td></tr>
               <tr><td><code>{@link #TouchListView_grabber com.selsario.memo:grabber}</code></td><td></td></tr>
               <tr><td><code>{@link #TouchListView_normal_height com.selsario.memo:normal_height}</code></td><td></td></tr>
               <tr><td><code>{@link #TouchListView_remove_mode com.selsario.memo:remove_mode}</code></td><td></td></tr>
               </table>
               @see #TouchListView_dragndrop_background
               @see #TouchListView_expanded_height
               @see #TouchListView_grabber
               @see #TouchListView_normal_height
               @see #TouchListView_remove_mode
             */
        public static final int[] TouchListView={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009
        };
    }
}
