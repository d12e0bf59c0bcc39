package com.almetix.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int add_button_in=0x7f040000;
        public static final int add_button_out=0x7f040001;
        public static final int anim_down_in=0x7f040002;
        public static final int anim_down_out=0x7f040003;
        public static final int anim_show_in=0x7f040004;
        public static final int anim_show_out=0x7f040005;
    }
    public static final class array {
        public static final int aboutsave=0x7f0a0000;
    }
    public static final class attr {
        /**  Custom attributes
         */
        public static final int animationDuration=0x7f010001;
        /**  Custom attributes 
         */
        public static final int closedHandle=0x7f010005;
        public static final int cornerRadius=0x7f010000;
        public static final int linearFlying=0x7f010003;
        public static final int openedHandle=0x7f010004;
        public static final int position=0x7f010002;
        /**  Custom attributes
         */
        public static final int transitionDrawable=0x7f010006;
        /**  Custom attributes
         */
        public static final int transitionDrawableLength=0x7f010007;
        public static final int transitionTextColorDown=0x7f010009;
        public static final int transitionTextColorUp=0x7f010008;
    }
    public static final class dimen {
        /** Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int back01=0x7f020000;
        public static final int back02=0x7f020001;
        public static final int ballpen=0x7f020002;
        public static final int bg_btn=0x7f020003;
        public static final int bg_btn_focus=0x7f020004;
        public static final int bg_btn_state=0x7f020005;
        public static final int bg_edit=0x7f020006;
        public static final int bg_edit_focus=0x7f020007;
        public static final int bg_edit_state=0x7f020008;
        public static final int bg_signature1=0x7f020009;
        public static final int brushpen=0x7f02000a;
        public static final int clearsignature=0x7f02000b;
        public static final int close=0x7f02000c;
        public static final int composer_button_center=0x7f02000d;
        public static final int composer_icn_plus=0x7f02000e;
        public static final int exit=0x7f020011;
        public static final int float_box=0x7f020012;
        public static final int folder=0x7f020013;
        public static final int handwrite=0x7f020014;
        public static final int ic_launcher=0x7f020015;
        public static final int ic_manage_albums_bg_white=0x7f020016;
        public static final int icon=0x7f020017;
        public static final int almetix_bg_menu_sub=0x7f020018;
        public static final int left_switcher_collapsed=0x7f020019;
        public static final int left_switcher_collapsed_background=0x7f02001a;
        public static final int left_switcher_collapsed_focused=0x7f02001b;
        public static final int left_switcher_collapsed_selected=0x7f02001c;
        public static final int left_switcher_expanded=0x7f02001d;
        public static final int left_switcher_expanded_background=0x7f02001e;
        public static final int left_switcher_expanded_focused=0x7f02001f;
        public static final int left_switcher_expanded_selected=0x7f020020;
        public static final int my_background=0x7f020021;
        public static final int o_bg_clear=0x7f020022;
        public static final int o_bg_clear_n=0x7f020023;
        public static final int o_bg_clear_p=0x7f020024;
        public static final int o_bg_close=0x7f020025;
        public static final int o_bg_close_n=0x7f020026;
        public static final int o_bg_close_p=0x7f020027;
        public static final int o_bg_next=0x7f020028;
        public static final int o_bg_next_n=0x7f020029;
        public static final int o_bg_next_p=0x7f02002a;
        public static final int o_bg_pen=0x7f02002b;
        public static final int o_bg_pen_n=0x7f02002c;
        public static final int o_bg_pen_p=0x7f02002d;
        public static final int o_bg_pre=0x7f02002e;
        public static final int o_bg_pre_n=0x7f02002f;
        public static final int o_bg_pre_p=0x7f020030;
        public static final int o_bg_redo=0x7f020031;
        public static final int o_bg_redo_n=0x7f020032;
        public static final int o_bg_redo_p=0x7f020033;
        public static final int o_bg_save=0x7f020034;
        public static final int o_bg_save_n=0x7f020035;
        public static final int o_bg_save_p=0x7f020036;
        public static final int o_bg_sign=0x7f020037;
        public static final int o_bg_sign_n=0x7f020038;
        public static final int o_bg_sign_p=0x7f020039;
        public static final int o_bg_signer=0x7f02003a;
        public static final int o_bg_signer_delete_n=0x7f02003b;
        public static final int o_bg_signer_delete_p=0x7f02003c;
        public static final int o_bg_undo=0x7f02003d;
        public static final int o_bg_undo_n=0x7f02003e;
        public static final int o_bg_undo_p=0x7f02003f;
        public static final int o_bg_zoom=0x7f020040;
        public static final int o_bg_zoom_n=0x7f020041;
        public static final int o_bg_zoom_p=0x7f020042;
        public static final int otherpen=0x7f020043;
        public static final int pencil=0x7f020044;
        public static final int picture=0x7f020045;
        public static final int popup_bottom_tip=0x7f020046;
        public static final int progressbar_style=0x7f020047;
        public static final int rect=0x7f020048;
        public static final int rectangle=0x7f020049;
        public static final int save=0x7f02004a;
        public static final int saveas=0x7f02004b;
        public static final int text=0x7f02004c;
        public static final int title=0x7f02004d;
        public static final int undosignature=0x7f02004e;
        public static final int unkown=0x7f02004f;
        public static final int waterpen=0x7f020050;
        public static final int writingbrush=0x7f020051;
        public static final int writingbrushtwo=0x7f020052;
        public static final int white=0x7f020053;
        public static final int blue_light=0x7f020057;
        public static final int blue_custom=0x7f020058;
        public static final int blue=0x7f020056;
        public static final int other=0x7f020055;
        public static final int black=0x7f020054;
    }
    public static final class id {
        public static final int Spinnertemplate=0x7f070043;
        public static final int action_settings=0x7f070076;
        public static final int blcakActivity=0x7f070008;
        public static final int bottom=0x7f070002;
        public static final int btn_clear=0x7f070020;
        public static final int btn_close=0x7f07001f;
        public static final int btn_close_setting=0x7f070064;
        public static final int btn_pen=0x7f07001e;
        public static final int btn_redo=0x7f070022;
        public static final int btn_save=0x7f070021;
        public static final int btn_sign_delete=0x7f070035;
        public static final int btn_undo=0x7f070023;
        public static final int btnconfig=0x7f070041;
        public static final int btnlocal=0x7f070040;
        public static final int btnnew=0x7f070042;
        public static final int btnopen=0x7f070062;
        public static final int cert_list=0x7f07000d;
        public static final int cert_pwd=0x7f07003e;
        public static final int cert_user=0x7f07003d;
        public static final int checkedlist=0x7f07003b;
        public static final int clear=0x7f070033;
        public static final int close=0x7f070028;
        public static final int composer=0x7f07006b;
        public static final int composer_buttons_show_hide_button=0x7f070072;
        public static final int composer_buttons_show_hide_button_icon=0x7f070073;
        public static final int composer_buttons_wrapper=0x7f07006c;
        public static final int copyRight=0x7f07005a;
        public static final int delete=0x7f070034;
        public static final int docRBtn=0x7f070052;
        public static final int docxRBtn=0x7f070053;
        public static final int editname=0x7f070060;
        public static final int exit=0x7f070071;
        public static final int filename=0x7f070061;
        public static final int float_activity=0x7f070015;
        public static final int forever_licCode=0x7f07005d;
        public static final int gifchecked=0x7f070059;
        public static final int grid01=0x7f070018;
        public static final int gridmenu=0x7f070074;
        public static final int hScroll=0x7f070027;
        public static final int handwrite=0x7f07006f;
        public static final int icon=0x7f070011;
        public static final int ideasandroidlogo=0x7f070016;
        public static final int image01=0x7f070019;
        public static final int imageview=0x7f07001b;
        public static final int imgfloat=0x7f070017;
        public static final int input_pwd=0x7f07000f;
        public static final int insertText=0x7f07004a;
        public static final int insertlable=0x7f070049;
        public static final int inserturl=0x7f070047;
        public static final int layout_btns=0x7f07001d;
        public static final int layouthand=0x7f070026;
        public static final int left=0x7f070003;
        public static final int leftPanel1=0x7f070039;
        public static final int limit_licCode=0x7f07005e;
        public static final int linearLayout=0x7f070044;
        public static final int linearLayout1=0x7f070048;
        public static final int linearLayout2=0x7f070045;
        public static final int linearLayout3=0x7f07004b;
        public static final int linearLayout4=0x7f07004e;
        public static final int list=0x7f070014;
        public static final int listView1=0x7f07005f;
        public static final int mPath=0x7f070013;
        public static final int next=0x7f07002c;
        public static final int ok=0x7f070010;
        public static final int ok_input=0x7f07003f;
        public static final int openpgf=0x7f070050;
        public static final int other=0x7f070070;
        public static final int pageImg=0x7f070038;
        public static final int page_next=0x7f07002d;
        public static final int page_pre=0x7f07002b;
        public static final int panelContent=0x7f070001;
        public static final int panelHandle=0x7f070000;
        public static final int pen=0x7f070036;
        public static final int pen_color_selector=0x7f070069;
        public static final int pen_type_selector=0x7f070066;
        public static final int pensetting=0x7f070063;
        public static final int pgfchecked=0x7f070058;
        public static final int picture=0x7f07006e;
        public static final int pptRBtn=0x7f070056;
        public static final int pptxRBtn=0x7f070057;
        public static final int pre=0x7f07002a;
        public static final int probation_licCode=0x7f07005b;
        public static final int progressBar1=0x7f07000c;
        public static final int progressbar=0x7f07003c;
        public static final int pwd_info=0x7f07000e;
        public static final int redo=0x7f070032;
        public static final int register_company=0x7f070025;
        public static final int rgLayout=0x7f070051;
        public static final int right=0x7f070004;
        public static final int save=0x7f070029;
        public static final int saveas=0x7f07006d;
        public static final int setUser=0x7f07004d;
        public static final int setfileid=0x7f07004f;
        public static final int seekset=0x7f070068;
        public static final int showAll=0x7f07003a;
        public static final int showInfo=0x7f07000b;
        public static final int text=0x7f070012;
        public static final int textshow=0x7f070065;
        public static final int textview=0x7f07001c;
        public static final int title=0x7f07001a;
        public static final int top=0x7f070005;
        public static final int tv_alert=0x7f07000a;
        public static final int tv_info=0x7f07006a;
        public static final int tv_title=0x7f070009;
        public static final int undo=0x7f070031;
        public static final int unlimit_licCode=0x7f07005c;
        public static final int urllabel=0x7f070046;
        public static final int username=0x7f07004c;
        public static final int width=0x7f070067;
        public static final int write_backround=0x7f070037;
        public static final int write_move=0x7f07002f;
        public static final int writing_canvas=0x7f070024;
        public static final int xlsRBtn=0x7f070054;
        public static final int xlsxRBtn=0x7f070055;
        public static final int zoom=0x7f07002e;
        public static final int zoomText=0x7f070030;
    }
    public static final class layout {
        public static final int actionbar_indeterminate_progress=0x7f030000;
        public static final int activity_main=0x7f030002;
        public static final int activityblank=0x7f030003;
        public static final int alert_dialog=0x7f030004;
        public static final int dialogmsg=0x7f030006;
        public static final int dialoginfo=0x7f030005;
        public static final int diglog_layout=0x7f030007;
        public static final int file_row=0x7f030008;
        public static final int fileselect=0x7f030009;
        public static final int float_activity=0x7f03000a;
        public static final int floatedit=0x7f03000b;
        public static final int func_guide=0x7f03000c;
        public static final int gridview=0x7f03000d;
        public static final int handwrite=0x7f03000e;
        public static final int handwrite_eben=0x7f03000f;
        public static final int handwrite_s=0x7f030010;
        public static final int handwrite_signature=0x7f030011;
        public static final int input_layout=0x7f030012;
        public static final int iweboffice=0x7f030013;
        public static final int iweboffice_dialog=0x7f030014;
        public static final int iweboffice_fileitems=0x7f030015;
        public static final int line_normal=0x7f030016;
        public static final int listview_selected=0x7f030017;
        public static final int pensetting=0x7f030018;
        public static final int show_info=0x7f030019;
        public static final int title=0x7f03001a;
        public static final int toolbar=0x7f03001b;
    }
    public static final class menu {
        public static final int blank=0x7f0b0001;
        public static final int func_guide=0x7f0b0002;
        public static final int handwrite=0x7f0b0003;
        public static final int handwrite_eben=0x7f0b0004;
        public static final int iweb_office=0x7f0b0005;
        public static final int main=0x7f0b0006;
        public static final int visible=0x7f0b0007;
    }
    public static final class string {
        public static final int action_settings=0x7f080013;
        public static final int app_name=0x7f080000;
        public static final int btnclear=0x7f080016;
        public static final int btnconfig=0x7f08001c;
        public static final int btnlocal=0x7f08001d;
        public static final int btnnew=0x7f080023;
        public static final int btnok=0x7f080015;
        public static final int btnopen=0x7f08001b;
        public static final int btnreturn=0x7f080017;
        public static final int btnsave=0x7f080022;
        public static final int btnweb=0x7f08001e;
        public static final int close_text=0x7f080006;
        public static final int currentuser=0x7f08002c;
        public static final int delete_text=0x7f08000c;
        public static final int download_waiting=0x7f08000f;
        public static final int edtinserttext=0x7f080029;
        public static final int fileidtext=0x7f08002d;
        public static final int handwrite=0x7f080019;
        public static final int hello_world=0x7f080026;
        public static final int insertlable=0x7f080028;
        public static final int labwidth=0x7f080002;
        public static final int name=0x7f080024;
        public static final int nextpage=0x7f080005;
        public static final int pensetting_text=0x7f08000e;
        public static final int pensettingtitle=0x7f080001;
        public static final int prepage=0x7f080004;
        public static final int ps=0x7f08001a;
        public static final int redo_text=0x7f08000b;
        public static final int resign_text=0x7f08000d;
        public static final int save_text=0x7f080007;
        public static final int setname=0x7f08002b;
        public static final int showall=0x7f080003;
        public static final int sign_text=0x7f080009;
        public static final int title_activity_blank=0x7f080027;
        public static final int title_activity_config=0x7f080020;
        public static final int title_activity_func_guide=0x7f080018;
        public static final int title_activity_handwrite_eben=0x7f080025;
        public static final int title_activity_main=0x7f08002a;
        public static final int title_activity_visible=0x7f080014;
        public static final int undo_text=0x7f08000a;
        public static final int upload_waiting=0x7f080010;
        public static final int urlpath=0x7f080021;
        public static final int urltext=0x7f08001f;
        public static final int waiting=0x7f080012;
        public static final int waiting_title=0x7f080011;
        public static final int zoom_text=0x7f080008;
    }
    public static final class style {
        /** Base application theme.
         */
        public static final int AppBaseTheme=0x7f090003;
        /** Application theme.
         */
        public static final int AppTheme=0x7f090004;
        public static final int SetTitle=0x7f090008;
        public static final int Theme_FloatActivity=0x7f090007;
        public static final int Transparent=0x7f090000;
        public static final int mydialog=0x7f090002;
        public static final int popup_in_out=0x7f090005;
        public static final int popup_show_out=0x7f090006;
        public static final int processDialog=0x7f090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a RoundedCornersImage.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundedCornersImage_cornerRadius cornerRadius}</code></td><td></td></tr>
           </table>
           @see #RoundedCornersImage_cornerRadius
         */
        public static final int[] RoundedCornersImage = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#cornerRadius}
          attribute's value can be found in the {@link #RoundedCornersImage} array.


          <p>Must be a dimension value, which is a floating point number appended with
        a units abbreviation, such as "14.5sp".
        Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), in (inches), and
        mm (millimeters).
        */
        public static final int RoundedCornersImage_cornerRadius = 0;
        /** Attributes that can be used with a SlidingDrawerPanel.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingDrawerPanel_animationDuration animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingDrawerPanel_closedHandle closedHandle}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingDrawerPanel_linearFlying linearFlying}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingDrawerPanel_openedHandle openedHandle}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingDrawerPanel_position position}</code></td><td></td></tr>
           </table>
           @see #SlidingDrawerPanel_animationDuration
           @see #SlidingDrawerPanel_closedHandle
           @see #SlidingDrawerPanel_linearFlying
           @see #SlidingDrawerPanel_openedHandle
           @see #SlidingDrawerPanel_position
         */
        public static final int[] SlidingDrawerPanel = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#animationDuration}
          attribute's value can be found in the {@link #SlidingDrawerPanel} array.


          <p>Must be an integer value, such as "<code>100</code>".
        */
        public static final int SlidingDrawerPanel_animationDuration = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#closedHandle}
          attribute's value can be found in the {@link #SlidingDrawerPanel} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        */
        public static final int SlidingDrawerPanel_closedHandle = 4;
        /**
          <p>This symbol is the offset where the {@link R.attr#linearFlying}
          attribute's value can be found in the {@link #SlidingDrawerPanel} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int SlidingDrawerPanel_linearFlying = 2;
        /**
          <p>This symbol is the offset where the {@link R.attr#openedHandle}
          attribute's value can be found in the {@link #SlidingDrawerPanel} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        */
        public static final int SlidingDrawerPanel_openedHandle = 3;
        /**
          <p>This symbol is the offset where the {@link R.attr#position}
          attribute's value can be found in the {@link #SlidingDrawerPanel} array.
        */
        public static final int SlidingDrawerPanel_position = 1;
        /** Attributes that can be used with a SmoothButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SmoothButton_transitionDrawable transitionDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SmoothButton_transitionDrawableLength transitionDrawableLength}</code></td><td></td></tr>
           <tr><td><code>{@link #SmoothButton_transitionTextColorDown transitionTextColorDown}</code></td><td></td></tr>
           <tr><td><code>{@link #SmoothButton_transitionTextColorUp transitionTextColorUp}</code></td><td></td></tr>
           </table>
           @see #SmoothButton_transitionDrawable
           @see #SmoothButton_transitionDrawableLength
           @see #SmoothButton_transitionTextColorDown
           @see #SmoothButton_transitionTextColorUp
         */
        public static final int[] SmoothButton = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#transitionDrawable}
          attribute's value can be found in the {@link #SmoothButton} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        */
        public static final int SmoothButton_transitionDrawable = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#transitionDrawableLength}
          attribute's value can be found in the {@link #SmoothButton} array.


          <p>Must be an integer value, such as "<code>100</code>".
        */
        public static final int SmoothButton_transitionDrawableLength = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#transitionTextColorDown}
          attribute's value can be found in the {@link #SmoothButton} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", 
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or 
"<code>#<i>aarrggbb</i></code>".
        */
        public static final int SmoothButton_transitionTextColorDown = 3;
        /**
          <p>This symbol is the offset where the {@link R.attr#transitionTextColorUp}
          attribute's value can be found in the {@link #SmoothButton} array.


          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", 
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or 
"<code>#<i>aarrggbb</i></code>".
        */
        public static final int SmoothButton_transitionTextColorUp = 2;
    };
}
