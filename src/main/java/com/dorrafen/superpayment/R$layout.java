package com.dorrafen.superpayment;

/**
 * Layout resource IDs, type byte 0x03 under package 0x7f. Entries run densely in name order from
 * 0x0000 to 0x005d, so 0x5d = 93 gives 94 layouts. Each value is what setContentView or
 * LayoutInflater.inflate receives.
 */
public final class R$layout {
    /**
     * As in the other resource classes here, the fields are non-final. Callers read them at run
     * time, so they cannot be switch case labels, and a reassignment from any code redirects every
     * later inflate that uses the field.
     */
    public static int sp_baselistfragment=0x7f030000;
    public static int sp_bindcard_apply_factivity=0x7f030001;
    public static int sp_bindcard_applywithuserinfo_confirm_factivity=0x7f030002;
    public static int sp_bindcard_applywithuserinfo_factivity=0x7f030003;
    public static int sp_bindcard_bindcardlist_fragment=0x7f030004;
    public static int sp_bindcard_choosecard_item=0x7f030005;
    public static int sp_bindcard_confirmandset_factivity=0x7f030006;
    public static int sp_bindcard_inputnum_fragment=0x7f030007;
    public static int sp_bindcard_manager_factivity=0x7f030008;
    public static int sp_bindcard_manager_item=0x7f030009;
    public static int sp_bindcard_supportedbanks_factivity=0x7f03000a;
    public static int sp_check_captcha_fragment=0x7f03000b;
    public static int sp_customdialog=0x7f03000c;
    public static int sp_pmt_combined_resultfail_factivity=0x7f03000d;
    public static int sp_pmt_combined_resultfail_listview_head=0x7f03000e;
    public static int sp_pmt_combined_resultsuccess_factivity=0x7f03000f;
    public static int sp_pmt_combined_resultsuccess_listview_head=0x7f030010;
    public static int sp_pmt_dialog=0x7f030011;
    public static int sp_pmt_finish_dialog=0x7f030012;
    public static int sp_pmt_once_factivity=0x7f030013;
    public static int sp_pmt_payment_activity=0x7f030014;
    public static int sp_pmt_payment_fragment=0x7f030015;
    public static int sp_pmt_pmttypechoose_fragment=0x7f030016;
    public static int sp_pmt_result_combined_pay_factivity=0x7f030017;
    public static int sp_pmt_result_combined_pay_listview_head=0x7f030018;
    public static int sp_pmt_result_combined_progress_factivity=0x7f030019;
    public static int sp_pmt_result_combined_progress_listview_head=0x7f03001a;
    public static int sp_pmt_resultfail_factivity=0x7f03001b;
    public static int sp_pmt_resultprogress_factivity=0x7f03001c;
    public static int sp_pmt_resultsuccess_factivity=0x7f03001d;
    public static int sp_pmt_supported_bank_debitcard_item=0x7f03001e;
    public static int sp_pmt_supported_bank_item=0x7f03001f;
    public static int sp_pmt_trade_combinedpay_fragment=0x7f030020;
    public static int sp_pmt_tradeinfo_fragment=0x7f030021;
    public static int sp_pmt_verifybigmoneysms_factivity=0x7f030022;
    public static int sp_pmt_verifypmtpwd_activity=0x7f030023;
    public static int sp_pmt_verifypmtpwd_cardmgr_factivity=0x7f030024;
    public static int sp_pmt_verifypmtpwd_nonepmtpwd_factivity=0x7f030025;
    public static int sp_pmt_verifysms_factivity=0x7f030026;
    public static int sp_realname_activity=0x7f030027;
    public static int sp_realname_applyfail_factivity=0x7f030028;
    public static int sp_realname_applyprocess_factivity=0x7f030029;
    public static int sp_realname_applysuccess_factivity=0x7f03002a;
    public static int sp_realname_byair_dropdown_default_item=0x7f03002b;
    public static int sp_realname_byair_dropdown_item=0x7f03002c;
    public static int sp_realname_byair_factivity=0x7f03002d;
    public static int sp_realname_bybank_factivity=0x7f03002e;
    public static int sp_realname_bydriver_factivity=0x7f03002f;
    public static int sp_realname_bymobile_factivity=0x7f030030;
    public static int sp_realname_byschool_factivity=0x7f030031;
    public static int sp_realname_byschool_wheel_view=0x7f030032;
    public static int sp_realname_fragment_native_camera=0x7f030033;
    public static int sp_realname_fragment_photo_gallery=0x7f030034;
    public static int sp_realname_imageupload_fragment=0x7f030035;
    public static int sp_realname_passedway_factivity=0x7f030036;
    public static int sp_realname_photo_item=0x7f030037;
    public static int sp_realname_queryprofession_dropdown_default_item=0x7f030038;
    public static int sp_realname_queryprofession_dropdown_item=0x7f030039;
    public static int sp_realname_unpasschannel_fragment=0x7f03003a;
    public static int sp_realname_updateaccountway_factivity=0x7f03003b;
    public static int sp_realname_upgrade_fail_item=0x7f03003c;
    public static int sp_realname_upgrade_success_item=0x7f03003d;
    public static int sp_realname_upgradefail_factivity=0x7f03003e;
    public static int sp_realname_upgradefail_headlist=0x7f03003f;
    public static int sp_realname_uploadinfo_factivity=0x7f030040;
    public static int sp_realname_userinfo_factivity=0x7f030041;
    public static int sp_settings_fingerprint=0x7f030042;
    public static int sp_settings_fingerprint_checkdialog=0x7f030043;
    public static int sp_settings_nonepmtpwdsetting_facitivty=0x7f030044;
    public static int sp_settings_nonpmtpwd_moneys_factivity=0x7f030045;
    public static int sp_settings_nonpmtpwd_moneys_item=0x7f030046;
    public static int sp_settings_resendpmtpwd_factivity=0x7f030047;
    public static int sp_settings_resetpmtpwd_applywithbindcard_factivity=0x7f030048;
    public static int sp_settings_resetpmtpwd_applywitholdpwd_factivity=0x7f030049;
    public static int sp_settings_resetpmtpwd_choosetype_factivity=0x7f03004a;
    public static int sp_settings_resetpmtpwd_confirmandset_factivity=0x7f03004b;
    public static int sp_settings_retrevepmtpwd_newcard_factivity=0x7f03004c;
    public static int sp_settings_retrievepmtpwd_choosebindcard_bindcard_item=0x7f03004d;
    public static int sp_settings_retrievepmtpwd_choosebindcard_factivity=0x7f03004e;
    public static int sp_settings_retrievepwd_factivity=0x7f03004f;
    public static int sp_spmt_activity=0x7f030050;
    public static int sp_spmt_combinedpay_finish_item=0x7f030051;
    public static int sp_spmt_paytype_item=0x7f030052;
    public static int sp_spmt_tradeinfo_activity=0x7f030053;
    public static int sp_spmt_tradeinfo_combinedpay_item=0x7f030054;
    public static int sp_spmt_tradeinfo_combinedpays_new_activity=0x7f030055;
    public static int sp_ssetting_activity=0x7f030056;
    public static int sp_webview_factivity=0x7f030057;
    public static int sp_withdraw_choosebank_factivity=0x7f030058;
    public static int sp_withdraw_choosecards_item=0x7f030059;
    public static int sp_withdraw_withdraw_factivity=0x7f03005a;
    public static int sp_withdraw_withdraw_withbindcard_factivity=0x7f03005b;
    public static int sp_withdraw_withdrawfail_factivity=0x7f03005c;
    /**
     * Resource IDs are not stable across builds, so no layout number may be persisted or
     * hard-coded elsewhere. A value only means something together with the resource table packaged
     * beside it, and a stale one can inflate a different layout without any error.
     */
    public static int sp_withdraw_withdrawprocess_factivity=0x7f03005d;
}
