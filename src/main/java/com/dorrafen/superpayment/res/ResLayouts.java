/*
 * Maps Android layout resource ids to classes that build the matching view in code, and turns an
 * id into a View by reflectively calling that class's static getView(Context). The static
 * initializer fills the map once, when the class is initialized, and nothing writes to it
 * afterward. containsLayouts tells a caller whether an id has a class to try. getLayout returns
 * null both for an unknown id and when the reflective call fails, so the two methods together let
 * a caller tell "not handled here" from "handled but failed". No instance is needed and no call
 * order is required.
 */
package com.dorrafen.superpayment.res;

import android.content.Context;
import android.view.View;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.res.layout.sp_baselistfragment;
import com.dorrafen.superpayment.res.layout.sp_bindcard_apply_factivity;
import com.dorrafen.superpayment.res.layout.sp_bindcard_applywithuserinfo_confirm_factivity;
import com.dorrafen.superpayment.res.layout.sp_bindcard_applywithuserinfo_factivity;
import com.dorrafen.superpayment.res.layout.sp_bindcard_bindcardlist_fragment;
import com.dorrafen.superpayment.res.layout.sp_bindcard_choosecard_item;
import com.dorrafen.superpayment.res.layout.sp_bindcard_confirmandset_factivity;
import com.dorrafen.superpayment.res.layout.sp_bindcard_inputnum_fragment;
import com.dorrafen.superpayment.res.layout.sp_bindcard_manager_factivity;
import com.dorrafen.superpayment.res.layout.sp_bindcard_manager_item;
import com.dorrafen.superpayment.res.layout.sp_bindcard_supportedbanks_factivity;
import com.dorrafen.superpayment.res.layout.sp_check_captcha_fragment;
import com.dorrafen.superpayment.res.layout.sp_customdialog;
import com.dorrafen.superpayment.res.layout.sp_pmt_combined_resultfail_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_combined_resultfail_listview_head;
import com.dorrafen.superpayment.res.layout.sp_pmt_combined_resultsuccess_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_combined_resultsuccess_listview_head;
import com.dorrafen.superpayment.res.layout.sp_pmt_dialog;
import com.dorrafen.superpayment.res.layout.sp_pmt_finish_dialog;
import com.dorrafen.superpayment.res.layout.sp_pmt_once_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_payment_activity;
import com.dorrafen.superpayment.res.layout.sp_pmt_payment_fragment;
import com.dorrafen.superpayment.res.layout.sp_pmt_pmttypechoose_fragment;
import com.dorrafen.superpayment.res.layout.sp_pmt_result_combined_pay_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_result_combined_pay_listview_head;
import com.dorrafen.superpayment.res.layout.sp_pmt_result_combined_progress_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_result_combined_progress_listview_head;
import com.dorrafen.superpayment.res.layout.sp_pmt_resultfail_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_resultprogress_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_resultsuccess_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_supported_bank_debitcard_item;
import com.dorrafen.superpayment.res.layout.sp_pmt_supported_bank_item;
import com.dorrafen.superpayment.res.layout.sp_pmt_trade_combinedpay_fragment;
import com.dorrafen.superpayment.res.layout.sp_pmt_tradeinfo_fragment;
import com.dorrafen.superpayment.res.layout.sp_pmt_verifybigmoneysms_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_verifypmtpwd_activity;
import com.dorrafen.superpayment.res.layout.sp_pmt_verifypmtpwd_cardmgr_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_verifypmtpwd_nonepmtpwd_factivity;
import com.dorrafen.superpayment.res.layout.sp_pmt_verifysms_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_activity;
import com.dorrafen.superpayment.res.layout.sp_realname_applyfail_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_applyprocess_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_applysuccess_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_byair_dropdown_default_item;
import com.dorrafen.superpayment.res.layout.sp_realname_byair_dropdown_item;
import com.dorrafen.superpayment.res.layout.sp_realname_byair_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_bybank_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_bydriver_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_bymobile_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_byschool_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_byschool_wheel_view;
import com.dorrafen.superpayment.res.layout.sp_realname_fragment_native_camera;
import com.dorrafen.superpayment.res.layout.sp_realname_fragment_photo_gallery;
import com.dorrafen.superpayment.res.layout.sp_realname_imageupload_fragment;
import com.dorrafen.superpayment.res.layout.sp_realname_passedway_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_photo_item;
import com.dorrafen.superpayment.res.layout.sp_realname_queryprofession_dropdown_default_item;
import com.dorrafen.superpayment.res.layout.sp_realname_queryprofession_dropdown_item;
import com.dorrafen.superpayment.res.layout.sp_realname_unpasschannel_fragment;
import com.dorrafen.superpayment.res.layout.sp_realname_updateaccountway_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_upgrade_fail_item;
import com.dorrafen.superpayment.res.layout.sp_realname_upgrade_success_item;
import com.dorrafen.superpayment.res.layout.sp_realname_upgradefail_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_upgradefail_headlist;
import com.dorrafen.superpayment.res.layout.sp_realname_uploadinfo_factivity;
import com.dorrafen.superpayment.res.layout.sp_realname_userinfo_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_fingerprint;
import com.dorrafen.superpayment.res.layout.sp_settings_fingerprint_checkdialog;
import com.dorrafen.superpayment.res.layout.sp_settings_nonepmtpwdsetting_facitivty;
import com.dorrafen.superpayment.res.layout.sp_settings_nonpmtpwd_moneys_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_nonpmtpwd_moneys_item;
import com.dorrafen.superpayment.res.layout.sp_settings_resendpmtpwd_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_resetpmtpwd_applywithbindcard_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_resetpmtpwd_applywitholdpwd_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_resetpmtpwd_choosetype_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_resetpmtpwd_confirmandset_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_retrevepmtpwd_newcard_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_retrievepmtpwd_choosebindcard_bindcard_item;
import com.dorrafen.superpayment.res.layout.sp_settings_retrievepmtpwd_choosebindcard_factivity;
import com.dorrafen.superpayment.res.layout.sp_settings_retrievepwd_factivity;
import com.dorrafen.superpayment.res.layout.sp_spmt_activity;
import com.dorrafen.superpayment.res.layout.sp_spmt_combinedpay_finish_item;
import com.dorrafen.superpayment.res.layout.sp_spmt_paytype_item;
import com.dorrafen.superpayment.res.layout.sp_spmt_tradeinfo_activity;
import com.dorrafen.superpayment.res.layout.sp_spmt_tradeinfo_combinedpay_item;
import com.dorrafen.superpayment.res.layout.sp_spmt_tradeinfo_combinedpays_new_activity;
import com.dorrafen.superpayment.res.layout.sp_ssetting_activity;
import com.dorrafen.superpayment.res.layout.sp_webview_factivity;
import com.dorrafen.superpayment.res.layout.sp_withdraw_choosebank_factivity;
import com.dorrafen.superpayment.res.layout.sp_withdraw_choosecards_item;
import com.dorrafen.superpayment.res.layout.sp_withdraw_withdraw_factivity;
import com.dorrafen.superpayment.res.layout.sp_withdraw_withdraw_withbindcard_factivity;
import com.dorrafen.superpayment.res.layout.sp_withdraw_withdrawfail_factivity;
import com.dorrafen.superpayment.res.layout.sp_withdraw_withdrawprocess_factivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members and keeps no per-instance state, so callers use it through the class
 * name. The single map below is the only state, and every call reads it.
 */
public class ResLayouts {
    /**
     * Keys are R.layout resource ids, boxed to Integer. Each value is the class whose static
     * getView(Context) produces the view for that id. The map is private and written only in the
     * static block below, which runs once during class initialization, before any method here can
     * read it; after that it is only read. A HashMap keeps one entry per key, so putting the same
     * id twice would keep only the later class.
     */
    private static final Map<Integer,Class<?>> layouts = new HashMap<Integer,Class<?>>();

    static {
        // Each entry pairs a layout id with the same-named class imported from the res.layout
        // package. To make another layout reachable through getLayout, add its import and a put
        // here. The class must itself declare getView(Context), because getDeclaredMethod does not
        // see inherited methods. That method must be static, must be accessible from this package,
        // and must return a View; otherwise getLayout yields null for that id.
        layouts.put(R.layout.sp_baselistfragment, sp_baselistfragment.class);
        layouts.put(R.layout.sp_bindcard_apply_factivity, sp_bindcard_apply_factivity.class);
        layouts.put(R.layout.sp_bindcard_applywithuserinfo_confirm_factivity, sp_bindcard_applywithuserinfo_confirm_factivity.class);
        layouts.put(R.layout.sp_bindcard_applywithuserinfo_factivity, sp_bindcard_applywithuserinfo_factivity.class);
        layouts.put(R.layout.sp_bindcard_bindcardlist_fragment, sp_bindcard_bindcardlist_fragment.class);
        layouts.put(R.layout.sp_bindcard_choosecard_item, sp_bindcard_choosecard_item.class);
        layouts.put(R.layout.sp_bindcard_confirmandset_factivity, sp_bindcard_confirmandset_factivity.class);
        layouts.put(R.layout.sp_bindcard_inputnum_fragment, sp_bindcard_inputnum_fragment.class);
        layouts.put(R.layout.sp_bindcard_manager_factivity, sp_bindcard_manager_factivity.class);
        layouts.put(R.layout.sp_bindcard_manager_item, sp_bindcard_manager_item.class);
        layouts.put(R.layout.sp_bindcard_supportedbanks_factivity, sp_bindcard_supportedbanks_factivity.class);
        layouts.put(R.layout.sp_check_captcha_fragment, sp_check_captcha_fragment.class);
        layouts.put(R.layout.sp_customdialog, sp_customdialog.class);
        layouts.put(R.layout.sp_pmt_combined_resultfail_factivity, sp_pmt_combined_resultfail_factivity.class);
        layouts.put(R.layout.sp_pmt_combined_resultfail_listview_head, sp_pmt_combined_resultfail_listview_head.class);
        layouts.put(R.layout.sp_pmt_combined_resultsuccess_factivity, sp_pmt_combined_resultsuccess_factivity.class);
        layouts.put(R.layout.sp_pmt_combined_resultsuccess_listview_head, sp_pmt_combined_resultsuccess_listview_head.class);
        layouts.put(R.layout.sp_pmt_dialog, sp_pmt_dialog.class);
        layouts.put(R.layout.sp_pmt_finish_dialog, sp_pmt_finish_dialog.class);
        layouts.put(R.layout.sp_pmt_once_factivity, sp_pmt_once_factivity.class);
        layouts.put(R.layout.sp_pmt_payment_activity, sp_pmt_payment_activity.class);
        layouts.put(R.layout.sp_pmt_payment_fragment, sp_pmt_payment_fragment.class);
        layouts.put(R.layout.sp_pmt_pmttypechoose_fragment, sp_pmt_pmttypechoose_fragment.class);
        layouts.put(R.layout.sp_pmt_result_combined_pay_factivity, sp_pmt_result_combined_pay_factivity.class);
        layouts.put(R.layout.sp_pmt_result_combined_pay_listview_head, sp_pmt_result_combined_pay_listview_head.class);
        layouts.put(R.layout.sp_pmt_result_combined_progress_factivity, sp_pmt_result_combined_progress_factivity.class);
        layouts.put(R.layout.sp_pmt_result_combined_progress_listview_head, sp_pmt_result_combined_progress_listview_head.class);
        layouts.put(R.layout.sp_pmt_resultfail_factivity, sp_pmt_resultfail_factivity.class);
        layouts.put(R.layout.sp_pmt_resultprogress_factivity, sp_pmt_resultprogress_factivity.class);
        layouts.put(R.layout.sp_pmt_resultsuccess_factivity, sp_pmt_resultsuccess_factivity.class);
        layouts.put(R.layout.sp_pmt_supported_bank_debitcard_item, sp_pmt_supported_bank_debitcard_item.class);
        layouts.put(R.layout.sp_pmt_supported_bank_item, sp_pmt_supported_bank_item.class);
        layouts.put(R.layout.sp_pmt_trade_combinedpay_fragment, sp_pmt_trade_combinedpay_fragment.class);
        layouts.put(R.layout.sp_pmt_tradeinfo_fragment, sp_pmt_tradeinfo_fragment.class);
        layouts.put(R.layout.sp_pmt_verifybigmoneysms_factivity, sp_pmt_verifybigmoneysms_factivity.class);
        layouts.put(R.layout.sp_pmt_verifypmtpwd_activity, sp_pmt_verifypmtpwd_activity.class);
        layouts.put(R.layout.sp_pmt_verifypmtpwd_cardmgr_factivity, sp_pmt_verifypmtpwd_cardmgr_factivity.class);
        layouts.put(R.layout.sp_pmt_verifypmtpwd_nonepmtpwd_factivity, sp_pmt_verifypmtpwd_nonepmtpwd_factivity.class);
        layouts.put(R.layout.sp_pmt_verifysms_factivity, sp_pmt_verifysms_factivity.class);
        // Entries are independent of one another, so their order in this block does not matter. A
        // lookup depends only on the key, not on where the put appears.
        layouts.put(R.layout.sp_realname_activity, sp_realname_activity.class);
        layouts.put(R.layout.sp_realname_applyfail_factivity, sp_realname_applyfail_factivity.class);
        layouts.put(R.layout.sp_realname_applyprocess_factivity, sp_realname_applyprocess_factivity.class);
        layouts.put(R.layout.sp_realname_applysuccess_factivity, sp_realname_applysuccess_factivity.class);
        layouts.put(R.layout.sp_realname_byair_dropdown_default_item, sp_realname_byair_dropdown_default_item.class);
        layouts.put(R.layout.sp_realname_byair_dropdown_item, sp_realname_byair_dropdown_item.class);
        layouts.put(R.layout.sp_realname_byair_factivity, sp_realname_byair_factivity.class);
        layouts.put(R.layout.sp_realname_bybank_factivity, sp_realname_bybank_factivity.class);
        layouts.put(R.layout.sp_realname_bydriver_factivity, sp_realname_bydriver_factivity.class);
        layouts.put(R.layout.sp_realname_bymobile_factivity, sp_realname_bymobile_factivity.class);
        layouts.put(R.layout.sp_realname_byschool_factivity, sp_realname_byschool_factivity.class);
        layouts.put(R.layout.sp_realname_byschool_wheel_view, sp_realname_byschool_wheel_view.class);
        layouts.put(R.layout.sp_realname_fragment_native_camera, sp_realname_fragment_native_camera.class);
        layouts.put(R.layout.sp_realname_fragment_photo_gallery, sp_realname_fragment_photo_gallery.class);
        layouts.put(R.layout.sp_realname_imageupload_fragment, sp_realname_imageupload_fragment.class);
        layouts.put(R.layout.sp_realname_passedway_factivity, sp_realname_passedway_factivity.class);
        layouts.put(R.layout.sp_realname_photo_item, sp_realname_photo_item.class);
        layouts.put(R.layout.sp_realname_queryprofession_dropdown_default_item, sp_realname_queryprofession_dropdown_default_item.class);
        layouts.put(R.layout.sp_realname_queryprofession_dropdown_item, sp_realname_queryprofession_dropdown_item.class);
        layouts.put(R.layout.sp_realname_unpasschannel_fragment, sp_realname_unpasschannel_fragment.class);
        layouts.put(R.layout.sp_realname_updateaccountway_factivity, sp_realname_updateaccountway_factivity.class);
        layouts.put(R.layout.sp_realname_upgrade_fail_item, sp_realname_upgrade_fail_item.class);
        layouts.put(R.layout.sp_realname_upgrade_success_item, sp_realname_upgrade_success_item.class);
        layouts.put(R.layout.sp_realname_upgradefail_factivity, sp_realname_upgradefail_factivity.class);
        layouts.put(R.layout.sp_realname_upgradefail_headlist, sp_realname_upgradefail_headlist.class);
        layouts.put(R.layout.sp_realname_uploadinfo_factivity, sp_realname_uploadinfo_factivity.class);
        layouts.put(R.layout.sp_realname_userinfo_factivity, sp_realname_userinfo_factivity.class);
        layouts.put(R.layout.sp_settings_fingerprint, sp_settings_fingerprint.class);
        layouts.put(R.layout.sp_settings_fingerprint_checkdialog, sp_settings_fingerprint_checkdialog.class);
        layouts.put(R.layout.sp_settings_nonepmtpwdsetting_facitivty, sp_settings_nonepmtpwdsetting_facitivty.class);
        layouts.put(R.layout.sp_settings_nonpmtpwd_moneys_factivity, sp_settings_nonpmtpwd_moneys_factivity.class);
        layouts.put(R.layout.sp_settings_nonpmtpwd_moneys_item, sp_settings_nonpmtpwd_moneys_item.class);
        layouts.put(R.layout.sp_settings_resendpmtpwd_factivity, sp_settings_resendpmtpwd_factivity.class);
        layouts.put(R.layout.sp_settings_resetpmtpwd_applywithbindcard_factivity, sp_settings_resetpmtpwd_applywithbindcard_factivity.class);
        layouts.put(R.layout.sp_settings_resetpmtpwd_applywitholdpwd_factivity, sp_settings_resetpmtpwd_applywitholdpwd_factivity.class);
        layouts.put(R.layout.sp_settings_resetpmtpwd_choosetype_factivity, sp_settings_resetpmtpwd_choosetype_factivity.class);
        layouts.put(R.layout.sp_settings_resetpmtpwd_confirmandset_factivity, sp_settings_resetpmtpwd_confirmandset_factivity.class);
        layouts.put(R.layout.sp_settings_retrevepmtpwd_newcard_factivity, sp_settings_retrevepmtpwd_newcard_factivity.class);
        layouts.put(R.layout.sp_settings_retrievepmtpwd_choosebindcard_bindcard_item, sp_settings_retrievepmtpwd_choosebindcard_bindcard_item.class);
        layouts.put(R.layout.sp_settings_retrievepmtpwd_choosebindcard_factivity, sp_settings_retrievepmtpwd_choosebindcard_factivity.class);
        layouts.put(R.layout.sp_settings_retrievepwd_factivity, sp_settings_retrievepwd_factivity.class);
        layouts.put(R.layout.sp_spmt_activity, sp_spmt_activity.class);
        layouts.put(R.layout.sp_spmt_combinedpay_finish_item, sp_spmt_combinedpay_finish_item.class);
        layouts.put(R.layout.sp_spmt_paytype_item, sp_spmt_paytype_item.class);
        layouts.put(R.layout.sp_spmt_tradeinfo_activity, sp_spmt_tradeinfo_activity.class);
        layouts.put(R.layout.sp_spmt_tradeinfo_combinedpay_item, sp_spmt_tradeinfo_combinedpay_item.class);
        layouts.put(R.layout.sp_spmt_tradeinfo_combinedpays_new_activity, sp_spmt_tradeinfo_combinedpays_new_activity.class);
        layouts.put(R.layout.sp_ssetting_activity, sp_ssetting_activity.class);
        layouts.put(R.layout.sp_webview_factivity, sp_webview_factivity.class);
        layouts.put(R.layout.sp_withdraw_choosebank_factivity, sp_withdraw_choosebank_factivity.class);
        layouts.put(R.layout.sp_withdraw_choosecards_item, sp_withdraw_choosecards_item.class);
        layouts.put(R.layout.sp_withdraw_withdraw_factivity, sp_withdraw_withdraw_factivity.class);
        layouts.put(R.layout.sp_withdraw_withdraw_withbindcard_factivity, sp_withdraw_withdraw_withbindcard_factivity.class);
        layouts.put(R.layout.sp_withdraw_withdrawfail_factivity, sp_withdraw_withdrawfail_factivity.class);
        // The last put closes the table. Anything thrown while this block runs fails class
        // initialization itself, and the try/catch in getLayout does not cover it. Such a failure
        // would surface on the first use of ResLayouts, not as a null from getLayout.
        layouts.put(R.layout.sp_withdraw_withdrawprocess_factivity, sp_withdraw_withdrawprocess_factivity.class);
    }

    /**
     * True means getLayout has a class to try for this id, but it does not promise a non-null
     * view, because the reflective call can still fail. The int is boxed for the lookup, so any
     * value is accepted, and an id that was never put simply gives false.
     */
    public static boolean containsLayouts(int id) {
        return  layouts.containsKey(id);
    }

    /**
     * Builds the view for a layout id by calling the mapped class's getView with the given
     * context, passed on unchanged even if it is null. For R.layout.sp_customdialog, for example,
     * it finds sp_customdialog.class and returns sp_customdialog.getView(context) cast to View,
     * which may itself be null. The result is null when the id is unmapped or when the lookup, the
     * call or the cast throws. Check containsLayouts first to tell these apart.
     */
    public static View getLayout(int id, Context context) {
        // Checked before get so an unknown id returns at once without reflection. Without this
        // check, get would give null, and clazz.getDeclaredMethod would throw a
        // NullPointerException. The catch would still turn that into null, but only after printing
        // a stack trace.
        if (!layouts.containsKey(id)) {
            return null;
        }
        // Not null here: the key was just confirmed, and every value stored in the static block is
        // a class literal.
        Class<?> clazz = layouts.get(id);
        // Nothing is cached between calls. Each view costs one reflective method lookup plus one
        // reflective invocation.
        try {
            // each layout class builds its view through a static getView(Context)
            Method method = clazz.getDeclaredMethod("getView", new Class[]{Context.class});
            // The null receiver only works for a static method; for an instance getView, invoke
            // throws a NullPointerException. An exception thrown inside getView arrives wrapped in
            // InvocationTargetException. A return value that is not a View makes the cast throw
            // ClassCastException.
            return (View) method.invoke(null, new Object[]{context});
        } catch (Exception e) {
            // Catches every Exception from the lookup, the call and the cast. That includes
            // NoSuchMethodException when the class declares no getView(Context),
            // IllegalAccessException when the method is not accessible from this package,
            // InvocationTargetException, and the runtime exceptions above. The trace goes to
            // standard error, then control falls through to return null. Errors are not
            // Exceptions, so they still propagate.
            e.printStackTrace();
        }
        // Reached only after the try failed, since a successful invocation returns from inside the
        // try.
        return null;
    }

}
