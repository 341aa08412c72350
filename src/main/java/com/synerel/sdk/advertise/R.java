package com.synerel.sdk.advertise;

public final class R {
	public static final class color {
		/**
		 * 广告 主题文本颜色
		 */
		public static final int advertise_content_main = 0x7f090002;
		/**
		 * 广告 副标题文本颜色
		 */
		public static final int advertise_content_sub = 0x7f090003;
		/**
		 * 对话框btns 容器背景色
		 */
		public static final int common_dialog_btns_container_bg = 0x7f09004b;
		/**
		 * 深灰色的分隔线
		 */
		public static final int common_dialog_sep_color = 0x7f09004c;
		/**
		 * 简单文本对话框的容器背景色
		 */
		public static final int common_dialog_simpletext_container_bg = 0x7f09004d;
		/**
		 * 对话框默认文本颜色
		 */
		public static final int common_dialog_simpletext_textcolor = 0x7f09004e;
		/**
		 * 对话框标题 容器背景色
		 */
		public static final int common_dialog_title_container_bg = 0x7f09004f;
		/**
		 * 对话框标题 文本颜色
		 */
		public static final int common_dialog_title_textcolor = 0x7f090050;
		/**
		 * 广告位图片轮播的indicator
		 */
		public static final int sdk_advertise_indicator = 0x7f090093;
		/**
		 * 广告位图片轮播，正在显示的indicator
		 */
		public static final int sdk_advertise_indicator_focus = 0x7f090094;
		/**
		 * 按钮 主样式 背景色
		 */
		public static final int sdk_btn_bgcolor_main = 0x7f090095;
		/**
		 * 按钮 主样式 激活状态背景色
		 */
		public static final int sdk_btn_bgcolor_main_active = 0x7f090096;
		/**
		 * 按钮 主样式 禁用状态背景色
		 */
		public static final int sdk_btn_bgcolor_main_disabled = 0x7f090097;
		/**
		 * 按钮 次样式 背景色
		 */
		public static final int sdk_btn_bgcolor_sub = 0x7f090098;
		/**
		 * 按钮 次样式 激活状态背景色
		 */
		public static final int sdk_btn_bgcolor_sub_active = 0x7f090099;
		/**
		 * 按钮 次样式 禁用状态背景色
		 */
		public static final int sdk_btn_bgcolor_sub_disabled = 0x7f09009a;
		/**
		 * 按钮 主样式 文本颜色
		 */
		public static final int sdk_btn_textcolor_main = 0x7f09009b;
		/**
		 * 按钮 主样式 激活状态文本颜色
		 */
		public static final int sdk_btn_textcolor_main_active = 0x7f09009c;
		/**
		 * 按钮 主样式 禁用状态文本颜色
		 */
		public static final int sdk_btn_textcolor_main_disabled = 0x7f09009d;
		/**
		 * 按钮 次样式 文本颜色
		 */
		public static final int sdk_btn_textcolor_sub = 0x7f09009e;
		/**
		 * 按钮 次样式 激活状态文本颜色
		 */
		public static final int sdk_btn_textcolor_sub_active = 0x7f09009f;
		/**
		 * 按钮 次样式 禁用状态文本颜色
		 */
		public static final int sdk_btn_textcolor_sub_disabled = 0x7f0900a0;
		/**
		 * 色值 主色调
		 */
		public static final int sdk_color_main = 0x7f0900a1;
		/**
		 * 色值 次色调
		 */
		public static final int sdk_color_sub = 0x7f0900a2;
		/**
		 * 默认的 边框颜色
		 */
		public static final int sdk_common_border_color = 0x7f0900a3;
		/**
		 * 公用按钮的文本颜色，可用selector
		 */
		public static final int sdk_common_btn_textcolor_main_selector = 0x7f0900ec;
		/**
		 * 按钮 次样式 文本颜色，可用selector
		 */
		public static final int sdk_common_btn_textcolor_sub_selector = 0x7f0900ed;
		/**
		 * 默认的 分隔线颜色
		 */
		public static final int sdk_common_seperator_color = 0x7f0900a4;
		/**
		 * 普通内容容器区域 主样式 背景颜色
		 */
		public static final int sdk_content_bgcolor_main = 0x7f0900a5;
		/**
		 * 普通内容容器区域 次样式 背景颜色
		 */
		public static final int sdk_content_bgcolor_sub = 0x7f0900a6;
		/**
		 * 色值 深灰色，用于文本框的提示文字 和 分隔线
		 */
		public static final int sdk_content_textcolor_hint = 0x7f0900a8;
		/**
		 * 普通内容文本 默认 颜色
		 */
		public static final int sdk_content_textcolor_main = 0x7f0900a9;
		/**
		 * 普通内容文本 激活状态 颜色
		 */
		public static final int sdk_content_textcolor_main_active = 0x7f0900aa;
		/**
		 * 普通内容文本 禁用状态 颜色
		 */
		public static final int sdk_content_textcolor_main_disabled = 0x7f0900ab;
		/**
		 * 次要文本的 颜色值
		 */
		public static final int sdk_content_textcolor_sub = 0x7f0900ac;
		/**
		 * 次要文本的 激活状态 颜色
		 */
		public static final int sdk_content_textcolor_sub_active = 0x7f0900ad;
		/**
		 * 次要文本的 禁用状态 颜色
		 */
		public static final int sdk_content_textcolor_sub_disabled = 0x7f0900ae;
		/**
		 * 默认的 列表弹出框里选项项的背景色
		 */
		public static final int sdk_selectpop_listitem_bgcolor_normal = 0x7f0900af;
		/**
		 * 默认的 列表弹出框里选项项的背景色
		 */
		public static final int sdk_selectpop_listitem_bgcolor_pressed = 0x7f0900b0;
		/**
		 * 默认的 列表弹出框里选项项的文本颜色
		 */
		public static final int sdk_selectpop_listitem_textcolor_normal = 0x7f0900b1;
		/**
		 * 默认的 列表弹出框里选项项的文本颜色
		 */
		public static final int sdk_selectpop_listitem_textcolor_pressed = 0x7f0900b2;
		/**
		 * 默认的 列表里选项 文本颜色，可用selector
		 */
		public static final int sdk_selectpop_listitem_textcolor_selector = 0x7f0900ee;
		/**
		 * 默认的 弹出列表上面标题 的背景色
		 */
		public static final int sdk_selectpop_title_bgcolor = 0x7f0900b3;
		/**
		 * 默认的 弹出列表上面标题 的文本颜色
		 */
		public static final int sdk_selectpop_title_textcolor = 0x7f0900b4;
		/**
		 * 标题容器 背景色 主样式
		 */
		public static final int sdk_title_bgcolor_main = 0x7f0900b5;
		/**
		 * 标题容器 背景色 次样式
		 */
		public static final int sdk_title_bgcolor_sub = 0x7f0900b6;
		/**
		 * 标题容器 文字颜色 主样式
		 */
		public static final int sdk_title_textcolor_main = 0x7f0900b7;
		/**
		 * 标题容器 文字颜色 次样式
		 */
		public static final int sdk_title_textcolor_sub = 0x7f0900b8;
		/**
		 * 大块内容块 背景色，主样式
		 */
		public static final int session_content_bgcolor_main = 0x7f0900ba;
		/**
		 * 正文文本的 默认颜色值
		 */
		public static final int session_content_textcolor_main = 0x7f0900bc;
		/**
		 * 次要文本的 颜色值
		 */
		public static final int session_content_textcolor_sub = 0x7f0900bd;
		/**
		 * 浅灰色的分隔条
		 */
		public static final int session_divider = 0x7f0900be;
		/**
		 * 浅红色的错误提示的背景色
		 */
		public static final int session_error_tips_bg_color = 0x7f0900bf;
		/**
		 * 浅灰色的边框的背景色
		 */
		public static final int session_input_frame_bg_color = 0x7f0900c0;
		/**
		 * 色值 浅灰色，用于文本框的提示文字 和 分隔线
		 */
		public static final int session_seperator_dash_line_color = 0x7f0900c2;
		/**
		 * 白色
		 */
		public static final int session_white = 0x7f0900c4;
		/**
		 * SDKTitleBar 的默认背景色值
		 */
		public static final int titlebar_bg = 0x7f0900cc;
		/**
		 * SDKTitleBar 的左右侧文字颜色
		 */
		public static final int titlebar_subtitle_text = 0x7f0900cd;
		/**
		 * SDKTitleBar 的中部title文字颜色
		 */
		public static final int titlebar_title_text = 0x7f0900ce;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a SDKTitleBar. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_leftIcon com.synerel.sdk.advertise:leftIcon}
		 * </code></td><td>background, icon, title, text 左中右的布局，实际应用，一组可以做以下布局，请验证 背景图片 背景色
		 * 主标题 左辅助标题+图片 右辅助标题+图片 @drawable/sample , @color/sample_red 或 sample_text ,
		 * sample_text , @drawable/sample , @drawable/sample , sample_text ,
		 * sample_text , sample_text , sample_text , sample_text , sample_text
		 * ,sample_text , @drawable/sample , @drawable/sample 左侧图标 <p>This
		 * corresponds to the global attribute resource symbol <code>leftIcon</code>.
		 * </p></td></tr> <tr><td><code>
		 * {@link #SDKTitleBar_leftIconAlign com.synerel.sdk.advertise:leftIconAlign}
		 * </code></td><td>左侧图标对齐方式 center|right|left <p>This corresponds to the
		 * global attribute resource symbol <code>leftIconAlign</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_leftIconSize com.synerel.sdk.advertise:leftIconSize}
		 * </code></td><td>左侧图标宽度 <p>This corresponds to the global attribute
		 * resource symbol <code>leftIconSize</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_leftLabel com.synerel.sdk.advertise:leftLabel}
		 * </code></td><td>左侧小提示文字 <p>This corresponds to the global attribute
		 * resource symbol <code>leftLabel</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_leftTextColor com.synerel.sdk.advertise:leftTextColor}
		 * </code></td><td>左侧副标题文本颜色，可以直接引用color资源名称 <p>This corresponds to the global
		 * attribute resource symbol <code>leftTextColor</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_leftTextSize com.synerel.sdk.advertise:leftTextSize}
		 * </code></td><td>左侧副标题文本大小，可以直接引用dimens资源名称 <p>This corresponds to the global
		 * attribute resource symbol <code>leftTextSize</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_rightIcon com.synerel.sdk.advertise:rightIcon}
		 * </code></td><td>右侧图标 <p>This corresponds to the global attribute resource
		 * symbol <code>rightIcon</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_rightIconAlign com.synerel.sdk.advertise:rightIconAlign}
		 * </code></td><td>右侧图标对齐方式 center|right|left <p>This corresponds to the
		 * global attribute resource symbol <code>rightIconAlign</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_rightIconSize com.synerel.sdk.advertise:rightIconSize}
		 * </code></td><td>右侧图标宽度 <p>This corresponds to the global attribute
		 * resource symbol <code>rightIconSize</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_rightLabel com.synerel.sdk.advertise:rightLabel}
		 * </code></td><td>右侧小提示文字 <p>This corresponds to the global attribute
		 * resource symbol <code>rightLabel</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_rightTextColor com.synerel.sdk.advertise:rightTextColor}
		 * </code></td><td>右侧副标题文本颜色，可以直接引用color资源名称 <p>This corresponds to the global
		 * attribute resource symbol <code>rightTextColor</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_rightTextSize com.synerel.sdk.advertise:rightTextSize}
		 * </code></td><td>右侧副标题文本大小，可以直接引用dimens资源名称 <p>This corresponds to the global
		 * attribute resource symbol <code>rightTextSize</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #SDKTitleBar_title com.synerel.sdk.advertise:title}</code></td>
		 * <td>中间主突出标题文字 <p>This corresponds to the global attribute resource
		 * symbol <code>title</code>.</p></td></tr> <tr><td><code>
		 * {@link #SDKTitleBar_titleTextColor com.synerel.sdk.advertise:titleTextColor}
		 * </code></td><td>主标题文本颜色 <p>This corresponds to the global attribute resource
		 * symbol <code>titleTextColor</code>.</p></td></tr> </table>
		 * 
		 * @see #SDKTitleBar_leftIcon
		 * @see #SDKTitleBar_leftIconAlign
		 * @see #SDKTitleBar_leftIconSize
		 * @see #SDKTitleBar_leftLabel
		 * @see #SDKTitleBar_leftTextColor
		 * @see #SDKTitleBar_leftTextSize
		 * @see #SDKTitleBar_rightIcon
		 * @see #SDKTitleBar_rightIconAlign
		 * @see #SDKTitleBar_rightIconSize
		 * @see #SDKTitleBar_rightLabel
		 * @see #SDKTitleBar_rightTextColor
		 * @see #SDKTitleBar_rightTextSize
		 * @see #SDKTitleBar_title
		 * @see #SDKTitleBar_titleTextColor
		 */
		public static final int[] SDKTitleBar = { 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
				0x7f010011, 0x7f010012 };
		/**
		 * <p>This symbol is the offset where the {@link com.synerel.sdk.advertise.R.attr#leftIcon}
		 * attribute's value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p> background, icon, title, text 左中右的布局，实际应用，一组可以做以下布局，请验证 背景图片 背景色 主标题
		 * 左辅助标题+图片 右辅助标题+图片 @drawable/sample , @color/sample_red 或 sample_text , sample_text
		 * , @drawable/sample , @drawable/sample , sample_text , sample_text ,
		 * sample_text , sample_text , sample_text , sample_text
		 * ,sample_text , @drawable/sample , @drawable/sample 左侧图标
		 * 
		 * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "
		 * <code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "
		 * <code>#<i>aarrggbb</i></code>".
		 * 
		 * @attr name com.synerel.sdk.advertise:leftIcon
		 */
		public static final int SDKTitleBar_leftIcon = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#leftIconAlign} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 左侧图标对齐方式 center|right|left
		 * 
		 * @attr name com.synerel.sdk.advertise:leftIconAlign
		 */
		public static final int SDKTitleBar_leftIconAlign = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#leftIconSize} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 左侧图标宽度
		 * 
		 * @attr name com.synerel.sdk.advertise:leftIconSize
		 */
		public static final int SDKTitleBar_leftIconSize = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#leftLabel} attribute's value
		 * can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 左侧小提示文字
		 * 
		 * @attr name com.synerel.sdk.advertise:leftLabel
		 */
		public static final int SDKTitleBar_leftLabel = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#leftTextColor} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 左侧副标题文本颜色，可以直接引用color资源名称
		 * 
		 * @attr name com.synerel.sdk.advertise:leftTextColor
		 */
		public static final int SDKTitleBar_leftTextColor = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#leftTextSize} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 左侧副标题文本大小，可以直接引用dimens资源名称
		 * 
		 * @attr name com.synerel.sdk.advertise:leftTextSize
		 */
		public static final int SDKTitleBar_leftTextSize = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rightIcon} attribute's value
		 * can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 右侧图标
		 * 
		 * @attr name com.synerel.sdk.advertise:rightIcon
		 */
		public static final int SDKTitleBar_rightIcon = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rightIconAlign} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 右侧图标对齐方式 center|right|left
		 * 
		 * @attr name com.synerel.sdk.advertise:rightIconAlign
		 */
		public static final int SDKTitleBar_rightIconAlign = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rightIconSize} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 右侧图标宽度
		 * 
		 * @attr name com.synerel.sdk.advertise:rightIconSize
		 */
		public static final int SDKTitleBar_rightIconSize = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rightLabel} attribute's value
		 * can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 右侧小提示文字
		 * 
		 * @attr name com.synerel.sdk.advertise:rightLabel
		 */
		public static final int SDKTitleBar_rightLabel = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rightTextColor} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 右侧副标题文本颜色，可以直接引用color资源名称
		 * 
		 * @attr name com.synerel.sdk.advertise:rightTextColor
		 */
		public static final int SDKTitleBar_rightTextColor = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rightTextSize} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 右侧副标题文本大小，可以直接引用dimens资源名称
		 * 
		 * @attr name com.synerel.sdk.advertise:rightTextSize
		 */
		public static final int SDKTitleBar_rightTextSize = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#title} attribute's value can
		 * be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 中间主突出标题文字
		 * 
		 * @attr name com.synerel.sdk.advertise:title
		 */
		public static final int SDKTitleBar_title = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#titleTextColor} attribute's
		 * value can be found in the {@link #SDKTitleBar} array.
		 * 
		 * <p>
		 * 主标题文本颜色
		 * 
		 * @attr name com.synerel.sdk.advertise:titleTextColor
		 */
		public static final int SDKTitleBar_titleTextColor = 13;
		/**
		 * Attributes that can be used with a ViewFlow. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>
		 * {@link #ViewFlow_sidebuffer com.synerel.sdk.advertise:sidebuffer}
		 * </code></td><td></td></tr> </table>
		 * 
		 * @see #ViewFlow_sidebuffer
		 */
		public static final int[] ViewFlow = { 0x7f010104 };
		/**
		 * <p>This symbol is the offset where the {@link com.synerel.sdk.advertise.R.attr#sidebuffer}
		 * attribute's value can be found in the {@link #ViewFlow} array.
		 * 
		 * 
		 * <p>May be an integer value, such as "<code>100</code>".
		 * 
		 * @attr name com.synerel.sdk.advertise:sidebuffer
		 */
		public static final int ViewFlow_sidebuffer = 0;
		/**
		 * Attributes that can be used with a simpleProgressBar. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>
		 * {@link #simpleProgressBar_rotateDrawable com.synerel.sdk.advertise:rotateDrawable}
		 * </code></td><td>自由旋转的部分，意味着资源等待中 <p>This corresponds to the global attribute
		 * resource symbol <code>rotateDrawable</code>.</p></td></tr>
		 * <tr><td><code>
		 * {@link #simpleProgressBar_bgDrawable com.synerel.sdk.advertise:bgDrawable}
		 * </code></td><td>cicle区域的背景 <p>This corresponds to the global attribute resource
		 * symbol <code>bgDrawable</code>.</p></td></tr> </table>
		 * 
		 * @see #simpleProgressBar_rotateDrawable
		 * @see #simpleProgressBar_bgDrawable
		 */
		public static final int[] simpleProgressBar = { 0x7f010118,
				0x7f010119 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#bgDrawable} attribute's value
		 * can be found in the {@link #simpleProgressBar} array.
		 * 
		 * <p>
		 * cicle区域的背景
		 * 
		 * <p>
		 * May be a color value, in the form of "<code>#<i>rgb</i></code>", "
		 * <code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "
		 * <code>#<i>aarrggbb</i></code>".
		 * 
		 * @attr name com.synerel.sdk.advertise:bgDrawable
		 */
		public static final int simpleProgressBar_bgDrawable = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.synerel.sdk.advertise.R.attr#rotateDrawable} attribute's
		 * value can be found in the {@link #simpleProgressBar} array.
		 * 
		 * <p>
		 * 自由旋转的部分，意味着资源等待中
		 * 
		 * <p>
		 * May be a color value, in the form of "<code>#<i>rgb</i></code>", "
		 * <code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "
		 * <code>#<i>aarrggbb</i></code>".
		 * 
		 * @attr name com.synerel.sdk.advertise:rotateDrawable
		 */
		public static final int simpleProgressBar_rotateDrawable = 0;
	};

	/**
	 * 定义格线Dimension
	 */
	public static final class dimen {
		/**
		 * 水平页边宽度（大） 平板专用，手机不支持，手机默认为零
		 */
		public static final int activity_horizontal_margin = 0x7f0a0001;
		/**
		 * 垂直页边宽度（大）平板专用，手机不支持，手机默认为零
		 */
		public static final int activity_vertical_margin = 0x7f0a0002;
		/**
		 * 默认的 对话框背景框圆角半径值
		 */
		public static final int common_dialog_bg_radius = 0x7f0a0018;
		/**
		 * 默认的 对话框按钮 高度值
		 */
		public static final int common_dialog_btn_height = 0x7f0a0019;
		/**
		 * 默认的 对话框按钮 文本大小值
		 */
		public static final int common_dialog_btn_textsize = 0x7f0a001a;
		/**
		 * 对话框内容块 最小高度
		 */
		public static final int common_dialog_content_minheight = 0x7f0a001b;
		/**
		 * 默认的 对话框外边距
		 */
		public static final int common_dialog_margin = 0x7f0a001c;
		/**
		 * 默认的 分隔条尺寸
		 */
		public static final int common_dialog_sep_size = 0x7f0a001d;
		/**
		 * 默认的简单对话框的文本大小值
		 */
		public static final int common_dialog_simpletext_textsize = 0x7f0a001e;
		/**
		 * 默认的 对话框标题 高度值
		 */
		public static final int common_dialog_title_height = 0x7f0a001f;
		/**
		 * 默认的 对话框文本大小值
		 */
		public static final int common_dialog_title_textsize = 0x7f0a0020;

		/**
		 * 宽度用于计算indicator的padding，太宽就忽略掉，避免歪到别的点上去
		 */
		public static final int sdk_advertise_indicator_horizontal_padding = 0x7f0a007f;
		/**
		 * 高度用于计算indicator的padding，太高就忽略掉，避免歪到别的位置上去
		 */
		public static final int sdk_advertise_indicator_vertical_padding = 0x7f0a0080;
		/**
		 * 通用按钮的水平边框
		 */
		public static final int sdk_btn_padding_horizotal = 0x7f0a0081;
		/**
		 * 通用按钮的垂直边框
		 */
		public static final int sdk_btn_padding_vertical = 0x7f0a0082;

		public static final int sdk_btn_radius_main = 0x7f0a0083;
		public static final int sdk_btn_radius_sub = 0x7f0a0084;
		public static final int sdk_btn_txtsize_main = 0x7f0a0085;
		public static final int sdk_btn_txtsize_sub = 0x7f0a0086;
		/**
		 * 默认边框线的宽度(有需要可以自己重新指定)
		 */
		public static final int sdk_common_border_stroke_width = 0x7f0a0090;
		/**
		 * 默认左右留白
		 */
		public static final int sdk_common_horizontal_margin = 0x7f0a0091;
		/**
		 * 默认水平边框
		 */
		public static final int sdk_common_horizontal_padding = 0x7f0a0092;
		public static final int sdk_common_margin = 0x7f0a0093;
		/**
		 * 默认垂直边框
		 */
		public static final int sdk_common_padding = 0x7f0a0094;
		/**
		 * 默认圆角宽度
		 */
		public static final int sdk_common_radius = 0x7f0a0095;
		public static final int sdk_common_seperator_size = 0x7f0a0096;
		public static final int sdk_common_seperator_size_double = 0x7f0a0097;
		public static final int sdk_common_vertical_margin = 0x7f0a0098;
		public static final int sdk_common_vertical_padding = 0x7f0a0099;

		public static final int sdk_content_txtsize_main = 0x7f0a009a;
		public static final int sdk_content_txtsize_sub = 0x7f0a009b;

		/**
		 * 默认的 列表弹出框框的水平 边框
		 */
		public static final int sdk_selectpop_horizontal_padding = 0x7f0a00a0;
		/**
		 * 默认的 列表弹出框里选项项的高度
		 */
		public static final int sdk_selectpop_listitem_height = 0x7f0a00a1;
		/**
		 * 默认的 列表弹出框里选项项的文本大小
		 */
		public static final int sdk_selectpop_listitem_textsize = 0x7f0a00a2;
		/**
		 * 默认的 弹出列表上面标题 的高度
		 */
		public static final int sdk_selectpop_title_height = 0x7f0a00a3;
		/**
		 * 默认的 弹出列表上面标题 的文本大小
		 */
		public static final int sdk_selectpop_title_textsize = 0x7f0a00a4;

		public static final int sdk_title_txtsize_main = 0x7f0a00a5;
		public static final int sdk_title_txtsize_sub = 0x7f0a00a6;
		/**
		 * SDKTitleBar 的高度
		 */
		public static final int sdk_titlebar_height = 0x7f0a00a7;
		/**
		 * SDKTitleBar 的图标背景图尺寸，要求：icon的图片最小尺寸为，宽*宽
		 */
		public static final int sdk_titlebar_icon_size = 0x7f0a00a8;
		public static final int sdk_titlebar_side_padding = 0x7f0a00a9;
		public static final int sdk_titlebar_sideicon_padding = 0x7f0a00aa;
		public static final int sdk_titlebar_sideicon_size = 0x7f0a00ab;
		/**
		 * SDKTitleBar 的左右侧文字的大小
		 */
		public static final int sdk_titlebar_subtitle_textsize = 0x7f0a00ac;
		/**
		 * SDKTitleBar 的中部title文字大小
		 */
		public static final int sdk_titlebar_title_textsize = 0x7f0a00ad;
		public static final int session_common_margin = 0x7f0a00ae;
		public static final int session_common_padding = 0x7f0a00af;
		public static final int session_content_txtsize_main = 0x7f0a00b0;
		public static final int session_content_txtsize_sub = 0x7f0a00b1;
		public static final int session_submit_red_big_button_height = 0x7f0a00b2;
		public static final int session_submit_red_small_button_height = 0x7f0a00b3;
		/**
		 * 设置里面表格里的每一项行高，默认用点击效果
		 */
		public static final int session_table_row_height = 0x7f0a00b4;
		/**
		 * SDKTitleBar 的高度
		 */
		public static final int titlebar_height = 0x7f0a00c3;
		/**
		 * SDKTitleBar 的水平预留空间，用于放左黄按钮
		 */
		public static final int titlebar_horizontal_padding = 0x7f0a00c4;
		/**
		 * SDKTitleBar 的左右侧icon的尺寸
		 */
		public static final int titlebar_subtitle_icon_size = 0x7f0a00c6;
		/**
		 * SDKTitleBar 的左右侧字符串与icon的间距
		 */
		public static final int titlebar_subtitle_texticon_margin = 0x7f0a00c7;
		/**
		 * SDKTitleBar 的左右侧文字的大小
		 */
		public static final int titlebar_subtitle_textsize = 0x7f0a00c8;
		/**
		 * SDKTitleBar 的中部title文字大小
		 */
		public static final int titlebar_title_textsize = 0x7f0a00c9;
	}

	/**
	 * 建立Drawable索引
	 */
	public static final class drawable {
		/**
		 * 广告位轮播的indicator
		 */
		public static final int ad_indicator = 0x7f020003;

		public static final int ad_indicator_focus = 0x7f020004;

		public static final int ad_indicator_normal = 0x7f020005;
		/**
		 * 设置登录界面"自动登录"选择按钮背景选择器。
		 */
		public static final int auto_login_sel = 0x7f020013;
		/**
		 * checkbox 字符串的 前置图片 √ 默认
		 */
		public static final int checkbox = 0x7f020061;
		/**
		 * checkbox 字符串的 前置图片 √ 选中
		 */
		public static final int checkbox_active = 0x7f020062;
		/**
		 * 默认的请选择 checkbox里面的 选择框图片
		 */
		public static final int checkbox_box = 0x7f020065;
		public static final int checkbox_box_active = 0x7f020066;

		public static final int dialog_bg = 0x7f0200a7;

		/**
		 * 对话框左键（双字） 默认背景图片
		 */
		public static final int dialog_left_btn_normal = 0x7f0200a9;
		/**
		 * 对话框右键（双字 & 单字 ） 默认背景图片
		 */
		public static final int dialog_right_btn_normal = 0x7f0200aa;
		/**
		 * 设置忘记密码界面的 填写“请输入您的手机号”的提示图片
		 */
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

		/**
		 * 设置获取验证码界面“获取验证码”按钮背景选择器。
		 */
		public static final int request_code_sel = 0x7f0201de;
		/**
		 * 设置“重新获取验证码”按钮背景选择器。
		 */
		public static final int resendcode_disabled = 0x7f0201df;

		public static final int sdk_common_btn_bg_main = 0x7f020208;

		public static final int sdk_common_btn_bg_main_disabled = 0x7f020209;

		public static final int sdk_common_btn_bg_main_normal = 0x7f02020a;

		public static final int sdk_common_btn_bg_main_pressed = 0x7f02020b;

		public static final int sdk_common_btn_bg_sub = 0x7f02020c;

		public static final int sdk_common_btn_bg_sub_disabled = 0x7f02020d;

		public static final int sdk_common_btn_bg_sub_normal = 0x7f02020e;

		public static final int sdk_common_btn_bg_sub_pressed = 0x7f02020f;
		/**
		 * 通用的checkbox 字符串的 前置图片选择器 √ 未选中 默认 选中
		 */
		public static final int sdk_common_checkbox = 0x7f020210;

		public static final int sdk_common_checkbox_active = 0x7f020211;

		public static final int sdk_common_checkbox_normal = 0x7f020212;
		/**
		 * 通用的单选按钮图片选择器 o选中‘未选中
		 */
		public static final int sdk_common_radiobutton = 0x7f020213;

		public static final int sdk_common_radiobutton_active = 0x7f020214;

		public static final int sdk_common_radiobutton_normal = 0x7f020215;
		/**
		 * 在网络异常重试页面中，图案（由 broken chain 变成 网络断了）
		 */
		public static final int sdk_fail_network_error = 0x7f02021e;
		/**
		 * 在网络异常重试页面中，图案（服务器出现异常）
		 */
		public static final int sdk_fail_server_error = 0x7f02021f;
		/**
		 * 默认的区别于背景色的选择器
		 */
		public static final int sdk_selectpop_listitem_bgcolor_selector = 0x7f020221;
		/**
		 * 注册界面中虚线分割条line
		 */
		public static final int sdk_seperator_dashline = 0x7f020222;
		/**
		 * 浅灰色边框背景图 长方形，圆角，白色灰边，-1px色值 #ffb9b9b9
		 */
		public static final int sdk_session_input_frame_bg = 0x7f020223;
		/**
		 * 注册界面中虚线分割条line
		 */
		public static final int sdk_session_seperator_dashline = 0x7f020224;
		public static final int sdk_session_seperator_dashline_vertical = 0x7f020225;
		/**
		 * 页面中央浮现在logo下面的loading背景框
		 */
		public static final int sdk_text_loading_bg = 0x7f020226;
		/**
		 * 通用标题栏背景图
		 */
		public static final int sdk_titlebar_bg = 0x7f020227;
		/**
		 * 验证码输入框的线
		 */
		public static final int secure_check_line = 0x7f02022d;
		/**
		 * 刷新验证码按钮
		 */
		public static final int secure_check_refresh = 0x7f02022e;

		public static final int shadow = 0x7f020234;

		public static final int signin_code_icon = 0x7f02024f;

		/**
		 * 滚动条 图片
		 */
		public static final int simple_progressbar_round_1 = 0x7f020250;

		public static final int simple_progressbar_round_2 = 0x7f020251;
		/**
		 * 手机图标
		 */
		public static final int tip_phone = 0x7f0202eb;

		public static final int titlebar_back = 0x7f0202ec;
		/**
		 * 特定注册界面在标题下的一条渐变阴影
		 */
		public static final int titlebar_bg_dash = 0x7f0202ed;
		/**
		 * 特定注册界面在标题上的一条渐变阴影
		 */
		public static final int titlebar_bg_highlight = 0x7f0202ee;
		/**
		 * 特定注册界面在标题下的一条渐变阴影
		 */
		public static final int titlebar_bg_shadow = 0x7f0202ef;
		/**
		 * 通用 微博登陆的微博按钮
		 */
		public static final int weibo = 0x7f020304;
		/**
		 * 通用 微信登陆的微信按钮
		 */
		public static final int weixin = 0x7f020305;

	}

	// 各项目的 styles定义
	public static final class style {

		public static final int AppBaseTheme = 0x7f0c0001;

		public static final int AppTheme = 0x7f0c0003;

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

		public static final int CustomUIStyle_TitleBar_SubContainer = 0x7f0c0013;

		public static final int CustomUIStyle_TitleBar_SubContainer_Left = 0x7f0c0014;

		public static final int CustomUIStyle_TitleBar_SubContainer_Right = 0x7f0c0015;

		public static final int CustomUIStyle_TitleBar_Sub_Left = 0x7f0c0011;

		public static final int CustomUIStyle_TitleBar_Sub_Right = 0x7f0c0012;

		public static final int CustomUIStyle_TitleBar_Title = 0x7f0c0016;
		/**
		 * 对话框按钮 容器样式
		 */
		public static final int DialogBtnsContainerStyle = 0x7f0c0018;
		/**
		 * 对话框按钮
		 */
		public static final int DialogBtnsStyle = 0x7f0c0019;
		/**
		 * 对话框按钮 - 左按钮
		 */
		public static final int DialogBtnsStyle_Left = 0x7f0c001a;
		/**
		 * 对话框按钮 - 中间按钮
		 */
		public static final int DialogBtnsStyle_Mid = 0x7f0c001b;
		/**
		 * 对话框按钮 - 右按钮
		 */
		public static final int DialogBtnsStyle_Right = 0x7f0c001c;
		/**
		 * 对话框内容样式（灰框/白框）
		 */
		public static final int DialogContentContainerStyle = 0x7f0c001d;
		/**
		 * 对话框内容样式（黑色大字体）
		 */
		public static final int DialogContentStyle = 0x7f0c001e;
		/**
		 * 对话框水平分隔条样式（细 灰条）
		 */
		public static final int DialogHorizontalSep = 0x7f0c001f;
		/**
		 * 对话框标题 容器样式
		 */
		public static final int DialogTitleContainerStyle = 0x7f0c0020;
		/**
		 * 对话框标题 文本样式
		 */
		public static final int DialogTitleStyle = 0x7f0c0021;
		/**
		 * 对话框垂直分隔条样式（细 白条）
		 */
		public static final int DialogVerticalSep = 0x7f0c0022;

		public static final int SDKBaseUI = 0x7f0c0036;
		/**
		 * 默认的 编辑框类型按钮 容器
		 */
		public static final int SDKBaseUI_BtnStyle = 0x7f0c0037;
		/**
		 * 默认的 编辑框类型 主样式按钮
		 */
		public static final int SDKBaseUI_BtnStyle_Main = 0x7f0c0038;
		/**
		 * 默认的 编辑框类型 小 主样式按钮
		 */
		public static final int SDKBaseUI_BtnStyle_Main_Small = 0x7f0c0039;
		/**
		 * 默认的 编辑框类型 次样式按钮
		 */
		public static final int SDKBaseUI_BtnStyle_Sub = 0x7f0c003a;
		/**
		 * 默认的 编辑框类型 小 次样式按钮
		 */
		public static final int SDKBaseUI_BtnStyle_Sub_Small = 0x7f0c003b;
		/**
		 * 默认的 输入框类型 容器
		 */
		public static final int SDKBaseUI_EditTextStyle = 0x7f0c003c;
		/**
		 * 默认的 输入框类型 主样式
		 */
		public static final int SDKBaseUI_EditTextStyle_Main = 0x7f0c003d;
		/**
		 * 默认的 输入框类型 次样式
		 */
		public static final int SDKBaseUI_EditTextStyle_Sub = 0x7f0c003e;
		/**
		 * 自定义列表里的列表样式
		 */
		public static final int SDKBaseUI_SelectPopList = 0x7f0c003f;
		/**
		 * 自定义列表里的选项布局
		 */
		public static final int SDKBaseUI_SelectPopListItem = 0x7f0c0040;
		/**
		 * 自定义列表里的指定样式
		 */
		public static final int SDKBaseUI_SelectPopTheme = 0x7f0c0041;
		/**
		 * 自定义列表里的指定样式，下拉列表
		 */
		public static final int SDKBaseUI_SelectPopThemeAnim = 0x7f0c0042;
		/**
		 * 自定义列表里的标题样式
		 */
		public static final int SDKBaseUI_SelectPopTitle = 0x7f0c0043;
		/**
		 * 默认的 功能 横虚线 样式
		 */
		public static final int SDKBaseUI_SeperatorDashLine = 0x7f0c0044;
		/**
		 * 默认的 功能 横线 样式
		 */
		public static final int SDKBaseUI_SeperatorLine = 0x7f0c0045;
		/**
		 * 默认的 功能 竖线 样式
		 */
		public static final int SDKBaseUI_SeperatorLine_Vertical = 0x7f0c0046;
		/**
		 * 默认的 文本类型按钮 容器
		 */
		public static final int SDKBaseUI_TextStyle = 0x7f0c0047;
		/**
		 * 默认的 文本类型 主样式
		 */
		public static final int SDKBaseUI_TextStyle_Main = 0x7f0c0048;
		/**
		 * 默认的 文本类型 次样式
		 */
		public static final int SDKBaseUI_TextStyle_Sub = 0x7f0c0049;
		/**
		 * sdk标题容器
		 */
		public static final int SDKTitleBar = 0x7f0c008f;
		/**
		 * sdk标题容器 样式
		 */
		public static final int SDKTitleBarStyle = 0x7f0c0095;

		/**
		 * sdk标题容器 背景容器
		 */
		public static final int SDKTitleBar_Container = 0x7f0c0090;
		/**
		 * sdk标题容器 副标题
		 */
		public static final int SDKTitleBar_SubTitle = 0x7f0c0091;
		/**
		 * sdk标题容器 左副标题
		 */
		public static final int SDKTitleBar_SubTitle_Left = 0x7f0c0092;
		/**
		 * sdk标题容器 右副标题
		 */
		public static final int SDKTitleBar_SubTitle_Right = 0x7f0c0093;
		/**
		 * sdk标题容器 标题
		 */
		public static final int SDKTitleBar_Title = 0x7f0c0094;

		/**
		 * 默认的 设置界面的 边框容器 样式
		 */
		public static final int SessionUI = 0x7f0c0096;
		/**
		 * 默认的 设置界面的 按钮 主样式
		 */
		public static final int SessionUI_BtnStyle_Main = 0x7f0c0097;
		/**
		 * 默认的 设置界面的 按钮 次样式
		 */
		public static final int SessionUI_BtnStyle_Sub = 0x7f0c0098;
		/**
		 * 默认的 设置界面的 列表框样式
		 */
		public static final int SessionUI_LoginBtnRaw = 0x7f0c0099;
		/**
		 * 默认的 设置界面的 列表框的标题 样式
		 */
		public static final int SessionUI_LoginBtnRaw_Tag = 0x7f0c009a;
		/**
		 * 默认的 设置界面的 列表框样式
		 */
		public static final int SessionUI_LoginInputRaw = 0x7f0c009b;
		/**
		 * 默认的 设置界面的 列表框的标题 样式
		 */
		public static final int SessionUI_LoginInputRaw_Tag1 = 0x7f0c009c;
		/**
		 * 默认的 设置界面的 列表框的标题 样式
		 */
		public static final int SessionUI_LoginInputRaw_Tag2 = 0x7f0c009d;
		/**
		 * 默认的 设置界面的 列表框的标题 样式
		 */
		public static final int SessionUI_LoginInputRaw_Tag3 = 0x7f0c009e;
		/**
		 * 默认的 功能 虚线样式
		 */
		public static final int SessionUI_SeperatorDashLine = 0x7f0c009f;
		/**
		 * 默认的 功能 横线样式
		 */
		public static final int SessionUI_SeperatorLine = 0x7f0c00a0;
		/**
		 * 默认的 功能 竖线样式
		 */
		public static final int SessionUI_SeperatorLine_Vertical = 0x7f0c00a1;
		/**
		 * 默认的 功能 表示文本的样式
		 */
		public static final int SessionUI_TextStyle_Main = 0x7f0c00a2;
		/**
		 * 默认的 功能 辅助文本样式
		 */
		public static final int SessionUI_TextStyle_Sub = 0x7f0c00a3;
		/**
		 * 性别单选按钮样式
		 */
		public static final int SessionUI_sex_rb = 0x7f0c00a4;
	}

	public static final class string {
		public static final int action_settings = 0x7f05000b;
		public static final int app_name = 0x7f050050;
		public static final int button_cancel = 0x7f05005f;
		public static final int button_comfirm = 0x7f050060;
		public static final int errcode_cancel = 0x7f050107;
		public static final int errcode_deny = 0x7f050108;
		public static final int errcode_success = 0x7f050109;
		public static final int errcode_unknown = 0x7f05010a;
		public static final int hello_world = 0x7f050134;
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
		public static final int session_findpassword_btn_sure_getcode_text = 0x7f05028b;
		public static final int session_findpassword_dialog_cancel = 0x7f05028c;
		public static final int session_findpassword_dialog_sure = 0x7f05028d;
		public static final int session_findpassword_exit_tips_text = 0x7f05028e;
		public static final int session_findpassword_input_code_hint = 0x7f050290;
		public static final int session_findpassword_input_content_rule_hint = 0x7f050291;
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

	public static final class menu {
		public static final int menu_main = 0x7f0d0000;
	}

	// 定义布局
	public static final class layout {
		/**
		 * 页面上广告信息的模块
		 */
		public static final int ad_activity_main = 0x7f03004d;

		/**
		 * 对话框的按钮模块
		 */
		public static final int custom_dialog_btns = 0x7f030083;

		public static final int custom_dialog_title = 0x7f030084;
		/**
		 * 公用进度条
		 */
		public static final int customprogressdialog_text = 0x7f030086;
		/**
		 * 对话框上的简单文本内容
		 */
		public static final int dialog_context_simple_text = 0x7f030088;
		/**
		 * 忘记密码界面，找回密码（输入用户名 和 短信验证码 的布局容器）
		 */
		public static final int find_pwd_fragment = 0x7f03009f;

		/**
		 * 找回密码的基础布局
		 */
		public static final int findpawview = 0x7f0300a0;
		/**
		 * 找回密码第二步：填写电话号码的模块
		 */
		public static final int inputtelphone = 0x7f0300c9;

		public static final int login_activity = 0x7f0300e7;
		/**
		 * 登陆子页面模块
		 */
		public static final int login_fragment = 0x7f0300e8;
		/**
		 * 通用 弹出框的主框
		 */
		public static final int popup_select_window__sdk = 0x7f030113;
		/**
		 * 通用 弹出框框的基本单元列表
		 */
		public static final int popup_select_window_listitem__sdk = 0x7f030114;
		/**
		 * 通用 弹出框框的标题
		 */
		public static final int popup_select_window_title__sdk = 0x7f030115;
		/**
		 * 注册界面的子布局
		 */
		public static final int register_fragment = 0x7f03012c;
		/**
		 * 注册界面的总布局
		 */
		public static final int register_layout = 0x7f03012d;
		/**
		 * 放置fragment的root View
		 */
		public static final int root_container = 0x7f03012f;
		/**
		 * 广告位布局
		 */
		public static final int sdk_adv_layout = 0x7f030144;
		/**
		 * 通用页面加载失败错误提示界面
		 */
		public static final int sdk_load_fail_layout = 0x7f030156;
		/**
		 * 在xml里引入该模块，去掉多余title重复，至于出现在哪个位置交给window的位置来控制。
		 */
		public static final int sdk_titlebar = 0x7f03016b;
		/**
		 * 验证码模块
		 */
		public static final int secure_check_layout = 0x7f03016c;
		/**
		 * 测试页面
		 */
		public static final int test = 0x7f03017a;
		/**
		 * 页面标题布局
		 */
		public static final int titlebar = 0x7f03017b;
		/**
		 * 找回密码第一步：确认手机号码的模块
		 */
		public static final int verifyphonenum = 0x7f030185;

	}

	// 定义id，便于针对控件控制
	public static final class id {

		public static final int action_settings = 0x7f070579;
		/**
		 * 自动登陆按钮
		 */
		public static final int autoLogin_CB = 0x7f070295;
		/**
		 * 密码重置 按钮
		 */
		public static final int btn_password_reset = 0x7f070516;
		/**
		 * “重新获取验证码”按钮
		 */
		public static final int btn_resendcode = 0x7f07025a;
		/**
		 * 找回密码，验证手机号码的 获取验证码 按钮
		 */
		public static final int btn_send_code = 0x7f070328;

		// 对话框标准样式
		public static final int custom_dialog_btns_left_bt = 0x7f070222;

		public static final int custom_dialog_btns_left_layout = 0x7f070221;

		public static final int custom_dialog_btns_mid_bt = 0x7f070224;

		public static final int custom_dialog_btns_mid_layout = 0x7f070223;

		public static final int custom_dialog_btns_right_bt = 0x7f070226;

		public static final int custom_dialog_btns_right_layout = 0x7f070225;
		/**
		 * 对话框按钮之间的竖分隔线
		 */
		public static final int custom_dialog_btns_sep_v = 0x7f070220;
		/**
		 * 对话框的标题
		 */
		public static final int custom_dialog_title_tv = 0x7f070227;
		/**
		 * 对话框的内容文字容器
		 */
		public static final int dialog_simple_text_content_rl = 0x7f070234;
		/**
		 * 对话框的内容文字显示
		 */
		public static final int dialog_simple_text_tv = 0x7f070235;
		/**
		 * 修改密码的输入框
		 */
		public static final int et_password = 0x7f070256;
		/**
		 * 输入用户名的输入框
		 */
		public static final int et_username = 0x7f070258;
		/**
		 * 验证码输入框
		 */
		public static final int et_verify_code = 0x7f07025b;

		public static final int female_RB = 0x7f0702cb;

		/**
		 * 忘记密码
		 */
		public static final int forgetPW_TV = 0x7f070296;

		public static final int include_inputphone = 0x7f07025e;

		public static final int include_verifyphone = 0x7f0700bc;
		/**
		 * 输入不对的错误提示字符串
		 */
		public static final int input_error_tips = 0x7f07025c;
		/**
		 * 图标对齐方式：左
		 */
		public static final int left = 0x7f070000;

		public static final int linearLayout = 0x7f07031d;

		/**
		 * 加载页面失败 之 按钮1
		 */
		public static final int load_fail_button_1 = 0x7f070321;
		/**
		 * 加载页面失败 之 内容文字
		 */
		public static final int load_fail_content = 0x7f07031f;
		/**
		 * 加载页面失败 之 图示
		 */
		public static final int load_fail_image = 0x7f070320;
		/**
		 * 加载页面失败 之 标题文字
		 */
		public static final int load_fail_title = 0x7f07031e;

		public static final int loading_text_c = 0x7f070230;

		// loading_animation show 的元素
		public static final int loading_text_dot = 0x7f07022f;

		public static final int loading_text_i = 0x7f07022d;

		public static final int loading_text_m = 0x7f070232;

		public static final int loading_text_o = 0x7f070231;

		public static final int loading_text_p = 0x7f07022e;

		public static final int loading_text_v = 0x7f07022c;
		/**
		 * 登录
		 */
		public static final int login = 0x7f0704f6;
		/**
		 * 登陆模块中的登陆按钮
		 */
		public static final int login_BTN = 0x7f070293;

		/**
		 * 注销
		 */
		public static final int logout = 0x7f0704f8;

		public static final int male_RB = 0x7f0702cc;
		// 用于密码框的一个删除当前按钮
		public static final int password_del = 0x7f070255;
		/**
		 * 密码输入框
		 */
		public static final int passWord_ET = 0x7f070290;
		/**
		 * ListView的Id
		 */
		public static final int popup_select_window__sdk_lv = 0x7f0703e2;
		/**
		 * 弹出框标题布局的容器
		 */
		public static final int popup_select_window__sdk_title_layout = 0x7f0703e1;

		public static final int progressbar = 0x7f07022a;

		/**
		 * 注册
		 */
		public static final int register = 0x7f0704f5;

		/**
		 * 注册模块中的“注册”按钮
		 */
		public static final int register_BTN = 0x7f070294;
		/**
		 * 图标对齐方式：右
		 */
		public static final int right = 0x7f070001;
		/**
		 * 根节点id，这里会用于各个子容器挂载的时候，挂载成功，放置view放置到指定root_container里。
		 */
		public static final int root_container = 0x7f07042d;
		public static final int root_group = 0x7f07010c;
		// sdk 入口标准布局
		/**
		 * 主界面里的titlebar
		 */
		public static final int sdk_titlebar = 0x7f070042;
		/**
		 * 广告条瀑布流布局容器id
		 */
		public static final int sdk_ad_view_flow = 0x7f070458;
		/**
		 * 广告条容器id，用于确定高宽的ID
		 */
		public static final int sdk_adv_frame = 0x7f070457;
		/**
		 * 广告条指示器容器
		 */
		public static final int sdk_adv_indicator = 0x7f070459;
		/**
		 * 验证码的整个模块对象
		 */
		public static final int secure_check_layout = 0x7f070291;

		/**
		 * 验证码图片
		 */
		public static final int secure_check_pic_IV = 0x7f0701c5;
		/**
		 * 验证码刷新按钮
		 */
		public static final int secure_check_refresh_IV = 0x7f0701c6;

		/**
		 * 验证码输入框
		 */
		public static final int secure_check_ET = 0x7f0701c4;
		/**
		 * 性别的按钮
		 */
		public static final int sex_RG = 0x7f0702ca;
		/**
		 * tempId
		 */
		public static final int temp = 0x7f0704f4;

		/**
		 * 左侧的容器
		 */
		public static final int titlebar_left_container = 0x7f0704f9;
		/**
		 * 冒泡的左侧文字
		 */
		public static final int titlebar_left_tv = 0x7f0704e6;
		/**
		 * 右再右侧文字
		 */
		public static final int titlebar_right2_tv = 0x7f0704fb;
		/**
		 * 右侧的容器
		 */
		public static final int titlebar_right_container = 0x7f0704fa;
		/**
		 * 右侧文字
		 */
		public static final int titlebar_right_tv = 0x7f0704e7;
		/**
		 * 冒泡的标题
		 */
		public static final int titlebar_title_tv = 0x7f0704e5;

		// 公用id标识
		/**
		 * 提示手机
		 */
		public static final int txt_tipphone = 0x7f070513;
		/**
		 * 输入用户名的清空当前输入内容的按钮
		 */
		public static final int username_del = 0x7f070259;

		/**
		 * 用户名输入框
		 */
		public static final int userName_ET = 0x7f07028d;
		/**
		 * 输入错误的提示文本
		 */
		public static final int verify_error_tips = 0x7f07025d;
		/**
		 * vip提示
		 */
		public static final int vip_com = 0x7f07022b;

		/**
		 * 微博登陆
		 */
		public static final int weiboLogin_LL = 0x7f07029b;

		/**
		 * 微信登陆
		 */
		public static final int weixinLogin_LL = 0x7f070299;

		public static final int weixin = 0x7f0704f7;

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
		public static final int sidebuffer = 0x7f010104;
		public static final int title = 0x7f010011;
		public static final int titleTextColor = 0x7f010012;
		public static final int titleTextSize = 0x7f010013;
	}

	public static final class anim {
		public static final int slide_dialog_in_from_bottom = 0x7f040015;
		public static final int slide_dialog_out_to_bottom = 0x7f040016;
		public static final int slide_from_btm = 0x7f040017;
		public static final int slide_to_btm = 0x7f040018;
	}
}
