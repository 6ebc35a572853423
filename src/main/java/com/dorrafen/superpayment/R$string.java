package com.dorrafen.superpayment;

/**
 * String resource IDs, type byte 0x08 under package 0x7f, dense from entry 0x0000 to 0x00ca. For
 * example, 0x7f0800ca gives entry 0xca = 202, so there are 203 strings. Overloads such as
 * TextView.setText(int) and Toast.makeText(Context, int, int) treat any int as one of these IDs.
 * Passing an amount or a count there looks it up as a string and throws
 * Resources.NotFoundException when no such entry exists.
 */
public final class R$string {
    /**
     * Non-final, so not compile-time constants. They cannot be switch case labels, they are read
     * at run time, and a reassignment from any code changes every later getString for that field.
     */
    public static int sp_back=0x7f080000;
    public static int sp_bindcard_apply_agreement=0x7f080001;
    public static int sp_bindcard_apply_certno=0x7f080002;
    public static int sp_bindcard_apply_certno_hint=0x7f080003;
    public static int sp_bindcard_apply_checkbox=0x7f080004;
    public static int sp_bindcard_apply_phonenum=0x7f080005;
    public static int sp_bindcard_apply_phonenum_hint=0x7f080006;
    public static int sp_bindcard_apply_title=0x7f080007;
    public static int sp_bindcard_apply_username=0x7f080008;
    public static int sp_bindcard_apply_username_hint=0x7f080009;
    public static int sp_bindcard_applywithuserinfo_phone_hint=0x7f08000a;
    public static int sp_bindcard_applywithuserinfo_phone_label=0x7f08000b;
    public static int sp_bindcard_confirmandset=0x7f08000c;
    public static int sp_bindcard_confirmandset_confirm_hint=0x7f08000d;
    public static int sp_bindcard_confirmandset_confirm_label=0x7f08000e;
    public static int sp_bindcard_confirmandset_setpwd_hint=0x7f08000f;
    public static int sp_bindcard_confirmandset_setpwd_label=0x7f080010;
    public static int sp_bindcard_creditcard=0x7f080011;
    public static int sp_bindcard_debitcard=0x7f080012;
    public static int sp_bindcard_inputnum_hint=0x7f080013;
    public static int sp_bindcard_inputnum_label=0x7f080014;
    public static int sp_bindcard_supportbank=0x7f080015;
    public static int sp_cancel=0x7f080016;
    public static int sp_check_captcha_send_label=0x7f080017;
    public static int sp_check_inputverifycode=0x7f080018;
    public static int sp_check_resend=0x7f080019;
    public static int sp_close=0x7f08001a;
    public static int sp_dialog_bandbank=0x7f08001b;
    public static int sp_finish=0x7f08001c;
    public static int sp_hidden=0x7f08001d;
    public static int sp_nextStep=0x7f08001e;
    public static int sp_notice=0x7f08001f;
    public static int sp_ok=0x7f080020;
    public static int sp_password_setting_hing=0x7f080021;
    public static int sp_password_tip=0x7f080022;
    public static int sp_pmt_combinedorder=0x7f080023;
    public static int sp_pmt_combinedpay=0x7f080024;
    public static int sp_pmt_dialog_close=0x7f080025;
    public static int sp_pmt_dialog_fgtpwd=0x7f080026;
    public static int sp_pmt_dialog_fgtpwd_label=0x7f080027;
    public static int sp_pmt_dialog_retry=0x7f080028;
    public static int sp_pmt_dialog_retrypwd=0x7f080029;
    public static int sp_pmt_dialog_wrongpwd_overtimes=0x7f08002a;
    public static int sp_pmt_finish_dialog_label=0x7f08002b;
    public static int sp_pmt_once_certno_hint=0x7f08002c;
    public static int sp_pmt_once_certno_label=0x7f08002d;
    public static int sp_pmt_once_phonenum_hint=0x7f08002e;
    public static int sp_pmt_once_phonenum_label=0x7f08002f;
    public static int sp_pmt_once_usename_label=0x7f080030;
    public static int sp_pmt_once_username_hint=0x7f080031;
    public static int sp_pmt_outofbalance_level2=0x7f080032;
    public static int sp_pmt_outofbalance_level3=0x7f080033;
    public static int sp_pmt_payNow=0x7f080034;
    public static int sp_pmt_paybeneficiary=0x7f080035;
    public static int sp_pmt_payfail=0x7f080036;
    public static int sp_pmt_payproccess_tip=0x7f080037;
    public static int sp_pmt_payprocess_label=0x7f080038;
    public static int sp_pmt_payprogress=0x7f080039;
    public static int sp_pmt_paysuc_label=0x7f08003a;
    public static int sp_pmt_paysuccess=0x7f08003b;
    public static int sp_pmt_promotelevel=0x7f08003c;
    public static int sp_pmt_resultfail_label=0x7f08003d;
    public static int sp_pmt_resultprogress_label=0x7f08003e;
    public static int sp_pmt_resultsuccess_label=0x7f08003f;
    public static int sp_pmt_tradeInfo=0x7f080040;
    public static int sp_pmt_tradeInfo_label=0x7f080041;
    public static int sp_pmt_tradeInfo_title=0x7f080042;
    public static int sp_pmt_tradeInfo_type=0x7f080043;
    public static int sp_pmt_tradeinfo_amount=0x7f080044;
    public static int sp_pmt_tradeinfo_productname=0x7f080045;
    public static int sp_pmt_tradeinfo_sellername=0x7f080046;
    public static int sp_pmt_verifybigmoneysms_tip=0x7f080047;
    public static int sp_pmt_verifypmtpwd_fgtpwd=0x7f080048;
    public static int sp_pmt_verifypmtpwd_hint=0x7f080049;
    public static int sp_pmt_verifypmtpwd_label=0x7f08004a;
    public static int sp_realname_address_label=0x7f08004b;
    public static int sp_realname_applyfail_message_end=0x7f08004c;
    public static int sp_realname_applyfail_messagetitle=0x7f08004d;
    public static int sp_realname_applyfail_reapply_btn=0x7f08004e;
    public static int sp_realname_applyfail_reason=0x7f08004f;
    public static int sp_realname_applysuccess=0x7f080050;
    public static int sp_realname_applysuccess_tip=0x7f080051;
    public static int sp_realname_bank_same=0x7f080052;
    public static int sp_realname_bankverification=0x7f080053;
    public static int sp_realname_byair_noid=0x7f080054;
    public static int sp_realname_byair_nopp=0x7f080055;
    public static int sp_realname_byair_title=0x7f080056;
    public static int sp_realname_bybank_title=0x7f080057;
    public static int sp_realname_bydriver_title=0x7f080058;
    public static int sp_realname_bymobile_sureid=0x7f080059;
    public static int sp_realname_bymobile_title=0x7f08005a;
    public static int sp_realname_byschool_num=0x7f08005b;
    public static int sp_realname_byschool_title=0x7f08005c;
    public static int sp_realname_byschool_year=0x7f08005d;
    public static int sp_realname_cardno=0x7f08005e;
    public static int sp_realname_cert_hint=0x7f08005f;
    public static int sp_realname_cert_label=0x7f080060;
    public static int sp_realname_cert_large_label=0x7f080061;
    public static int sp_realname_certify_title=0x7f080062;
    public static int sp_realname_dialog_accreditation=0x7f080063;
    public static int sp_realname_dialog_overdue=0x7f080064;
    public static int sp_realname_dialog_reject=0x7f080065;
    public static int sp_realname_dialog_unaccreditation=0x7f080066;
    public static int sp_realname_idbackcard=0x7f080067;
    public static int sp_realname_idcard=0x7f080068;
    public static int sp_realname_idcard_hint=0x7f080069;
    public static int sp_realname_idcard_label=0x7f08006a;
    public static int sp_realname_idcardtime_label=0x7f08006b;
    public static int sp_realname_job_label=0x7f08006c;
    public static int sp_realname_mobile_hint=0x7f08006d;
    public static int sp_realname_mobile_label=0x7f08006e;
    public static int sp_realname_mobile_sure=0x7f08006f;
    public static int sp_realname_tip=0x7f080070;
    public static int sp_realname_title=0x7f080071;
    public static int sp_realname_title_updatetime=0x7f080072;
    public static int sp_realname_upadteaccount=0x7f080073;
    public static int sp_realname_upadteaccount_nums=0x7f080074;
    public static int sp_realname_upfail_msg=0x7f080075;
    public static int sp_realname_upgrade_title=0x7f080076;
    public static int sp_realname_upload_btn=0x7f080077;
    public static int sp_realname_uploadready_btn=0x7f080078;
    public static int sp_realname_username_label=0x7f080079;
    public static int sp_realname_username_large_label=0x7f08007a;
    public static int sp_requireverifycode=0x7f08007b;
    public static int sp_result_amount=0x7f08007c;
    public static int sp_result_repay=0x7f08007d;
    public static int sp_result_sellername=0x7f08007e;
    public static int sp_result_status=0x7f08007f;
    public static int sp_result_time=0x7f080080;
    public static int sp_result_tradename=0x7f080081;
    public static int sp_result_tradeno=0x7f080082;
    public static int sp_setting_retrievepmtpwd_label=0x7f080083;
    public static int sp_settings_certno=0x7f080084;
    public static int sp_settings_fingerprint_label=0x7f080085;
    public static int sp_settings_managercard_titel=0x7f080086;
    public static int sp_settings_nonepmtpwdsetting_factivity_limit=0x7f080087;
    public static int sp_settings_nonepmtpwdsetting_factivity_tip=0x7f080088;
    public static int sp_settings_nonepmtpwdsetting_factivity_label=0x7f080089;
    public static int sp_settings_phonenum=0x7f08008a;
    public static int sp_settings_resetpmtpwd_applywithbindcard_hint=0x7f08008b;
    public static int sp_settings_resetpmtpwd_applywithbindcard_label=0x7f08008c;
    public static int sp_settings_resetpmtpwd_applywitholdpwd_hint=0x7f08008d;
    public static int sp_settings_resetpmtpwd_applywitholdpwd_label=0x7f08008e;
    public static int sp_settings_resetpmtpwd_choosetype_fingerprint_label=0x7f08008f;
    public static int sp_settings_resetpmtpwd_choosetype_managecard_label=0x7f080090;
    public static int sp_settings_resetpmtpwd_choosetype_nonpmtpwd_label=0x7f080091;
    public static int sp_settings_resetpmtpwd_choosetype_resetpwd_label=0x7f080092;
    public static int sp_settings_resetpmtpwd_confirmandset_newpwd_hint=0x7f080093;
    public static int sp_settings_resetpmtpwd_confirmandset_newpwd_label=0x7f080094;
    public static int sp_settings_resetpmtpwd_confirmandset_repwd_hint=0x7f080095;
    public static int sp_settings_resetpmtpwd_confirmandset_repwd_label=0x7f080096;
    public static int sp_settings_restrievepmtpwd_newcard_certno_hint=0x7f080097;
    public static int sp_settings_retrievepmtpwd=0x7f080098;
    public static int sp_settings_retrievepmtpwd_choosebindcard_hint=0x7f080099;
    public static int sp_settings_retrievepmtpwd_newcard_username_hint=0x7f08009a;
    public static int sp_settings_retrievepmtpwd_phonenum_hint=0x7f08009b;
    public static int sp_settings_retrievepwd_cardno_label=0x7f08009c;
    public static int sp_settings_setpmtpwd=0x7f08009d;
    public static int sp_settins_nonepmtpwd_label=0x7f08009e;
    public static int sp_spmt_activity_productname=0x7f08009f;
    public static int sp_spmt_title=0x7f0800a0;
    public static int sp_spmt_tradeinfo_ordernum=0x7f0800a1;
    public static int sp_spmt_tradeinfo_productname=0x7f0800a2;
    public static int sp_spmt_tradeinfo_sellername=0x7f0800a3;
    public static int sp_ssetting_nobindcard_toast=0x7f0800a4;
    public static int sp_toast_addressnull=0x7f0800a5;
    public static int sp_toast_agreement=0x7f0800a6;
    public static int sp_toast_bandcardsuccess=0x7f0800a7;
    public static int sp_toast_bankNumNotValid=0x7f0800a8;
    public static int sp_toast_bankNumerror=0x7f0800a9;
    public static int sp_toast_certNoNotValid=0x7f0800aa;
    public static int sp_toast_choosepayway=0x7f0800ab;
    public static int sp_toast_dateno=0x7f0800ac;
    public static int sp_toast_idcardno=0x7f0800ad;
    public static int sp_toast_idcardnull=0x7f0800ae;
    public static int sp_toast_iddriver=0x7f0800af;
    public static int sp_toast_iddriver_sure=0x7f0800b0;
    public static int sp_toast_nocardno=0x7f0800b1;
    public static int sp_toast_nocertno=0x7f0800b2;
    public static int sp_toast_noneuserinfo=0x7f0800b3;
    public static int sp_toast_nophonenum=0x7f0800b4;
    public static int sp_toast_novalidateverfiycode=0x7f0800b5;
    public static int sp_toast_phoneNumNotValid=0x7f0800b6;
    public static int sp_toast_sendverifycodesuccess=0x7f0800b7;
    public static int sp_toast_userNameNotValid=0x7f0800b8;
    public static int sp_toast_usernamechineseno=0x7f0800b9;
    public static int sp_toast_usernanmenull=0x7f0800ba;
    public static int sp_validate_pmdpwd=0x7f0800bb;
    public static int sp_validate_pwdnotsame=0x7f0800bc;
    public static int sp_version=0x7f0800bd;
    public static int sp_withdraw_choosecards_label=0x7f0800be;
    public static int sp_withdraw_label=0x7f0800bf;
    /**
     * Names restart alphabetically here while entries keep counting up from 0xc0, so one prefix
     * can span two separate ranges. For example, the sp_toast_ strings sit at 0xa5 to 0xba and
     * again at 0xc4 to 0xc9. No code may collect strings by scanning a numeric range or assume
     * that name order matches number order.
     */
    public static int sp_pmt_trade_result_info=0x7f0800c0;
    public static int sp_pmt_tradeinfo_orderamount=0x7f0800c1;
    public static int sp_pmt_tradeinfo_ordernum=0x7f0800c2;
    public static int sp_realname_passedway_title=0x7f0800c3;
    public static int sp_toast_bindcardfirst=0x7f0800c4;
    public static int sp_toast_invalidate_verifycode=0x7f0800c5;
    public static int sp_toast_nobindcard=0x7f0800c6;
    public static int sp_toast_nopmtpwd=0x7f0800c7;
    public static int sp_toast_norepmtpwd=0x7f0800c8;
    public static int sp_toast_noverifycode=0x7f0800c9;
    /**
     * Highest string entry in this table. An ID above 0x7f0800ca in this type names no string
     * here, and looking it up throws Resources.NotFoundException.
     */
    public static int sp_withdraw_fail_label=0x7f0800ca;
}
