/*
 * Drives a two-step phone registration screen: the first step checks a phone number and an SMS
 * code, and the second takes a password and an optional parent id and submits the registration.
 * Click handlers validate input locally, then issue requests through requestManager with this
 * activity as listener, so every server reply returns through update, which branches on the
 * response type. Whether an image code is required is stored in preferences under a fixed key,
 * read in onCreate and rewritten after each SMS code reply, so the choice carries over to the next
 * visit. The SMS button countdown runs on the base class's state handler as message 0, and
 * codeSending blocks repeat requests while it runs. An image code refresh needs a session id; when
 * none exists a session is requested first and the refresh is retried when that reply arrives.
 */
package com.britevel.cre.crv.ewj.activity.login;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.TokenBean;
import com.britevel.cre.crv.ewj.response.login.CheckPhoneValidateCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.QuickRegisterResponse;
import com.britevel.cre.crv.ewj.ui.ClearEditText;
import com.britevel.cre.crv.ewj.ui.TipPopup;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.NetworkUtil;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as click listener for its own buttons and as text watcher, but this class registers the
 * watcher only on the SMS code field.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private RelativeLayout firstStepLayout, secondStepLayout, validateLayout;
	private LinearLayout portcalLayout;
	private TextView getCodeText;
	private Button nextButton, privacyButton;
	private ImageView eyeImage;
	/**
	 * Tracks whether the password is shown as typed; the eye icon in onClick flips it.
	 */
	private boolean passwordVisible = false;
	private SimpleDraweeView validateCodeImage;
	/**
	 * Holds the last value written to the countdown label by handleStateMessage.
	 */
	private int remainingSeconds = 0;
	/**
	 * Starts true, so the agreement check in checkRegister passes until the checkbox is clicked;
	 * each click on the checkbox flips it.
	 */
	private boolean privacyRead = true;
	private CheckBox privacyCheckBox;
	/*
	 * 输入有效的手机号
	 */
	private ClearEditText accountEdit, parentIdEdit, smsCodeEdit, passwordEdit,
			imageCodeEdit;
	/**
	 * Static, so the count is shared by all instances of this activity and persists between them;
	 * handleStateMessage decrements it and the success branch of update sets it back to 60.
	 */
	private static int countdownSeconds = 60;
	/**
	 * Delay in milliseconds between countdown ticks.
	 */
	private static int countdownIntervalMs = 1000;
	/**
	 * Set when a countdown starts and cleared when it ends or the server rejects the request;
	 * while set, tapping the SMS button shows a wait toast instead of requesting again.
	 */
	private boolean codeSending = false;
	/**
	 * Read from preferences in onCreate; an image code is required when it equals "true" ignoring
	 * case.
	 */
	String nextTimeNeedValidateCode; // 是否需要图形验证码
	/**
	 * Filled by checkImageCode and sent with the next SMS code request.
	 */
	private String imageCode; // 图形验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before onViewsReady, which uses it to decide whether to show the image code row.
		nextTimeNeedValidateCode = preferences.getString("registnextTimeNeedValidateCode");
		setContentView(R.layout.ewj_user_center_rigister);
	}

	@Override
	protected void onViewsReady() {
		TextView title = (TextView) findViewById(R.id.ewj_title);
		title.setText(getString(R.string.user_phone_register));
		firstStepLayout = (RelativeLayout) findViewById(R.id.layoutFirstStep);
		secondStepLayout = (RelativeLayout) findViewById(R.id.layoutSencondStep);
		portcalLayout = (LinearLayout) findViewById(R.id.layoutPortcal);
		validateLayout = (RelativeLayout) findViewById(R.id.layoutValid);
		eyeImage = (ImageView) findViewById(R.id.imgEye);
		accountEdit = (ClearEditText) findViewById(R.id.user_register_account);
		accountEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(getResources().getDrawable(R.drawable.ic_phone_focus)));
		if (accountEdit != null) {
			accountEdit.requestFocus();
		}
		getCodeText = (TextView) findViewById(R.id.user_register_sms_code_get);
		smsCodeEdit = (ClearEditText) findViewById(R.id.user_register_sms_code);
		smsCodeEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(getResources().getDrawable(R.drawable.ic_sms_focus)));
		smsCodeEdit.addTextChangedListener(this);
		nextButton = (Button) findViewById(R.id.btnNext);
		passwordEdit = (ClearEditText) findViewById(R.id.user_register_pass);
		passwordEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(getResources().getDrawable(R.drawable.ic_pwd_focus)));
		parentIdEdit = (ClearEditText) findViewById(R.id.user_register_parentId);
		parentIdEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(getResources().getDrawable(R.drawable.ic_promotion_pwd)));
		passwordEdit.setEnabled(false);
		privacyCheckBox = (CheckBox) findViewById(R.id.user_regist_privacy_read);
		// Enables the next button only while the box is checked; privacyRead is kept separately by
		// the click handler.
		privacyCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							nextButton.setEnabled(true);
						} else {
							nextButton.setEnabled(false);
						}
					}
				});
		// Asks the keyboard to open for the account field, which has just taken focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(accountEdit, 0);
		privacyButton = (Button) findViewById(R.id.btn_privacy);
		validateCodeImage = (SimpleDraweeView) findViewById(R.id.user_get_validate_code);
		imageCodeEdit = (ClearEditText) findViewById(R.id.user_input_validate_code);
		imageCodeEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(getResources().getDrawable(R.drawable.ic_valid_code_focus)));
		// Only a case-insensitive "true" shows the row; null, empty or any other value leaves the
		// layout's default visibility.
		if (!TextUtils.isEmpty(nextTimeNeedValidateCode) && "true".equals(nextTimeNeedValidateCode.toLowerCase())) {
			validateLayout.setVisibility(View.VISIBLE);
			refreshValidateCode();
		}
	}
	
	/**
	 * 刷新图形验证码，没有会话时先获取会话
	 */
	private void refreshValidateCode() {
		LogUtils.d("register", "changeValidateCode");
		// Without a session id no image is loaded; a session is requested instead, and update
		// calls back here once the GetSessionResponse stores the id, provided the image row is
		// visible.
		if(StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())){
			requestManager.getSession(this, this);
		} else {
			// Appends the current time in milliseconds to the configured image code URL, giving
			// each refresh a distinct URI so the view loads a new picture.
			validateCodeImage
			.setImageURI(Uri
					.parse(EwjApplication.mConfigCaches
							.get(Enums.RequestMethod.LOGIN_GET_VALIDATE_CODE.value)
							+ System.currentTimeMillis()));
		}
	}

	@Override
	public void update(TaskObservable observable, BaseResponse response) {
		// A null response is reported as a network error and nothing else changes.
		if (response == null) {
			ToastUtils.show(this, getString(R.string.network_error));
			return;
		}
		if (response instanceof GetPhoneCodeResponse) {
			GetPhoneCodeResponse phoneCodeResponse = (GetPhoneCodeResponse) response;
			if (phoneCodeResponse != null && phoneCodeResponse.state != null) {
				// Saved for every reply that has a state, success or not, so the next launch knows
				// whether to show the image code row.
				preferences.put("registnextTimeNeedValidateCode", phoneCodeResponse.nextTimeNeedValidateCode);
				// Success is either "ok" or "1".
				if ("ok".equals(phoneCodeResponse.state)
						|| "1".equals(phoneCodeResponse.state)) {
					ToastUtils.show(this, R.string.register_get_smscode_succ);
					// Schedules the first tick one second later and sets codeSending. From 60,
					// ticks show 59 down to 0, and the tick after the one showing 0 re-enables the
					// button, so the wait is about 61 seconds.
					startCountdown(countdownSeconds);
					getCodeText.setEnabled(false);
					countdownSeconds = 60;
					getCodeText.setText(countdownSeconds + "秒");
				} else {
					// Error code "0" leads to a popup naming the entered number, and any pending
					// tick is removed so the button is usable again at once.
					if ("0".equals(phoneCodeResponse.errorCode)) {
						showAccountExistPop();
						getStateHandler().removeMessages(0);
						codeSending = false;
						getCodeText.setEnabled(true);
						getCodeText
								.setText(getString(R.string.user_phone_code_get));
					} else {
						// Other errors reset the button only when the server sent a message; that
						// branch also shows the image code row when the reply asks for one.
						if (!StringUtils.isEmpty(phoneCodeResponse.msg)) {
							ToastUtils.show(this, phoneCodeResponse.msg);
							getStateHandler().removeMessages(0);
							codeSending = false;
							getCodeText.setEnabled(true);
							getCodeText.setText(getString(R.string.user_phone_code_get));
							if (!TextUtils.isEmpty(phoneCodeResponse.nextTimeNeedValidateCode) 
									&& "true".equals(phoneCodeResponse.nextTimeNeedValidateCode.toLowerCase())) {
								validateLayout.setVisibility(View.VISIBLE);
							}
						}
					}
					// Runs after either failure branch, loading a new image code (or first a
					// session) whether or not the row is visible.
					refreshValidateCode();
				}
			}
		} else if (response instanceof QuickRegisterResponse) {
			QuickRegisterResponse registerResponse = (QuickRegisterResponse) response;
			if (registerResponse != null) {
				if ("ok".equals(registerResponse.state)) {
					ToastUtils.show(this, R.string.register_succ);
					// Hands the new token to EventBus subscribers as a TokenBean before the screen
					// closes.
					EventBus.getDefault().post(new TokenBean(registerResponse.token));
					StatsHelper.getInstance().onEvent(this,Enums.EventType.REGISTER_OK);
					finish();
				} else {
					// toastMsg maps returnCode to a message resource.
					ToastUtils.show(this, toastMsg(registerResponse.returnCode));
				}
			}
		} else if (response instanceof CheckPhoneValidateCodeResponse) {
			CheckPhoneValidateCodeResponse checkResponse = (CheckPhoneValidateCodeResponse) response;
			if (checkResponse != null) {
				if ("ok".equals(checkResponse.state)) {
					// Only an ok reply to the SMS code check moves the user to the password step.
					showSecondStep();
				} else {
					ToastUtils.show(this, toastMsg(checkResponse.returnCode));
				}
			}
		} else if (response instanceof GetSessionResponse) {
			// The image code needs the session id that this response brings.
			SessionManager.getInstance(this).setIsid(response.cookie);
			// Refreshes only when the row is visible and the cookie gave a non-empty id; otherwise
			// the id is just stored, which also keeps an empty id from looping back into another
			// session request.
			if (validateLayout.getVisibility() == View.VISIBLE
					&& !StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())) {
				refreshValidateCode();
			}
		}
	}
	/**
	 * Shows a popup anchored to the account field, with the user_exist text formatted with the
	 * entered number.
	 */
	private void showAccountExistPop() {
		TipPopup tipPop = new TipPopup(this);
		tipPop.setContent(String.format(getString(R.string.user_exist),
				accountEdit.getText().toString()));
		tipPop.showPop(accountEdit);
	}

	@Override
	public void busEvent(ParamsHolder params) {
		super.busEvent(params);
		// Event value 11 replaces this screen with FastLoginActivity.
		if (params.getParams() == 11) {
			startActivity(new Intent(this, FastLoginActivity.class));
			finish();
		}
	}

	/**
	 * Hides the first-step and portcal layouts and reveals the password step.
	 */
	private void showSecondStep() {
		firstStepLayout.setVisibility(View.GONE);
		portcalLayout.setVisibility(View.GONE);
		secondStepLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求短信验证码
	 */
	private void requestPhoneCode() {
		// Uses imageCode as last set by checkImageCode; when the image row is hidden,
		// checkImageCode is not run and the field keeps its earlier value.
		requestManager.getPhoneCode(this, accountEdit
				.getText().toString().trim(), imageCode, "register", this);
	}

	/**
	 * 请求注册
	 */
	private void requestRegister() {
		// Sends the phone, SMS code, password and parent id, each trimmed, together with
		// R.string.registering.
		requestManager.quickRegister(this, R.string.registering, accountEdit.getText()
				.toString().trim(), smsCodeEdit.getText().toString()
				.trim(), passwordEdit.getText().toString().trim(),
				parentIdEdit.getText().toString().trim(), this);
	}

	/**
	 * 验证验证码
	 */
	private void requestCheckValidateCode() {
		// Sends the trimmed phone and SMS code together with R.string.in_operation; the reply
		// arrives as CheckPhoneValidateCodeResponse.
		requestManager.checkPhoneValidateCode(
				this, R.string.in_operation, accountEdit.getText().toString()
						.trim(), smsCodeEdit.getText().toString().trim(), this);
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
			refreshValidateCode();
			break;
		case R.id.imgEye:
			// PasswordTransformationMethod masks the characters and
			// HideReturnsTransformationMethod shows them as typed; the icon is swapped to match.
			if (passwordVisible) {
				passwordVisible = false;
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				eyeImage.setImageResource(R.drawable.ic_ciphertext);
			} else {
				passwordVisible = true;
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				eyeImage.setImageResource(R.drawable.ic_plaintext);
			}
			break;
		case R.id.user_register_sms_code_get:
			// checkPhoneForCode also checks the image code when its row is visible and stores it
			// for the request.
			if (checkPhoneForCode()) {
				if (!codeSending) {
					requestPhoneCode();
				} else {
					ToastUtils.show(RegisterActivity.this, "验证码获取中，请稍候再试！");
				}
			}
			break;
		case R.id.btnNext:
			// Passing the local checks leads to a server check of the SMS code; the second step
			// appears only when update gets an ok.
			if (checkNextStep()) {
				requestCheckValidateCode();
			}
			break;
		case R.id.btnRegist:
			if (checkRegister()) {
				requestRegister();
			}
			break;
		case R.id.user_regist_privacy_read:
			// The background swap mirrors privacyRead; onCheckedChanged separately enables or
			// disables the next button on the same click.
			if (!privacyRead) {
				privacyRead = true;
				privacyCheckBox.setBackgroundResource(R.drawable.select_checkmark);
			} else {
				privacyRead = false;
				privacyCheckBox.setBackgroundResource(R.drawable.select_checkmark1);
			}
			break;
		case R.id.btn_privacy:
			// SINGLE_TOP reuses an instance already on top; the agreement URL comes from the
			// cached config.
			Intent privacy = new Intent(this, MyEwjItemActivity.class);
			privacy.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			privacy.putExtra("item_name", getResources().getString(R.string.user_register_protocol));
			privacy.putExtra("item_url", EwjApplication.mConfigCaches.get(Enums.RequestMethod.AGREEMENT_PAGE.value));
			privacy.putExtra("item_show", true);
			startActivity(privacy);
			break;
		default:
			break;
		}

	}

	/**
	 * 验证图形验证码
	 * 
	 * @return
	 */
	private boolean checkImageCode() {
		// Keeps the trimmed text in imageCode even when it fails. Example: "ab" fails as shorter
		// than 4, while "ab12" passes.
		imageCode = imageCodeEdit.getText().toString().trim();
		if (StringUtils.isEmpty(imageCode)) {
			ToastUtils.show(this, R.string.image_code_cant_null);
			imageCodeEdit.requestFocus();
		} else if (imageCode.length() < 4) {
			ToastUtils.show(this, R.string.user_pass_forgot_code_not_enough);
			imageCodeEdit.requestFocus();
		} else {
			return true;
		}
		return false;
	}
	
    private boolean checkPhoneForCode() {
		String strTel = accountEdit.getText().toString().trim();
		// 账号为空检测
		if (StringUtils.isEmpty(strTel)) {
			ToastUtils.show(this, R.string.user_account_register_cant_null);
			accountEdit.requestFocus();
			return false;
		}
		// 手机号准确性检测
		if (!StringUtils.isPhoneNumber(strTel)) {
			ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
			accountEdit.requestFocus();
			return false;
		}
		// The image code is checked only when its row is visible; otherwise the phone checks alone
		// decide.
		return validateLayout.getVisibility() == View.VISIBLE ? checkImageCode() : true;
	}

	/**
	 * 检测第一步是否完成
	 * 
	 * @return
	 */
	private boolean checkNextStep() {
		String strTel = accountEdit.getText().toString().trim();
		// 账号为空检测
		if (StringUtils.isEmpty(strTel)) {
			ToastUtils.show(this, R.string.user_account_register_cant_null);
			accountEdit.requestFocus();
			return false;
		}
		// 手机号准确性检测
		if (!StringUtils.isPhoneNumber(strTel)) {
			ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
			accountEdit.requestFocus();
			return false;
		}
		// Here the image code is tested only for emptiness, not for length.
		if (validateLayout.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(imageCodeEdit.getText())) {
				ToastUtils.show(this, R.string.image_code_cant_null);
				imageCodeEdit.requestFocus();
				return false;
			}
		}
		if (TextUtils.isEmpty(smsCodeEdit.getText())) {
			ToastUtils.show(this, R.string.user_account_sms_code_null);
			smsCodeEdit.requestFocus();
		} else {
			return true;
		}

		return false;

	}

	/**
	 * 检测注册前的输入条件
	 */
	private boolean checkRegister() {
		// Checks run in order and stop at the first failure, focusing the failing field. The
		// password must be at least 6 characters after trimming, so "abc12" fails and "abc123"
		// passes; the agreement flag is checked last.
		String strTel = accountEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		// 账号为空检测
		if (StringUtils.isEmpty(strTel)) {
			ToastUtils.show(this, R.string.user_account_cant_null);
			accountEdit.requestFocus();
			return false;
		}

		// 手机号准确性检测
		if (!StringUtils.isPhoneNumber(strTel)) {
			ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
			accountEdit.requestFocus();
			return false;
		}
		if (TextUtils.isEmpty(smsCodeEdit.getText())) {
			ToastUtils.show(this, R.string.user_account_sms_code_null);
			smsCodeEdit.requestFocus();
			return false;
		}

		if (StringUtils.isEmpty(pwd)) {
			ToastUtils.show(this, R.string.user_pass_cant_null);
			passwordEdit.requestFocus();
			return false;
		}

		if (pwd.length() < 6) {
			ToastUtils.show(this, R.string.user_pass_short);
			passwordEdit.requestFocus();
			return false;
		}
		if (!privacyRead) {
			ToastUtils.show(this, R.string.user_privacy_need_read);
			return false;
		}

		return true;
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 0:
			// Example: at 1 the count drops to 0, "0秒" is shown and another tick is scheduled;
			// that next tick finds 0 and restores the button.
			if (countdownSeconds > 0) {
				remainingSeconds = --countdownSeconds;
				getCodeText.setText(remainingSeconds + "秒");
				getCodeText.setEnabled(false);
				getStateHandler().sendEmptyMessageDelayed(0,
						countdownIntervalMs);
			} else {
				codeSending = false;
				getCodeText.setEnabled(true);
				getCodeText.setText(getString(R.string.user_phone_code_get));
				// Also unregisters the state handler from MessageDispatcher once the count ends.
				MessageDispatcher.getInstance().removeHandler(getStateHandler());
			}
			break;
		}
	}

	private void startCountdown(int remainingTime) {
		// Only the first tick is posted here; each tick in handleStateMessage posts the next.
		getStateHandler().sendEmptyMessageDelayed(0, countdownIntervalMs);
		codeSending = true;
	}

	/**
	 * 最终错误国际化提示
	 * 
	 * @param returnCode
	 */
	public static int toastMsg(String returnCode) {
		// Compares with the literal first, so a null or unknown code falls through to the generic
		// failure message. Example: "expired" gives the SMS timeout text.
		if ("illegalArg".equals(returnCode)) {
			return R.string.user_register_params_error;
		} else if ("userExists".equals(returnCode)) {
			return R.string.user_register_account_existed;
		} else if ("expired".equals(returnCode)) {
			return R.string.user_register_sms_timeout;
		} else if ("errorValidateCode".equals(returnCode)) {
			return R.string.user_register_incorrect34;
		} else if ("errorParentId".equals(returnCode)) {
			return R.string.user_register_paraentid_error;
		} else {
			return R.string.user_info_register_failure;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Runs on edits to the SMS code field, yet also checks the account length: with an
		// 11-digit number and "1234" the password field is enabled, and deleting a digit of the
		// code disables it again.
		if (accountEdit.getText().toString().length() >= 11
				&& smsCodeEdit.getText().toString().length() >= 4) {
			passwordEdit.setEnabled(true);
		} else {
			passwordEdit.setEnabled(false);
		}

	}
}
