/*
 * Signs the user in with an account and password, or through Weibo, QQ or WeChat authorization,
 * then closes once a login reply is handled. Each path ends in a server request whose reply comes
 * back to update(), which dispatches on the response type. The password login yields a
 * LoginResponse. The third-party paths fill the shared fields accessToken, userID, userName and
 * userIcon before calling authLogin, which yields an AuthLoginResponse. WeChat first exchanges a
 * code for a token and then fetches user info. SDK callbacks signal this activity through
 * state-handler messages, which handleStateMessage turns into requests or toasts.
 */
package com.britevel.cre.crv.ewj.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.TokenBean;
import com.britevel.cre.crv.ewj.weibo.AccessTokenStore;
import com.britevel.cre.crv.ewj.weibo.WeiboClient;
import com.britevel.cre.crv.ewj.response.login.AuthLoginResponse;
import com.britevel.cre.crv.ewj.response.login.AutoLoginResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.GetWeixinTokenResponse;
import com.britevel.cre.crv.ewj.response.login.GetWeixinUserInfoResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.ui.ClearEditText;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.NetworkUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its views and as the ShareSDK listener for QQ authorization, so
 * the QQ results arrive in this class's onComplete, onError and onCancel.
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, PlatformActionListener {

    private ActivityHelper activityHelper = null;
    /**
     * Holds either the typed account or a third-party nickname, whichever flow set it last; the
     * success branches of update() save it as the session user name.
     */
    private String userName = null;
    private String userIcon = null;
    /**
     * Starts with the saved password read in onCreate and is overwritten by the typed password in
     * loginEncrypt.
     */
    private String userPass = null;
    private ClearEditText phoneOrMailEdit = null;
    private ImageView imgEye = null;// 密码眼部
    private ClearEditText userPassEdit = null;

    private Intent intent = null;
    /**
     * Nothing in this class changes this flag, so a successful password login saves the user name
     * instead of clearing the saved credentials.
     */
    private boolean cbRemeberMe = true;
    /**
     * Tracks whether the password is shown in plain text; the imgEye click flips it.
     */
    private boolean cbShowPass = false;
    /**
     * Static, so it can be set through setmHandler before any instance exists; onLoginSuccess only
     * checks whether it is non-null.
     */
    private static Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ewj_user_center_login);
        activityHelper = new ActivityHelper(LoginActivity.this);
        // Reads the saved account and password from storage; clearSavedCredentials writes empty
        // strings under these same keys.
        userName = activityHelper.getString("user_name");
        userPass = activityHelper.getString("user_password");
        // The WeChat API is registered with the app id so WeChat authorization can be started; its
        // auth code comes back to this activity as state message 100029.
        api = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, true);
        api.registerApp(AppConfig.weixinAppId);
        // Registers this activity's state handler with CartMsgCenter so those messages reach
        // handleStateMessage; onDestroy removes it again.
        CartMsgCenter.getInstance(this).setHandler(getStateHandler());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so CartMsgCenter no longer routes messages to this finished
        // activity.
        CartMsgCenter.getInstance(this).removeHandler(getStateHandler());
        activityHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onViewsReady() {
        // Sets up the header: a title, plus a visible right-hand button labelled for registration
        // that opens RegisterActivity via onClick.
        TextView ewj_title = (TextView) findViewById(R.id.ewj_title);
        TextView ewj_setting = (TextView) findViewById(R.id.ewj_setting);
        ewj_setting.setText(R.string.user_register);
        ewj_setting.setVisibility(View.VISIBLE);
        ewj_setting.setOnClickListener(this);
        View ewj_setting_layout = findViewById(R.id.ewj_setting_layout);
        ewj_setting_layout.setVisibility(View.VISIBLE);
        ewj_title.setText(getString(R.string.user_login));

        imgEye = (ImageView) findViewById(R.id.imgEye);

        phoneOrMailEdit = (ClearEditText) findViewById(R.id.user_login_account);
        // Both input fields get a focus drawable. The account field takes initial focus so the
        // keyboard targets it first.
        phoneOrMailEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(this.getResources().getDrawable(R.drawable.ic_account_focus)));
        if (phoneOrMailEdit != null) {
            phoneOrMailEdit.requestFocus();
        }

        userPassEdit = (ClearEditText) findViewById(R.id.user_login_pass);
        userPassEdit.setLeftFoucsDrawable(NetworkUtil.getResourceId(this.getResources().getDrawable(R.drawable.ic_pwd_focus)));

    }

    /**
     * Registers "userid" as an analytics super property so later tracked events carry it. Any
     * exception is swallowed so analytics trouble never interrupts login.
     */
    private void registerSensorsUserId(String userId) {
        try {
            org.json.JSONObject properties = new org.json.JSONObject();
            properties.put("userid", userId);
            SensorsDataAPI.sharedInstance(LoginActivity.this).registerSuperProperties(properties);
        } catch (Exception e) {
        }
    }

    @Override
    public void update(TaskObservable observable, BaseResponse baseResponse) {
        try {
            if (baseResponse == null) {
                ToastUtils.show(this, getString(R.string.network_error));
            } else if (baseResponse instanceof LoginResponse) {
                LoginResponse loginResponse = (LoginResponse) baseResponse;
                if (loginResponse != null) {
                    // Status 100 is the success case. Three other known codes map to their own
                    // toasts, for example 104 shows login_user_unexist_or_pass_wrong. Any other
                    // value shows login_fail.
                    if (loginResponse.status == 100) {
                        if (cbRemeberMe) {
                            SessionManager.getInstance(this).setUserName(userName);
                        } else {
                            clearSavedCredentials();
                        }
                        // The token is stored under the "tocken" key, the same key used by the
                        // auth-login branch and by getTocken.
                        activityHelper.put("tocken", loginResponse.token);
                        SessionManager.getInstance(this).setUserId(loginResponse.id);
                        EventBus.getDefault().post(new ParamsHolder(8));
                        CartMsgCenter.getInstance(this).loginChanged();
                        // If no session id is stored yet, this sends a getSession request whose
                        // reply is handled in the GetSessionResponse branch below.
                        finishIfLoggedIn();
                        StatsHelper.getInstance().onEvent(this, Enums.EventType.LOGIN_NORMAL);
                        // Posts the ParamsHolder(3) event, may ask for a cart refresh, and
                        // finishes the activity.
                        onLoginSuccess();
                    } else if (loginResponse.status == 5) {
                        ToastUtils.show(this, R.string.login_valicode_wrong);
                    } else if (loginResponse.status == 104) {
                        ToastUtils.show(this, R.string.login_user_unexist_or_pass_wrong);
                    } else if (loginResponse.status == 105) {
                        ToastUtils.show(this, R.string.login_user_cat_longin);
                    } else {
                        ToastUtils.show(this, R.string.login_fail);
                    }
                }
            } else if (baseResponse instanceof GetSessionResponse) {
                // Reached after getSession() from finishIfLoggedIn(). An empty cookie leaves the
                // activity open. A non-empty one is stored, and the user id is registered as the
                // analytics "userid" property.
                GetSessionResponse response = (GetSessionResponse) baseResponse;
                if (response != null) {
                    String sessionId = response.cookie;
                    if (!StringUtils.isEmpty(sessionId)) {
                        SessionManager.getInstance(this).setIsid(sessionId);
                        registerSensorsUserId(SessionManager.getInstance(this).getUserId());
                        finish();
                    }
                }
            } else if (baseResponse instanceof AuthLoginResponse) {
                AuthLoginResponse authLoginResponse = (AuthLoginResponse) baseResponse;
                if (authLoginResponse != null && authLoginResponse.status != null) {
                    // A "-1" status shows the service-failure toast and clears the saved name and
                    // password. Any other non-null status is handled as success. A null status is
                    // ignored.
                    if (authLoginResponse.status == "-1" || authLoginResponse.status.equals("-1")) {
                        ToastUtils.show(this, R.string.auth_fail_cos_service);
                        clearSavedCredentials();
                    } else {
                        // The id is written only when non-empty, so an empty reply keeps the
                        // previously stored user id.
                        if (!StringUtils.isEmpty(authLoginResponse.id)) {
                            SessionManager.getInstance(this).setUserId(authLoginResponse.id);
                        }
                        activityHelper.put("tocken", authLoginResponse.token);
                        // Here userName is the nickname set by the Weibo, QQ or WeChat flow, saved
                        // only when present.
                        if (!StringUtils.isEmpty(userName)) {
                            SessionManager.getInstance(this).setUserName(userName);
                        }
                        EventBus.getDefault().post(new ParamsHolder(8));
                        CartMsgCenter.getInstance(this).loginChanged();
                        finishIfLoggedIn();
                        onLoginSuccess();
                    }
                }
            } else if (baseResponse instanceof GetWeixinTokenResponse) {
                GetWeixinTokenResponse weixinTokenResponse = (GetWeixinTokenResponse) baseResponse;
                if (weixinTokenResponse != null) {
                    // WeChat step two. Both the access token and the openid must be present,
                    // otherwise STATE_AUTH_FAIL dismisses the progress dialog and shows a toast.
                    // With both present, the user-info request is sent and its reply returns as a
                    // GetWeixinUserInfoResponse.
                    accessToken = weixinTokenResponse.access_token;
                    String open_id = weixinTokenResponse.openid;
                    if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(open_id)) {
                        getStateHandler().sendEmptyMessage(STATE_AUTH_FAIL);
                    } else {
                        requestManager.getWeixinUserInfo(this,
                                R.string.loading, accessToken, open_id, this);
                    }
                }
            } else if (baseResponse instanceof GetWeixinUserInfoResponse) {
                GetWeixinUserInfoResponse weixinUserInfoResponse = (GetWeixinUserInfoResponse) baseResponse;
                // The openid becomes userID and the profile fields fill userName and userIcon.
                // accessToken is still the value saved in the token step.
                userID = weixinUserInfoResponse.openid;
                userName = weixinUserInfoResponse.nickname;
                userIcon = weixinUserInfoResponse.headimgurl;

                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(userID)) {
                    getStateHandler().sendEmptyMessage(STATE_AUTH_FAIL);
                } else {
                    // Stores the third-party id under "user_auth_userID", as the QQ and Weibo
                    // flows also do.
                    activityHelper.put("user_auth_userID", userID);

                    // This WeChat path passes 3 as the authLogin type argument; the Weibo path
                    // passes 1 and the QQ path 2.
                    requestManager.authLogin(this, R.string.logining, accessToken,
                            userName, userIcon, userID, 3, this);
                }
            } else if (baseResponse instanceof AutoLoginResponse) {
                AutoLoginResponse autoLoginResponse = (AutoLoginResponse) baseResponse;
                // Only the state "ok" acts on the reply; any other state is ignored without a
                // message.
                if ("ok".equals(autoLoginResponse.state)) {
                    SessionManager.getInstance(this).setUserId(autoLoginResponse.uerId);
                    CartMsgCenter.getInstance(this).loginChanged();
                    finishIfLoggedIn();
                    EventBus.getDefault().post(new ParamsHolder(8));
                    onLoginSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a session id is already stored, the activity finishes at once. Otherwise a session is
     * requested, and the GetSessionResponse branch stores the returned cookie before finishing.
     */
    private void finishIfLoggedIn() {
        String sessionId = SessionManager.getInstance(this).getIsid();
        if (StringUtils.isEmpty(sessionId)) {
            requestManager.getSession(this, this);
        } else {
            finish();
        }
    }

    /**
     * Both fields are trimmed before sending, so "  abc " is sent as "abc". An empty account sends
     * nothing. The password is not checked here because validateInput runs first from the login
     * button.
     */
    public void loginEncrypt() {
        userName = phoneOrMailEdit.getText().toString().trim();
        userPass = userPassEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(userName)) {
            requestManager.loginEncrypt(LoginActivity.this, R.string.logining, userName,
                    userPass, LoginActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finish();
                break;
            case R.id.ewj_setting_layout:
            case R.id.ewj_setting:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.imgEye:
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again. The eye icon is switched to match
                // the new state.
                if (cbShowPass) {
                    cbShowPass = false;
                    userPassEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    imgEye.setImageResource(R.drawable.ic_ciphertext);
                } else {
                    cbShowPass = true;
                    userPassEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    imgEye.setImageResource(R.drawable.ic_plaintext);
                }
                break;
            case R.id.user_login_btn_text:
                // Validation runs first, so loginEncrypt is reached only with a non-empty account
                // and password.
                if (validateInput()) {
                    loginEncrypt();
                }
                break;
            case R.id.tvFastLogin:// 快速登录
                intent = new Intent(LoginActivity.this, FastLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.user_login_pass_forgot:// 忘记密码
                intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.user_login_sina_weibo:// 新浪微博登录
                loginWithWeibo();
                break;
            case R.id.user_login_qq_weibo:// qq登录
                // ShareSDK is initialised before the QQ platform is fetched. authorize() reports
                // back through this class's onComplete, onError or onCancel.
                ShareSDK.initSDK(LoginActivity.this);
                Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(this);
                platform.authorize();
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites the saved credentials with empty strings rather than removing them, so onCreate
     * later reads back empty values.
     */
    private void clearSavedCredentials() {
        activityHelper.put("user_name", "");
        activityHelper.put("user_password", "");
    }

    /**
     * The account is checked before the password, so only the first empty field is reported and
     * focused; an empty account hides a missing password until the next tap.
     */
    private boolean validateInput() {
        String phoneOrMail = phoneOrMailEdit.getText().toString().trim();
        String pass = userPassEdit.getText().toString().trim();
        boolean isValid = true;

        if (TextUtils.isEmpty(phoneOrMail)) {
            ToastUtils.show(this, R.string.user_account_cant_null);
            phoneOrMailEdit.requestFocus();
            isValid = false;
        } else if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(LoginActivity.this, R.string.user_pass_cant_null);
            userPassEdit.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Routed through the state handler so handleStateMessage shows the cancel toast.
        getStateHandler().sendEmptyMessage(STATE_AUTH_CANCEL);

    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {

        // A null platform is ignored, so no login request follows.
        if (platform != null) {
            getStateHandler().sendEmptyMessage(STATE_AUTH_OK);

            PlatformDb db = platform.getDb();
            String openId = db.getToken();
            userName = db.getUserName();
            userIcon = db.getUserIcon();
            // The token and user id are copied into shared fields before MSG_AUTH_COMPLETE is
            // sent, because that message's handler reads them for authLogin.
            accessToken = db.getToken();
            userID = db.getUserId();

            // Saving the name and auth id and logging the stats event run on a separate
            // single-thread executor, alongside the message handling that follows.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                public void run() {
                    SessionManager.getInstance(LoginActivity.this).setUserName(userName);
                    activityHelper.put("user_auth_userID", userID);
                    StatsHelper.getInstance().onEvent(LoginActivity.this, Enums.EventType.LOGIN_QQ);
                }
            });
            // Triggers the QQ authLogin request, sent with type 2 from handleStateMessage.
            getStateHandler().sendEmptyMessage(MSG_AUTH_COMPLETE);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        getStateHandler().sendEmptyMessage(STATE_AUTH_FAIL);
    }

    // 微信第三方相关start
    private IWXAPI api;
    private String accessToken = null;
    private String userID = null;
    /**
     * Codes for this activity's own state messages, kept apart from the WeChat code 100029 handled
     * in the same switch.
     */
    private static final int MSG_AUTH_COMPLETE = 1114;
    private static final int STATE_AUTH_OK = 1110;
    private static final int STATE_AUTH_FAIL = 1111;
    private static final int STATE_AUTH_CANCEL = 1112;

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            // The WeChat auth code arrives in message.obj and is exchanged for a token; the reply
            // comes back as a GetWeixinTokenResponse.
            case 100029:// 微信认证成功回调
                String code = (String) message.obj;
                requestManager.getWeixinToken(LoginActivity.this, R.string.loading, code,
                        LoginActivity.this);
                break;
            case STATE_AUTH_FAIL:
                // Dismisses any progress dialog left by a pending request before the failure toast
                // is shown.
                if (this.progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.show(this, R.string.auth_fail);
                break;
            case STATE_AUTH_CANCEL:
                ToastUtils.show(this, R.string.auth_cancel);
                break;
            // Uses the fields filled in the QQ onComplete to send the QQ authLogin request.
            case MSG_AUTH_COMPLETE: //获取用户的信息完成
                requestManager.authLogin(this, R.string.logining, accessToken, userName, userIcon,
                        userID, 2, this);
                break;
        }
    }

    /**
     * Posts ParamsHolder(3). A cart refresh is requested only when a static handler has been
     * registered through setmHandler. The activity then finishes.
     */
    private void onLoginSuccess() {
        EventBus.getDefault().post(new ParamsHolder(3));
        if (handler != null) {
            CartMsgCenter.getInstance(LoginActivity.this).goRefresh();
        }
        finish();
    }

    /**
     * The value stays set on the class across instances until it is replaced.
     */
    public static void setmHandler(Handler mHandler) {
        handler = mHandler;
    }

    // 新浪微博登录模块start
    private SsoHandler ssoHandler;

    /**
     * Weibo SSO. The SsoHandler is created once and reused on later taps; its result comes back
     * through onActivityResult, which forwards it to authorizeCallBack.
     */
    private void loginWithWeibo() {
        AuthInfo mAuthInfo = new AuthInfo(this, AppConfig.qqAppId, "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        if (ssoHandler == null && mAuthInfo != null) {
            ssoHandler = new SsoHandler(this, mAuthInfo);
        }
        if (ssoHandler != null) {
            ssoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onWeiboException(WeiboException e) {
                    Toast.makeText(LoginActivity.this, R.string.sina_auth_fail, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(Bundle values) {

                    Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                    // The token is saved to AccessTokenStore only when it parses and its session
                    // is valid.
                    if (accessToken != null && accessToken.isSessionValid()) {
                        AccessTokenStore.writeAccessToken(LoginActivity.this.getApplicationContext(), accessToken);
                    }
                    LoginActivity.this.accessToken = accessToken.getToken();
                    userID = accessToken.getUid();

                    // The uid is parsed as a long for WeiboClient.show. The profile reply is
                    // handled by weiboRequestListener, which sends the login request.
                    new WeiboClient(LoginActivity.this, accessToken).show(Long.parseLong(userID), weiboRequestListener);

                }

                @Override
                public void onCancel() {
                    Toast.makeText(LoginActivity.this, R.string.sina_auth_cancel, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(LoginActivity.this, R.string.sina_auth_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the Weibo profile JSON with fastjson. A key that is missing keeps the earlier value:
     * for {"name":"a","id":"5"}, userName becomes "a" and userID "5", while userIcon is left
     * unchanged.
     */
    private RequestListener weiboRequestListener = new RequestListener() {

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtils.show(LoginActivity.this, " 登录授权失败");
        }

        @Override
        public void onComplete(String result) {
            // An empty reply returns early, so no login request is made and no message is shown.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject jo = (JSONObject) JSONObject.parse(result);
                if (jo != null) {
                    if (jo.get("name") != null) {
                        userName = jo.getString("name");
                        SessionManager.getInstance(LoginActivity.this).setUserName(userName);
                    }
                    if (jo.get("profile_image_url") != null) {
                        userIcon = jo.getString("profile_image_url");
                    }
                    if (jo.get("id") != null) {
                        userID = jo.getString("id");
                    }
                }

                activityHelper.put("user_auth_userID", userID);
                // This Weibo path passes 1 as the authLogin type argument. accessToken is the
                // value set in the SSO onComplete.
                requestManager.authLogin(LoginActivity.this, R.string.logining, accessToken, userName, userIcon,
                        userID, 1, LoginActivity.this);
                StatsHelper.getInstance().onEvent(LoginActivity.this, Enums.EventType.LOGIN_WEIBO);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The SSO authorization result is delivered here, so it must be forwarded for the Weibo
     * listener to fire.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    //添加EventBus事件处理方法
    @Subscribe
    public void getTocken(TokenBean mTokenBean) {
        // Stores the token delivered by the EventBus event under "tocken", then calls login().
        activityHelper.put("tocken", mTokenBean.getTocken());
        login();
    }
}
