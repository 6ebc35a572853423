/*
 * Runs a two-step password reset screen. Opening the screen requests a session cookie; its
 * response stores the cookie and loads a captcha image, which is shown only when a saved
 * preference or the last SMS response asks for it. Step one checks the phone number and optional
 * captcha, requests an SMS code and starts a 60-second button countdown driven by delayed state
 * messages. It then submits phone plus SMS code, and an "ok" reply swaps in the second layout.
 * Step two submits the new password and closes the screen. All server replies arrive through
 * update, which dispatches on the response type.
 */
package com.britevel.cre.crv.ewj.activity.login;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.response.login.ForgotPwdValidateCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeForgotResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.ResetPasswordResponse;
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

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 手机号码;
	 * */
	private String phoneNumber;
	/**
	 * 短信验证码;
	 * */
	private String smsCode;
	/**
	 * 新设置的密码;
	 * */
	private String newPassword;
	/**
	 * 标题视图
	 * */
	private TextView titleView;
	/**
	 * 输入手机号码的输入框
	 * */
	private ClearEditText accountInput = null;
	/**
	 * Trimmed captcha text set by validateImageCode and sent with the SMS request; when the
	 * captcha row is hidden it keeps its last value, null before any check.
	 */
	private String imageCode;
	/**
	 * 图形验证码输入框;
	 * */
	private ClearEditText validateCodeInput = null;
	/**
	 * 短信验证码提示字样;
	 * */
	private TextView codeSentHint;
	/**
	 * 短信验证码输入框;
	 * */
	private ClearEditText smsCodeInput = null;
	/**
	 * 新密码输入框;
	 * */
	private ClearEditText newPasswordInput = null;
	/**
	 * 标识验证码是否正在倒计时;
	 * */
	private boolean isCounting = false;
	/**
	 * 倒计时剩余时间;
	 * */
	private int remainingSeconds = 0;
	/**
	 * 两次倒计时的间隔时间;(1000ms)
	 * */
	private static int codeIntervalMs = 1000;
	/**
	 * 倒计时的总时间;(60s)
	 * */
	private static int countdownSeconds = 60;
	/**
	 * 标识密码是否显示正常的明文;
	 * */
	private boolean isPasswordVisible = false;
	private ImageView eyeImage;
	private RelativeLayout validLayout, firstStepLayout, secondStepLayout;
	/**
	 * Raw preference text; only "true" in any letter case shows the captcha row, so "TRUE" shows
	 * it and null or "" hide it.
	 */
	String needValidateCode;
	private TextView smsCodeButton;
	private SimpleDraweeView validateCodeImage;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout exists; onViewsReady uses it once views are found.
		needValidateCode = preferences.getString("find_pwd_nextTimeNeedValidateCode");// 是否需要显示图形验证码
		setContentView(R.layout.ewj_user_center_pass_forgot);
		// The session reply reaches update, which stores the cookie and then loads the captcha, so
		// the captcha URL is requested with a session.
		requestManager.getSession(this, this);// 请求cookiejid
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	// 初始化控件
	@Override
	protected void onViewsReady() {
		titleView = (TextView) findViewById(R.id.ewj_title);
		titleView.setText(getString(R.string.user_find_pass_back));
		accountInput = (ClearEditText) findViewById(R.id.user_input_account);
		Drawable d = getResources().getDrawable(R.drawable.ic_phone_focus);
		accountInput.setLeftFoucsDrawable(NetworkUtil.getResourceId(d));
		if (accountInput != null)
			accountInput.requestFocus();
		eyeImage = (ImageView) findViewById(R.id.imgEye);

		validateCodeImage = (SimpleDraweeView) findViewById(R.id.user_get_validate_code);
		validateCodeInput = (ClearEditText) findViewById(R.id.user_input_validate_code);// 图片验证码
		d = getResources().getDrawable(R.drawable.ic_valid_code_focus);
		validateCodeInput.setLeftFoucsDrawable(NetworkUtil.getResourceId(d));
		smsCodeInput = (ClearEditText) findViewById(R.id.user_input_sms_code);
		d = getResources().getDrawable(R.drawable.ic_sms_focus);
		smsCodeInput.setLeftFoucsDrawable(NetworkUtil.getResourceId(d));
		codeSentHint = (TextView) findViewById(R.id.find_pass_code_sent_hint);
		newPasswordInput = (ClearEditText) findViewById(R.id.user_set_new_pass_input);
		d = getResources().getDrawable(R.drawable.ic_pwd_focus);
		newPasswordInput.setLeftFoucsDrawable(NetworkUtil.getResourceId(d));

		validLayout = (RelativeLayout) findViewById(R.id.layoutValid);
		smsCodeButton = (TextView) findViewById(R.id.user_register_sms_code_get);
		firstStepLayout = (RelativeLayout) findViewById(R.id.layoutFirstStep);
		secondStepLayout = (RelativeLayout) findViewById(R.id.layoutSencondStep);

		// 判断是否显示图形验证码
		if (!TextUtils.isEmpty(needValidateCode)
				&& "true".equals(needValidateCode.toLowerCase())) {
			// 显示图形验证码
			validLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void update(TaskObservable observable, BaseResponse data) {
		// A null response means the request failed, so one network-error toast covers all request
		// types.
		if (data == null) {// 表示网络连接失败
			ToastUtils.show(FindPasswordActivity.this,
					getString(R.string.network_error));
		} else if (data instanceof GetSessionResponse) {
			GetSessionResponse response = (GetSessionResponse) data;
			if (response != null && response.cookie != null)
				SessionManager.getInstance(this).setIsid(response.cookie);
			// Runs even when no cookie came back; refreshValidateCode then asks for a session
			// again.
			refreshValidateCode();
		} else if (data instanceof ResetPasswordResponse) {
			ResetPasswordResponse response = (ResetPasswordResponse) data;
			// Both outcomes end in finish, so the screen closes whether the reset worked or not.
			if (response != null && "ok".equals(response.state)) {
				ToastUtils.show(FindPasswordActivity.this,R.string.user_pass_forgot_set_succ);
				finish();
			} else {
				ToastUtils.show(FindPasswordActivity.this,R.string.user_pass_forgot_set_fail);
			}
			finish();
		} else if (data instanceof GetPhoneCodeForgotResponse) {
			GetPhoneCodeForgotResponse response = (GetPhoneCodeForgotResponse) data;
			if (response != null && response.state != null) {
				// Saved before the state check so the next opening of this screen shows or hides
				// the captcha as the server asked.
				preferences
						.put("find_pwd_nextTimeNeedValidateCode",
								response.nextTimeNeedValidateCode);
				// 验证码获取成功;
				if ("ok".equals(response.state) || "1".equals(response.state)) {
					userId = response.userId;
					ToastUtils.show(FindPasswordActivity.this,R.string.register_get_smscode_succ);
					// The first tick comes one interval later, so the reset to 60 below runs
					// before any tick. Trace: 60 becomes 59 and shows "59秒", down to 0 showing
					// "0秒", and the next tick re-enables the button about 61 seconds after
					// success.
					startCountdown(countdownSeconds);// 开始倒计时
					smsCodeButton.setEnabled(false);
					countdownSeconds = 60;
					smsCodeButton.setText(countdownSeconds + "秒");
				} else {// 验证码获取失败
					if (!StringUtils.isEmpty(response.msg)) {
						ToastUtils.show(FindPasswordActivity.this, response.msg);
						// 停止计时
						getStateHandler().removeMessages(0);
						isCounting = false;
						smsCodeButton.setEnabled(true);
						smsCodeButton.setText(getString(R.string.user_phone_code_get));
						// 判断是否继续显示图形验证码
						if (!TextUtils.isEmpty(response.nextTimeNeedValidateCode) && "true".equals(response.nextTimeNeedValidateCode.toLowerCase())) {
							// 显示图形验证码
							validLayout.setVisibility(View.VISIBLE);
						}
					}
					// 刷新图形验证码;
					refreshValidateCode();
				}
			}
		} else if (data instanceof ForgotPwdValidateCodeResponse) {
			ForgotPwdValidateCodeResponse response = (ForgotPwdValidateCodeResponse) data;
			if (response != null) {
				if ("ok".equals(response.state)) {
					// Only an "ok" state moves on; other states keep step one visible.
					showSecondStep();
				} else if (!TextUtils.isEmpty(response.msg)) {
					ToastUtils.show(this, response.msg);
				} else {
					ToastUtils.show(this, "提交信息失败");
				}
			}
		}
	}

	/**
	 * 显示第二步
	 */
	private void showSecondStep() {
		firstStepLayout.setVisibility(View.GONE);
		secondStepLayout.setVisibility(View.VISIBLE);
	}

	private void startCountdown(int seconds) {
	    // Schedules only the first tick; each later tick is scheduled by handleStateMessage.
	    getStateHandler().sendEmptyMessageDelayed(0, codeIntervalMs);
		isCounting = true;
	}
	
	/**
	 * 刷新验证码;
	 * */
	private void refreshValidateCode() {
		SessionManager s = SessionManager.getInstance(this);
		if (StringUtils.isEmpty(s.getIsid()))
			requestManager.getSession(this, this);
		else
			validateCodeImage.setImageURI(Uri.parse(EwjApplication.mConfigCaches.get(Enums.RequestMethod.LOGIN_GET_VALIDATE_CODE.value)+ System.currentTimeMillis()));
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
			// 倒计时;
			case 0:
				// Each tick lowers the shared count and re-posts itself until it reaches 0; the
				// tick that finds 0 ends the countdown.
				if (countdownSeconds > 0) {
					remainingSeconds = --countdownSeconds;
					smsCodeButton.setText(remainingSeconds + "秒");
					smsCodeButton.setEnabled(false);
					getStateHandler().sendEmptyMessageDelayed(0, codeIntervalMs);
				}
				// 结束计时
				else {
					isCounting = false;
					smsCodeButton.setEnabled(true);
					smsCodeButton.setText(getString(R.string.user_phone_code_get));
					// Removes this screen's state handler from the dispatcher once counting stops.
					MessageDispatcher.getInstance().removeHandler(getStateHandler());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ewj_back_layout://返回按钮
			case R.id.ewj_back:
				finish();
				break;
			case R.id.user_get_validate_code://图形验证码图片
			case R.id.forget_validate_code_get://刷新图形验证码
				refreshValidateCode();
				break;
			// The flag flips each tap: plain text through HideReturnsTransformationMethod, dots
			// through PasswordTransformationMethod, with the icon following.
			case R.id.imgEye:// 隐藏密码
				if (isPasswordVisible) {
					isPasswordVisible = false;
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					eyeImage.setImageResource(R.drawable.ic_ciphertext);
				} else {
					isPasswordVisible = true;
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					eyeImage.setImageResource(R.drawable.ic_plaintext);
				}
				break;		
			case R.id.user_register_sms_code_get://获取验证码
				if (validatePhoneInput()) {
					// Shown only after the phone and captcha pass, so a bad phone number shows its
					// own error, not the wait message.
					if (isCounting) {
						ToastUtils.show(FindPasswordActivity.this,"验证码获取中，请稍候再试！");
						return;
					} else {
						requestSmsCode();
					}
				}
				break;
			case R.id.btnNext://下一步
				if (validateAccountAndSms()) {
					submitValidateCode();
				}
				break;
			case R.id.user_set_new_pass_btn://提交信息
				if (validateNewPassword()) {
					submitResetPassword();
				}
				break;
			case R.id.user_pass_forgot_next_commit_btn://下一步按钮
				// 如果短信验证码输入框处于不可见状态，表示第一步已完成;
				if (smsCodeInput != null && smsCodeInput.isShown()) {
					if (validateSmsCode()) {
						submitForgetPassword();
					}
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 验证手机号码输入;
	 * */
	private boolean validatePhoneInput() {
		boolean isValidateSucc = false;
		phoneNumber = accountInput.getText().toString().trim();
		if (StringUtils.isEmpty(phoneNumber)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_account_register_cant_null);
			accountInput.requestFocus();
		// regular expression to validate the phone input;
		} else if (!StringUtils.isPhoneNumber(phoneNumber)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_account_phonenum_incorrect);
			accountInput.requestFocus();
		} else if (validLayout.getVisibility() == View.VISIBLE) {
			isValidateSucc = validateImageCode();
		} else {//格式正确;
			isValidateSucc = true;
		}
		return isValidateSucc;
	}
	
	/**
	 * 验证图形验证码输入;
	 * */
	private boolean validateImageCode() {
		boolean isValidateSucc = false;
		imageCode = validateCodeInput.getText().toString().trim();
		if (StringUtils.isEmpty(imageCode)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.image_code_cant_null);
			validateCodeInput.requestFocus();
		} else if (imageCode.length() < 4) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_pass_forgot_code_not_enough);
			validateCodeInput.requestFocus();
		} else {//格式正确;
			isValidateSucc = true;
		}
		return isValidateSucc;
	}
	
	/**
	 * 检验第一步输入;
	 * */
	private boolean validateAccountAndSms() {
		boolean isAllCompOK = false;
		phoneNumber = accountInput.getText().toString().trim();
		if (StringUtils.isEmpty(phoneNumber)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_account_register_cant_null);
			accountInput.requestFocus();
			// Regular Expression to validate the phone;
		} else if (!StringUtils.isPhoneNumber(phoneNumber)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_account_phonenum_incorrect);
			accountInput.requestFocus();
		} else if (validLayout.getVisibility() == View.VISIBLE &&  TextUtils.isEmpty(validateCodeInput.getText())) {
			ToastUtils.show(FindPasswordActivity.this, R.string.image_code_cant_null);
			validateCodeInput.requestFocus();
		} else if (TextUtils.isEmpty(smsCodeInput.getText())) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_account_sms_code_null);
			smsCodeInput.requestFocus();
		} else {
			isAllCompOK = true;
		}
		return isAllCompOK;
	}
	
	private void submitValidateCode() {
		// Reads both boxes again instead of using the fields; the reply is handled as
		// ForgotPwdValidateCodeResponse in update.
		requestManager.forgotPwdValidateCode(this, R.string.in_operation, accountInput.getText().toString().trim(), smsCodeInput.getText().toString().trim(), this);
	}
	
	private void requestSmsCode() {
		// Needs phoneNumber and imageCode set by validatePhoneInput first; the reply drives the
		// countdown or the failure handling in update.
		requestManager.getPhoneCodeForgetPass(this, R.string.register_get_smscode_sending, phoneNumber, imageCode, this);
	}
	
	/**
	 * 向服务器提交忘记密码请求;
	 * */
	private void submitForgetPassword() {
		// Sends the smsCode set by validateSmsCode, so that check must run first.
		requestManager.forgetPassword(this, R.string.in_operation, phoneNumber, smsCode, this);
	}
	
	/**
	 * 向服务器提交重置密码请求;
	 * */
	private void submitResetPassword() {
		// Sends only the new password with no phone or code; it relies on the request manager and
		// the session from earlier steps.
		requestManager.resetPassword(this, R.string.in_operation, newPassword, this);
	}
	
	/**
	 * 检验短信验证码;
	 * */
	private boolean validateSmsCode() {
		boolean isValidateSucc = false;
		smsCode = smsCodeInput.getText().toString().trim();
		if (StringUtils.isEmpty(smsCode)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_code_cant_null);
		} else if (smsCode.length() < 6) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_pass_forgot_code_not_enough);
		} else {//短信验证码格式正确;
			isValidateSucc = true;
		}
		return isValidateSucc;
	}
	
	/**
	 * 检验新密码;
	 * */
	private boolean validateNewPassword() {
		boolean isValidatePass = false;
		newPassword = newPasswordInput.getText().toString().trim();
		if (StringUtils.isEmpty(newPassword)) {
			ToastUtils.show(FindPasswordActivity.this,R.string.user_pass_cant_null);
			newPasswordInput.requestFocus();
		}else if (newPassword.length() < 6){
			ToastUtils.show(FindPasswordActivity.this,R.string.user_pass_short);
			newPasswordInput.requestFocus();
		}else {//输入合法;
			isValidatePass = true;
		}
		return isValidatePass;
	}
	
	/**
	 * 根据从服务器返回的到验证码重置结果选择正确的文字显示;
	 * @param stateCode 从服务器获取到到验证码重置状态码
	 * */
	public static int toastMsg(String stateCode) {
		// Any code not matched below keeps this success text as the default.
		int msg = R.string.register_get_smscode_succ;
		 // A null stateCode throws here because equals is called on it.
		 if (stateCode.equals("2")) {
			msg = R.string.register_get_smscode_wrong;
		}
		 if(stateCode.equals("5")){
			 msg = R.string.register_get_smscode_phonenum_wrong;
		 }
		 // 用户不存在;
		 if (stateCode.equals("6")) {
			msg = R.string.register_get_smscode_user_unexist;
		}
		 // 验证码获取过于频繁;
		 if (stateCode.equals("7")) {
			msg = R.string.register_get_smscode_often;
		}
		 if (stateCode.equals("8")) {
			msg = R.string.register_get_smscode_once_min;
		}
		 // Checks are independent ifs, so a later match replaces an earlier one; "error" matches
		 // twice and ends up as uer_pass_forgot_email_error.
		 if (stateCode.equals("error")) {
			msg = R.string.register_get_smscode_system_busy;
		}
		 if (stateCode.equals("noUser")) {
			msg = R.string.register_get_smscode_user_unexist;
		}
		 // 邮箱不存在;
		 if (stateCode.equals("null")) {
			msg = R.string.uer_pass_forgot_email_unexist;
		}
		 if (stateCode.equals("noMatch")) {
			msg = R.string.uer_pass_forgot_email_wrong;
		}
		 if (stateCode.equals("error")) {
			msg = R.string.uer_pass_forgot_email_error;
		}
		 
		 // "has_max_times" has its own text, separate from the too-frequent code "7".
		 if (stateCode.equals("has_max_times")) {
			msg = R.string.uer_pass_forgot_error_max_times;
		}
		return msg;
	}
}
