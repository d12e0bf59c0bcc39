package com.almetix.iappoffice;

public final class R {

    public static final class attr {
        public static final int animationDuration = 2130771969;
        public static final int closedHandle = 2130771973;
        public static final int cornerRadius = 2130771968;
        public static final int linearFlying = 2130771971;
        public static final int openedHandle = 2130771972;
        public static final int position = 2130771970;
        public static final int transitionDrawable = 2130771974;
        public static final int transitionDrawableLength = 2130771975;
        public static final int transitionTextColorDown = 2130771977;
        public static final int transitionTextColorUp = 2130771976;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int back01 = 2130837504;
        public static final int back02 = 2130837505;
        public static final int ballpen = 2130837506;
        public static final int bg_btn = 2130837507;
        public static final int bg_btn_focus = 2130837508;
        public static final int bg_btn_state = 2130837509;
        public static final int bg_edit = 2130837510;
        public static final int bg_edit_focus = 2130837511;
        public static final int bg_edit_state = 2130837512;
        public static final int bg_signature1 = 2130837513;
        public static final int brushpen = 2130837514;
        public static final int clearsignature = 2130837515;
        public static final int close = 2130837516;
        public static final int composer_button_center = 2130837517;
        public static final int composer_icn_plus = 2130837518;
        public static final int exit = 2130837521;
        public static final int float_box = 2130837522;
        public static final int folder = 2130837523;
        public static final int handwrite = 2130837524;
        public static final int ic_launcher = 2130837525;
        public static final int ic_manage_albums_bg_white = 2130837526;
        public static final int icon = 2130837527;
        public static final int almetix_bg_menu_sub = 2130837528;
        public static final int left_switcher_collapsed = 2130837529;
        public static final int left_switcher_collapsed_background = 2130837530;
        public static final int left_switcher_collapsed_focused = 2130837531;
        public static final int left_switcher_collapsed_selected = 2130837532;
        public static final int left_switcher_expanded = 2130837533;
        public static final int left_switcher_expanded_background = 2130837534;
        public static final int left_switcher_expanded_focused = 2130837535;
        public static final int left_switcher_expanded_selected = 2130837536;
        public static final int my_background = 2130837537;
        public static final int o_bg_clear = 2130837538;
        public static final int o_bg_clear_n = 2130837539;
        public static final int o_bg_clear_p = 2130837540;
        public static final int o_bg_close = 2130837541;
        public static final int o_bg_close_n = 2130837542;
        public static final int o_bg_close_p = 2130837543;
        public static final int o_bg_next = 2130837544;
        public static final int o_bg_next_n = 2130837545;
        public static final int o_bg_next_p = 2130837546;
        public static final int o_bg_pen = 2130837547;
        public static final int o_bg_pen_n = 2130837548;
        public static final int o_bg_pen_p = 2130837549;
        public static final int o_bg_pre = 2130837550;
        public static final int o_bg_pre_n = 2130837551;
        public static final int o_bg_pre_p = 2130837552;
        public static final int o_bg_redo = 2130837553;
        public static final int o_bg_redo_n = 2130837554;
        public static final int o_bg_redo_p = 2130837555;
        public static final int o_bg_save = 2130837556;
        public static final int o_bg_save_n = 2130837557;
        public static final int o_bg_save_p = 2130837558;
        public static final int o_bg_sign = 2130837559;
        public static final int o_bg_sign_n = 2130837560;
        public static final int o_bg_sign_p = 2130837561;
        public static final int o_bg_signer = 2130837562;
        public static final int o_bg_signer_delete_n = 2130837563;
        public static final int o_bg_signer_delete_p = 2130837564;
        public static final int o_bg_undo = 2130837565;
        public static final int o_bg_undo_n = 2130837566;
        public static final int o_bg_undo_p = 2130837567;
        public static final int o_bg_zoom = 2130837568;
        public static final int o_bg_zoom_n = 2130837569;
        public static final int o_bg_zoom_p = 2130837570;
        public static final int otherpen = 2130837571;
        public static final int pencil = 2130837572;
        public static final int picture = 2130837573;
        public static final int popup_bottom_tip = 2130837574;
        public static final int progressbar_style = 2130837575;
        public static final int rect = 2130837576;
        public static final int rectangle = 2130837577;
        public static final int save = 2130837578;
        public static final int saveas = 2130837579;
        public static final int text = 2130837580;
        public static final int title = 2130837581;
        public static final int undosignature = 2130837582;
        public static final int unkown = 2130837583;
        public static final int waterpen = 2130837584;
        public static final int writingbrush = 2130837585;
        public static final int writingbrushtwo = 2130837586;
        public static final int white = 2130837587;
        public static final int black = 2130837588;
        public static final int other = 2130837589;
        public static final int blue = 2130837590;
        public static final int blue_light = 2130837591;
        public static final int blue_custom = 2130837592;
    }

    public static final class id {
        public static final int bottom = 2131165186;
        public static final int btn_clear = 2131165216;
        public static final int btn_close = 2131165215;
        public static final int btn_close_setting = 2131165284;
        public static final int btn_pen = 2131165214;
        public static final int btn_redo = 2131165218;
        public static final int btn_save = 2131165217;
        public static final int btn_sign_delete = 2131165237;
        public static final int btn_undo = 2131165219;
        public static final int cert_list = 2131165197;
        public static final int cert_pwd = 2131165246;
        public static final int cert_user = 2131165245;
        public static final int checkedlist = 2131165243;
        public static final int input_pwd = 2131165199;
        public static final int layout_btns = 2131165213;
        public static final int leftPanel1 = 2131165241;
        public static final int ok = 2131165200;
        public static final int ok_input = 2131165247;
        public static final int pageImg = 2131165240;
        public static final int page_next = 2131165229;
        public static final int page_pre = 2131165227;
        public static final int panelContent = 2131165185;
        public static final int panelHandle = 2131165184;
        public static final int pensetting = 2131165283;
        public static final int progressBar1 = 2131165196;
        public static final int progressbar = 2131165244;
        public static final int pwd_info = 2131165198;
        public static final int showAll = 2131165242;
        public static final int tv_alert = 2131165194;
        public static final int tv_info = 2131165290;
        public static final int tv_title = 2131165193;
        public static final int write_move = 2131165231;
        public static final int showInfo = 2131165195;
        public static final int left = 2131165187;
        public static final int right = 2131165188;
        public static final int top = 2131165189;
        public static final int textshow = 2131165285;
        public static final int width = 2131165287;
        public static final int zoomText = 2131165232;
        public static final int undo = 2131165233;
        public static final int redo = 2131165234;
        public static final int delete = 2131165236;
        public static final int clear = 2131165235;
        public static final int title = 2131165210;
        public static final int writing_canvas = 2131165220;
        public static final int register_company = 2131165221;
        public static final int layouthand = 2131165222;
        public static final int hScroll = 2131165223;
        public static final int close = 2131165224;
        public static final int save = 2131165225;
        public static final int pre = 2131165226;
        public static final int next = 2131165228;
        public static final int zoom = 2131165230;
        public static final int pen = 2131165238;
        public static final int write_backround = 2131165239;
        public static final int pen_color_selector = 2131165289;
        public static final int pen_type_selector = 2131165286;
        public static final int seekset = 2131165288;
    }

    public static final class layout {
        public static final int actionbar_indeterminate_progress = 2130903040;
        public static final int alert_dialog = 2130903044;
        public static final int dialoginfo = 2130903045;
        public static final int diglog_layout = 2130903047;
        public static final int handwrite = 2130903054;
        public static final int handwrite_s = 2130903056;
        public static final int handwrite_signature = 2130903057;
        public static final int input_layout = 2130903058;
        public static final int line_normal = 2130903062;
        public static final int pensetting = 2130903064;
        public static final int show_info = 2130903065;
        public static final int handwrite_eben = 2130903055;
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int close_text = 2131230726;
        public static final int delete_text = 2131230732;
        public static final int download_waiting = 2131230735;
        public static final int labwidth = 2131230722;
        public static final int nextpage = 2131230725;
        public static final int pensetting_text = 2131230734;
        public static final int pensettingtitle = 2131230721;
        public static final int prepage = 2131230724;
        public static final int redo_text = 2131230731;
        public static final int resign_text = 2131230733;
        public static final int save_text = 2131230727;
        public static final int showall = 2131230723;
        public static final int sign_text = 2131230729;
        public static final int undo_text = 2131230730;
        public static final int upload_waiting = 2131230736;
        public static final int waiting = 2131230738;
        public static final int waiting_title = 2131230737;
        public static final int zoom_text = 2131230728;
    }

    public static final class style {
        public static final int Transparent = 2131296256;
        public static final int processDialog = 2131296257;
        public static final int mydialog = 2131296258;
    }

    public static final class styleable {
        public static final int[] RoundedCornersImage = {R.attr.cornerRadius};
        public static final int[] SlidingDrawerPanel = {R.attr.animationDuration, R.attr.position, R.attr.linearFlying, R.attr.openedHandle, R.attr.closedHandle};
        public static final int[] SmoothButton = {R.attr.transitionDrawable, R.attr.transitionDrawableLength, R.attr.transitionTextColorUp, R.attr.transitionTextColorDown};
        public static final int RoundedCornersImage_cornerRadius = 0;
        public static final int SlidingDrawerPanel_animationDuration = 0;
        public static final int SlidingDrawerPanel_linearFlying = 2;
        public static final int SlidingDrawerPanel_position = 1;
        public static final int SlidingDrawerPanel_openedHandle = 3;
        public static final int SlidingDrawerPanel_closedHandle = 4;
        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorUp = 2;
        public static final int SmoothButton_transitionTextColorDown = 3;
    }
}
