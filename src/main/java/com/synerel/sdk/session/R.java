package com.synerel.sdk.session;

/** Wrapper class for the application's resources. */
public final class R {
    public static final class anim {
        /** 对话框进入 */
        public static final int slide_dialog_in_from_bottom = 0x7f040015;
        /** 对话框退出 */
        public static final int slide_dialog_out_to_bottom = 0x7f040016;
        public static final int slide_from_btm = 0x7f040017;
        public static final int slide_to_btm = 0x7f040018;
    }
    public static final class attr {
        /**
         * 自定义progressbar动画
         */
        public static final int bgDrawable = 0x7f010119;
        public static final int leftIcon = 0x7f010002;
        public static final int leftIconAlign = 0x7f010003;
        public static final int leftIconSize = 0x7f010004;
        public static final int leftLabel = 0x7f010005;
        public static final int leftTextColor = 0x7f010006;
        public static final int leftTextSize = 0x7f010007;
        public static final int rightIcon = 0x7f010009;
        public static final int rightIconAlign = 0x7f01000a;
        public static final int rightIconSize = 0x7f01000b;
        public static final int rightLabel = 0x7f01000c;
        public static final int rightTextColor = 0x7f01000d;
        public static final int rightTextSize = 0x7f01000e;
        /** 自定义progressbar动画 */
        public static final int rotateDrawable = 0x7f010118;
        public static final int title = 0x7f010011;
        public static final int titleTextColor = 0x7f010012;
        public static final int titleTextSize = 0x7f010013;
    }
    public static final class color {
        public static final int common_dialog_btns_container_bg = 0x7f09004b;
        public static final int common_dialog_sep_color = 0x7f09004c;
        public static final int common_dialog_simpletext_container_bg = 0x7f09004d;
        public static final int common_dialog_simpletext_textcolor = 0x7f09004e;
        public static final int common_dialog_title_container_bg = 0x7f09004f;
        public static final int common_dialog_title_textcolor = 0x7f090050;
        public static final int sdk_btn_bgcolor_main = 0x7f090095;
        public static final int sdk_btn_bgcolor_main_active = 0x7f090096;
        public static final int sdk_btn_bgcolor_main_disabled = 0x7f090097;
        public static final int sdk_btn_bgcolor_sub = 0x7f090098;
        public static final int sdk_btn_bgcolor_sub_active = 0x7f090099;
        public static final int sdk_btn_bgcolor_sub_disabled = 0x7f09009a;
        public static final int sdk_btn_textcolor_main = 0x7f09009b;
        public static final int sdk_btn_textcolor_main_active = 0x7f09009c;
        public static final int sdk_btn_textcolor_main_disabled = 0x7f09009d;
        public static final int sdk_btn_textcolor_sub = 0x7f09009e;
        public static final int sdk_btn_textcolor_sub_active = 0x7f09009f;
        public static final int sdk_btn_textcolor_sub_disabled = 0x7f0900a0;
        public static final int sdk_color_main = 0x7f0900a1;
        public static final int sdk_color_sub = 0x7f0900a2;
        public static final int sdk_common_border_color = 0x7f0900a3;
        /**
         * 通用按钮 文字色（主要）
         */
        public static final int sdk_common_btn_textcolor_main_selector = 0x7f0900ec;
        /**
         * 通用按钮 文字色（次要）
         */
        public static final int sdk_common_btn_textcolor_sub_selector = 0x7f0900ed;
        public static final int sdk_common_seperator_color = 0x7f0900a4;
        public static final int sdk_content_bgcolor_main = 0x7f0900a5;
        public static final int sdk_content_bgcolor_sub = 0x7f0900a6;
        public static final int sdk_content_textcolor_hint = 0x7f0900a8;
        public static final int sdk_content_textcolor_main = 0x7f0900a9;
        public static final int sdk_content_textcolor_main_active = 0x7f0900aa;
        public static final int sdk_content_textcolor_main_disabled = 0x7f0900ab;
        public static final int sdk_content_textcolor_sub = 0x7f0900ac;
        public static final int sdk_content_textcolor_sub_active = 0x7f0900ad;
        public static final int sdk_content_textcolor_sub_disabled = 0x7f0900ae;
        public static final int sdk_selectpop_listitem_bgcolor_normal = 0x7f0900af;
        public static final int sdk_selectpop_listitem_bgcolor_pressed = 0x7f0900b0;
        public static final int sdk_selectpop_listitem_textcolor_normal = 0x7f0900b1;
        public static final int sdk_selectpop_listitem_textcolor_pressed = 0x7f0900b2;
        /**
         * select popwindow item text selector color
         */
        public static final int sdk_selectpop_listitem_textcolor_selector = 0x7f0900ee;
        public static final int sdk_selectpop_title_bgcolor = 0x7f0900b3;
        public static final int sdk_selectpop_title_textcolor = 0x7f0900b4;
        public static final int sdk_title_bgcolor_main = 0x7f0900b5;
        public static final int sdk_title_bgcolor_sub = 0x7f0900b6;
        public static final int sdk_title_textcolor_main = 0x7f0900b7;
        public static final int sdk_title_textcolor_sub = 0x7f0900b8;
        public static final int session_content_bgcolor_main = 0x7f0900ba;
        public static final int session_content_textcolor_main = 0x7f0900bc;
        public static final int session_content_textcolor_sub = 0x7f0900bd;
        public static final int session_divider = 0x7f0900be;
        public static final int session_error_tips_bg_color = 0x7f0900bf;
        public static final int session_input_frame_bg_color = 0x7f0900c0;
        public static final int session_seperator_dash_line_color = 0x7f0900c2;
        public static final int session_white = 0x7f0900c4;
        public static final int titlebar_bg = 0x7f0900cc;
        public static final int titlebar_subtitle_text = 0x7f0900cd;
        public static final int titlebar_title_text = 0x7f0900ce;
    }
    public static final class dimen {
        public static final int common_dialog_bg_radius = 0x7f0a0018;
        public static final int common_dialog_btn_height = 0x7f0a0019;
        public static final int common_dialog_btn_textsize = 0x7f0a001a;
        public static final int common_dialog_content_minheight = 0x7f0a001b;
        public static final int common_dialog_margin = 0x7f0a001c;
        public static final int common_dialog_sep_size = 0x7f0a001d;
        public static final int common_dialog_simpletext_textsize = 0x7f0a001e;
        public static final int common_dialog_title_height = 0x7f0a001f;
        public static final int common_dialog_title_textsize = 0x7f0a0020;
        public static final int sdk_btn_padding_horizotal = 0x7f0a0081;
        public static final int sdk_btn_padding_vertical = 0x7f0a0082;
        public static final int sdk_btn_radius_main = 0x7f0a0083;
        public static final int sdk_btn_radius_sub = 0x7f0a0084;
        public static final int sdk_btn_txtsize_main = 0x7f0a0085;
        public static final int sdk_btn_txtsize_sub = 0x7f0a0086;
        public static final int sdk_common_border_stroke_width = 0x7f0a0090;
        public static final int sdk_common_horizontal_margin = 0x7f0a0091;
        public static final int sdk_common_horizontal_padding = 0x7f0a0092;
        public static final int sdk_common_margin = 0x7f0a0093;
        public static final int sdk_common_padding = 0x7f0a0094;
        public static final int sdk_common_radius = 0x7f0a0095;
        public static final int sdk_common_seperator_size = 0x7f0a0096;
        public static final int sdk_common_seperator_size_double = 0x7f0a0097;
        public static final int sdk_common_vertical_margin = 0x7f0a0098;
        public static final int sdk_common_vertical_padding = 0x7f0a0099;
        public static final int sdk_content_txtsize_main = 0x7f0a009a;
        public static final int sdk_content_txtsize_sub = 0x7f0a009b;
        public static final int sdk_selectpop_horizontal_padding = 0x7f0a00a0;
        public static final int sdk_selectpop_listitem_height = 0x7f0a00a1;
        public static final int sdk_selectpop_listitem_textsize = 0x7f0a00a2;
        public static final int sdk_selectpop_title_height = 0x7f0a00a3;
        public static final int sdk_selectpop_title_textsize = 0x7f0a00a4;
        public static final int sdk_title_txtsize_main = 0x7f0a00a5;
        public static final int sdk_title_txtsize_sub = 0x7f0a00a6;
        public static final int sdk_titlebar_height = 0x7f0a00a7;
        public static final int sdk_titlebar_icon_size = 0x7f0a00a8;
        public static final int sdk_titlebar_side_padding = 0x7f0a00a9;
        public static final int sdk_titlebar_sideicon_padding = 0x7f0a00aa;
        public static final int sdk_titlebar_sideicon_size = 0x7f0a00ab;
        public static final int sdk_titlebar_subtitle_textsize = 0x7f0a00ac;
        public static final int sdk_titlebar_title_textsize = 0x7f0a00ad;
        public static final int session_common_margin = 0x7f0a00ae;
        public static final int session_common_padding = 0x7f0a00af;
        public static final int session_content_txtsize_main = 0x7f0a00b0;
        public static final int session_content_txtsize_sub = 0x7f0a00b1;
        public static final int session_submit_red_big_button_height = 0x7f0a00b2;
        public static final int session_submit_red_small_button_height = 0x7f0a00b3;
        public static final int session_table_row_height = 0x7f0a00b4;
        public static final int titlebar_height = 0x7f0a00c3;
        public static final int titlebar_horizontal_padding = 0x7f0a00c4;
        public static final int titlebar_subtitle_icon_size = 0x7f0a00c6;
        public static final int titlebar_subtitle_texticon_margin = 0x7f0a00c7;
        public static final int titlebar_subtitle_textsize = 0x7f0a00c8;
        public static final int titlebar_title_textsize = 0x7f0a00c9;
    }
    public static final class drawable {
        public static final int auto_login_sel = 0x7f020013;
        public static final int checkbox = 0x7f020061;
        public static final int checkbox_active = 0x7f020062;
        public static final int checkbox_box = 0x7f020065;
        public static final int checkbox_box_active = 0x7f020066;
        public static final int dialog_bg = 0x7f0200a7;
        public static final int dialog_left_btn_normal = 0x7f0200a9;
        public static final int dialog_right_btn_normal = 0x7f0200aa;
        public static final int find_user = 0x7f0200e1;
        public static final int ic_launcher = 0x7f020113;
        public static final int loading_c = 0x7f02014c;
        public static final int loading_dot = 0x7f02014d;
        public static final int loading_i = 0x7f02014f;
        public static final int loading_m = 0x7f020150;
        public static final int loading_o = 0x7f020151;
        public static final int loading_p = 0x7f020152;
        public static final int loading_v = 0x7f020153;
        public static final int login_password_icon = 0x7f02015d;
        public static final int new_area_tip = 0x7f02016d;
        public static final int new_ic_edit_clear = 0x7f020174;
        public static final int request_code_sel = 0x7f0201de;
        public static final int resendcode_disabled = 0x7f0201df;
        public static final int sdk_common_btn_bg_main = 0x7f020208;
        public static final int sdk_common_btn_bg_main_disabled = 0x7f020209;
        public static final int sdk_common_btn_bg_main_normal = 0x7f02020a;
        public static final int sdk_common_btn_bg_main_pressed = 0x7f02020b;
        /**
         * 通用按钮 背景图（次要）
         */
        public static final int sdk_common_btn_bg_sub = 0x7f02020c;
        public static final int sdk_common_btn_bg_sub_disabled = 0x7f02020d;
        public static final int sdk_common_btn_bg_sub_normal = 0x7f02020e;
        public static final int sdk_common_btn_bg_sub_pressed = 0x7f02020f;
        /**
         * checkbox selector
         */
        public static final int sdk_common_checkbox = 0x7f020210;
        public static final int sdk_common_checkbox_active = 0x7f020211;
        public static final int sdk_common_checkbox_normal = 0x7f020212;
        /**
         * radiobutton selector
         */
        public static final int sdk_common_radiobutton = 0x7f020213;
        public static final int sdk_common_radiobutton_active = 0x7f020214;
        public static final int sdk_common_radiobutton_normal = 0x7f020215;
        /**
         * 错误类 结果页 图标——网络异常
         */
        public static final int sdk_fail_network_error = 0x7f02021e;
        /**
         * 错误类 结果页 图标——服务异常
         */
        public static final int sdk_fail_server_error = 0x7f02021f;
        /**
         * 列表选择弹出框行条目背景色(for listitem root)
         */
        public static final int sdk_selectpop_listitem_bgcolor_selector = 0x7f020221;
        /**
         * 选择框行间分隔线
         */
        public static final int sdk_seperator_dashline = 0x7f020222;
        /**
         * session模块内的输入框边框
         */
        public static final int sdk_session_input_frame_bg = 0x7f020223;
        /**
         * session模块专用行间分隔线 dash
         */
        public static final int sdk_session_seperator_dashline = 0x7f020224;
        /**
         * session模块专用行间分隔线 dash, 竖线
         */
        public static final int sdk_session_seperator_dashline_vertical = 0x7f020225;
        public static final int sdk_text_loading_bg = 0x7f020226;
        public static final int sdk_titlebar_bg = 0x7f020227;
        public static final int secure_check_line = 0x7f02022d;
        public static final int secure_check_refresh = 0x7f02022e;
        public static final int shadow = 0x7f020234;
        public static final int signin_code_icon = 0x7f02024f;
        public static final int simple_progressbar_round_1 = 0x7f020250;
        public static final int simple_progressbar_round_2 = 0x7f020251;
        public static final int tip_phone = 0x7f0202eb;
        public static final int titlebar_back = 0x7f0202ec;
        public static final int titlebar_bg_dash = 0x7f0202ed;
        public static final int titlebar_bg_highlight = 0x7f0202ee;
        public static final int titlebar_bg_shadow = 0x7f0202ef;
        public static final int weibo = 0x7f020304;
        public static final int weixin = 0x7f020305;
    }
    public static final class id {
        public static final int autoLogin_CB = 0x7f070295;
        public static final int btn_password_reset = 0x7f070516;
        public static final int btn_resendcode = 0x7f07025a;
        public static final int btn_send_code = 0x7f070328;
        public static final int custom_dialog_btns_left_bt = 0x7f070222;
        public static final int custom_dialog_btns_left_layout = 0x7f070221;
        public static final int custom_dialog_btns_mid_bt = 0x7f070224;
        public static final int custom_dialog_btns_mid_layout = 0x7f070223;
        public static final int custom_dialog_btns_right_bt = 0x7f070226;
        public static final int custom_dialog_btns_right_layout = 0x7f070225;
        /** 对话框左右按钮中间的分隔 */
        public static final int custom_dialog_btns_sep_v = 0x7f070220;
        public static final int custom_dialog_title_tv = 0x7f070227;
        public static final int dialog_simple_text_content_rl = 0x7f070234;
        public static final int dialog_simple_text_tv = 0x7f070235;
        public static final int et_password = 0x7f070256;
        public static final int et_username = 0x7f070258;
        public static final int et_verify_code = 0x7f07025b;
        public static final int female_RB = 0x7f0702cb;
        public static final int forgetPW_TV = 0x7f070296;
        public static final int include_inputphone = 0x7f07025e;
        public static final int include_verifyphone = 0x7f0700bc;
        public static final int input_error_tips = 0x7f07025c;
        public static final int left = 0x7f070000;
        public static final int linearLayout = 0x7f07031d;
        public static final int load_fail_button_1 = 0x7f070321;
        public static final int load_fail_content = 0x7f07031f;
        public static final int load_fail_image = 0x7f070320;
        public static final int load_fail_title = 0x7f07031e;
        public static final int loading_text_c = 0x7f070230;
        public static final int loading_text_dot = 0x7f07022f;
        public static final int loading_text_i = 0x7f07022d;
        public static final int loading_text_m = 0x7f070232;
        public static final int loading_text_o = 0x7f070231;
        public static final int loading_text_p = 0x7f07022e;
        public static final int loading_text_v = 0x7f07022c;
        public static final int login = 0x7f0704f6;
        public static final int login_BTN = 0x7f070293;
        public static final int logout = 0x7f0704f8;
        public static final int male_RB = 0x7f0702cc;
        public static final int passWord_ET = 0x7f070290;
        public static final int password_del = 0x7f070255;
        public static final int popup_select_window__sdk_lv = 0x7f0703e2;
        /**
         * select popwindow layout
         */
        public static final int popup_select_window__sdk_title_layout = 0x7f0703e1;
        public static final int progressbar = 0x7f07022a;
        public static final int register = 0x7f0704f5;
        public static final int register_BTN = 0x7f070294;
        public static final int right = 0x7f070001;
        public static final int root_container = 0x7f07042d;
        public static final int sdk_titlebar = 0x7f070042;
        public static final int secure_check_ET = 0x7f0701c4;
        public static final int secure_check_layout = 0x7f070291;
        public static final int secure_check_pic_IV = 0x7f0701c5;
        public static final int secure_check_refresh_IV = 0x7f0701c6;
        public static final int sex_RG = 0x7f0702ca;
        public static final int temp = 0x7f0704f4;
        public static final int titlebar_left_container = 0x7f0704f9;
        public static final int titlebar_left_tv = 0x7f0704e6;
        public static final int titlebar_right2_tv = 0x7f0704fb;
        public static final int titlebar_right_container = 0x7f0704fa;
        public static final int titlebar_right_tv = 0x7f0704e7;
        public static final int titlebar_title_tv = 0x7f0704e5;
        public static final int txt_tipphone = 0x7f070513;
        public static final int userName_ET = 0x7f07028d;
        /**
         * 清除文字按钮
         */
        public static final int username_del = 0x7f070259;
        public static final int verify_error_tips = 0x7f07025d;
        public static final int vip_com = 0x7f07022b;
        public static final int weiboLogin_LL = 0x7f07029b;
        public static final int weixin = 0x7f0704f7;
        public static final int weixinLogin_LL = 0x7f070299;
    }
    public static final class layout {
        public static final int custom_dialog_btns = 0x7f030083;
        public static final int custom_dialog_title = 0x7f030084;
        public static final int customprogressdialog_text = 0x7f030086;
        public static final int dialog_context_simple_text = 0x7f030088;
        public static final int find_pwd_fragment = 0x7f03009f;
        public static final int findpawview = 0x7f0300a0;
        public static final int inputtelphone = 0x7f0300c9;
        public static final int login_activity = 0x7f0300e7;
        public static final int login_fragment = 0x7f0300e8;
        public static final int popup_select_window__sdk = 0x7f030113;
        /**
         * popup_select_window内部listitem布局
         */
        public static final int popup_select_window_listitem__sdk = 0x7f030114;
        /**
         * popup_select_window内部title布局（title可选）
         */
        public static final int popup_select_window_title__sdk = 0x7f030115;
        public static final int register_fragment = 0x7f03012c;
        public static final int register_layout = 0x7f03012d;
        /**
         * sdk root view container
         */
        public static final int root_container = 0x7f03012f;
        public static final int sdk_load_fail_layout = 0x7f030156;
        public static final int sdk_titlebar = 0x7f03016b;
        public static final int secure_check_layout = 0x7f03016c;
        public static final int test = 0x7f03017a;
        public static final int titlebar = 0x7f03017b;
        public static final int verifyphonenum = 0x7f030185;
    }
    public static final class string {
        public static final int app_name = 0x7f050050;
        public static final int button_cancel = 0x7f05005f;
        public static final int button_comfirm = 0x7f050060;
        public static final int errcode_cancel = 0x7f050107;
        public static final int errcode_deny = 0x7f050108;
        public static final int errcode_success = 0x7f050109;
        public static final int errcode_unknown = 0x7f05010a;
        public static final int lable_ok = 0x7f050144;
        public static final int sdk_fail_content_1 = 0x7f050268;
        public static final int sdk_fail_content_2 = 0x7f050269;
        public static final int sdk_fail_set_network_button_label = 0x7f05026a;
        public static final int sdk_fail_tell_us_button_label = 0x7f05026b;
        public static final int sdk_fail_title_1 = 0x7f05026c;
        public static final int sdk_fail_title_3 = 0x7f05026d;
        public static final int sdk_fail_title_4 = 0x7f05026e;
        public static final int session_fds_input_captcha_tips = 0x7f050283;
        public static final int session_fds_input_hint = 0x7f050284;
        public static final int session_fds_risk_parity_fail_cancel_text = 0x7f050285;
        public static final int session_fds_risk_parity_fail_retry_text = 0x7f050286;
        public static final int session_fds_risk_parity_fail_text = 0x7f050287;
        public static final int session_fds_risk_parity_tips = 0x7f050288;
        public static final int session_findpassword_after_getcode_again = 0x7f050289;
        public static final int session_findpassword_btn_getcode_text = 0x7f05028a;
        /**
         * 确定
         */
        public static final int session_findpassword_btn_sure_getcode_text = 0x7f05028b;
        public static final int session_findpassword_dialog_cancel = 0x7f05028c;
        public static final int session_findpassword_dialog_sure = 0x7f05028d;
        public static final int session_findpassword_exit_tips_text = 0x7f05028e;
        public static final int session_findpassword_input_code_hint = 0x7f050290;
        public static final int session_findpassword_input_content_rule_hint = 0x7f050291;
        /**
         * 请输入手机号
         */
        public static final int session_findpassword_input_phonenum_getcode_hint = 0x7f050292;
        public static final int session_findpassword_input_phonenum_getcode_text = 0x7f050293;
        public static final int session_findpassword_safe_tips_text = 0x7f050295;
        public static final int session_findpassword_send_code_ok_text = 0x7f050296;
        public static final int session_findpassword_set_password_success = 0x7f050297;
        public static final int session_findpassword_title_text = 0x7f050298;
        public static final int session_findpassword_validate_fail_tips1 = 0x7f050299;
        public static final int session_findpassword_validate_fail_tips2 = 0x7f05029a;
        public static final int session_findpassword_validate_fail_tips3 = 0x7f05029b;
        public static final int session_login_auto_login_text = 0x7f05029f;
        public static final int session_login_btn_login_text = 0x7f0502a0;
        public static final int session_login_btn_register_text = 0x7f0502a1;
        public static final int session_login_forget_pw_text = 0x7f0502a2;
        public static final int session_login_other_login_tips = 0x7f0502a4;
        public static final int session_login_password_hint = 0x7f0502a5;
        public static final int session_login_password_text = 0x7f0502a6;
        public static final int session_login_title_text = 0x7f0502a9;
        public static final int session_login_username_hint = 0x7f0502aa;
        public static final int session_login_username_text = 0x7f0502ab;
        public static final int session_login_validate_login_fail_tips1 = 0x7f0502ac;
        public static final int session_login_validate_login_fail_tips2 = 0x7f0502ad;
        public static final int session_login_validate_login_fail_tips3 = 0x7f0502ae;
        public static final int session_login_vip_login_tips = 0x7f0502af;
        public static final int session_login_weibo_login_text = 0x7f0502b0;
        public static final int session_login_weixin_login_text = 0x7f0502b1;
        public static final int session_network_fail_tips = 0x7f0502b2;
        public static final int session_register_btn_register_text = 0x7f0502b3;
        public static final int session_register_female_text = 0x7f0502b4;
        public static final int session_register_male_text = 0x7f0502b5;
        public static final int session_register_password_hint = 0x7f0502b6;
        public static final int session_register_password_text = 0x7f0502b7;
        public static final int session_register_sex_text = 0x7f0502b8;
        public static final int session_register_title_text = 0x7f0502b9;
        public static final int session_register_username_hint = 0x7f0502bb;
        /**
         * 用户名
         */
        public static final int session_register_username_text = 0x7f0502bc;
        public static final int session_register_validate_register_fail_tips1 = 0x7f0502bd;
        public static final int session_register_validate_register_fail_tips2 = 0x7f0502be;
        public static final int session_register_validate_register_fail_tips3 = 0x7f0502bf;
        public static final int session_register_validate_register_fail_tips4 = 0x7f0502c0;
        public static final int session_register_validate_register_fail_tips5 = 0x7f0502c1;
        public static final int session_register_validate_register_fail_tips6 = 0x7f0502c2;
        public static final int session_request_data_fail_tips = 0x7f0502c3;
        public static final int session_weibo_auth_cancel_toast = 0x7f0502c5;
        public static final int session_weibo_auth_fail_retry_toast = 0x7f0502c6;
        public static final int session_weibo_auth_success_toast = 0x7f0502c7;
        public static final int session_weixin_auth_fail_toast = 0x7f0502c8;
        public static final int session_weixin_login_fail_toast = 0x7f0502c9;
        public static final int session_weixin_notinstall_toast = 0x7f0502ca;
        public static final int wallet_edit_finsihtips = 0x7f050349;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0c0001;
        /** 自定义式样的提示对话框 */
        public static final int CustomUIStyle = 0x7f0c0007;
        /** 对话框内容容器 */
        public static final int CustomUIStyle_ContainerLayout = 0x7f0c0008;
        /** 占满父组件 */
        public static final int CustomUIStyle_ContainerLayout_FillParent = 0x7f0c0009;
        /** 包裹内容 */
        public static final int CustomUIStyle_ContainerLayout_WrapContent = 0x7f0c000a;
        public static final int CustomUIStyle_DialogInOutBottomAnimation = 0x7f0c000b;
        /** 简单提示对话框 */
        public static final int CustomUIStyle_SimpleCustomDialog = 0x7f0c000c;
        /** 简单的进度条 */
        public static final int CustomUIStyle_SimpleProgressDialog = 0x7f0c000d;
        /** 公用titlebar */
        public static final int CustomUIStyle_TitleBar = 0x7f0c000e;
        /** 整层titlebar */
        public static final int CustomUIStyle_TitleBar_Container = 0x7f0c000f;
        /** 子组件 */
        public static final int CustomUIStyle_TitleBar_Sub = 0x7f0c0010;
        /** 左边文字 */
        public static final int CustomUIStyle_TitleBar_Sub_Left = 0x7f0c0011;
        /** 右边文字 */
        public static final int CustomUIStyle_TitleBar_Sub_Right = 0x7f0c0012;
        /** TitleBar左右子组件的容器 */
        public static final int CustomUIStyle_TitleBar_SubContainer = 0x7f0c0013;
        public static final int CustomUIStyle_TitleBar_SubContainer_Left = 0x7f0c0014;
        public static final int CustomUIStyle_TitleBar_SubContainer_Right = 0x7f0c0015;
        /** 标题文字 */
        public static final int CustomUIStyle_TitleBar_Title = 0x7f0c0016;
        /** 对话框底部按钮容器 */
        public static final int DialogBtnsContainerStyle = 0x7f0c0018;
        /** 对话框底部按钮 */
        public static final int DialogBtnsStyle = 0x7f0c0019;
        /** 左按钮 */
        public static final int DialogBtnsStyle_Left = 0x7f0c001a;
        /** 中间的按钮 */
        public static final int DialogBtnsStyle_Mid = 0x7f0c001b;
        /** 右按钮 */
        public static final int DialogBtnsStyle_Right = 0x7f0c001c;
        /** 对话框内容容器 */
        public static final int DialogContentContainerStyle = 0x7f0c001d;
        /** 内容 */
        public static final int DialogContentStyle = 0x7f0c001e;
        /** 横向分隔条 */
        public static final int DialogHorizontalSep = 0x7f0c001f;
        /** 标题容器 */
        public static final int DialogTitleContainerStyle = 0x7f0c0020;
        /** 标题 */
        public static final int DialogTitleStyle = 0x7f0c0021;
        /** 竖向分隔条 */
        public static final int DialogVerticalSep = 0x7f0c0022;
        public static final int SDKBaseUI = 0x7f0c0036;
        /**
         * 通用按钮
         */
        public static final int SDKBaseUI_BtnStyle = 0x7f0c0037;
        /**
         * 主要按钮
         */
        public static final int SDKBaseUI_BtnStyle_Main = 0x7f0c0038;
        /**
         * 主要小按钮
         */
        public static final int SDKBaseUI_BtnStyle_Main_Small = 0x7f0c0039;
        /**
         * 次要按钮
         */
        public static final int SDKBaseUI_BtnStyle_Sub = 0x7f0c003a;
        /**
         * 次要小按钮
         */
        public static final int SDKBaseUI_BtnStyle_Sub_Small = 0x7f0c003b;
        /**
         * 通用输入框
         */
        public static final int SDKBaseUI_EditTextStyle = 0x7f0c003c;
        /**
         * 主要输入框
         */
        public static final int SDKBaseUI_EditTextStyle_Main = 0x7f0c003d;
        /**
         * 次要输入框
         */
        public static final int SDKBaseUI_EditTextStyle_Sub = 0x7f0c003e;
        /**
         * 列表选择框列表
         */
        public static final int SDKBaseUI_SelectPopList = 0x7f0c003f;
        /**
         * 列表选择框列表条目
         */
        public static final int SDKBaseUI_SelectPopListItem = 0x7f0c0040;
        /**
         * 列表选择框
         */
        public static final int SDKBaseUI_SelectPopTheme = 0x7f0c0041;
        /**
         * 列表选择框动画
         */
        public static final int SDKBaseUI_SelectPopThemeAnim = 0x7f0c0042;
        /**
         * 列表选择框标题
         */
        public static final int SDKBaseUI_SelectPopTitle = 0x7f0c0043;
        /**
         * 虚线分隔条
         */
        public static final int SDKBaseUI_SeperatorDashLine = 0x7f0c0044;
        /**
         * 实线分隔条
         */
        public static final int SDKBaseUI_SeperatorLine = 0x7f0c0045;
        /**
         * 实线分隔条 垂直
         */
        public static final int SDKBaseUI_SeperatorLine_Vertical = 0x7f0c0046;
        /**
         * 文本框
         */
        public static final int SDKBaseUI_TextStyle = 0x7f0c0047;
        /**
         * 主要文本
         */
        public static final int SDKBaseUI_TextStyle_Main = 0x7f0c0048;
        /**
         * 次要文本
         */
        public static final int SDKBaseUI_TextStyle_Sub = 0x7f0c0049;
        /** sdk 使用的样式 */
        public static final int SDKTitleBar = 0x7f0c008f;
        /** titlebar容器 */
        public static final int SDKTitleBar_Container = 0x7f0c0090;
        /** 子组件 */
        public static final int SDKTitleBar_SubTitle = 0x7f0c0091;
        /** 左边文字 */
        public static final int SDKTitleBar_SubTitle_Left = 0x7f0c0092;
        /** 右边文字 */
        public static final int SDKTitleBar_SubTitle_Right = 0x7f0c0093;
        /** titlebar标题 */
        public static final int SDKTitleBar_Title = 0x7f0c0094;
        /**
         * SDKTitlebars
         */
        public static final int SDKTitleBarStyle = 0x7f0c0095;
        public static final int SessionUI = 0x7f0c0096;
        public static final int SessionUI_BtnStyle_Main = 0x7f0c0097;
        public static final int SessionUI_BtnStyle_Sub = 0x7f0c0098;
        public static final int SessionUI_LoginBtnRaw = 0x7f0c0099;
        public static final int SessionUI_LoginBtnRaw_Tag = 0x7f0c009a;
        public static final int SessionUI_LoginInputRaw = 0x7f0c009b;
        public static final int SessionUI_LoginInputRaw_Tag1 = 0x7f0c009c;
        public static final int SessionUI_LoginInputRaw_Tag2 = 0x7f0c009d;
        public static final int SessionUI_LoginInputRaw_Tag3 = 0x7f0c009e;
        public static final int SessionUI_SeperatorDashLine = 0x7f0c009f;
        public static final int SessionUI_SeperatorLine = 0x7f0c00a0;
        public static final int SessionUI_SeperatorLine_Vertical = 0x7f0c00a1;
        public static final int SessionUI_TextStyle_Main = 0x7f0c00a2;
        public static final int SessionUI_TextStyle_Sub = 0x7f0c00a3;
        public static final int SessionUI_sex_rb = 0x7f0c00a4;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a SDKTitleBar.
         */
        public static final int[] SDKTitleBar = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f010011, 0x7f010012
        };
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#leftIcon}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_leftIcon = 0;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#leftIconAlign}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_leftIconAlign = 1;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#leftIconSize}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_leftIconSize = 2;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#leftLabel}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_leftLabel = 3;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#leftTextColor}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         * <p>May be a color value, in the form of <code>#<i>rgb</i></code>,
         */
        public static final int SDKTitleBar_leftTextColor = 4;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#leftTextSize}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_leftTextSize = 5;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rightIcon}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_rightIcon = 6;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rightIconAlign}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_rightIconAlign = 7;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rightIconSize}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_rightIconSize = 8;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rightLabel}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_rightLabel = 9;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rightTextColor}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         * <p>May be a color value, in the form of <code>#<i>rgb</i></code>,
         */
        public static final int SDKTitleBar_rightTextColor = 10;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rightTextSize}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_rightTextSize = 11;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#title}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         */
        public static final int SDKTitleBar_title = 12;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#titleTextColor}
         * attribute's value can be found in the {@link #SDKTitleBar} array.
         *
         * <p>May be a color value, in the form of <code>#<i>rgb</i></code>,
         */
        public static final int SDKTitleBar_titleTextColor = 13;
        /**
         * Attributes that can be used with a simpleProgressBar.
         */
        public static final int[] simpleProgressBar = {
            0x7f010118, 0x7f010119
        };
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#bgDrawable}
         * attribute's value can be found in the {@link #simpleProgressBar} array.
         *
         */
        public static final int simpleProgressBar_bgDrawable = 1;
        /**
         * <p>This symbol is the offset where the {@link com.synerel.sdk.session.R.attr#rotateDrawable}
         * attribute's value can be found in the {@link #simpleProgressBar} array.
         *
         */
        public static final int simpleProgressBar_rotateDrawable = 0;
    }
}
