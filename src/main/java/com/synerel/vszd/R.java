package com.synerel.vszd;

public final class R {

    public static final class styleable {
        /**
         * 属性定义
         */
        public static final int[] AbsListView = { 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
                0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        /**
         * 属性定义
         */
        public static final int[] ButtonBarContainerTheme = { 0x7f010020,
                0x7f010021 };
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        /**
         * 属性定义
         */
        public static final int[] CheckoutHintView = { 0x7f010022, 0x7f010023 };
        public static final int CheckoutHintView_hintTitle = 0;
        public static final int CheckoutHintView_hintIcon = 1;
        /**
         * 属性定义
         */
        public static final int[] CircleImageView = { 0x7f010024, 0x7f010025,
                0x7f010026 };
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        /**
         * 属性定义
         */
        public static final int[] CirclePageIndicator = { 0x10100c4, 0x10100d4,
                0x7f010001, 0x7f010010, 0x7f010027, 0x7f010028, 0x7f010029,
                0x7f01002a, 0x7f01002b, 0x7f01002c };
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_spacingWidth = 9;
        /**
         * 属性定义
         */
        public static final int[] CurtainPanel = { 0x7f01002d, 0x7f01002e,
                0x7f01002f, 0x7f010030 };
        public static final int CurtainPanel_handler = 0;
        public static final int CurtainPanel_layer = 1;
        public static final int CurtainPanel_cursor = 2;
        public static final int CurtainPanel_body = 3;
        /**
         * 属性定义
         */
        public static final int[] ExpandablePanel = { 0x7f010031, 0x7f010032,
                0x7f010033, 0x7f010034 };
        public static final int ExpandablePanel_expandable_handle = 0;
        public static final int ExpandablePanel_expandable_content = 1;
        public static final int ExpandablePanel_expandable_collapsedHeight = 2;
        public static final int ExpandablePanel_expandable_animationDuration = 3;
        /**
         * 属性定义
         */
        public static final int[] ExpandableTextView = { 0x7f010035,
                0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039 };
        public static final int ExpandableTextView_maxCollapsedLines = 0;
        public static final int ExpandableTextView_animDuration = 1;
        public static final int ExpandableTextView_animAlphaStart = 2;
        public static final int ExpandableTextView_expandDrawable = 3;
        public static final int ExpandableTextView_collapseDrawable = 4;
        /**
         * 属性定义
         */
        public static final int[] FavorButton = { 0x7f01003a };
        public static final int FavorButton_layout_id = 0;
        /**
         * 属性定义
         */
        public static final int[] FitFixImageView = { 0x7f01003b };
        public static final int FitFixImageView_fix_orientation = 0;
        /**
         * 属性定义
         */
        public static final int[] FlowIndicator = { 0x7f01003c, 0x7f01003d,
                0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041 };
        public static final int FlowIndicator_count = 0;
        public static final int FlowIndicator_space = 1;
        public static final int FlowIndicator_point_size = 2;
        public static final int FlowIndicator_point_seleted_color = 3;
        public static final int FlowIndicator_point_normal_color = 4;
        public static final int FlowIndicator_point_radius = 5;
        /**
         * 属性定义
         */
        public static final int[] GenericDraweeView = { 0x7f010042,
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
                0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
                0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
                0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
                0x7f010057, 0x7f010058, 0x7f010059 };
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_viewAspectRatio = 1;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        /**
         * 属性定义
         */
        public static final int[] HorizontalListView = { 0x10100fb, 0x10100fc,
                0x101012b };
        public static final int HorizontalListView_android_listSelector = 0;
        public static final int HorizontalListView_android_drawSelectorOnTop = 1;
        public static final int HorizontalListView_android_choiceMode = 2;
        /**
         * 属性定义
         */
        public static final int[] Indicator = { 0x7f01005a, 0x7f01005b,
                0x7f01005c };
        public static final int Indicator_color = 0;
        public static final int Indicator_indicator_width = 1;
        public static final int Indicator_indicator_height = 2;
        /**
         * 属性定义
         */
        public static final int[] IndicatorView = { 0x7f01005d, 0x7f01005e,
                0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062 };
        public static final int IndicatorView_indicator_default_sel = 0;
        public static final int IndicatorView_indicator_counter = 1;
        public static final int IndicatorView_indicator_padding = 2;
        public static final int IndicatorView_indicator_size = 3;
        public static final int IndicatorView_indicator_img_focused = 4;
        public static final int IndicatorView_indicator_img_normal = 5;
        /**
         * 属性定义
         */
        public static final int[] LinePageIndicator = { 0x10100d4, 0x7f010001,
                0x7f01000f, 0x7f010010, 0x7f010014, 0x7f010063, 0x7f010064 };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_gapWidth = 6;
        /**
         * 属性定义
         */
        public static final int[] ListView = { 0x7f010065, 0x7f010066,
                0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_plaContentBackground = 5;
        /**
         * 属性定义
         */
        public static final int[] MobileEditTextConfig = { 0x7f01006b };
        public static final int MobileEditTextConfig_rememberLastInputPhoneNumber = 0;
        /**
         * 属性定义
         */
        public static final int[] MultiColumnListView = { 0x7f01006c,
                0x7f01006d, 0x7f01006e, 0x7f01006f };
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        /**
         * 属性定义
         */
        public static final int[] Panel = { 0x7f010070, 0x7f010071, 0x7f010072,
                0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077 };
        public static final int Panel_animationDuration = 0;
        public static final int Panel_position = 1;
        public static final int Panel_handle = 2;
        public static final int Panel_content = 3;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_weight = 5;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_closedHandle = 7;
        /**
         * 属性定义
         */
        public static final int[] ProgressBarView = { 0x7f010078, 0x7f010079 };
        public static final int ProgressBarView_frameCount = 0;
        public static final int ProgressBarView_duration = 1;
        /**
         * 属性定义
         */
        public static final int[] ProgressWheel = { 0x7f01007a, 0x7f01007b,
                0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
                0x7f010081, 0x7f010082, 0x7f010083 };
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        public static final int ProgressWheel_matProg_barColor = 1;
        public static final int ProgressWheel_matProg_rimColor = 2;
        public static final int ProgressWheel_matProg_rimWidth = 3;
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int ProgressWheel_matProg_circleRadius = 6;
        public static final int ProgressWheel_matProg_fillRadius = 7;
        public static final int ProgressWheel_matProg_barWidth = 8;
        public static final int ProgressWheel_matProg_linearProgress = 9;
        /**
         * 属性定义
         */
        public static final int[] PullToRefreshView = { 0x7f010084,
                0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088 };
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrTextSize = 3;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        /**
         * 属性定义
         */
        public static final int[] PullToZoomScrollView = { 0x7f010089,
                0x7f01008a, 0x7f01008b };
        public static final int PullToZoomScrollView_scrollHeadView = 0;
        public static final int PullToZoomScrollView_scrollContentView = 1;
        public static final int PullToZoomScrollView_scrollZoomView = 2;
        /**
         * 属性定义
         */
        public static final int[] PullToZoomView = { 0x7f01008c, 0x7f01008d,
                0x7f01008e, 0x7f01008f };
        public static final int PullToZoomView_headerView = 0;
        public static final int PullToZoomView_contentView = 1;
        public static final int PullToZoomView_zoomView = 2;
        public static final int PullToZoomView_isHeaderParallax = 3;
        /**
         * 属性定义
         */
        public static final int[] SDDetailView = { 0x7f010090, 0x7f010091,
                0x7f010092, 0x7f010093 };
        public static final int SDDetailView_exampleString = 0;
        public static final int SDDetailView_exampleDimension = 1;
        public static final int SDDetailView_exampleColor = 2;
        public static final int SDDetailView_exampleDrawable = 3;
        /**
         * 属性定义
         */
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
        /**
         * 属性定义
         */
        public static final int[] ScalableIconText = { 0x7f010094, 0x7f010095,
                0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a,
                0x7f01009b };
        public static final int ScalableIconText_left_height = 0;
        public static final int ScalableIconText_left_width = 1;
        public static final int ScalableIconText_right_height = 2;
        public static final int ScalableIconText_right_width = 3;
        public static final int ScalableIconText_top_height = 4;
        public static final int ScalableIconText_top_width = 5;
        public static final int ScalableIconText_bottom_height = 6;
        public static final int ScalableIconText_bottom_width = 7;
        /**
         * 属性定义
         */
        public static final int[] SettingItem = { 0x7f01009c, 0x7f01009d,
                0x7f01009e };
        public static final int SettingItem_left_text = 0;
        public static final int SettingItem_left_image = 1;
        public static final int SettingItem_show_bottom = 2;
        /**
         * 属性定义
         */
        public static final int[] ShimmerView = { 0x7f01009f };
        public static final int ShimmerView_reflectionColor = 0;
        /**
         * 属性定义
         */
        public static final int[] SizableRadioButton = { 0x7f0100a0,
                0x7f0100a1 };
        public static final int SizableRadioButton_btn_height = 0;
        public static final int SizableRadioButton_btn_width = 1;
        /**
         * 属性定义
         */
        public static final int[] SlidingMenu = { 0x7f0100a2, 0x7f0100a3,
                0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8,
                0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad,
                0x7f0100ae, 0x7f0100af };
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
         * 属性定义
         */
        public static final int[] TagFlowLayout = { 0x7f0100b0, 0x7f0100b1 };
        public static final int TagFlowLayout_multi_support = 0;
        public static final int TagFlowLayout_max_select = 1;
        /**
         * 属性定义
         */
        public static final int[] TitlePageIndicator = { 0x1010095,
                0x1010098, 0x10100d4, 0x7f01000f, 0x7f0100b2, 0x7f0100b3,
                0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8,
                0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc };
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * 属性定义
         */
        public static final int[] UnderlinePageIndicator = { 0x10100d4,
                0x7f01000f, 0x7f0100bd, 0x7f0100be, 0x7f0100bf };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        /**
         * 属性定义
         */
        public static final int[] VerifyIdCardView = { 0x7f0100c0 };
        public static final int VerifyIdCardView_verifyInnerLayout = 0;
        /**
         * 属性定义
         */
        public static final int[] View = { 0x7f0100c1, 0x7f0100c2, 0x7f0100c3,
                0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8,
                0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd,
                0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2,
                0x7f0100d3, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6, 0x7f0100d7,
                0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db, 0x7f0100dc,
                0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1,
                0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6,
                0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea, 0x7f0100eb,
                0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef, 0x7f0100f0,
                0x7f0100f1, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5,
                0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9, 0x7f0100fa,
                0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff,
                0x7f010100, 0x7f010101, 0x7f010102, 0x7f010103 };
        public static final int View_id = 0;
        public static final int View_tag = 1;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_padding = 4;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingTop = 6;
        public static final int View_paddingRight = 7;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingStart = 9;
        public static final int View_paddingEnd = 10;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_visibility = 13;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_scrollbars = 15;
        public static final int View_scrollbarStyle = 16;
        public static final int View_isScrollContainer = 17;
        public static final int View_fadeScrollbars = 18;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_fadingEdge = 28;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_clickable = 36;
        public static final int View_longClickable = 37;
        public static final int View_saveEnabled = 38;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_keepScreenOn = 41;
        public static final int View_duplicateParentState = 42;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_contentDescription = 47;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        public static final int View_alpha = 50;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_verticalScrollbarPosition = 60;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_textDirection = 63;
        public static final int View_textAlignment = 64;
        public static final int View_importantForAccessibility = 65;
        public static final int View_accessibilityFocusable = 66;
        /**
         * 属性定义
         */
        public static final int[] ViewFlow = { 0x7f010104 };
        public static final int ViewFlow_sidebuffer = 0;
        /**
         * 属性定义
         */
        public static final int[] ViewGroup = { 0x7f010105, 0x7f010106,
                0x7f010107, 0x7f010108, 0x7f010109, 0x7f01010a, 0x7f01010b,
                0x7f01010c, 0x7f01010d, 0x7f01010e };
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_splitMotionEvents = 9;
        /**
         * 属性定义
         */
        public static final int[] ViewPagerIndicator = { 0x7f01010f,
                0x7f010110, 0x7f010111, 0x7f010112, 0x7f010113, 0x7f010114 };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /**
         * 属性定义
         */
        public static final int[] collectbutton = { 0x7f010115, 0x7f010116 };
        public static final int collectbutton_button_collect_status = 0;
        public static final int collectbutton_button_showtips = 1;
        /**
         * 属性定义
         */
        public static final int[] dropListItem = { 0x7f010117 };
        public static final int dropListItem_centerText = 0;
        /**
         * 属性定义
         */
        public static final int[] simpleProgressBar = { 0x7f010118, 0x7f010119 };
        public static final int simpleProgressBar_rotateDrawable = 0;
        public static final int simpleProgressBar_bgDrawable = 1;
    }

    public static final class dimen {
        public static final int account_order_list_divider_height=0x7f0a0000;
        public static final int activity_horizontal_margin=0x7f0a0001;
        public static final int activity_vertical_margin=0x7f0a0002;
        public static final int app_text_size_button=0x7f0a0003;
        public static final int app_textsize_button=0x7f0a0004;
        public static final int app_textsize_main=0x7f0a0005;
        public static final int app_textsize_main_new=0x7f0a0006;
        public static final int app_textsize_price=0x7f0a0007;
        public static final int app_textsize_price_symbol=0x7f0a0008;
        public static final int app_textsize_secondary=0x7f0a0009;
        public static final int app_textsize_title=0x7f0a000a;
        public static final int app_title_icon_padding_left_top_bottom=0x7f0a000b;
        public static final int app_title_icon_padding_right=0x7f0a000c;
        public static final int app_title_icon_width=0x7f0a000d;
        public static final int auxiliary_text_size=0x7f0a000e;
        public static final int bottom_bar_height=0x7f0a000f;
        public static final int cart_goodslist_fav_label_hpadding=0x7f0a0010;
        public static final int cart_goodslist_fav_label_vpadding=0x7f0a0011;
        public static final int cart_goodslist_fav_label_width=0x7f0a0012;
        public static final int cart_idcard_verify_tip_textsize=0x7f0a0013;
        public static final int cart_supplier_section_name=0x7f0a0014;
        public static final int cart_supplier_section_timecounter_ttv=0x7f0a0015;
        public static final int common_button_font_size=0x7f0a0016;
        public static final int common_button_height=0x7f0a0017;
        public static final int common_dialog_bg_radius=0x7f0a0018;
        public static final int common_dialog_btn_height=0x7f0a0019;
        public static final int common_dialog_btn_textsize=0x7f0a001a;
        public static final int common_dialog_content_minheight=0x7f0a001b;
        public static final int common_dialog_margin=0x7f0a001c;
        public static final int common_dialog_sep_size=0x7f0a001d;
        public static final int common_dialog_simpletext_textsize=0x7f0a001e;
        public static final int common_dialog_title_height=0x7f0a001f;
        public static final int common_dialog_title_textsize=0x7f0a0020;
        public static final int common_margin=0x7f0a0021;
        public static final int default_circle_indicator_radius=0x7f0a0022;
        public static final int default_circle_indicator_stroke_width=0x7f0a0023;
        public static final int default_line_indicator_gap_width=0x7f0a0024;
        public static final int default_line_indicator_line_width=0x7f0a0025;
        public static final int default_line_indicator_stroke_width=0x7f0a0026;
        public static final int default_title_indicator_clip_padding=0x7f0a0027;
        public static final int default_title_indicator_footer_indicator_height=0x7f0a0028;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0a0029;
        public static final int default_title_indicator_footer_line_height=0x7f0a002a;
        public static final int default_title_indicator_footer_padding=0x7f0a002b;
        public static final int default_title_indicator_text_size=0x7f0a002c;
        public static final int default_title_indicator_title_padding=0x7f0a002d;
        public static final int default_title_indicator_top_padding=0x7f0a002e;
        public static final int dialog_content_size=0x7f0a002f;
        public static final int dp_detail_padding_left_right=0x7f0a0030;
        public static final int dp_follow_view_header=0x7f0a0031;
        public static final int dp_view_header=0x7f0a0032;
        public static final int foot_height=0x7f0a0033;
        public static final int hot_product_item_bg_radius=0x7f0a0034;
        public static final int invite_item_height=0x7f0a0035;
        public static final int invite_margin=0x7f0a0036;
        public static final int item_setting=0x7f0a0037;
        public static final int item_setting_padding_left=0x7f0a0038;
        public static final int item_setting_padding_right=0x7f0a0039;
        public static final int login_btn_height=0x7f0a003a;
        public static final int login_item=0x7f0a003b;
        public static final int main_bar_height=0x7f0a003c;
        public static final int main_text_size=0x7f0a003d;
        public static final int menu_item_height=0x7f0a003e;
        public static final int menu_item_margin_left_right=0x7f0a003f;
        public static final int menu_padding=0x7f0a0040;
        public static final int order_prerecevice_logistic_icon_size=0x7f0a0041;
        public static final int order_textsize_title=0x7f0a0042;
        public static final int order_title_margin=0x7f0a0043;
        public static final int pay_btn_padding_horizotal=0x7f0a0044;
        public static final int pay_btn_padding_vertical=0x7f0a0045;
        public static final int pay_btn_radius_main=0x7f0a0046;
        public static final int pay_btn_radius_sub=0x7f0a0047;
        public static final int pay_btn_txtsize_main=0x7f0a0048;
        public static final int pay_btn_txtsize_sub=0x7f0a0049;
        public static final int pay_common_margin=0x7f0a004a;
        public static final int pay_common_padding=0x7f0a004b;
        public static final int pay_common_seperator_size=0x7f0a004c;
        public static final int pay_content_txtsize_main=0x7f0a004d;
        public static final int pay_content_txtsize_sub=0x7f0a004e;
        public static final int pay_title_txtsize_main=0x7f0a004f;
        public static final int pay_title_txtsize_sub=0x7f0a0050;
        public static final int pay_titlebar_height=0x7f0a0051;
        public static final int pay_titlebar_icon_size=0x7f0a0052;
        public static final int pay_titlebar_side_padding=0x7f0a0053;
        public static final int pay_titlebar_sideicon_padding=0x7f0a0054;
        public static final int pay_titlebar_sideicon_size=0x7f0a0055;
        public static final int pay_titlebar_subtitle_textsize=0x7f0a0056;
        public static final int pay_titlebar_title_textsize=0x7f0a0057;
        public static final int personal_info_margin_height=0x7f0a0058;
        public static final int personal_info_margin_width=0x7f0a0059;
        public static final int prompt_dialog=0x7f0a005a;
        public static final int realmeath_day=0x7f0a005b;
        public static final int realmeath_margin_top=0x7f0a005c;
        public static final int realmeath_week=0x7f0a005d;
        public static final int return_block_content_hspacing=0x7f0a005e;
        public static final int return_block_content_label_value_spacing=0x7f0a005f;
        public static final int return_block_content_textsize=0x7f0a0060;
        public static final int return_block_content_vspacing=0x7f0a0061;
        public static final int return_block_title_height=0x7f0a0062;
        public static final int return_block_title_hspacing=0x7f0a0063;
        public static final int return_block_title_textsize=0x7f0a0064;
        public static final int return_detail_amount_coupon_value_textsize=0x7f0a0065;
        public static final int return_detail_flow_icon_size=0x7f0a0066;
        public static final int return_detail_label_width=0x7f0a0067;
        public static final int return_flow_lines_height=0x7f0a0068;
        public static final int return_flow_size=0x7f0a0069;
        public static final int return_flow_size_des=0x7f0a006a;
        public static final int return_flow_step_height=0x7f0a006b;
        public static final int return_flow_tips_height=0x7f0a006c;
        public static final int return_flow_tips_width=0x7f0a006d;
        public static final int return_goodslist_item_brandname_textsize=0x7f0a006e;
        public static final int return_goodslist_item_cb_size=0x7f0a006f;
        public static final int return_goodslist_item_money_textsize=0x7f0a0070;
        public static final int return_goodslist_item_num_textsize=0x7f0a0071;
        public static final int return_goodslist_item_proname_textsize=0x7f0a0072;
        public static final int return_goodslist_item_reason_arrow_size=0x7f0a0073;
        public static final int return_goodslist_item_reason_label_textsize=0x7f0a0074;
        public static final int return_goodslist_item_reason_textsize=0x7f0a0075;
        public static final int return_goodslist_item_size_textsize=0x7f0a0076;
        public static final int return_goodslist_section_height=0x7f0a0077;
        public static final int return_goodslist_section_textsize=0x7f0a0078;
        public static final int round_rec_block_bg_padding=0x7f0a0079;
        public static final int round_rec_block_bg_radius_inner=0x7f0a007a;
        public static final int round_rec_block_bg_radius_middle=0x7f0a007b;
        public static final int round_rec_block_bg_radius_outer=0x7f0a007c;
        public static final int sdk_addresslist_item_hspacing=0x7f0a007d;
        public static final int sdk_addresslist_item_vspacing=0x7f0a007e;
        public static final int sdk_advertise_indicator_horizontal_padding=0x7f0a007f;
        public static final int sdk_advertise_indicator_vertical_padding=0x7f0a0080;
        public static final int sdk_btn_padding_horizotal=0x7f0a0081;
        public static final int sdk_btn_padding_vertical=0x7f0a0082;
        public static final int sdk_btn_radius_main=0x7f0a0083;
        public static final int sdk_btn_radius_sub=0x7f0a0084;
        public static final int sdk_btn_txtsize_main=0x7f0a0085;
        public static final int sdk_btn_txtsize_sub=0x7f0a0086;
        public static final int sdk_checkout_block_content_textsize=0x7f0a0087;
        public static final int sdk_checkout_block_gap=0x7f0a0088;
        public static final int sdk_checkout_block_hpadding=0x7f0a0089;
        public static final int sdk_checkout_block_title_icon_size=0x7f0a008a;
        public static final int sdk_checkout_block_title_icon_spacing=0x7f0a008b;
        public static final int sdk_checkout_block_title_textsize=0x7f0a008c;
        public static final int sdk_checkout_block_vpadding=0x7f0a008d;
        public static final int sdk_checkout_idcard_verify_tip_textsize=0x7f0a008e;
        public static final int sdk_checkout_main_padding=0x7f0a008f;
        public static final int sdk_common_border_stroke_width=0x7f0a0090;
        public static final int sdk_common_horizontal_margin=0x7f0a0091;
        public static final int sdk_common_horizontal_padding=0x7f0a0092;
        public static final int sdk_common_margin=0x7f0a0093;
        public static final int sdk_common_padding=0x7f0a0094;
        public static final int sdk_common_radius=0x7f0a0095;
        public static final int sdk_common_seperator_size=0x7f0a0096;
        public static final int sdk_common_seperator_size_double=0x7f0a0097;
        public static final int sdk_common_vertical_margin=0x7f0a0098;
        public static final int sdk_common_vertical_padding=0x7f0a0099;
        public static final int sdk_content_txtsize_main=0x7f0a009a;
        public static final int sdk_content_txtsize_sub=0x7f0a009b;
        public static final int sdk_editaddress_block_gap=0x7f0a009c;
        public static final int sdk_editaddress_hspacing=0x7f0a009d;
        public static final int sdk_editaddress_idcard_verify_tip_textsize=0x7f0a009e;
        public static final int sdk_editaddress_vspacing=0x7f0a009f;
        public static final int sdk_selectpop_horizontal_padding=0x7f0a00a0;
        public static final int sdk_selectpop_listitem_height=0x7f0a00a1;
        public static final int sdk_selectpop_listitem_textsize=0x7f0a00a2;
        public static final int sdk_selectpop_title_height=0x7f0a00a3;
        public static final int sdk_selectpop_title_textsize=0x7f0a00a4;
        public static final int sdk_title_txtsize_main=0x7f0a00a5;
        public static final int sdk_title_txtsize_sub=0x7f0a00a6;
        public static final int sdk_titlebar_height=0x7f0a00a7;
        public static final int sdk_titlebar_icon_size=0x7f0a00a8;
        public static final int sdk_titlebar_side_padding=0x7f0a00a9;
        public static final int sdk_titlebar_sideicon_padding=0x7f0a00aa;
        public static final int sdk_titlebar_sideicon_size=0x7f0a00ab;
        public static final int sdk_titlebar_subtitle_textsize=0x7f0a00ac;
        public static final int sdk_titlebar_title_textsize=0x7f0a00ad;
        public static final int session_common_margin=0x7f0a00ae;
        public static final int session_common_padding=0x7f0a00af;
        public static final int session_content_txtsize_main=0x7f0a00b0;
        public static final int session_content_txtsize_sub=0x7f0a00b1;
        public static final int session_submit_red_big_button_height=0x7f0a00b2;
        public static final int session_submit_red_small_button_height=0x7f0a00b3;
        public static final int session_table_row_height=0x7f0a00b4;
        public static final int submit_red_big_button_height=0x7f0a00b5;
        public static final int submit_red_small_button_height=0x7f0a00b6;
        public static final int table_row_height=0x7f0a00b7;
        public static final int text_0=0x7f0a00b8;
        public static final int text_1=0x7f0a00b9;
        public static final int text_2=0x7f0a00ba;
        public static final int text_3=0x7f0a00bb;
        public static final int text_4=0x7f0a00bc;
        public static final int text_5=0x7f0a00bd;
        public static final int text_6=0x7f0a00be;
        public static final int text_content_main=0x7f0a00bf;
        public static final int theme_item_height=0x7f0a00c0;
        public static final int titel_bar_back_size=0x7f0a00c1;
        public static final int title_bar_padding=0x7f0a00c2;
        public static final int titlebar_height=0x7f0a00c3;
        public static final int titlebar_horizontal_padding=0x7f0a00c4;
        public static final int titlebar_icon_size=0x7f0a00c5;
        public static final int titlebar_subtitle_icon_size=0x7f0a00c6;
        public static final int titlebar_subtitle_texticon_margin=0x7f0a00c7;
        public static final int titlebar_subtitle_textsize=0x7f0a00c8;
        public static final int titlebar_title_textsize=0x7f0a00c9;
        public static final int vipnew_header_height=0x7f0a00ca;
        public static final int wallet_bind_bankcard_input_clear_height=0x7f0a00cb;
        public static final int wallet_bind_bankcard_input_clear_width=0x7f0a00cc;
        public static final int wallet_bind_bankcard_label_width=0x7f0a00cd;
        public static final int wallet_bind_bankcard_sel_name_height=0x7f0a00ce;
        public static final int wallet_bind_bankcard_sel_name_width=0x7f0a00cf;
        public static final int wallet_op_left_margin=0x7f0a00d0;
        public static final int wallet_op_right_margin=0x7f0a00d1;
        public static final int wallet_sep_stroke_width=0x7f0a00d2;
        public static final int wallet_withdraw_desc_textsize=0x7f0a00d3;
        public static final int wallet_withdraw_detail_label_width=0x7f0a00d4;
        public static final int wallet_withdraw_input_height=0x7f0a00d5;
        public static final int wallet_withdraw_input_money_clear_height=0x7f0a00d6;
        public static final int wallet_withdraw_input_money_clear_width=0x7f0a00d7;
        public static final int wallet_withdraw_input_money_tips_height=0x7f0a00d8;
        public static final int wallet_withdraw_input_money_tips_width=0x7f0a00d9;
        public static final int ware_item_padding=0x7f0a00da;
        public static final int ware_item_padding_bottom=0x7f0a00db;
        public static final int ware_side_bar_text=0x7f0a00dc;
        public static final int ware_textsize_main=0x7f0a00dd;
        public static final int wish_list_avator_size=0x7f0a00de;
    }
}
