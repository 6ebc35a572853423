package com.dorrafen.superpayment;

/**
 * Drawable resource IDs for this package. Each value packs three fields as 0xPPTTEEEE: package
 * 0x7f, type 0x02 and a 16-bit entry index. For the last field, 0x7f020049 gives entry 0x0049 =
 * 73, so entries run 0 to 73 in name order and the table holds 74 drawables.
 */
public final class R$drawable {
    /**
     * These fields are static but not final, so they are not compile-time constants. Callers read
     * them at run time instead of having the number copied in, and none of them can be a switch
     * case label or an annotation value. Any code may also reassign one, which changes every later
     * lookup in the process.
     */
    public static int sp_balance_notenought=0x7f020000;
    public static int sp_customdialog_bg=0x7f020001;
    public static int sp_customdialog_checkleftbtn=0x7f020002;
    public static int sp_customdialog_checkrightbtn=0x7f020003;
    public static int sp_customdialog_checksinglebtn=0x7f020004;
    public static int sp_customdialog_leftbtn=0x7f020005;
    public static int sp_customdialog_leftbtn_select=0x7f020006;
    public static int sp_customdialog_rightbtn=0x7f020007;
    public static int sp_customdialog_rightbtn_select=0x7f020008;
    public static int sp_customdialog_singlebtn=0x7f020009;
    public static int sp_customdialog_singlebtn_select=0x7f02000a;
    public static int sp_ic_addcard=0x7f02000b;
    public static int sp_ic_addcard_2=0x7f02000c;
    public static int sp_ic_addcard_blue=0x7f02000d;
    public static int sp_ic_arrow_down=0x7f02000e;
    public static int sp_ic_arrow_left=0x7f02000f;
    public static int sp_ic_arrow_right=0x7f020010;
    public static int sp_ic_arrow_up=0x7f020011;
    public static int sp_ic_balance=0x7f020012;
    public static int sp_ic_btn_nextarrow=0x7f020013;
    public static int sp_ic_btncheck=0x7f020014;
    public static int sp_ic_btnchoose_n=0x7f020015;
    public static int sp_ic_btnchoose_s=0x7f020016;
    public static int sp_ic_btndefault=0x7f020017;
    public static int sp_ic_btnhide=0x7f020018;
    public static int sp_ic_call=0x7f020019;
    public static int sp_ic_cancle=0x7f02001a;
    public static int sp_ic_car=0x7f02001b;
    public static int sp_ic_card=0x7f02001c;
    public static int sp_ic_cardpay=0x7f02001d;
    public static int sp_ic_default_img=0x7f02001e;
    public static int sp_ic_defaultbank=0x7f02001f;
    public static int sp_ic_delete=0x7f020020;
    public static int sp_ic_fingerprint=0x7f020021;
    public static int sp_ic_fingerprint_red=0x7f020022;
    public static int sp_ic_garbage=0x7f020023;
    public static int sp_ic_id=0x7f020024;
    public static int sp_ic_idback=0x7f020025;
    public static int sp_ic_nextarrow_blue=0x7f020026;
    public static int sp_ic_note=0x7f020027;
    public static int sp_ic_order=0x7f020028;
    public static int sp_ic_payfail=0x7f020029;
    public static int sp_ic_payprocess=0x7f02002a;
    public static int sp_ic_paysuc=0x7f02002b;
    public static int sp_ic_plane=0x7f02002c;
    public static int sp_ic_police=0x7f02002d;
    public static int sp_ic_quali=0x7f02002e;
    public static int sp_ic_ques=0x7f02002f;
    public static int sp_ic_realname_apply_fail=0x7f020030;
    public static int sp_ic_realname_apply_process=0x7f020031;
    public static int sp_ic_realname_apply_suc=0x7f020032;
    public static int sp_ic_reupload=0x7f020033;
    public static int sp_ic_right_hubble1=0x7f020034;
    public static int sp_ic_setting=0x7f020035;
    public static int sp_ic_tip=0x7f020036;
    public static int sp_ic_unionpay=0x7f020037;
    public static int sp_ic_user=0x7f020038;
    public static int sp_ic_wechatpay=0x7f020039;
    public static int sp_ic_withdrawfail=0x7f02003a;
    public static int sp_selector_agreement_checkbox=0x7f02003b;
    public static int sp_selector_arrow_up_down=0x7f02003c;
    public static int sp_selector_checkbox=0x7f02003d;
    public static int sp_selector_defaultbindcard=0x7f02003e;
    public static int sp_selector_payfinish=0x7f02003f;
    public static int sp_shape_bindcard=0x7f020040;
    public static int sp_shape_button=0x7f020041;
    public static int sp_shape_button_white=0x7f020042;
    public static int sp_shape_gray_button=0x7f020043;
    public static int sp_shape_paydialog=0x7f020044;
    public static int sp_shape_payfinish_select=0x7f020045;
    public static int sp_shape_payfinish_unselect=0x7f020046;
    public static int sp_shape_pwdet=0x7f020047;
    public static int sp_shape_unbindcard=0x7f020048;
    /**
     * Highest drawable entry. A getDrawable call with an ID past the packaged table's last entry
     * throws Resources.NotFoundException rather than returning null.
     */
    public static int sp_upload_id=0x7f020049;
}
