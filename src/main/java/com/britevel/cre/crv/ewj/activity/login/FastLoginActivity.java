/*
 * Logs a user in by phone number and SMS code, and switches to a registration step with a password
 * when the server reports the number as not registered. onCreate loads a saved flag that says
 * whether an image captcha is needed, and onViewsReady uses it to show and load the captcha.
 * Button clicks check the input and send requests through requestManager with this activity as the
 * listener. update() then sorts every response by its type. The SMS button's countdown runs as
 * repeated message 0 on the state handler, and a successful login or registration posts a
 * TokenBean on EventBus and closes the screen.
 */
package com.britevel.cre.crv.ewj.activity.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.event.TokenBean;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.QuickLoginResponse;
import com.britevel.cre.crv.ewj.response.login.QuickRegisterResponse;
import com.britevel.cre.crv.ewj.ui.ClearEditText;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.NetworkUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens as a TextWatcher only on the SMS code field, and as the click listener for the buttons
 * handled in onClick.
 */
public class FastLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private ClearEditText phoneInput;
    private ClearEditText smsCodeInput;
    private ClearEditText passwordInput;
    private TextView getCodeButton;
    private RelativeLayout validateCodeLayout;
    /**
     * Raw saved value of the captcha flag; only "true" in any letter case turns the captcha on.
     */
    String needValidateCode;
    private SimpleDraweeView validateCodeImage;
    /**
     * Captcha text sent with the SMS code request. Only checkImageCode sets it, so while the
     * captcha is hidden it keeps its last value, null if it was never checked.
     */
    private String imageCode;
    private ClearEditText imageCodeInput;
    private RelativeLayout firstStepLayout;
    private RelativeLayout secondStepLayout;
    private ImageView passwordEyeIcon;
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded ahead of the layout, because onViewsReady decides from this value whether to show
        // the captcha.
        needValidateCode = preferences.getString("fastloginnextTimeNeedValidateCode");
        setContentView(R.layout.sms_login);
    }

    @Override
    protected void onViewsReady() {
        TextView titleTv = (TextView) findViewById(R.id.ewj_title);
        titleTv.setText(getString(R.string.sms_login));

        firstStepLayout = (RelativeLayout) findViewById(R.id.layoutFirstStep);
        secondStepLayout = (RelativeLayout) findViewById(R.id.layoutSencondStep);

        validateCodeLayout = (RelativeLayout) findViewById(R.id.layoutValid);
        passwordEyeIcon = (ImageView) findViewById(R.id.imgEye);
        phoneInput = (ClearEditText) findViewById(R.id.user_register_account);
        phoneInput.setLeftFoucsDrawable(NetworkUtil
                .getResourceId(getResources().getDrawable(R.drawable.ic_phone_focus)));
        if (phoneInput != null) {
            phoneInput.requestFocus();
        }

        getCodeButton = (TextView) findViewById(R.id.user_register_sms_code_get);
        smsCodeInput = (ClearEditText) findViewById(R.id.user_register_sms_code);
        smsCodeInput.setLeftFoucsDrawable(NetworkUtil
                .getResourceId(getResources().getDrawable(R.drawable.ic_sms_focus)));
        smsCodeInput.addTextChangedListener(this);
        passwordInput = (ClearEditText) findViewById(R.id.user_register_pass);
        passwordInput.setLeftFoucsDrawable(NetworkUtil
                .getResourceId(getResources().getDrawable(R.drawable.ic_pwd_focus)));
        // The password field only matters for the registration step; afterTextChanged unlocks it
        // once the phone and SMS code fields are long enough.
        passwordInput.setEnabled(false);
        // 弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phoneInput, 0); // 显示输入法

        validateCodeImage = (SimpleDraweeView) findViewById(R.id.user_get_validate_code);
        imageCodeInput = (ClearEditText) findViewById(R.id.user_input_validate_code);
        imageCodeInput.setLeftFoucsDrawable(NetworkUtil
                .getResourceId(getResources().getDrawable(R.drawable.ic_valid_code_focus)));
        // isEmpty is checked first so toLowerCase never runs on null; for example "TRUE" or "True"
        // both show the captcha.
        if (!TextUtils.isEmpty(needValidateCode) && "true".equals(needValidateCode.toLowerCase())) {
            validateCodeLayout.setVisibility(View.VISIBLE);
            loadValidateCode();
        }
    }

    /**
     * The captcha URL only works with a session id. With no id it asks for a session first, and
     * the GetSessionResponse branch of update() calls back here once the id is stored.
     */
    private void loadValidateCode() {
        if (StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())) {
            requestManager.getSession(this, this);
        } else {
            // Adding the current time in milliseconds gives each call a different URI, so the
            // image view fetches a new captcha instead of showing a cached one; a tap on the image
            // does this as well.
            validateCodeImage.setImageURI(Uri.parse(EwjApplication.mConfigCaches
                    .get(Enums.RequestMethod.LOGIN_GET_VALIDATE_CODE.value)
                    + System.currentTimeMillis()));
        }
    }

    /**
     * Receives the results of every request this screen sends, chosen by response class; a null
     * response is treated as a network error.
     */
    @Override
    public void update(TaskObservable o, BaseResponse response) {
        if (response == null)
            ToastUtils.show(this, getString(R.string.network_error));
        else
            if (response instanceof GetPhoneCodeResponse) {
                GetPhoneCodeResponse resp = (GetPhoneCodeResponse) response;
                if (resp == null || resp.state == null) {
                    return;
                }
                // Saved whether or not the request succeeded, so the next visit to this screen
                // knows if the server wants a captcha.
                preferences.put("fastloginnextTimeNeedValidateCode", resp.nextTimeNeedValidateCode);
                // Either "ok" or "1" counts as success; anything else resets the button so the
                // user can try again.
                if (!"ok".equals(resp.state) && !"1".equals(resp.state)) {
                    if (!StringUtils.isEmpty(resp.msg)) {
                        ToastUtils.show(this, resp.msg);
                        // Drops any pending countdown tick so the button text is not overwritten
                        // after the reset.
                        getStateHandler().removeMessages(0);// 恢复Button初始化设置
                        codeSending = false;
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(getString(R.string.user_phone_code_get));
                        if (!TextUtils.isEmpty(resp.nextTimeNeedValidateCode)
                                && "true".equals(resp.nextTimeNeedValidateCode.toLowerCase())) {
                            validateCodeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs even when no message was shown, so a failed request always gets a fresh
                    // captcha (or a session request first).
                    loadValidateCode();
                } else { // 60秒倒计时获取验证码
                    ToastUtils.show(this, R.string.register_get_smscode_succ);
                    // The argument is not used. The first tick is only queued here, one interval
                    // later, so resetting countdownSeconds to 60 on the next lines happens before
                    // that tick arrives. Ticks then show 59秒, 58秒 and so on down to zero.
                    startCountdown(countdownSeconds);
                    getCodeButton.setEnabled(false);
                    countdownSeconds = 60;
                    getCodeButton.setText(countdownSeconds + "秒");
                }
            } else
                if (response instanceof QuickRegisterResponse) {
                    QuickRegisterResponse resp = (QuickRegisterResponse) response;
                    if (resp == null)
                        return;
                    // Registration counts as successful if either result or state is "ok"; any
                    // other returnCode is turned into a message by toastMsg.
                    if ((resp.result != null && resp.result.equals("ok"))
                            || (resp.state != null && resp.state.equals("ok"))) {
                        ToastUtils.show(this, R.string.register_succ);
                        EventBus.getDefault().post(new TokenBean(resp.token));
                        finish();
                    } else {
                        ToastUtils.show(this, toastMsg(resp.returnCode));
                    }
                } else
                    if (response instanceof QuickLoginResponse) {
                        QuickLoginResponse resp = (QuickLoginResponse) response;
                        if (resp == null)
                            return;
                        // A successful login hands the token to subscribers through EventBus
                        // before the screen closes.
                        if ("ok".equals(resp.state)) {
                            EventBus.getDefault().post(new TokenBean(resp.token));
                            finish();
                        } else
                            if ("notRegister".equals(resp.returnCode)) {
                                showSecondStep();
                            } else {
                                ToastUtils.show(this, toastMsg(resp.returnCode));
                            }
                    } else
                        if (response instanceof GetSessionResponse) {
                            // The captcha needs the session id that this response brings.
                            SessionManager.getInstance(this).setIsid(response.cookie);
                            // The captcha is reloaded only if it is on screen and the stored id is
                            // now non-empty, which stops a session request from looping when the
                            // cookie is empty.
                            if (validateCodeLayout.getVisibility() == View.VISIBLE
                                    && !StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())) {
                                loadValidateCode();
                            }
                        }
    }

    private void showSecondStep() {
        firstStepLayout.setVisibility(View.GONE);
        secondStepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode() {
        // Sends the "login" purpose along with the trimmed phone number and the captcha text
        // stored by checkImageCode.
        requestManager.getPhoneCode(this, phoneInput.getText().toString().trim(), imageCode, "login", this);
    }

    private void quickRegister() {
        requestManager.quickRegister(this, R.string.registering, phoneInput.getText().toString().trim(),
                smsCodeInput.getText().toString().trim(), passwordInput.getText().toString().trim(), "", this);
    }

    private void quickLogin() {
        requestManager.quickLogin(this, R.string.logining, phoneInput.getText().toString().trim(),
                smsCodeInput.getText().toString().trim(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ewj_back_layout:
        case R.id.ewj_back:
            finish();
            break;
        case R.id.user_get_validate_code:
        case R.id.forget_validate_code_get:
            loadValidateCode();
            break;
        case R.id.imgEye:
            // Switches the password field between hidden and plain text, and swaps the eye icon to
            // match.
            if (passwordVisible) {
                passwordVisible = false;
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEyeIcon.setImageResource(R.drawable.ic_ciphertext);
            } else {
                passwordVisible = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEyeIcon.setImageResource(R.drawable.ic_plaintext);
            }
            break;
        case R.id.user_register_sms_code_get: {
            if (checkPhoneStep()) {
                // codeSending stays true from the start of the countdown until it ends or a
                // request fails, so repeat taps in between only show a message.
                if (codeSending) {
                    ToastUtils.show(this, "验证码获取中，请稍候再试！");
                    return;
                }
                requestPhoneCode();
            }
        }
            break;
        case R.id.btnNext:
            if (checkLoginInput()) {
                quickLogin();
            }
            break;
        case R.id.btnRegist:
            if (checkRegisterInput()) {
                quickRegister();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Reads the captcha text into imageCode and accepts it only if it has at least 4 characters
     * after trimming; for example "ab1" is rejected.
     */
    private boolean checkImageCode() {
        imageCode = imageCodeInput.getText().toString().trim();
        if (StringUtils.isEmpty(imageCode)) {
            ToastUtils.show(this, R.string.image_code_cant_null);
            imageCodeInput.requestFocus();
        } else
            if (imageCode.length() < 4) {
                ToastUtils.show(this, R.string.user_pass_forgot_code_not_enough);
                imageCodeInput.requestFocus();
            } else
                return true;
        return false;
    }

    private boolean checkPhoneStep() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.user_account_register_cant_null);
            phoneInput.requestFocus();
        } else
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
                phoneInput.requestFocus();
            } else
                return validateCodeLayout.getVisibility() == View.VISIBLE ? checkImageCode() : true;
        return false;
    }

    /** 验证输入合法性 */
    private boolean checkLoginInput() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.user_account_register_cant_null);
            phoneInput.requestFocus();
        } else
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
                phoneInput.requestFocus();
            } else
                if (validateCodeLayout.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(imageCodeInput.getText())) {
                    ToastUtils.show(this, R.string.image_code_cant_null);
                    imageCodeInput.requestFocus();
                } else
                    if (TextUtils.isEmpty(smsCodeInput.getText())) {
                        ToastUtils.show(this, R.string.user_account_sms_code_null);
                        smsCodeInput.requestFocus();
                    } else
                        return true;
        return false;
    }

    /** 验证输入合法性 */
    private boolean checkRegisterInput() {
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.user_account_cant_null);
            phoneInput.requestFocus();
        } else
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
                phoneInput.requestFocus();
            } else
                if (TextUtils.isEmpty(smsCodeInput.getText())) {
                    ToastUtils.show(this, R.string.user_account_sms_code_null);
                    smsCodeInput.requestFocus();
                } else
                    if (StringUtils.isEmpty(password)) {
                        ToastUtils.show(this, R.string.user_pass_cant_null);
                        passwordInput.requestFocus();
                    } else
                        if (password.length() < 6) {
                            ToastUtils.show(this, R.string.user_pass_short);
                            passwordInput.requestFocus();
                        } else
                            return true;
        return false;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
        case 0:
            // 验证码倒计时处理
            if (countdownSeconds > 0) {
                currentCountdown = --countdownSeconds;
                getCodeButton.setText(currentCountdown + "秒");
                getCodeButton.setEnabled(false);
                getStateHandler().sendEmptyMessageDelayed(0, countdownIntervalMs);
            } else {
                codeSending = false;
                // 倒计时时间结束
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.user_phone_code_get));
                MessageDispatcher.getInstance().removeHandler(getStateHandler());
            }
            break;
        default:
            break;
        }
    }

    /**
     * Static, so the remaining seconds are shared by every instance of this activity and persist
     * between them.
     */
    private static int countdownSeconds = 60;// 验证码有效的秒数
    private static int countdownIntervalMs = 1000;// 验证码倒计时时间间隔
    private int currentCountdown = 0;// 当前验证码剩余秒数
    private boolean codeSending = false;

    // 定时器处理
    private void startCountdown(int seconds) {
        // Marks the code as being sent so onClick blocks repeat requests, and queues the first
        // tick, which handleStateMessage then repeats.
        getStateHandler().sendEmptyMessageDelayed(0, countdownIntervalMs);
        codeSending = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only edits to the SMS code field trigger this check, since no other field has this
        // listener. For example, an 11-character phone number plus a 4-character code enables the
        // password field, and deleting a code digit disables it again.
        if (phoneInput.getText().toString().length() >= 11
                && smsCodeInput.getText().toString().length() >= 4) {
            passwordInput.setEnabled(true);
        } else {
            passwordInput.setEnabled(false);
        }
    }

    /**
     * Turns a server returnCode into a message resource. Unknown codes and null both fall through
     * to the general registration-failure message, because each check calls equals on the
     * constant.
     */
    public static int toastMsg(String msg) {
        if ("illegalArg".equals(msg)) {
            return R.string.user_register_params_error;
        } else
            if ("userExists".equals(msg)) {
                return R.string.user_register_account_existed;
            } else
                if ("expired".equals(msg)) {
                    return R.string.user_register_sms_timeout;
                } else
                    if ("errorValidateCode".equals(msg)) {
                        return R.string.user_register_incorrect34;
                    } else
                        if ("errorParentId".equals(msg)) {
                            return R.string.user_register_paraentid_error;
                        } else
                            if ("notRegister".equals(msg)) {
                                return R.string.user_quick_login_no_mobile;
                            } else {
                                return R.string.user_info_register_failure;
                            }
    }
}
