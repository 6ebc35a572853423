/*
 * Binds a membership card from a phone number, an SMS code and a user name, with an image captcha
 * required before the SMS code can be requested. onViewsReady loads the captcha, first asking for
 * a session when none is held. The code button checks the phone and captcha and then requests the
 * SMS code; a successful reply starts a countdown driven by message 0 on the state handler, with
 * one tick per delay. submitBinding checks the fields and sends the bind request, and update
 * handles both replies. A successful bind, or a refresh result from the new card screen, finishes
 * the screen.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.response.myewj.BindMyMenberShipCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyMenberShipCardPhoneCodeResponse;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 绑定会员卡
 */
public class BindMyMenberShipCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit, usernameEdit, codeEdit;
    /**
     * Set by checkValidateCode and sent by requestPhoneCode, so the check has to run before the
     * request.
     */
    private String validateCode;
    /**
     * When false, a next button is shown that simply finishes the screen.
     */
    private boolean fromList;
    private EditText validateCodeEdit;
    private SimpleDraweeView validateCodeImage;

    /**
     * 倒计时秒数
     */
    private static int time = 60 * 2;

    /**
     * 间隔时间，每一秒钟
     */
    private static int delay = 1000;

    /**
     * 此常量用于申请会员卡界面的返回标记
     */
    private final int bindRequestCode = 666;
    /**
     * True while the countdown runs; the code button refuses a new request until it is cleared.
     */
    private boolean isStartThread = false;
    private Button getCodeButton;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ewj_my_menbership_card_bind);

    }

    @Override
    protected void onViewsReady() {
        ((TextView) findViewById(R.id.ewj_title)).setText(R.string.setting_my_membership_card_add);

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        getCodeButton = (Button) findViewById(R.id.code_get); // 获取验证码按钮

        fromList = getIntent().getBooleanExtra("fromList", false);

        validateCodeImage = (SimpleDraweeView) findViewById(R.id.user_get_validate_code);
        validateCodeEdit = (EditText) findViewById(R.id.user_input_validate_code);

        if (!fromList) {

            findViewById(R.id.ewj_setting_layout).setVisibility(View.VISIBLE);
            TextView next = (TextView) findViewById(R.id.ewj_setting);
            next.setText(R.string.ewj_setteing_next);
            next.setTextColor(getResources().getColor(R.color.blue));
        }

        // The captcha image is fetched as soon as the views are ready.
        loadValidateImage();

    }

    private void loadValidateImage() {

        // With no session id, a session is requested and no image is loaded in this call.
        if (StringUtils.isEmpty(SessionManager.getInstance(BindMyMenberShipCardActivity.this)
                .getIsid())) {
            requestManager.getSession(BindMyMenberShipCardActivity.this,
                    BindMyMenberShipCardActivity.this);
        } else {
            // The current time in milliseconds is appended to the configured captcha address so
            // each load uses a new URL and does not reuse a cached image.
            validateCodeImage.setImageURI(Uri.parse(EwjApplication.mConfigCaches
                    .get(Enums.RequestMethod.LOGIN_GET_VALIDATE_CODE.value) + System.currentTimeMillis()));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.ewj_back:
        case R.id.ewj_back_layout:
        case R.id.ewj_setting_layout:

            finish();
            break;
        // Clearing the phone also stops the countdown: pending ticks are removed and the button is
        // reset, so a new number can request a code at once.
        case R.id.iv_clear_phone:
            phoneEdit.setText("");
            getStateHandler().removeMessages(0);
            isStartThread = false;
            getCodeButton.setEnabled(true);
            getCodeButton.setText(getString(R.string.user_phone_code_get));
            MessageDispatcher.getInstance().removeHandler(getStateHandler());
            break;
        case R.id.iv_clear_username:
            usernameEdit.setText("");
            break;
        case R.id.save:
            submitBinding();
            break;
        case R.id.create_new_card:
            Intent it1 = new Intent(BindMyMenberShipCardActivity.this,
                    ApplyMyMenberShipCardActivity.class);
            startActivityForResult(it1, bindRequestCode);
            break;

        // Tapping the captcha image or the refresh button loads a fresh captcha.
        case R.id.user_get_validate_code: // 换一个图形验证码
        case R.id.forget_validate_code_get:
            loadValidateImage();
            break;
        case R.id.code_get:
            if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                ToastUtils.show(BindMyMenberShipCardActivity.this,
                        R.string.user_account_phonenum_incorrect);
                return;
            }
            if (checkValidateCode()) {
                // Phone and captcha are checked before this, so an invalid form shows its own
                // error even while a countdown runs.
                if (isStartThread) {
                    ToastUtils.show(BindMyMenberShipCardActivity.this, "验证码获取中，请稍候再试！");
                    return;
                }
                requestPhoneCode();
            }
            break;
        }
    }

    /**
     * Needs a non-empty captcha of at least 4 characters; "ab3" fails with the too-short hint and
     * moves focus to the captcha field.
     */
    private boolean checkValidateCode() {
        boolean checkFlag = false;
        validateCode = validateCodeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(validateCode)) {
            ToastUtils.show(BindMyMenberShipCardActivity.this, R.string.image_code_cant_null);
            validateCodeEdit.requestFocus();
            return checkFlag;
        }
        if (validateCode.length() < 4) {
            ToastUtils.show(BindMyMenberShipCardActivity.this,
                    R.string.user_pass_forgot_code_not_enough);
            validateCodeEdit.requestFocus();
            return checkFlag;
        }
        checkFlag = true;
        return checkFlag;
    }

    /**
     * 请求手机验证码
     */
    private void requestPhoneCode() {
        // requestPhoneCode checks the phone again, since the click handler is not its only
        // possible caller.
        if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastUtils.show(BindMyMenberShipCardActivity.this,
                    R.string.user_account_phonenum_incorrect);
            return;
        }
        requestManager.getMyMenberShipCardValiCode(BindMyMenberShipCardActivity.this,
                R.string.user_phone_code_get, phoneEdit.getText().toString(), validateCode,
                BindMyMenberShipCardActivity.this);
    }

    /**
     * Checks phone, SMS code and user name in that order; phone and name are sent without trimming
     * and the SMS code is sent trimmed.
     */
    private void submitBinding() {
        if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastUtils.show(BindMyMenberShipCardActivity.this,
                    R.string.user_account_phonenum_incorrect);
            return;
        }

        if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            ToastUtils.show(BindMyMenberShipCardActivity.this, R.string.user_code_cant_null);
            return;
        }

        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
            ToastUtils.show(BindMyMenberShipCardActivity.this,
                    R.string.setting_menber_ship_card_username_hint);
            return;
        }

        requestManager.bindMyMenberShipCard(BindMyMenberShipCardActivity.this,
                R.string.bind_menbership_card_loading, phoneEdit.getText().toString(),
                usernameEdit.getText().toString(), codeEdit.getText().toString().trim(),
                BindMyMenberShipCardActivity.this);

    }

    @Override
    public void update(TaskObservable arg0, BaseResponse response) {
        super.update(arg0, response);

        if (null != response) {

            if (response instanceof GetMyMenberShipCardPhoneCodeResponse) {

                GetMyMenberShipCardPhoneCodeResponse resp = (GetMyMenberShipCardPhoneCodeResponse) response;
                if (null != resp && null != resp.state) {
                    // Either "ok" or "1" counts as success.
                    if ("ok".equals(resp.state) || "1".equals(resp.state)) {
                        ToastUtils.show(BindMyMenberShipCardActivity.this,
                                R.string.register_get_smscode_succ);
                        // The first tick is scheduled one delay later and time is reset to 120
                        // before then, so the button shows "120秒" and then "119秒" after one
                        // second.
                        startTime(time);
                        getCodeButton.setEnabled(false);
                        time = 60 * 2;
                        getCodeButton.setText(time + "秒");
                    } else {
                        if (!StringUtils.isEmpty(resp.errorMsg)) {
                            ToastUtils.show(BindMyMenberShipCardActivity.this, resp.errorMsg);
                            // The countdown is reset only when the server gives a message, but the
                            // captcha is refreshed on every failure.
                            getStateHandler().removeMessages(0);
                            isStartThread = false;
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText(getString(R.string.user_phone_code_get));
                        }
                        loadValidateImage();// 获取失败就刷新验证码
                    }
                }

            }

            if (response instanceof BindMyMenberShipCardResponse) {

                BindMyMenberShipCardResponse resp = (BindMyMenberShipCardResponse) response;

                // Only an ok state finishes with a result; the server message replaces the default
                // text in both branches.
                if (TextUtils.equals(resp.state, "ok")) {

                    String msg = "绑定成功";
                    if (!TextUtils.isEmpty(resp.errorMsg)) {
                        msg = resp.errorMsg;
                    }

                    ToastUtils.show(BindMyMenberShipCardActivity.this, msg);

                    Intent refresh = new Intent();
                    refresh.putExtra("refresh", true);
                    // The caller learns from the "refresh" extra that its card list should reload.
                    setResult(Activity.RESULT_OK, refresh); // 设置result
                    finish();

                } else {

                    String msg = "绑定失败";

                    if (!TextUtils.isEmpty(resp.errorMsg)) {
                        msg = resp.errorMsg;
                    }

                    ToastUtils.show(BindMyMenberShipCardActivity.this, msg);

                }
            }

        } else {
            ToastUtils.show(BindMyMenberShipCardActivity.this, getString(R.string.network_error));
        }

    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);

        switch (message.what) {
        case 0:

            // Each tick decrements time and schedules the next one, so starting from 120 the
            // button is enabled again after about 120 seconds.
            if (time > 0) {
                time--;
                getCodeButton.setText(time + "秒");
                getCodeButton.setEnabled(false);
                getStateHandler().sendEmptyMessageDelayed(0, delay);
            } else {
                isStartThread = false;
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.user_phone_code_get));
                // The handler is removed from the dispatcher once the countdown ends.
                MessageDispatcher.getInstance().removeHandler(getStateHandler());
            }

            break;
        }
    }

    /**
     * Schedules the first countdown tick and marks the countdown as running.
     */
    private void startTime(int count) {
        getStateHandler().sendEmptyMessageDelayed(0, delay);
        isStartThread = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A refresh result from the new card screen always finishes this screen, and it passes the
        // refresh on to the caller only when it was opened from the list.
        if (bindRequestCode == requestCode) {
            if (null != data) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh) {

                    if (fromList) {
                        Intent it = new Intent();
                        it.putExtra("refresh", true);
                        setResult(Activity.RESULT_OK, it); // 设置result
                    }

                    finish();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
