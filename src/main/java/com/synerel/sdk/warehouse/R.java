package com.synerel.sdk.warehouse;

public final class R {
	public static final class anim {
		public static final int hold = 0x7f04000f;
		public static final int push_left_in = 0x7f040012;
		public static final int push_right_out = 0x7f040014;
		public static final int slide_dialog_in_from_bottom = 0x7f040015;
		public static final int slide_dialog_out_to_bottom = 0x7f040016;
		public static final int slide_from_btm = 0x7f040017;
		public static final int slide_to_btm = 0x7f040018;
	}

	public static final class attr {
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
		public static final int rotateDrawable = 0x7f010118;
		public static final int title = 0x7f010011;
		public static final int titleTextColor = 0x7f010012;
		public static final int titleTextSize = 0x7f010013;
	}

	public static final class color {
		public static final int btn_down = 0x7f090016;
		public static final int common_dialog_btns_container_bg = 0x7f09004b;
		public static final int common_dialog_sep_color = 0x7f09004c;
		public static final int common_dialog_simpletext_container_bg = 0x7f09004d;
		public static final int common_dialog_simpletext_textcolor = 0x7f09004e;
		public static final int common_dialog_title_container_bg = 0x7f09004f;
		public static final int common_dialog_title_textcolor = 0x7f090050;
		public static final int current_location = 0x7f090052;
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
		public static final int sdk_common_btn_textcolor_main_selector = 0x7f0900ec;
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
		public static final int sdk_selectpop_listitem_textcolor_selector = 0x7f0900ee;
		public static final int sdk_selectpop_title_bgcolor = 0x7f0900b3;
		public static final int sdk_selectpop_title_textcolor = 0x7f0900b4;
		public static final int sdk_title_bgcolor_main = 0x7f0900b5;
		public static final int sdk_title_bgcolor_sub = 0x7f0900b6;
		public static final int sdk_title_textcolor_main = 0x7f0900b7;
		public static final int sdk_title_textcolor_sub = 0x7f0900b8;
		public static final int titlebar_bg = 0x7f0900cc;
		public static final int titlebar_subtitle_text = 0x7f0900cd;
		public static final int titlebar_title_text = 0x7f0900ce;
		public static final int transparent = 0x7f0900cf;
		public static final int ware_bg_80 = 0x7f0900dd;
		public static final int ware_bg_90 = 0x7f0900de;
		public static final int ware_body_bg = 0x7f0900df;
		public static final int ware_hint_text = 0x7f0900e0;
		public static final int ware_side_bar_selected_text = 0x7f0900e1;
		public static final int ware_side_bar_text = 0x7f0900e2;
		public static final int ware_text_black = 0x7f0900e3;
		public static final int ware_text_gray = 0x7f0900e4;
		public static final int ware_text_red = 0x7f0900e5;
		public static final int white = 0x7f0900e6;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0a0001;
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
		public static final int text_1 = 0x7f0a00b9;
		public static final int text_2 = 0x7f0a00ba;
		public static final int text_3 = 0x7f0a00bb;
		public static final int text_4 = 0x7f0a00bc;
		public static final int text_5 = 0x7f0a00bd;
		public static final int titlebar_height = 0x7f0a00c3;
		public static final int titlebar_horizontal_padding = 0x7f0a00c4;
		public static final int titlebar_subtitle_icon_size = 0x7f0a00c6;
		public static final int titlebar_subtitle_texticon_margin = 0x7f0a00c7;
		public static final int titlebar_subtitle_textsize = 0x7f0a00c8;
		public static final int titlebar_title_textsize = 0x7f0a00c9;
		public static final int ware_item_padding = 0x7f0a00da;
		public static final int ware_item_padding_bottom = 0x7f0a00db;
		public static final int ware_side_bar_text = 0x7f0a00dc;
		public static final int ware_textsize_main = 0x7f0a00dd;
	}

    public static final class drawable {
        public static final int cancel_edittext_input = 0x7f020055;
        public static final int dialog_bg = 0x7f0200a7;
        public static final int dialog_left_btn_normal = 0x7f0200a9;
        public static final int dialog_right_btn_normal = 0x7f0200aa;
        public static final int ic_launcher = 0x7f020113;
        public static final int loading_c = 0x7f02014c;
        public static final int loading_dot = 0x7f02014d;
        public static final int loading_i = 0x7f02014f;
        public static final int loading_m = 0x7f020150;
        public static final int loading_o = 0x7f020151;
        public static final int loading_p = 0x7f020152;
        public static final int loading_v = 0x7f020153;
        public static final int location = 0x7f020154;
        public static final int new_area_item_press = 0x7f02016c;
        public static final int new_area_tip = 0x7f02016d;
        public static final int new_progressbar = 0x7f02017b;
        public static final int new_progressbar_anim = 0x7f02017c;
        public static final int new_ware_item_bg = 0x7f02018e;
        public static final int new_ware_item_bg_pop = 0x7f02018f;
        public static final int sdk_common_btn_bg_main = 0x7f020208;
        public static final int sdk_common_btn_bg_main_disabled = 0x7f020209;
        public static final int sdk_common_btn_bg_main_normal = 0x7f02020a;
        public static final int sdk_common_btn_bg_main_pressed = 0x7f02020b;
        public static final int sdk_common_btn_bg_sub = 0x7f02020c;
        public static final int sdk_common_btn_bg_sub_disabled = 0x7f02020d;
        public static final int sdk_common_btn_bg_sub_normal = 0x7f02020e;
        public static final int sdk_common_btn_bg_sub_pressed = 0x7f02020f;
        public static final int sdk_common_checkbox = 0x7f020210;
        public static final int sdk_common_checkbox_active = 0x7f020211;
        public static final int sdk_common_checkbox_normal = 0x7f020212;
        public static final int sdk_common_radiobutton = 0x7f020213;
        public static final int sdk_common_radiobutton_active = 0x7f020214;
        public static final int sdk_common_radiobutton_normal = 0x7f020215;
        public static final int sdk_fail_network_error = 0x7f02021e;
        public static final int sdk_fail_server_error = 0x7f02021f;
        public static final int sdk_selectpop_listitem_bgcolor_selector = 0x7f020221;
        public static final int sdk_seperator_dashline = 0x7f020222;
        public static final int sdk_text_loading_bg = 0x7f020226;
        public static final int sdk_titlebar_bg = 0x7f020227;
        public static final int search = 0x7f020228;
        public static final int search_background = 0x7f020229;
        public static final int search_bar_edit_normal = 0x7f02022a;
        public static final int search_bar_edit_pressed = 0x7f02022b;
        public static final int search_bar_icon_normal = 0x7f02022c;
        public static final int show_head_toast_bg_test = 0x7f02024b;
        public static final int simple_progressbar_round_1 = 0x7f020250;
        public static final int simple_progressbar_round_2 = 0x7f020251;
        public static final int titlebar_back = 0x7f0202ec;
        public static final int titlebar_bg_dash = 0x7f0202ed;
        public static final int titlebar_bg_highlight = 0x7f0202ee;
        public static final int titlebar_bg_shadow = 0x7f0202ef;
        public static final int ware_pop_window_closed = 0x7f020302;
	}

	public static final class id {
		public static final int areaName = 0x7f070565;
		public static final int area_divider = 0x7f070560;
		public static final int area_layout = 0x7f070564;
		public static final int brand_name_title = 0x7f070563;
		public static final int brand_title = 0x7f070562;
		public static final int btn_title_cancel = 0x7f0700ca;
		public static final int catalog = 0x7f070357;
		public static final int country_lvcountry = 0x7f0700d2;
		public static final int cover_screen = 0x7f0700d5;
		public static final int custom_dialog_btns_left_bt = 0x7f070222;
		public static final int custom_dialog_btns_left_layout = 0x7f070221;
		public static final int custom_dialog_btns_mid_bt = 0x7f070224;
		public static final int custom_dialog_btns_mid_layout = 0x7f070223;
		public static final int custom_dialog_btns_right_bt = 0x7f070226;
		public static final int custom_dialog_btns_right_layout = 0x7f070225;
		public static final int custom_dialog_btns_sep_v = 0x7f070220;
		public static final int custom_dialog_title_tv = 0x7f070227;
		public static final int dialog = 0x7f0700d3;
		public static final int dialog_simple_text_content_rl = 0x7f070234;
		public static final int dialog_simple_text_tv = 0x7f070235;
		public static final int diver = 0x7f07007f;
		public static final int filter_edit = 0x7f0700cc;
		public static final int fl_show_list_view = 0x7f0700d1;
		public static final int iv_location = 0x7f0700cf;
		public static final int left = 0x7f070000;
		public static final int linearLayout = 0x7f07031d;
		public static final int ll_con_edit_location = 0x7f0700cb;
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
		public static final int mylinear = 0x7f070386;
		public static final int new_brand_name_title = 0x7f070387;
		public static final int pb_myProgressBar = 0x7f070388;
		public static final int popup_select_window__sdk_lv = 0x7f0703e2;
		public static final int popup_select_window__sdk_title_layout = 0x7f0703e1;
		public static final int progressbar = 0x7f07022a;
		public static final int radio = 0x7f070389;
		public static final int right = 0x7f070001;
		public static final int rl_location_title = 0x7f0700c9;
		public static final int rl_setLocation = 0x7f0700ce;
		public static final int sdk_titlebar = 0x7f070042;
		public static final int show_location = 0x7f0700d0;
		public static final int sidrbar = 0x7f0700d4;
		public static final int title = 0x7f070052;
		public static final int titlebar_left_container = 0x7f0704f9;
		public static final int titlebar_left_tv = 0x7f0704e6;
		public static final int titlebar_right2_tv = 0x7f0704fb;
		public static final int titlebar_right_container = 0x7f0704fa;
		public static final int titlebar_right_tv = 0x7f0704e7;
		public static final int titlebar_title_tv = 0x7f0704e5;
		public static final int tv_chose_cancle = 0x7f0700cd;
		public static final int tv_no_location_data = 0x7f0700d6;
		public static final int tx_alipay = 0x7f070383;
		public static final int v_divider = 0x7f070561;
		public static final int vip_com = 0x7f07022b;
		public static final int wareLayout = 0x7f070381;
		public static final int wareListView = 0x7f070384;
		public static final int ware_close = 0x7f070385;
		public static final int ware_icon = 0x7f070382;
	}

	public static final class layout {
		public static final int activity_houseinfo = 0x7f030022;
		public static final int custom_dialog_btns = 0x7f030083;
		public static final int custom_dialog_title = 0x7f030084;
		public static final int customprogressdialog_text = 0x7f030086;
		public static final int dialog_context_simple_text = 0x7f030088;
		public static final int item_house = 0x7f0300d9;
		public static final int newpopwarehouse = 0x7f0300ee;
		public static final int newwarehouse = 0x7f0300ef;
		public static final int popup_select_window__sdk = 0x7f030113;
		public static final int popup_select_window_listitem__sdk = 0x7f030114;
		public static final int popup_select_window_title__sdk = 0x7f030115;
		public static final int sdk_load_fail_layout = 0x7f030156;
		public static final int sdk_titlebar = 0x7f03016b;
		public static final int test = 0x7f03017a;
		public static final int titlebar = 0x7f03017b;
		public static final int ware_item = 0x7f030194;
	}

	public static final class string {

		public static final int action_settings = 0x7f05000b;
		public static final int allow = 0x7f05004d;
		public static final int allow_get_location = 0x7f05004e;
		public static final int app_name = 0x7f050050;
		public static final int auto_location = 0x7f050056;

		public static final int button_cancel = 0x7f05005f;
		public static final int button_comfirm = 0x7f050060;
		public static final int cancle = 0x7f050068;
		public static final int change_location = 0x7f0500a0;
		public static final int change_location_comfirm = 0x7f0500a1;
		public static final int change_location_success = 0x7f0500a2;
		public static final int choseHouse = 0x7f0500dc;
		public static final int choseLocation = 0x7f0500dd;
		public static final int currentLocation = 0x7f0500f4;
		public static final int disAllow = 0x7f050101;

		public static final int get_near_house= 0x7f050121;
		public static final int hello_world= 0x7f050134;

		public static final int chose_location = 0x7f0500de;

		public static final int lable_current_area = 0x7f050143;
		public static final int lable_ware_gothere = 0x7f050146;
		public static final int lable_ware_pop_tipinfo = 0x7f050147;
		public static final int lable_ware_tipinfo = 0x7f050148;

		public static final int location_area = 0x7f05014e;
		public static final int location_failure = 0x7f05014f;
		public static final int location_limited = 0x7f050150;

		public static final int warehouse_config_implement_tips = 0x7f05039f;
		public static final int ware_location_change_cancle = 0x7f05039d;
		public static final int ware_location_change_comfirm = 0x7f05039e;
		public static final int your_current_location = 0x7f0503bf;

		public static final int sdk_fail_content_1 = 0x7f050268;
		public static final int sdk_fail_content_2 = 0x7f050269;
		public static final int sdk_fail_set_network_button_label = 0x7f05026a;
		public static final int sdk_fail_tell_us_button_label = 0x7f05026b;
		public static final int sdk_fail_title_1 = 0x7f05026c;
		public static final int sdk_fail_title_3 = 0x7f05026d;
		public static final int sdk_fail_title_4 = 0x7f05026e;

		public static final int tell_zd = 0x7f0502da;

	}

	public static final class style {
		public static final int CustomUIStyle = 0x7f0c0007;
		public static final int CustomUIStyle_ContainerLayout = 0x7f0c0008;
		public static final int CustomUIStyle_ContainerLayout_FillParent = 0x7f0c0009;
		public static final int CustomUIStyle_ContainerLayout_WrapContent = 0x7f0c000a;
		public static final int CustomUIStyle_DialogInOutBottomAnimation = 0x7f0c000b;
		public static final int CustomUIStyle_SimpleCustomDialog = 0x7f0c000c;
		public static final int CustomUIStyle_SimpleProgressDialog = 0x7f0c000d;
		public static final int CustomUIStyle_TitleBar = 0x7f0c000e;
		public static final int CustomUIStyle_TitleBar_Container = 0x7f0c000f;
		public static final int CustomUIStyle_TitleBar_Sub = 0x7f0c0010;
		public static final int CustomUIStyle_TitleBar_Sub_Left = 0x7f0c0011;
		public static final int CustomUIStyle_TitleBar_Sub_Right = 0x7f0c0012;
		public static final int CustomUIStyle_TitleBar_SubContainer = 0x7f0c0013;
		public static final int CustomUIStyle_TitleBar_SubContainer_Left = 0x7f0c0014;
		public static final int CustomUIStyle_TitleBar_SubContainer_Right = 0x7f0c0015;
		public static final int CustomUIStyle_TitleBar_Title = 0x7f0c0016;
		public static final int DialogBtnsContainerStyle = 0x7f0c0018;
		public static final int DialogBtnsStyle = 0x7f0c0019;
		public static final int DialogBtnsStyle_Left = 0x7f0c001a;
		public static final int DialogBtnsStyle_Mid = 0x7f0c001b;
		public static final int DialogBtnsStyle_Right = 0x7f0c001c;
		public static final int DialogContentContainerStyle = 0x7f0c001d;
		public static final int DialogContentStyle = 0x7f0c001e;
		public static final int DialogHorizontalSep = 0x7f0c001f;
		public static final int DialogTitleContainerStyle = 0x7f0c0020;
		public static final int DialogTitleStyle = 0x7f0c0021;
		public static final int DialogVerticalSep = 0x7f0c0022;
		public static final int NoTitleDialog = 0x7f0c0026;
		public static final int SDKBaseUI = 0x7f0c0036;
		public static final int SDKBaseUI_BtnStyle = 0x7f0c0037;
		public static final int SDKBaseUI_BtnStyle_Main = 0x7f0c0038;
		public static final int SDKBaseUI_BtnStyle_Main_Small = 0x7f0c0039;
		public static final int SDKBaseUI_BtnStyle_Sub = 0x7f0c003a;
		public static final int SDKBaseUI_BtnStyle_Sub_Small = 0x7f0c003b;
		public static final int SDKBaseUI_EditTextStyle = 0x7f0c003c;
		public static final int SDKBaseUI_EditTextStyle_Main = 0x7f0c003d;
		public static final int SDKBaseUI_EditTextStyle_Sub = 0x7f0c003e;
		public static final int SDKBaseUI_SelectPopList = 0x7f0c003f;
		public static final int SDKBaseUI_SelectPopListItem = 0x7f0c0040;
		public static final int SDKBaseUI_SelectPopTheme = 0x7f0c0041;
		public static final int SDKBaseUI_SelectPopThemeAnim = 0x7f0c0042;
		public static final int SDKBaseUI_SelectPopTitle = 0x7f0c0043;
		public static final int SDKBaseUI_SeperatorDashLine = 0x7f0c0044;
		public static final int SDKBaseUI_SeperatorLine = 0x7f0c0045;
		public static final int SDKBaseUI_SeperatorLine_Vertical = 0x7f0c0046;
		public static final int SDKBaseUI_TextStyle = 0x7f0c0047;
		public static final int SDKBaseUI_TextStyle_Main = 0x7f0c0048;
		public static final int SDKBaseUI_TextStyle_Sub = 0x7f0c0049;
		public static final int SDKTitleBar = 0x7f0c008f;
		public static final int SDKTitleBar_Container = 0x7f0c0090;
		public static final int SDKTitleBar_SubTitle = 0x7f0c0091;
		public static final int SDKTitleBar_SubTitle_Left = 0x7f0c0092;
		public static final int SDKTitleBar_SubTitle_Right = 0x7f0c0093;
		public static final int SDKTitleBar_Title = 0x7f0c0094;
		public static final int SDKTitleBarStyle = 0x7f0c0095;
		public static final int TranslucentTheme = 0x7f0c00a7;
	}

	public static final class styleable {
		public static final int[] SDKTitleBar = { 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
				0x7f010011, 0x7f010012 };
		public static final int SDKTitleBar_leftIcon = 0;
		public static final int SDKTitleBar_leftIconAlign = 1;
		public static final int SDKTitleBar_leftIconSize = 2;
		public static final int SDKTitleBar_leftLabel = 3;
		public static final int SDKTitleBar_leftTextColor = 4;
		public static final int SDKTitleBar_leftTextSize = 5;
		public static final int SDKTitleBar_rightIcon = 6;
		public static final int SDKTitleBar_rightIconAlign = 7;
		public static final int SDKTitleBar_rightIconSize = 8;
		public static final int SDKTitleBar_rightLabel = 9;
		public static final int SDKTitleBar_rightTextColor = 10;
		public static final int SDKTitleBar_rightTextSize = 11;
		public static final int SDKTitleBar_title = 12;
		public static final int SDKTitleBar_titleTextColor = 13;
		public static final int[] simpleProgressBar = { 0x7f010118, 0x7f010119 };
		public static final int simpleProgressBar_bgDrawable = 1;
		public static final int simpleProgressBar_rotateDrawable = 0;
	}
}
