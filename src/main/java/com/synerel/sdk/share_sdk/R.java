package com.synerel.sdk.share_sdk;

public final class R {
	public static final class anim {
		public static final int slide_dialog_in_from_bottom = 0x7f040015;
		public static final int slide_dialog_out_to_bottom = 0x7f040016;
		public static final int slide_from_btm = 0x7f040017;
		public static final int slide_to_btm = 0x7f040018;
	}
	public static final class attr {
		public static final int bgDrawable=0x7f010119;
		/** 底部左边按钮的图标 
         *初始值：空
         */
		public static final int leftIcon=0x7f010002;
		/** 底部左边按钮的位置 
         *可选值{left  right}
         */
		public static final int leftIconAlign=0x7f010003;
		/** 底部左边按钮的图标尺寸 
         *初始值：titlebar_subtitle_icon_size
         */
		public static final int leftIconSize=0x7f010004;
		/** 底部左边按钮的文案 
         *初始值：空
         */
		public static final int leftLabel=0x7f010005;
		/** 底部左边按钮的文案颜色 
         *初始值：titlebar_subtitle_text
         */
		public static final int leftTextColor=0x7f010006;
		/** 底部左边按钮的文案尺寸 
         *初始值：titlebar_subtitle_textsize
         */
		public static final int leftTextSize=0x7f010007;
		/** 底部右边按钮的图标 
         *初始值：空
         */
		public static final int rightIcon=0x7f010009;
		/** 底部右边按钮的位置
         *可选值{left  right}
         */
		public static final int rightIconAlign=0x7f01000a;
		/** 底部右边按钮的图标尺寸
         *初始值：titlebar_subtitle_icon_size
         */
		public static final int rightIconSize=0x7f01000b;
		/** 底部右边按钮的文案 
         *初始值：空
         */
		public static final int rightLabel=0x7f01000c;
		/** 底部右边按钮的文案颜色
         *初始值：titlebar_subtitle_text
         */
		public static final int rightTextColor=0x7f01000d;
		/** 底部右边按钮的文案尺寸
         *初始值：titlebar_subtitle_textsize
         */
		public static final int rightTextSize=0x7f01000e;
		public static final int rotateDrawable=0x7f010118;
		/** TitleBar的标题内容 
         *初始值：空
         */
		public static final int title=0x7f010011;
		/** TitleBar的标题颜色 
         *初始值：titlebar_title_text
         */
		public static final int titleTextColor=0x7f010012;
		/** TitleBar的标题尺寸 
         *初始值：titlebar_title_textsize
         */
		public static final int titleTextSize=0x7f010013;
	}
	public static final class color {
		/** 对话框按钮容器背景颜色
         */
		public static final int common_dialog_btns_container_bg=0x7f09004b;
		/** 对话框分隔线颜色
         */
		public static final int common_dialog_sep_color=0x7f09004c;
		/** 对话框简单文本容器背景颜色
         */
		public static final int common_dialog_simpletext_container_bg=0x7f09004d;
		/** 对话框简单文本字体颜色
         */
		public static final int common_dialog_simpletext_textcolor=0x7f09004e;
		/** 对话框标题容器背景颜色
         */
		public static final int common_dialog_title_container_bg=0x7f09004f;
		/** 对话框标题字体颜色
         */
		public static final int common_dialog_title_textcolor=0x7f090050;
		/** 主按钮正常背景颜色
         */
		public static final int sdk_btn_bgcolor_main=0x7f090095;
		/** 主按钮按下背景颜色
         */
		public static final int sdk_btn_bgcolor_main_active=0x7f090096;
		/** 主按钮失效背景颜色
         */
		public static final int sdk_btn_bgcolor_main_disabled=0x7f090097;
		/** 次按钮正常背景颜色
         */
		public static final int sdk_btn_bgcolor_sub=0x7f090098;
		/** 次按钮按下背景颜色
         */
		public static final int sdk_btn_bgcolor_sub_active=0x7f090099;
		/** 次按钮失效背景颜色
         */
		public static final int sdk_btn_bgcolor_sub_disabled=0x7f09009a;
		/** 主按钮正常字体颜色
         */
		public static final int sdk_btn_textcolor_main=0x7f09009b;
		/** 主按钮按下字体颜色
         */
		public static final int sdk_btn_textcolor_main_active=0x7f09009c;
		/** 主按钮失效字体颜色
         */
		public static final int sdk_btn_textcolor_main_disabled=0x7f09009d;
		/** 次按钮正常字体颜色
         */
		public static final int sdk_btn_textcolor_sub=0x7f09009e;
		/** 次按钮按下字体颜色
         */
		public static final int sdk_btn_textcolor_sub_active=0x7f09009f;
		/** 次按钮失效字体颜色
         */
		public static final int sdk_btn_textcolor_sub_disabled=0x7f0900a0;
		/** 主色调
         */
		public static final int sdk_color_main=0x7f0900a1;
		/** 次色调
         */
		public static final int sdk_color_sub=0x7f0900a2;
		/** 通用边框颜色
         */
		public static final int sdk_common_border_color=0x7f0900a3;
		public static final int sdk_common_btn_textcolor_main_selector=0x7f0900ec;
		public static final int sdk_common_btn_textcolor_sub_selector=0x7f0900ed;
		/** 通用分隔线颜色
         */
		public static final int sdk_common_seperator_color=0x7f0900a4;
		/** 主区域容器背景颜色
         */
		public static final int sdk_content_bgcolor_main=0x7f0900a5;
		/** 次区域容器背景颜色
         */
		public static final int sdk_content_bgcolor_sub=0x7f0900a6;
		/** 主区域提示文本字体颜色
         */
		public static final int sdk_content_textcolor_hint=0x7f0900a8;
		/** 主区域文本正常字体颜色
         */
		public static final int sdk_content_textcolor_main=0x7f0900a9;
		/** 主区域文本按下字体颜色
         */
		public static final int sdk_content_textcolor_main_active=0x7f0900aa;
		/** 主区域文本失效字体颜色
         */
		public static final int sdk_content_textcolor_main_disabled=0x7f0900ab;
		/** 次区域文本正常字体颜色
         */
		public static final int sdk_content_textcolor_sub=0x7f0900ac;
		/** 次区域文本按下字体颜色
         */
		public static final int sdk_content_textcolor_sub_active=0x7f0900ad;
		/** 次区域文本失效字体颜色
         */
		public static final int sdk_content_textcolor_sub_disabled=0x7f0900ae;
		/** popListView的单项正常背景颜色
         */
		public static final int sdk_selectpop_listitem_bgcolor_normal=0x7f0900af;
		/** popListView的单项press背景颜色
         */
		public static final int sdk_selectpop_listitem_bgcolor_pressed=0x7f0900b0;
		/** popListView的单项正常字体颜色
         */
		public static final int sdk_selectpop_listitem_textcolor_normal=0x7f0900b1;
		/** popListView的单项press字体颜色
         */
		public static final int sdk_selectpop_listitem_textcolor_pressed=0x7f0900b2;
		public static final int sdk_selectpop_listitem_textcolor_selector=0x7f0900ee;
		/** popListView的title绑定背景颜色
         */
		public static final int sdk_selectpop_title_bgcolor=0x7f0900b3;
		/** popListView的title字体颜色
         */
		public static final int sdk_selectpop_title_textcolor=0x7f0900b4;
		/** TitleBar主背景色
         */
		public static final int sdk_title_bgcolor_main=0x7f0900b5;
		/** TitleBar次背景色
         */
		public static final int sdk_title_bgcolor_sub=0x7f0900b6;
		/** TitleBar主字体颜色
         */
		public static final int sdk_title_textcolor_main=0x7f0900b7;
		/** TitleBar次字体颜色
         */
		public static final int sdk_title_textcolor_sub=0x7f0900b8;
		/** 主区域容器背景颜色
         */
		public static final int session_content_bgcolor_main=0x7f0900ba;
		/** 主区域文本正常字体颜色
         */
		public static final int session_content_textcolor_main=0x7f0900bc;
		/** 次区域文本正常字体颜色
         */
		public static final int session_content_textcolor_sub=0x7f0900bd;
		/** 分割线颜色
         */
		public static final int session_divider=0x7f0900be;
		/** 登录页验证错误提示框背景颜色
         */
		public static final int session_error_tips_bg_color=0x7f0900bf;
		/** 登录页输入框背景颜色
         */
		public static final int session_input_frame_bg_color=0x7f0900c0;
		/** 虚线颜色
         */
		public static final int session_seperator_dash_line_color=0x7f0900c2;
		/** 反转文本颜色
         */
		public static final int session_white=0x7f0900c4;
		/** TitleBar背景
         */
		public static final int titlebar_bg=0x7f0900cc;
		/** TitleBar提示文本字体颜色
         */
		public static final int titlebar_subtitle_text=0x7f0900cd;
		/** TitleBar标题字体颜色
         */
		public static final int titlebar_title_text=0x7f0900ce;
	}
	public static final class dimen {
		/** 对话框背景圆角半径
         */
		public static final int common_dialog_bg_radius=0x7f0a0018;
		/** 对话框按钮容器高度
         */
		public static final int common_dialog_btn_height=0x7f0a0019;
		/** 对话框按钮文本尺寸
         */
		public static final int common_dialog_btn_textsize=0x7f0a001a;
		/** 对话框内容容器最小高度
         */
		public static final int common_dialog_content_minheight=0x7f0a001b;
		/** 对话框边距
         */
		public static final int common_dialog_margin=0x7f0a001c;
		/** 对话框分隔线尺寸
         */
		public static final int common_dialog_sep_size=0x7f0a001d;
		/** 对话框简单文本容器的文本尺寸
         */
		public static final int common_dialog_simpletext_textsize=0x7f0a001e;
		/** 对话框标题容器高度
         */
		public static final int common_dialog_title_height=0x7f0a001f;
		/** 对话框标题文本尺寸
         */
		public static final int common_dialog_title_textsize=0x7f0a0020;
		/** 按钮文本的水平内间距
         */
		public static final int sdk_btn_padding_horizotal=0x7f0a0081;
		/** 按钮文本的上下内间距
         */
		public static final int sdk_btn_padding_vertical=0x7f0a0082;
		/** 主按钮圆角半径
         */
		public static final int sdk_btn_radius_main=0x7f0a0083;
		/** 次按钮圆角半径
         */
		public static final int sdk_btn_radius_sub=0x7f0a0084;
		/** 主按钮文本字体尺寸
         */
		public static final int sdk_btn_txtsize_main=0x7f0a0085;
		/** 次按钮文本字体尺寸
         */
		public static final int sdk_btn_txtsize_sub=0x7f0a0086;
		/** 边框尺寸
         */
		public static final int sdk_common_border_stroke_width=0x7f0a0090;
		/** 通用水平外边距
         */
		public static final int sdk_common_horizontal_margin=0x7f0a0091;
		/** 通用水平内边距
         */
		public static final int sdk_common_horizontal_padding=0x7f0a0092;
		/** 通用最小外边距
         */
		public static final int sdk_common_margin=0x7f0a0093;
		/** 通用最小内边距
         */
		public static final int sdk_common_padding=0x7f0a0094;
		/** 通用圆角半径
         */
		public static final int sdk_common_radius=0x7f0a0095;
		/** 通用分隔尺寸
         */
		public static final int sdk_common_seperator_size=0x7f0a0096;
		/** 通用双倍分隔尺寸
         */
		public static final int sdk_common_seperator_size_double=0x7f0a0097;
		/** 通用垂直外边距
         */
		public static final int sdk_common_vertical_margin=0x7f0a0098;
		/** 通用垂直内边距
         */
		public static final int sdk_common_vertical_padding=0x7f0a0099;
		/** 主区域文本字体尺寸
         */
		public static final int sdk_content_txtsize_main=0x7f0a009a;
		/** 次区域文本字体尺寸
         */
		public static final int sdk_content_txtsize_sub=0x7f0a009b;
		/** popListView的水平内间距
         */
		public static final int sdk_selectpop_horizontal_padding=0x7f0a00a0;
		/** popListView的单项高度
         */
		public static final int sdk_selectpop_listitem_height=0x7f0a00a1;
		/** popListView的单项文本尺寸
         */
		public static final int sdk_selectpop_listitem_textsize=0x7f0a00a2;
		/** popListView的标题块高度
         */
		public static final int sdk_selectpop_title_height=0x7f0a00a3;
		/** popListView的标题文本尺寸
         */
		public static final int sdk_selectpop_title_textsize=0x7f0a00a4;
		/** TitleBar的主标题尺寸
         */
		public static final int sdk_title_txtsize_main=0x7f0a00a5;
		/** TitleBar的次标题尺寸
         */
		public static final int sdk_title_txtsize_sub=0x7f0a00a6;
		/** TitleBar的高度
         */
		public static final int sdk_titlebar_height=0x7f0a00a7;
		/** TitleBar的图标尺寸
         */
		public static final int sdk_titlebar_icon_size=0x7f0a00a8;
		/** TitleBar的两边内间距
         */
		public static final int sdk_titlebar_side_padding=0x7f0a00a9;
		/** TitleBar两边小图标内边距
         */
		public static final int sdk_titlebar_sideicon_padding=0x7f0a00aa;
		/** TitleBar两边小图标尺寸
         */
		public static final int sdk_titlebar_sideicon_size=0x7f0a00ab;
		/** TitleBar的副标题字体尺寸
         */
		public static final int sdk_titlebar_subtitle_textsize=0x7f0a00ac;
		/** TitleBar的标题字体尺寸
         */
		public static final int sdk_titlebar_title_textsize=0x7f0a00ad;
		/** 最小外边距
         */
		public static final int session_common_margin=0x7f0a00ae;
		/** 最小内边距
         */
		public static final int session_common_padding=0x7f0a00af;
		/** 主区域文本字体尺寸
         */
		public static final int session_content_txtsize_main=0x7f0a00b0;
		/** 次区域文本字体尺寸
         */
		public static final int session_content_txtsize_sub=0x7f0a00b1;
		/** 红色主按钮高度
         */
		public static final int session_submit_red_big_button_height=0x7f0a00b2;
		/** 红色次按钮高度
         */
		public static final int session_submit_red_small_button_height=0x7f0a00b3;
		/** 表格行高度
         */
		public static final int session_table_row_height=0x7f0a00b4;
		/** TitleBar的高度
         */
		public static final int titlebar_height=0x7f0a00c3;
		/** TitleBar的左右边距
         */
		public static final int titlebar_horizontal_padding=0x7f0a00c4;
		/** TitleBar底部左右按钮尺寸
         */
		public static final int titlebar_subtitle_icon_size=0x7f0a00c6;
		/** TitleBar底部左右按钮图标和文字的间距
         */
		public static final int titlebar_subtitle_texticon_margin=0x7f0a00c7;
		/** TitleBar底部左右按钮文字尺寸
         */
		public static final int titlebar_subtitle_textsize=0x7f0a00c8;
		/** TitleBar的标题文字尺寸
         */
		public static final int titlebar_title_textsize=0x7f0a00c9;
	}
	public static final class drawable {
		/** 自动登录CBox设置
         */
		public static final int auto_login_sel=0x7f020013;
		public static final int checkbox=0x7f020061;
		public static final int checkbox_active=0x7f020062;
		public static final int checkbox_box=0x7f020065;
		public static final int checkbox_box_active=0x7f020066;
		/** 对话框背景
         */
		public static final int dialog_bg=0x7f0200a7;
		/** 取消按钮
         */
		public static final int dialog_left_btn_normal=0x7f0200a9;
		/** 确定按钮
         */
		public static final int dialog_right_btn_normal=0x7f0200aa;
		public static final int find_user=0x7f0200e1;
		public static final int ic_launcher=0x7f020113;
		/** c
         */
		public static final int loading_c=0x7f02014c;
		/** loading点
         */
		public static final int loading_dot=0x7f02014d;
		/** i
         */
		public static final int loading_i=0x7f02014f;
		/** m
         */
		public static final int loading_m=0x7f020150;
		/** o
         */
		public static final int loading_o=0x7f020151;
		/** p
         */
		public static final int loading_p=0x7f020152;
		/** v
         */
		public static final int loading_v=0x7f020153;
		public static final int login_password_icon=0x7f02015d;
		public static final int new_area_tip=0x7f02016d;
		public static final int new_ic_edit_clear=0x7f020174;
		public static final int request_code_sel=0x7f0201de;
		public static final int resendcode_disabled=0x7f0201df;
		/** 主按钮背景
         */
		public static final int sdk_common_btn_bg_main=0x7f020208;
		/** 主按钮失效态背景
         */
		public static final int sdk_common_btn_bg_main_disabled=0x7f020209;
		/** 主按钮默认状态背景
         */
		public static final int sdk_common_btn_bg_main_normal=0x7f02020a;
		/** 主按钮按下背景
         */
		public static final int sdk_common_btn_bg_main_pressed=0x7f02020b;
		/** 次按钮背景
         */
		public static final int sdk_common_btn_bg_sub=0x7f02020c;
		/** 次按钮失效态背景
         */
		public static final int sdk_common_btn_bg_sub_disabled=0x7f02020d;
		/** 次按钮默认状态背景
         */
		public static final int sdk_common_btn_bg_sub_normal=0x7f02020e;
		/** 次按钮按下背景
         */
		public static final int sdk_common_btn_bg_sub_pressed=0x7f02020f;
		public static final int sdk_common_checkbox=0x7f020210;
		public static final int sdk_common_checkbox_active=0x7f020211;
		public static final int sdk_common_checkbox_normal=0x7f020212;
		public static final int sdk_common_radiobutton=0x7f020213;
		public static final int sdk_common_radiobutton_active=0x7f020214;
		public static final int sdk_common_radiobutton_normal=0x7f020215;
		/** 网络错误
         */
		public static final int sdk_fail_network_error=0x7f02021e;
		public static final int sdk_fail_server_error=0x7f02021f;
		public static final int sdk_selectpop_listitem_bgcolor_selector=0x7f020221;
		/** 虚线
         */
		public static final int sdk_seperator_dashline=0x7f020222;
		/** 登录页输入框背景
         */
		public static final int sdk_session_input_frame_bg=0x7f020223;
		/** 水平虚线背景
         */
		public static final int sdk_session_seperator_dashline=0x7f020224;
		/** 垂直虚线背景
         */
		public static final int sdk_session_seperator_dashline_vertical=0x7f020225;
		public static final int sdk_text_loading_bg=0x7f020226;
		public static final int sdk_titlebar_bg=0x7f020227;
		public static final int secure_check_line=0x7f02022d;
		public static final int secure_check_refresh=0x7f02022e;
		/** 下拉阴影
         */
		public static final int shadow=0x7f020234;
		public static final int share_sdk_share_cancle_icon=0x7f020241;
		public static final int signin_code_icon=0x7f02024f;
		public static final int simple_progressbar_round_1=0x7f020250;
		public static final int simple_progressbar_round_2=0x7f020251;
		public static final int tip_phone=0x7f0202eb;
		public static final int titlebar_back=0x7f0202ec;
		/** TitleBar背景（虚线）
         */
		public static final int titlebar_bg_dash=0x7f0202ed;
		/** TitleBar背景（高亮）
         */
		public static final int titlebar_bg_highlight=0x7f0202ee;
		/** TitleBar背景（阴影）
         */
		public static final int titlebar_bg_shadow=0x7f0202ef;
		public static final int weibo=0x7f020304;
		public static final int weixin=0x7f020305;
	}
	public static final class id {
		/** 自动登录按钮
         */
		public static final int autoLogin_CB=0x7f070295;
		public static final int btn_password_reset=0x7f070516;
		public static final int btn_resendcode=0x7f07025a;
		public static final int btn_send_code=0x7f070328;
		public static final int cancel=0x7f0701bf;
		/** 对话框按钮容器的左边按钮Bt
         */
		public static final int custom_dialog_btns_left_bt=0x7f070222;
		/** 对话框按钮容器的左边按钮Container
         */
		public static final int custom_dialog_btns_left_layout=0x7f070221;
		/** 对话框按钮容器的中间按钮Bt
         */
		public static final int custom_dialog_btns_mid_bt=0x7f070224;
		/** 对话框按钮容器的中间按钮Container
         */
		public static final int custom_dialog_btns_mid_layout=0x7f070223;
		/** 对话框按钮容器的右边按钮Bt
         */
		public static final int custom_dialog_btns_right_bt=0x7f070226;
		/** 对话框按钮容器的右边按钮Container
         */
		public static final int custom_dialog_btns_right_layout=0x7f070225;
		/** 对话框按钮容器的Sep
         */
		public static final int custom_dialog_btns_sep_v=0x7f070220;
		/** 对话框标题文本
         */
		public static final int custom_dialog_title_tv=0x7f070227;
		public static final int dialog_frame=0x7f070329;
		/** 对话框内容提示简单文本Content
         */
		public static final int dialog_simple_text_content_rl=0x7f070234;
		/** 对话框内容提示&对话框标题简单文本
         */
		public static final int dialog_simple_text_tv=0x7f070235;
		/** 密码输入框
         */
		public static final int et_password=0x7f070256;
		/** 用户名/手机号输入框
         */
		public static final int et_username=0x7f070258;
		/** 输入验证码
         */
		public static final int et_verify_code=0x7f07025b;
		public static final int female_RB=0x7f0702cb;
		/** 忘记密码
         */
		public static final int forgetPW_TV=0x7f070296;
		public static final int include_inputphone=0x7f07025e;
		public static final int include_verifyphone=0x7f0700bc;
		/** 输错
         */
		public static final int input_error_tips=0x7f07025c;
		public static final int left=0x7f070000;
		public static final int linearLayout=0x7f07031d;
		public static final int load_fail_button_1=0x7f070321;
		/** 提示信息文字提示
         */
		public static final int load_fail_content=0x7f07031f;
		/** 错误图片
         */
		public static final int load_fail_image=0x7f070320;
		/** 错误提示
         */
		public static final int load_fail_title=0x7f07031e;
		/** c
         */
		public static final int loading_text_c=0x7f070230;
		/** loading点
         */
		public static final int loading_text_dot=0x7f07022f;
		/** i
         */
		public static final int loading_text_i=0x7f07022d;
		/** m
         */
		public static final int loading_text_m=0x7f070232;
		/** o
         */
		public static final int loading_text_o=0x7f070231;
		/** p
         */
		public static final int loading_text_p=0x7f07022e;
		/** v
         */
		public static final int loading_text_v=0x7f07022c;
		/** 登录按钮
         */
		public static final int login_BTN=0x7f070293;
		public static final int male_RB=0x7f0702cc;
		/** 输入密码
         */
		public static final int passWord_ET=0x7f070290;
		/** 删除密码
         */
		public static final int password_del=0x7f070255;
		/** 选择封ListView
         */
		public static final int popup_select_window__sdk_lv=0x7f0703e2;
		/** 选择封TitlebarLayout
         */
		public static final int popup_select_window__sdk_title_layout=0x7f0703e1;
		/** 加载小菊花图
         */
		public static final int progressbar=0x7f07022a;
		/** 注册按钮
         */
		public static final int register_BTN=0x7f070294;
		public static final int right=0x7f070001;
		public static final int root_container=0x7f07042d;
		public static final int sdk_titlebar=0x7f070042;
		/** 请输入验证码
         */
		public static final int secure_check_ET=0x7f0701c4;
		/** 验证码容器
         */
		public static final int secure_check_layout=0x7f070291;
		/** 验证码图片
         */
		public static final int secure_check_pic_IV=0x7f0701c5;
		/** 验证码刷新按钮
         */
		public static final int secure_check_refresh_IV=0x7f0701c6;
		/** 性别RadioButton容器
         */
		public static final int sex_RG=0x7f0702ca;
		/** 分享项图标
         */
		public static final int share_item_icon=0x7f0704e8;
		/** 分享弹出框分享文案展示
         */
		public static final int share_item_text=0x7f0704e9;
		/** 分享弹出框分享内容展示列表
         */
		public static final int share_target_list=0x7f0704f1;
		/** 测试占位View,请在适当时机清除
         */
		public static final int temp=0x7f0704f4;
		public static final int logout=0x7f0704f8;
		public static final int weixin=0x7f0704f7;
		public static final int login=0x7f0704f6;
		public static final int register=0x7f0704f5;
		/** 分享弹出框分享区域
         */
		public static final int share_panel_text=0x7f0704f0;
		/** 验证手机号文字提示
         */
		public static final int txt_tipphone=0x7f070513;
		/** 用户名
         */
		public static final int userName_ET=0x7f07028d;
		/** 删除用户名
         */
		public static final int username_del=0x7f070259;
		/** 验证错误提示
         */
		public static final int verify_error_tips=0x7f07025d;
		public static final int vip_com=0x7f07022b;
		/** 微博登陆LinearLayout
         */
		public static final int weiboLogin_LL=0x7f07029b;
		/** 微信登陆LinearLayout
         */
		public static final int weixinLogin_LL=0x7f070299;
		/** TitleB底部左边按钮容器
         */
		public static final int titlebar_left_container=0x7f0704f9;
		/** 左侧按键提示文本
         */
		public static final int titlebar_left_tv=0x7f0704e6;
		/** TitleB底部右边按钮的文本提示
         */
		public static final int titlebar_right2_tv=0x7f0704fb;
		/** TitleB底部右边按钮容器
         */
		public static final int titlebar_right_container=0x7f0704fa;
		/** TitleB底部右边按钮的文本提示
         */
		public static final int titlebar_right_tv=0x7f0704e7;
		/** 标题文本
         */
		public static final int titlebar_title_tv=0x7f0704e5;
	}
	public static final class layout {
		public static final int custom_dialog_btns=0x7f030083;
		public static final int custom_dialog_title=0x7f030084;
		public static final int customprogressdialog_text=0x7f030086;
		public static final int dialog_context_simple_text=0x7f030088;
		public static final int find_pwd_fragment=0x7f03009f;
		public static final int findpawview=0x7f0300a0;
		public static final int inputtelphone=0x7f0300c9;
		public static final int login_activity=0x7f0300e7;
		public static final int login_fragment=0x7f0300e8;
		public static final int popup_select_window__sdk=0x7f030113;
		public static final int popup_select_window_listitem__sdk=0x7f030114;
		public static final int popup_select_window_title__sdk=0x7f030115;
		public static final int register_fragment=0x7f03012c;
		public static final int register_layout=0x7f03012d;
		public static final int root_container=0x7f03012f;
		public static final int sdk_load_fail_layout=0x7f030156;
		public static final int sdk_titlebar=0x7f03016b;
		public static final int secure_check_layout=0x7f03016c;
		public static final int share_sdk_share_item=0x7f030171;
		public static final int share_sdk_test_share_agent=0x7f030172;
		public static final int test=0x7f03017a;
		public static final int titlebar=0x7f03017b;
		public static final int verifyphonenum=0x7f030185;
	}
	public static final class string {
		public static final int app_name=0x7f050050;
		public static final int button_cancel=0x7f05005f;
		public static final int button_comfirm=0x7f050060;
		public static final int errcode_cancel=0x7f050107;
		public static final int errcode_deny=0x7f050108;
		public static final int errcode_success=0x7f050109;
		public static final int errcode_unknown=0x7f05010a;
		public static final int lable_ok=0x7f050144;
		public static final int sdk_fail_content_1=0x7f050268;
		public static final int sdk_fail_content_2=0x7f050269;
		public static final int sdk_fail_set_network_button_label=0x7f05026a;
		public static final int sdk_fail_tell_us_button_label=0x7f05026b;
		public static final int sdk_fail_title_1=0x7f05026c;
		public static final int sdk_fail_title_3=0x7f05026d;
		public static final int sdk_fail_title_4=0x7f05026e;
		public static final int session_fds_input_captcha_tips=0x7f050283;
		public static final int session_fds_input_hint=0x7f050284;
		public static final int session_fds_risk_parity_fail_cancel_text = 0x7f050285;
		public static final int session_fds_risk_parity_fail_retry_text = 0x7f050286;
		public static final int session_fds_risk_parity_fail_text=0x7f050287;
		public static final int session_fds_risk_parity_tips=0x7f050288;
		public static final int session_findpassword_after_getcode_again = 0x7f050289;
		public static final int session_findpassword_btn_getcode_text=0x7f05028a;
		public static final int session_findpassword_btn_sure_getcode_text=0x7f05028b;
		public static final int session_findpassword_dialog_cancel=0x7f05028c;
		public static final int session_findpassword_dialog_sure=0x7f05028d;
		public static final int session_findpassword_exit_tips_text=0x7f05028e;
		public static final int session_findpassword_input_code_hint=0x7f050290;
		public static final int session_findpassword_input_content_rule_hint=0x7f050291;
		public static final int session_findpassword_input_phonenum_getcode_hint=0x7f050292;
		public static final int session_findpassword_input_phonenum_getcode_text=0x7f050293;
		public static final int session_findpassword_safe_tips_text=0x7f050295;
		public static final int session_findpassword_send_code_ok_text=0x7f050296;
		public static final int session_findpassword_set_password_success=0x7f050297;
		public static final int session_findpassword_title_text=0x7f050298;
		public static final int session_findpassword_validate_fail_tips1 = 0x7f050299;

		public static final int session_findpassword_validate_fail_tips2 = 0x7f05029a;

		public static final int session_findpassword_validate_fail_tips3 = 0x7f05029b;

		public static final int session_login_auto_login_text=0x7f05029f;
		public static final int session_login_btn_login_text=0x7f0502a0;
		public static final int session_login_btn_register_text=0x7f0502a1;
		public static final int session_login_forget_pw_text=0x7f0502a2;
		public static final int session_login_other_login_tips=0x7f0502a4;
		public static final int session_login_password_hint=0x7f0502a5;
		public static final int session_login_password_text=0x7f0502a6;
		public static final int session_login_title_text=0x7f0502a9;
		public static final int session_login_username_hint=0x7f0502aa;
		public static final int session_login_username_text=0x7f0502ab;
		public static final int session_login_validate_login_fail_tips1=0x7f0502ac;
		public static final int session_login_validate_login_fail_tips2=0x7f0502ad;
		public static final int session_login_validate_login_fail_tips3=0x7f0502ae;
		public static final int session_login_vip_login_tips=0x7f0502af;
		public static final int session_login_weibo_login_text=0x7f0502b0;
		public static final int session_login_weixin_login_text=0x7f0502b1;
		public static final int session_network_fail_tips=0x7f0502b2;
		public static final int session_register_btn_register_text=0x7f0502b3;
		public static final int session_register_female_text=0x7f0502b4;
		public static final int session_register_male_text=0x7f0502b5;
		public static final int session_register_password_hint=0x7f0502b6;
		public static final int session_register_password_text=0x7f0502b7;
		public static final int session_register_sex_text=0x7f0502b8;
		public static final int session_register_title_text=0x7f0502b9;
		public static final int session_register_username_hint=0x7f0502bb;
		public static final int session_register_username_text=0x7f0502bc;
		public static final int session_register_validate_register_fail_tips1=0x7f0502bd;
		public static final int session_register_validate_register_fail_tips2 = 0x7f0502be;
		public static final int session_register_validate_register_fail_tips3 = 0x7f0502bf;
		public static final int session_register_validate_register_fail_tips4=0x7f0502c0;
		public static final int session_register_validate_register_fail_tips5=0x7f0502c1;
		public static final int session_register_validate_register_fail_tips6 = 0x7f0502c2;
		public static final int session_request_data_fail_tips=0x7f0502c3;

		public static final int session_weibo_auth_cancel_toast=0x7f0502c5;
		public static final int session_weibo_auth_fail_retry_toast=0x7f0502c6;
		public static final int session_weibo_auth_success_toast=0x7f0502c7;
		public static final int session_weixin_auth_fail_toast=0x7f0502c8;
		public static final int session_weixin_login_fail_toast=0x7f0502c9;
		public static final int session_weixin_notinstall_toast=0x7f0502ca;
		public static final int wallet_edit_finsihtips=0x7f050349;
	}
	public static final class styleable {
		/** Attributes that can be used with a SDKTitleBar.
         *<p>Includes the following attributes:</p>
         *<table>
         *<colgroup align="left" />
         *<colgroup align="left" />
         *<tr><th>Attribute</th><th>Description</th></tr>
         *<tr><td><code>{@link #SDKTitleBar_leftIcon com.synerel.sdk.share_sdk:leftIcon}</code></td><td>底部左边按钮的图标 
         *初始值：空</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_leftIconAlign com.synerel.sdk.share_sdk:leftIconAlign}</code></td><td>底部左边按钮的位置 
         *可选值{left  right}</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_leftIconSize com.synerel.sdk.share_sdk:leftIconSize}</code></td><td>底部左边按钮的图标尺寸 
         *初始值：titlebar_subtitle_icon_size</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_leftLabel com.synerel.sdk.share_sdk:leftLabel}</code></td><td>底部左边按钮的文案 
         *初始值：空</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_leftTextColor com.synerel.sdk.share_sdk:leftTextColor}</code></td><td>底部左边按钮的文案颜色 
         *初始值：titlebar_subtitle_text</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_leftTextSize com.synerel.sdk.share_sdk:leftTextSize}</code></td><td>底部左边按钮的文案尺寸 
         *初始值：titlebar_subtitle_textsize</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_rightIcon com.synerel.sdk.share_sdk:rightIcon}</code></td><td>底部右边按钮的图标 
         *初始值：空</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_rightIconAlign com.synerel.sdk.share_sdk:rightIconAlign}</code></td><td>底部右边按钮的位置
         *可选值{left  right}</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_rightIconSize com.synerel.sdk.share_sdk:rightIconSize}</code></td><td>底部右边按钮的图标尺寸
         *初始值：titlebar_subtitle_icon_size</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_rightLabel com.synerel.sdk.share_sdk:rightLabel}</code></td><td>底部右边按钮的文案 
         *初始值：空</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_rightTextColor com.synerel.sdk.share_sdk:rightTextColor}</code></td><td>底部右边按钮的文案颜色
         *初始值：titlebar_subtitle_text</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_rightTextSize com.synerel.sdk.share_sdk:rightTextSize}</code></td><td>底部右边按钮的文案尺寸
         *初始值：titlebar_subtitle_textsize</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_title com.synerel.sdk.share_sdk:title}</code></td><td>TitleBar的标题内容 
         *初始值：空</td></tr>
         *<tr><td><code>{@link #SDKTitleBar_titleTextColor com.synerel.sdk.share_sdk:titleTextColor}</code></td><td>TitleBar的标题颜色 
         *初始值：titlebar_title_text</td></tr>
         *</table>
         *@see #SDKTitleBar_leftIcon
         *@see #SDKTitleBar_leftIconAlign
         *@see #SDKTitleBar_leftIconSize
         *@see #SDKTitleBar_leftLabel
         *@see #SDKTitleBar_leftTextColor
         *@see #SDKTitleBar_leftTextSize
         *@see #SDKTitleBar_rightIcon
         *@see #SDKTitleBar_rightIconAlign
         *@see #SDKTitleBar_rightIconSize
         *@see #SDKTitleBar_rightLabel
         *@see #SDKTitleBar_rightTextColor
         *@see #SDKTitleBar_rightTextSize
         *@see #SDKTitleBar_title
         *@see #SDKTitleBar_titleTextColor
         */
		public static final int[] SDKTitleBar={
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f010011, 0x7f010012
		};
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
		/** Attributes that can be used with a simpleProgressBar.
         *<p>Includes the following attributes:</p>
         *<table>
         *<colgroup align="left" />
         *<colgroup align="left" />
         *<tr><th>Attribute</th><th>Description</th></tr>
         *<tr><td><code>{@link #simpleProgressBar_bgDrawable com.synerel.sdk.share_sdk:bgDrawable}</code></td><td></td></tr>
         *<tr><td><code>{@link #simpleProgressBar_rotateDrawable com.synerel.sdk.share_sdk:rotateDrawable}</code></td><td></td></tr>
         *</table>
         *@see #simpleProgressBar_bgDrawable
         *@see #simpleProgressBar_rotateDrawable
         */
		public static final int[] simpleProgressBar={
			0x7f010118, 0x7f010119
		};
		/**
          *<p>This symbol is the offset where the {@link com.synerel.sdk.share_sdk.R.attr#bgDrawable}
          *attribute's value can be found in the {@link #simpleProgressBar} array.
          *
                *	@attr com.synerel.sdk.share_sdk:bgDrawable
                */
		public static final int simpleProgressBar_bgDrawable = 1;
		/**
          *<p>This symbol is the offset where the {@link com.synerel.sdk.share_sdk.R.attr#rotateDrawable}
          *attribute's value can be found in the {@link #simpleProgressBar} array.
          *
                *	@attr com.synerel.sdk.share_sdk:rotateDrawable
                */
		public static final int simpleProgressBar_rotateDrawable = 0;
	}
	public static final class style {
		/** 默认App主体框架 begin
         */
		public static final int AppBaseTheme=0x7f0c0001;
		/** 默认组件通用内容 begin
         */
		public static final int CustomUIStyle=0x7f0c0007;
		/** Simple自定义内容容器样式
         */
		public static final int CustomUIStyle_ContainerLayout=0x7f0c0008;
		/** Simple自定义内容容器样式-充满父容器
         */
		public static final int CustomUIStyle_ContainerLayout_FillParent=0x7f0c0009;
		/** Simple自定义内容容器样式-容器包裹内容
         */
		public static final int CustomUIStyle_ContainerLayout_WrapContent=0x7f0c000a;
		/** 对话框动画 Begin
         */
		public static final int CustomUIStyle_DialogInOutBottomAnimation=0x7f0c000b;
		/** 简单自定义对话框Style Begin
         */
		public static final int CustomUIStyle_SimpleCustomDialog=0x7f0c000c;
		/** 简单进度对话框Style Begin
         */
		public static final int CustomUIStyle_SimpleProgressDialog=0x7f0c000d;
		/** TitleBar容器样式
         */
		public static final int CustomUIStyle_TitleBar=0x7f0c000e;
		/** Titlebar的标题容器
         */
		public static final int CustomUIStyle_TitleBar_Container=0x7f0c000f;
		/** Titlebar的副标题
         */
		public static final int CustomUIStyle_TitleBar_Sub=0x7f0c0010;
		/** Titlebar的副标题上的按钮容器
         */
		public static final int CustomUIStyle_TitleBar_SubContainer=0x7f0c0013;
		/** Titlebar的副标题上的左边按钮容器
         */
		public static final int CustomUIStyle_TitleBar_SubContainer_Left=0x7f0c0014;
		/** Titlebar的副标题上的右边按钮容器
         */
		public static final int CustomUIStyle_TitleBar_SubContainer_Right=0x7f0c0015;
		/** Titlebar的副标题左边按键
         */
		public static final int CustomUIStyle_TitleBar_Sub_Left=0x7f0c0011;
		/** Titlebar的副标题右边按键
         */
		public static final int CustomUIStyle_TitleBar_Sub_Right=0x7f0c0012;
		/** Titlebar的标题
         */
		public static final int CustomUIStyle_TitleBar_Title=0x7f0c0016;
		public static final int DialogBtnsContainerStyle=0x7f0c0018;
		public static final int DialogBtnsStyle=0x7f0c0019;
		public static final int DialogBtnsStyle_Left=0x7f0c001a;
		public static final int DialogBtnsStyle_Mid=0x7f0c001b;
		public static final int DialogBtnsStyle_Right=0x7f0c001c;
		public static final int DialogContentContainerStyle=0x7f0c001d;
		public static final int DialogContentStyle=0x7f0c001e;
		public static final int DialogHorizontalSep=0x7f0c001f;
		public static final int DialogTitleContainerStyle=0x7f0c0020;
		public static final int DialogTitleStyle=0x7f0c0021;
		public static final int DialogVerticalSep=0x7f0c0022;
		/** 默认SDKBaseUI begin
         */
		public static final int SDKBaseUI=0x7f0c0036;
		/** SDKBaseUI SDK通用按钮
         */
		public static final int SDKBaseUI_BtnStyle=0x7f0c0037;
		/** SDKBaseUI SDK通用主按钮
         */
		public static final int SDKBaseUI_BtnStyle_Main=0x7f0c0038;
		/** SDKBaseUI SDK通用主按钮
         */
		public static final int SDKBaseUI_BtnStyle_Main_Small=0x7f0c0039;
		/** SDKBaseUI SDK通用次按钮
         */
		public static final int SDKBaseUI_BtnStyle_Sub=0x7f0c003a;
		/** SDKBaseUI SDK通用次按钮
         */
		public static final int SDKBaseUI_BtnStyle_Sub_Small=0x7f0c003b;
		/** SDKBaseUI SDK通用EditText
         */
		public static final int SDKBaseUI_EditTextStyle=0x7f0c003c;
		/** SDKBaseUI SDK通用主EditText
         */
		public static final int SDKBaseUI_EditTextStyle_Main=0x7f0c003d;
		/** SDKBaseUI SDK内通用次EditText
         */
		public static final int SDKBaseUI_EditTextStyle_Sub=0x7f0c003e;
		/** PopSelectMenu List样式
         */
		public static final int SDKBaseUI_SelectPopList=0x7f0c003f;
		/** PopSelectMenu List Item样式
         */
		public static final int SDKBaseUI_SelectPopListItem=0x7f0c0040;
		/** PopSelectMenu 主题
         */
		public static final int SDKBaseUI_SelectPopTheme=0x7f0c0041;
		/** PopSelectMenu 动画定义
         */
		public static final int SDKBaseUI_SelectPopThemeAnim=0x7f0c0042;
		/** PopSelectMenu Title样式
         */
		public static final int SDKBaseUI_SelectPopTitle=0x7f0c0043;
		/** SDKBaseUI SDK内通用主虚线Style
         */
		public static final int SDKBaseUI_SeperatorDashLine=0x7f0c0044;
		/** SDKBaseUI SDK通用实线Style begin
         */
		public static final int SDKBaseUI_SeperatorLine=0x7f0c0045;
		/** SDKBaseUI SDK通用竖线Style begin
         */
		public static final int SDKBaseUI_SeperatorLine_Vertical=0x7f0c0046;
		/** SDKBaseUI SDK通用文本Style begin
         */
		public static final int SDKBaseUI_TextStyle=0x7f0c0047;
		/** SDKBaseUI SDK通用主文本Style
         */
		public static final int SDKBaseUI_TextStyle_Main=0x7f0c0048;
		/** SDKBaseUI SDK通用次文本Style
         */
		public static final int SDKBaseUI_TextStyle_Sub=0x7f0c0049;
		public static final int SDKTitleBar=0x7f0c008f;
		public static final int SDKTitleBarStyle=0x7f0c0095;
		public static final int SDKTitleBar_Container=0x7f0c0090;
		public static final int SDKTitleBar_SubTitle=0x7f0c0091;
		public static final int SDKTitleBar_SubTitle_Left=0x7f0c0092;
		public static final int SDKTitleBar_SubTitle_Right=0x7f0c0093;
		public static final int SDKTitleBar_Title=0x7f0c0094;
		/** Base SessionUI begin
         */
		public static final int SessionUI=0x7f0c0096;
		/** 主按钮 begin
         */
		public static final int SessionUI_BtnStyle_Main=0x7f0c0097;
		/** 次按钮 begin
         */
		public static final int SessionUI_BtnStyle_Sub=0x7f0c0098;
		/** 登录色按钮 begin
         */
		public static final int SessionUI_LoginBtnRaw=0x7f0c0099;
		/** 登录色按钮 begin
         */
		public static final int SessionUI_LoginBtnRaw_Tag=0x7f0c009a;
		/** 登录页输入框 begin
         */
		public static final int SessionUI_LoginInputRaw=0x7f0c009b;
		/** 主色调 begin
         */
		public static final int SessionUI_LoginInputRaw_Tag1=0x7f0c009c;
		/** 次色调 begin
         */
		public static final int SessionUI_LoginInputRaw_Tag2=0x7f0c009d;
		/** 浅色 begin
         */
		public static final int SessionUI_LoginInputRaw_Tag3=0x7f0c009e;
		/** 主虚线 begin
         */
		public static final int SessionUI_SeperatorDashLine=0x7f0c009f;
		/** 主实线 begin
         */
		public static final int SessionUI_SeperatorLine=0x7f0c00a0;
		/** 竖线 begin
         */
		public static final int SessionUI_SeperatorLine_Vertical=0x7f0c00a1;
		/** 主文本 begin
         */
		public static final int SessionUI_TextStyle_Main=0x7f0c00a2;
		/** 次文本 begin
         */
		public static final int SessionUI_TextStyle_Sub=0x7f0c00a3;
		public static final int SessionUI_sex_rb=0x7f0c00a4;
	}
    
}
