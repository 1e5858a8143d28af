package com.galrovel.zplaybombershare;

public final class R {
	public static final class raw {
		public static final int beep = 2131099648;
	}

	public static final class style {
		public static final int galrovel_demo_showshare_dialog = 2131230724;
		public static final int galrovelShareWindowAnim = 2131230722;
	}

	public static final class anim {
		public static final int galrovel_dialog_exit = 2130771969;
		public static final int galrovel_dialog_enter = 2130771968;
		public static final int galrovel_popwindow_exit = 2130771971;
		public static final int galrovel_popwindow_enter = 2130771970;
	}

	public static final class color {
		public static final int galrovel_share_transparent = 2130837509;
		public static final int galrovel_share_black = 2130837507;
		public static final int galrovel_share_bg = 2130837506;
		public static final int galrovel_share_white = 2130837510;
		public static final int galrovel_share_blue = 2130837508;
	}

	public static final class drawable {
		public static final int galrovel_popud_bg = 2130903088;
		public static final int galrovel_wechat_session_icon = 2130903093;
		public static final int galrovel_wechat_timeline_icon = 2130903094;
		public static final int galrovel_qzone_icon = 2130903090;
		public static final int galrovel_sina_icon = 2130903091;
		public static final int galrovel_qq_icon = 2130903089;
	}

	public static final class layout {
		public static final int activity_capture = 2131034112;
		public static final int galrovel_share_static = 2131034135;
	}

	public static final class id {
		public static final int capture_finderview=2130968576;
		public static final int capture_view=2130968577;
		
		public static final int galrovel_sharepop_bg = 2130968668;
		public static final int galrovel_share_static_btn0 = 2130968658;
		public static final int galrovel_share_static_btn1 = 2130968659;
		public static final int galrovel_share_static_btn2 = 2130968660;
		public static final int galrovel_share_static_btn3 = 2130968661;
		public static final int galrovel_share_static_btn4 = 2130968662;
		public static final int galrovel_share_static_layout0 = 2130968663;
		public static final int galrovel_share_static_layout1 = 2130968664;
		public static final int galrovel_share_static_layout2 = 2130968665;
		public static final int galrovel_share_static_layout3 = 2130968666;
		public static final int galrovel_share_static_layout4 = 2130968667;
		public static final int galrovel_btn_cancel = 2130968651;
		public static final int galrovel_pay_static_title0 = 2130968653;
		public static final int galrovel_pay_static_title1 = 2130968654;
		public static final int galrovel_pay_static_title2 = 2130968655;
		public static final int galrovel_pay_static_title3 = 2130968656;
		public static final int galrovel_pay_static_title4 = 2130968657;
	}
}
