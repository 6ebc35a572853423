/*
 * Collects an applicant's details for a membership card, verifies the phone with an image code
 * followed by an SMS code, and submits the application. The starting city comes from a saved
 * preference, and its areas are read from the local city cache; choosing another city through
 * CityChoiceActivity reloads the areas and clears the chosen area. Server replies come back
 * through update, which either starts the resend countdown or opens the card screen. The countdown
 * is driven by state-handler message 0, which re-posts itself once a second until the count
 * reaches zero. The code button, isCodeCounting and the pending messages must be reset together
 * wherever the countdown is cancelled.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.CityChoiceActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.widget.CityWheelDialog;
import com.britevel.cre.crv.ewj.response.myewj.ApplyMyMenberShipCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyMenberShipCardPhoneCodeResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ApplyMyMenberShipCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText usernameEdit;// 姓名
    private EditText identityEdit;// 身份证号
    private EditText emailEdit;// 邮箱
    private TextView cityView;// 城市
    /**
     * Id of the chosen city; it drives the area lookup and is the value compared to spot a city
     * change.
     */
    private String cityId;
    /**
     * Parent id of the chosen city's cache record; this, not cityId, is what the application
     * request sends as the city.
     */
    private String parentCityId;
    private TextView areaView;// 区域
    /**
     * Areas whose parentId equals cityId, given to the area picker each time it opens.
     */
    private List<CityInfoBean> areaList;
    private String areaId;
    private EditText detailAddressEdit;// 详细地址
    private EditText phoneEdit;// 手机号码
    private EditText codeEdit;// 短信验证码

    private RadioGroup sexGroup;// 性别

    private CityWheelDialog areaPicker;// 地区选择

    /**
     * Static, so the value lives on across instances of this screen; it is decremented on each
     * tick and set back to 120 when an SMS request succeeds.
     */
    private static int countdownSeconds = 120;
    private static int tickIntervalMs = 1000;

    /**
     * Request code that ties the CityChoiceActivity result to this screen in onActivityResult.
     */
    private final int PHOTO_CHOICE_CITY = 555;
    /**
     * Set when ticking starts and cleared when it ends or is cancelled; while set, another SMS
     * request is refused.
     */
    private boolean isCodeCounting = false;// 再次获取验证码是否在计数中
    private int remainingSeconds = 0;

    private Button codeGetButton;

    /**
     * Trimmed image code saved by checkValidateCode and later sent with the SMS request, so that
     * check must run first.
     */
    private String validateCode;
    private SimpleDraweeView validateCodeImage;
    private EditText validateCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window has already
        // been built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ewj_my_menbership_card_apply);
    }

    @Override
    protected void onViewsReady() {
        ((TextView) findViewById(R.id.ewj_title)).setText(R.string.menber_ship_card_apply_title);

        usernameEdit = (EditText) findViewById(R.id.et_username);
        identityEdit = (EditText) findViewById(R.id.et_identity);
        emailEdit = (EditText) findViewById(R.id.et_email);
        detailAddressEdit = (EditText) findViewById(R.id.et_detail_address);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        cityView = (TextView) findViewById(R.id.tv_city);
        areaView = (TextView) findViewById(R.id.tv_area);
        codeGetButton = (Button) findViewById(R.id.code_get);
        sexGroup = (RadioGroup) findViewById(R.id.radio_group_sex);
        validateCodeImage = (SimpleDraweeView) findViewById(R.id.user_get_validate_code);
        validateCodeEdit = (EditText) findViewById(R.id.user_input_validate_code);

        // Preselects the city saved under this key by taking the first cache record whose name
        // matches.
        String city = preferences.getString("EWJ_CHOICE_CITY");
        if (!TextUtils.isEmpty(city)) {
            List<CityInfoBean> cityBeans = dataCache.queryCityLike("name", city);
            if (null != cityBeans && cityBeans.size() > 0) {
                cityId = cityBeans.get(0).id;
                parentCityId = cityBeans.get(0).parentId;
                cityView.setText(cityBeans.get(0).name);
            }
        }

        // Areas can only be loaded once a city id is known; otherwise the list stays null until a
        // city is chosen.
        if (!TextUtils.isEmpty(cityId)) {
            loadAreaList();
        }

        loadValidateCode();
    }

    // 没有会话时先获取会话，否则刷新图片验证码
    private void loadValidateCode() {
        // With no session id yet, a session is requested first, with this activity as the
        // observer; otherwise the image code is refreshed.
        if (StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())) {
            requestManager.getSession(this, this);
        } else {
            // Appending the current time makes each URI different, so every call loads a new image
            // instead of reusing the previous one.
            validateCodeImage.setImageURI(Uri.parse(EwjApplication.mConfigCaches.get(Enums.RequestMethod.LOGIN_GET_VALIDATE_CODE.value)
                    + System.currentTimeMillis()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:// 返回
                finish();
                break;
            case R.id.tv_city:// 城市
                Intent intent = new Intent(ApplyMyMenberShipCardActivity.this, CityChoiceActivity.class);
                intent.putExtra("fromAddress", true);
                startActivityForResult(intent, PHOTO_CHOICE_CITY);
                break;
            case R.id.tv_area:// 地区
                showAreaPicker();
                break;
            case R.id.save:// 确认提交
                submitApply();
                break;
            // 以下是清除按钮
            case R.id.iv_clear_username:// 姓名
                usernameEdit.setText("");
                break;
            case R.id.iv_clear_identity:// 身份证
                identityEdit.setText("");
                break;
            case R.id.iv_clear_detail_address:// 详细地址
                detailAddressEdit.setText("");
                break;
            case R.id.iv_clear_phone:// 手机号码
                phoneEdit.setText("");
                // Clearing the phone also cancels the countdown: pending ticks are dropped, the
                // flag is cleared and the button is enabled again, so the user can request a code
                // for a new number straight away.
                getStateHandler().removeMessages(0);
                isCodeCounting = false;
                codeGetButton.setEnabled(true);
                codeGetButton.setText(getString(R.string.user_phone_code_get));
                MessageDispatcher.getInstance().removeHandler(getStateHandler());
                break;
            case R.id.code_get:// 获取验证码按钮
                // Order of checks: a valid phone number, then the image code, then no countdown
                // running; only after all three does an SMS request go out.
                if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
                    return;
                }
                if (checkValidateCode()) {
                    if (isCodeCounting) {
                        ToastUtils.show(this, "验证码获取中，请稍候再试！");
                        return;
                    }
                    requestSmsCode();
                }
                break;
            case R.id.iv_clear_email:
                emailEdit.setText("");
                break;
            case R.id.user_get_validate_code:
            case R.id.forget_validate_code_get:
                loadValidateCode();
                break;
        }
    }

    private boolean checkValidateCode() {
        boolean result = true;

        // Empty input fails first; otherwise anything shorter than 4 characters fails, so "abc" is
        // rejected and "abcd" passes.
        validateCode = validateCodeEdit.getText().toString().trim();

        if (StringUtils.isEmpty(validateCode)) {
            ToastUtils.show(this, R.string.image_code_cant_null);
            validateCodeEdit.requestFocus();
            result = false;
        } else if (validateCode.length() < 4) {
            ToastUtils.show(this, R.string.user_pass_forgot_code_not_enough);
            validateCodeEdit.requestFocus();
            result = false;
        }

        return result;
    }

    private void showAreaPicker() {
        // The dialog is built on first use and reused afterwards; it gets the current areaList
        // each time, so areas reloaded after a city change appear.
        if (areaPicker == null) {
            areaPicker = new CityWheelDialog(ApplyMyMenberShipCardActivity.this, areaList, areaSelectListener);
        }
        else {
            areaPicker.setAreaList(areaList);
        }
        areaPicker.show();
        WindowManager.LayoutParams p = areaPicker.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the dialog to the full device width.
        p.width = EwjApplication.getDeviceWidth();
        areaPicker.getWindow().setAttributes(p); // 设置生效
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // Checks the phone again because this method sends it directly to the server together with
        // the saved image code.
        if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
            return;
        }
        else {
            requestManager.getMyMenberShipCardValiCode(this, R.string.user_phone_code_get,
                    phoneEdit.getText().toString(), validateCode, this);
        }
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Fields are checked in screen order, and the first failure shows its hint and stops the
        // submit, so only one problem is reported at a time.
        String username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(this, R.string.setting_menber_ship_card_username_hint);
            return;
        }

        String identity = identityEdit.getText().toString().trim();
        if (!EwjUtils.identityIsVerify(identity)) {
            ToastUtils.show(this, R.string.identity_hint);
            return;
        }

        String email = emailEdit.getText().toString().trim();
        if (!(BaseUtils.isEmail(email))) {
            ToastUtils.show(this, R.string.email_hint2);
            return;
        }

        if (TextUtils.isEmpty(cityId)) {
            ToastUtils.show(this, R.string.setting_address_city_hint);
            return;
        }

        if (TextUtils.isEmpty(areaId)) {
            ToastUtils.show(this, R.string.setting_address_area_tag_hint);
            return;
        }

        String detailAddress = detailAddressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.show(this, R.string.menber_ship_card_apply_detail_address_hint);
            return;
        }

        if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastUtils.show(this, R.string.user_account_phonenum_incorrect);
            return;
        }

        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.user_code_cant_null);
            return;
        }

        // Radio buttons map to codes: male "0", female "1", secrecy "3"; when no button is checked
        // the default "0" is kept.
        String sex = "0";
        switch (sexGroup.getCheckedRadioButtonId()) {
            case R.id.radio_sex_male:
                sex = "0";
                break;
            case R.id.radio_sex_female:
                sex = "1";
                break;
            case R.id.radio_sex_secrecy:
                sex = "3";
                break;
            default:
                break;
        }

        // The field texts are read and trimmed again here, and the result comes back to update as
        // an ApplyMyMenberShipCardResponse.
        requestManager.applyMyMenberShipCard(this, R.string.apply_menbership_card_loading,
                identityEdit.getText().toString().trim(), emailEdit.getText().toString().trim(),
                phoneEdit.getText().toString().trim(), sex, usernameEdit.getText().toString().trim(),
                parentCityId, areaId, detailAddressEdit.getText().toString().trim(),
                codeEdit.getText().toString().trim(), ApplyMyMenberShipCardActivity.this);
    }

    @Override
    public void update(TaskObservable o, BaseResponse data) {
        super.update(o, data);

        // A null response is reported as a network error; otherwise each of the two response types
        // this screen sends is handled below.
        if (null != data) {
            if (data instanceof GetMyMenberShipCardPhoneCodeResponse) {
                GetMyMenberShipCardPhoneCodeResponse response = (GetMyMenberShipCardPhoneCodeResponse) data;
                String state = response.state;

                if (response != null && state != null) {
                    // Either "ok" or "1" counts as success; startCountdown posts the first tick
                    // one second later, so the counter set just below is already at 120 when that
                    // tick runs.
                    if ("ok".equals(state) || "1".equals(state)) {
                        ToastUtils.show(this, R.string.register_get_smscode_succ);
                        startCountdown(countdownSeconds);
                        codeGetButton.setEnabled(false);
                        countdownSeconds = 120;
                        codeGetButton.setText(countdownSeconds + "秒");
                        return;
                    }
                    else {
                        // The countdown is reset only when the server gives a message to show;
                        // either way a failed request ends by fetching a fresh image code.
                        if (!StringUtils.isEmpty(response.errorMsg)) {
                            ToastUtils.show(this, response.errorMsg);
                            getStateHandler().removeMessages(0);
                            isCodeCounting = false;
                            codeGetButton.setEnabled(true);
                            codeGetButton.setText(getString(R.string.user_phone_code_get));
                        }
                    }
                    loadValidateCode();
                }
            }

            if (data instanceof ApplyMyMenberShipCardResponse) {
                ApplyMyMenberShipCardResponse response = (ApplyMyMenberShipCardResponse) data;
                String toastMsg = response.errorMsg;
                // State "0" is success: the caller receives RESULT_OK with refresh=true, the card
                // screen opens and this one closes.
                if (TextUtils.equals(response.state, "0")) {
                    toastMsg = TextUtils.isEmpty(response.errorMsg) ? "开通成功" : response.errorMsg;
                    ToastUtils.show(ApplyMyMenberShipCardActivity.this, toastMsg);
                    Intent data1 = new Intent();
                    data1.putExtra("refresh", true);
                    setResult(RESULT_OK, data1);
                    startActivity(new Intent(ApplyMyMenberShipCardActivity.this, MyMenberShipCardActivity.class));
                    finish();
                    return;
                }
                else if (TextUtils.equals(response.state, "13")) {// 验证码错误
                    toastMsg = "验证码错误";
                }
                else if (TextUtils.equals(response.state, "4")) {// 手机号码重复
                    toastMsg = "手机号码重复";
                }
                else if (TextUtils.equals(response.state, "10")) {// 未登录
                    toastMsg = "未登录";
                }
                else if (TextUtils.equals(response.state, "11") || TextUtils.equals(response.state, "12")) {// 验证码失效
                    toastMsg = "验证码无效，请重新获取";
                }
                else {
                    toastMsg = "开通失败";
                }

                // A non-empty server message replaces the mapped text, so state "4" with errorMsg
                // "x" shows "x".
                if (!TextUtils.isEmpty(response.errorMsg)) {
                    toastMsg = response.errorMsg;
                }
                ToastUtils.show(ApplyMyMenberShipCardActivity.this, toastMsg);

                // After any failed application the countdown is stopped and the button is enabled
                // again, so a new SMS code can be requested at once.
                getStateHandler().removeMessages(0);
                isCodeCounting = false;
                codeGetButton.setEnabled(true);
                codeGetButton.setText(getString(R.string.user_phone_code_get));
            }
        }
        else {
            ToastUtils.show(this, getString(R.string.network_error));
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 0:
                // Each tick lowers the shared counter by one and shows it, then posts the next
                // tick: 120 becomes "119秒" after the first second, and so on.
                if (countdownSeconds > 0) {
                    remainingSeconds = --countdownSeconds;
                    codeGetButton.setText(remainingSeconds + "秒");
                    codeGetButton.setEnabled(false);
                    getStateHandler().sendEmptyMessageDelayed(0, tickIntervalMs);
                }
                else {
                    isCodeCounting = false;
                    codeGetButton.setEnabled(true);
                    codeGetButton.setText(getString(R.string.user_phone_code_get));
                    MessageDispatcher.getInstance().removeHandler(getStateHandler());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 开始计数
     */
    private void startCountdown(int remainingSeconds) {
        // Only posts the first tick and sets the flag; handleStateMessage keeps the count going
        // from there.
        getStateHandler().sendEmptyMessageDelayed(0, tickIntervalMs);
        isCodeCounting = true;
    }

    /**
     * Stores the picked area's name for display and its id for the submit check and the request.
     */
    private CityWheelDialog.CityCallback areaSelectListener = new CityWheelDialog.CityCallback() {
        @Override
        public void setCity(CityInfoBean area) {

            areaView.setText(area.name);
            areaId = area.id;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for this request code with a non-empty city name are used; cancelling the
        // picker leaves the current choice unchanged.
        if (PHOTO_CHOICE_CITY == requestCode && data != null && !TextUtils.isEmpty(data.getStringExtra("city"))) {
            cityView.setText(data.getStringExtra("city"));

            // Choosing the same city id again keeps the chosen area; a different id triggers the
            // reset below.
            if (!TextUtils.equals(data.getStringExtra("cityId"), cityId)) {
                cityId = data.getStringExtra("cityId");

                List<CityInfoBean> cityBeans = dataCache.queryCityLike("name", data.getStringExtra("city"));
                if (null != cityBeans && cityBeans.size() > 0) {
                    // If no cache record matches the new city name, parentCityId keeps its earlier
                    // value.
                    parentCityId = cityBeans.get(0).parentId;
                }

                // The new city's areas are loaded and the old area is cleared, so submitApply
                // blocks until an area is picked again.
                loadAreaList();
                areaView.setText("");
                areaId = "";
            }
        }
    }

    /**
     * 获取地区列表
     */
    private void loadAreaList() {
        // Reads from the local cache the records whose parentId equals the current cityId; the
        // result replaces areaList, and the picker uses it the next time it opens.
        areaList = dataCache.queryCityByCondition("parentId", cityId, "");
    }

}
