package com.galrovel.bombercn.netease;

public final class R {
	public static final class anim {
		public static final int galrovel_dialog_enter = 0x7f010000;
		public static final int galrovel_dialog_exit = 0x7f010001;
		public static final int galrovel_popwindow_enter = 0x7f010002;
		public static final int galrovel_popwindow_exit = 0x7f010003;
	}

	public static final class color {
		public static final int announcent_transparent = 0x7f020000;
		public static final int announcent_white = 0x7f020001;
		public static final int galrovel_share_bg = 0x7f020002;
		public static final int galrovel_share_black = 0x7f020003;
		public static final int galrovel_share_blue = 0x7f020004;
		public static final int galrovel_share_transparent = 0x7f020005;
		public static final int galrovel_share_white = 0x7f020006;
	}

	public static final class drawable {
		public static final int demo_btn_close = 0x7f030000;
		public static final int demo_popstaricon1 = 0x7f030001;
		public static final int i = 0x7f030002;
		public static final int yx_game_sdk_avatar_bg = 0x7f030005;
		public static final int yx_game_sdk_avatar_default = 0x7f030006;
		public static final int yx_game_sdk_btn_bg_normal = 0x7f030007;
		public static final int yx_game_sdk_btn_bg_pressed = 0x7f030008;
		public static final int yx_game_sdk_btn_selector = 0x7f030009;
		public static final int yx_game_sdk_btn_text_selector = 0x7f03000a;
		public static final int yx_game_sdk_easy_dialog_bg = 0x7f03000b;
		public static final int yx_game_sdk_float_window_bg = 0x7f03000c;
		public static final int yx_game_sdk_gift_reminder = 0x7f03000d;
		public static final int yx_game_sdk_ic_arrow_left = 0x7f03000e;
		public static final int yx_game_sdk_ic_arrow_right = 0x7f03000f;
		public static final int yx_game_sdk_ic_close = 0x7f030010;
		public static final int yx_game_sdk_ic_empty = 0x7f030011;
		public static final int yx_game_sdk_ic_float = 0x7f030012;
		public static final int yx_game_sdk_ic_float_idle = 0x7f030013;
		public static final int yx_game_sdk_ic_gift_center = 0x7f030014;
		public static final int yx_game_sdk_ic_gift_common = 0x7f030015;
		public static final int yx_game_sdk_ic_gift_reminder = 0x7f030016;
		public static final int yx_game_sdk_ic_gift_share = 0x7f030017;
		public static final int yx_game_sdk_ic_hot_activity = 0x7f030018;
		public static final int yx_game_sdk_ic_invite_friend = 0x7f030019;
		public static final int yx_game_sdk_ic_invite_friend_disable = 0x7f03001a;
		public static final int yx_game_sdk_ic_invite_friend_enable = 0x7f03001b;
		public static final int yx_game_sdk_ic_notify_friend = 0x7f03001c;
		public static final int yx_game_sdk_ic_notify_friend_disable = 0x7f03001d;
		public static final int yx_game_sdk_ic_notify_friend_enable = 0x7f03001e;
		public static final int yx_pay_alipay = 0x7f03001f;
		public static final int yx_pay_arrow = 0x7f030020;
		public static final int yx_pay_back = 0x7f030021;
		public static final int yx_pay_failed = 0x7f030022;
		public static final int yx_pay_gate_ajmd = 0x7f030023;
		public static final int yx_pay_gate_icon_transaction_detail = 0x7f030024;
		public static final int yx_pay_gate_lottery_result_bg = 0x7f030025;
		public static final int yx_pay_gate_lottery_result_btn_bg = 0x7f030026;
		public static final int yx_pay_icon_pay_success = 0x7f030027;
		public static final int yx_pay_lottery_label = 0x7f030028;
		public static final int yx_pay_lottery_tip_bg = 0x7f030029;
		public static final int yx_pay_mobilepay = 0x7f03002a;
		public static final int yx_pay_unionpay = 0x7f03002b;
		public static final int yx_sdk_auth_close = 0x7f03002c;
		public static final int galrovel_ann_bg = 0x7f03002d;
		public static final int galrovel_ann_bt = 0x7f03002e;
		public static final int galrovel_popud_bg = 0x7f030030;
		public static final int galrovel_qq_icon = 0x7f030031;
		public static final int galrovel_qzone_icon = 0x7f030032;
		public static final int galrovel_sina_icon = 0x7f030033;
		public static final int galrovel_tips_bg = 0x7f030034;
		public static final int galrovel_wechat_session_icon = 0x7f030035;
		public static final int galrovel_wechat_timeline_icon = 0x7f030036;
	}

	public static final class id {
		public static final int capture_finderview = 0x7f040000;
		public static final int capture_view = 0x7f040001;
		public static final int easy_progress_bar = 0x7f040002;
		public static final int easy_progress_dialog_message = 0x7f040003;
		public static final int gift_center = 0x7f040004;
		public static final int hot_activity = 0x7f040005;
		public static final int yx_game_sdk_action_layout = 0x7f040008;
		public static final int yx_game_sdk_arrow = 0x7f040009;
		public static final int yx_game_sdk_avatar = 0x7f04000a;
		public static final int yx_game_sdk_back = 0x7f04000b;
		public static final int yx_game_sdk_button_action = 0x7f04000c;
		public static final int yx_game_sdk_button_gain = 0x7f04000d;
		public static final int yx_game_sdk_close = 0x7f04000e;
		public static final int yx_game_sdk_close_float_window = 0x7f04000f;
		public static final int yx_game_sdk_empty = 0x7f040010;
		public static final int yx_game_sdk_float_title_bar = 0x7f040011;
		public static final int yx_game_sdk_float_view_bg = 0x7f040012;
		public static final int yx_game_sdk_float_view_icon = 0x7f040013;
		public static final int yx_game_sdk_friend_label = 0x7f040014;
		public static final int yx_game_sdk_friend_list = 0x7f040015;
		public static final int yx_game_sdk_gift_desc = 0x7f040016;
		public static final int yx_game_sdk_gift_expire_time = 0x7f040017;
		public static final int yx_game_sdk_gift_gain_condition = 0x7f040018;
		public static final int yx_game_sdk_gift_name = 0x7f040019;
		public static final int yx_game_sdk_gift_reminder = 0x7f04001a;
		public static final int yx_game_sdk_header = 0x7f04001b;
		public static final int yx_game_sdk_ic_action = 0x7f04001c;
		public static final int yx_game_sdk_ic_gift = 0x7f04001d;
		public static final int yx_game_sdk_ic_gift_center = 0x7f04001e;
		public static final int yx_game_sdk_ic_hot_activity = 0x7f04001f;
		public static final int yx_game_sdk_invite = 0x7f040020;
		public static final int yx_game_sdk_list_view = 0x7f040021;
		public static final int yx_game_sdk_text_line_1 = 0x7f040022;
		public static final int yx_game_sdk_text_line_2 = 0x7f040023;
		public static final int yx_game_sdk_tip = 0x7f040024;
		public static final int yx_game_sdk_user_name = 0x7f040025;
		public static final int yx_game_sdk_widget_frame = 0x7f040026;
		public static final int yx_game_sdk_yx_user_name = 0x7f040027;
		public static final int yx_pay_game_pay_failed = 0x7f040028;
		public static final int yx_pay_gate_ajmd = 0x7f040029;
		public static final int yx_pay_gate_bt_back = 0x7f04002a;
		public static final int yx_pay_gate_copy_button = 0x7f04002b;
		public static final int yx_pay_gate_game_name = 0x7f04002c;
		public static final int yx_pay_gate_good_container = 0x7f04002d;
		public static final int yx_pay_gate_good_detail = 0x7f04002e;
		public static final int yx_pay_gate_good_image = 0x7f04002f;
		public static final int yx_pay_gate_good_name = 0x7f040030;
		public static final int yx_pay_gate_good_price = 0x7f040031;
		public static final int yx_pay_gate_listview = 0x7f040032;
		public static final int yx_pay_gate_listview_container = 0x7f040033;
		public static final int yx_pay_gate_lottery_bottom_line = 0x7f040034;
		public static final int yx_pay_gate_lottery_desc = 0x7f040035;
		public static final int yx_pay_gate_lottery_name = 0x7f040036;
		public static final int yx_pay_gate_lottery_result = 0x7f040037;
		public static final int yx_pay_gate_lottery_result_list = 0x7f040038;
		public static final int yx_pay_gate_lottery_tip = 0x7f040039;
		public static final int yx_pay_gate_main_container = 0x7f04003a;
		public static final int yx_pay_gate_service_call = 0x7f04003b;
		public static final int yx_pay_gate_title_container = 0x7f04003c;
		public static final int yx_pay_gate_transaction_amount = 0x7f04003d;
		public static final int yx_pay_gate_transaction_detail = 0x7f04003e;
		public static final int yx_pay_gate_transaction_name = 0x7f04003f;
		public static final int yx_pay_gate_transaction_time = 0x7f040040;
		public static final int yx_pay_loading_progress = 0x7f040041;
		public static final int yx_pay_lottery_container = 0x7f040042;
		public static final int yx_pay_lottery_listview = 0x7f040043;
		public static final int yx_paygate_list_item_type_click = 0x7f040044;
		public static final int yx_paygate_list_item_type_detail = 0x7f040045;
		public static final int yx_paygate_list_item_type_name = 0x7f040046;
		public static final int yx_paygate_list_item_type_thumbnail = 0x7f040047;
		public static final int galrovel_announcement_quitBtn = 0x7f040048;
		public static final int galrovel_announcement_titlebg = 0x7f040049;
		public static final int galrovel_announcement_webView = 0x7f04004a;
		public static final int galrovel_btn_cancel = 0x7f04004b;
		public static final int galrovel_loading_tipsView = 0x7f04004c;
		public static final int galrovel_pay_static_title0 = 0x7f04004d;
		public static final int galrovel_pay_static_title1 = 0x7f04004e;
		public static final int galrovel_pay_static_title2 = 0x7f04004f;
		public static final int galrovel_pay_static_title3 = 0x7f040050;
		public static final int galrovel_pay_static_title4 = 0x7f040051;
		public static final int galrovel_share_static_btn0 = 0x7f040052;
		public static final int galrovel_share_static_btn1 = 0x7f040053;
		public static final int galrovel_share_static_btn2 = 0x7f040054;
		public static final int galrovel_share_static_btn3 = 0x7f040055;
		public static final int galrovel_share_static_btn4 = 0x7f040056;
		public static final int galrovel_share_static_layout0 = 0x7f040057;
		public static final int galrovel_share_static_layout1 = 0x7f040058;
		public static final int galrovel_share_static_layout2 = 0x7f040059;
		public static final int galrovel_share_static_layout3 = 0x7f04005a;
		public static final int galrovel_share_static_layout4 = 0x7f04005b;
		public static final int galrovel_sharepop_bg = 0x7f04005c;
	}

	public static final class layout {
		public static final int activity_capture = 0x7f050000;
		public static final int yx_game_sdk_easy_progress_dialog = 0x7f050002;
		public static final int yx_game_sdk_float_friend_item = 0x7f050003;
		public static final int yx_game_sdk_float_friend_list = 0x7f050004;
		public static final int yx_game_sdk_float_gift_detail = 0x7f050005;
		public static final int yx_game_sdk_float_gift_item = 0x7f050006;
		public static final int yx_game_sdk_float_listview = 0x7f050007;
		public static final int yx_game_sdk_float_title_bar = 0x7f050008;
		public static final int yx_game_sdk_float_window_setting = 0x7f050009;
		public static final int yx_game_sdk_layout_floatview = 0x7f05000a;
		public static final int yx_game_sdk_person_index = 0x7f05000b;
		public static final int yx_pay_failed_activity = 0x7f05000c;
		public static final int yx_pay_gate_activity = 0x7f05000d;
		public static final int yx_pay_gate_divide_horizontal = 0x7f05000e;
		public static final int yx_pay_gate_list_item = 0x7f05000f;
		public static final int yx_pay_gate_lottery_item = 0x7f050010;
		public static final int yx_pay_gate_lottery_result_item = 0x7f050011;
		public static final int yx_pay_gate_space_horizontal = 0x7f050012;
		public static final int yx_pay_gate_success = 0x7f050013;
		public static final int galrovel_announcement = 0x7f050014;
		public static final int galrovel_loading = 0x7f050015;
		public static final int galrovel_share_static = 0x7f050017;
	}

	public static final class raw {
		public static final int beep = 0x7f060000;
	}

	public final static class string {
		public final static int app_name = 0x7f070003;
		public final static int galrovel_button_exit = 0x7f070034;
		public final static int galrovel_button_setting = 0x7f070035;
		public final static int galrovel_data_erro = 0x7f070036;
		public final static int galrovel_feedback = 0x7f070037;
		public final static int galrovel_feedback_success = 0x7f070038;
		public final static int galrovel_login = 0x7f070039;
		public final static int galrovel_network_available = 0x7f07003a;
		public final static int galrovel_pay = 0x7f07003b;
		public final static int galrovel_request_data_null = 0x7f07003c;
		public final static int galrovel_request_order = 0x7f07003d;
	}

	public static final class style {
		public static final int Theme_Dialog_Custom = 0x7f080000;
		public static final int galrovelDialogWindow = 0x7f080001;
		public static final int galrovelShareWindowAnim = 0x7f080002;
		public static final int galrovel_announcent_dialogFull = 0x7f080003;
		public static final int galrovel_demo_showshare_dialog = 0x7f080004;
	}

	public final static class xml {
		public final static int analytics = 0x7f090000;
	}
}
