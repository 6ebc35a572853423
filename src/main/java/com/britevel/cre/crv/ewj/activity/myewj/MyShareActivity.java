/*
 * Shows a full-width share sheet that takes its link, title, text and image URL from the launching
 * Intent and fills any missing value with a default. It then sends a web page to a WeChat friend
 * or moment, or to Weibo, or copies the link to the clipboard. Messages are built on background
 * threads. Those threads share the lazily loaded thumbBitmap, guarded by the activity's own
 * monitor. Weibo results come back through onNewIntent or a recreated onCreate into onResponse,
 * which shows a toast, posts an event and closes the sheet.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.weibo.AccessTokenStore;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.ui.StatusBarTintHelper;
import com.britevel.cre.crv.lib.utils.ImageFileUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MyShareActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {

    /**
     * Temp file that a remote share image is downloaded to before it is decoded; the WeChat and
     * Weibo paths write the same file, so each download overwrites the last.
     */
    public static final String sharePicPath = AppConfig.tempDir + File.separator + "p_detail.jpg";
    protected StatusBarTintHelper statusBarHelper;
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboApi;
    private String imageUrl;
    private String shareContent;
    private String shareUrl;
    private String copyUrl;
    private String shareTitle;
    private SimpleDraweeView shareImageView;
    /**
     * Stays null while an imgUrl extra is present, until a WeChat or Weibo share loads it;
     * otherwise initViews sets it from a bundled drawable.
     */
    private Bitmap thumbBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ewj_share_dialog_menu);

        // Passing false skips the SDK's signature check; this instance sends every WeChat request
        // in this class.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, false);
        weiboApi = WeiboShareSDK.createWeiboAPI(this, AppConfig.qqAppId);
        weiboApi.registerApp();
        // After recreation the Intent may already carry a Weibo result, so it is passed on to
        // onResponse here as well as in onNewIntent.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }

        // Stretching the window to the device width makes the sheet span the screen even when its
        // theme would size it smaller.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.width = EwjApplication.getDeviceWidth();
        getWindow().setAttributes(localLayoutParams);
        initViews();
    }


    @Override
    public void changeStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHelper = new StatusBarTintHelper(this);
            statusBarHelper.setStatusBarTintEnabled(false);
            statusBarHelper.setNavigationBarTintEnabled(false);
        }
    }

    /**
     * Reads the extras copyUrl, shareUrl, shareTitle, imgUrl and item_content, then normalizes
     * them; every share and copy action relies on the result.
     */
    private void initViews() {
        findViewById(R.id.share_to_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_to_wx_moment).setOnClickListener(this);
        findViewById(R.id.share_to_sina).setOnClickListener(this);
        findViewById(R.id.share_to_copy_link).setOnClickListener(this);
        findViewById(R.id.topLayout).setOnClickListener(this);
        copyUrl = getIntent().getStringExtra("copyUrl");

        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        imageUrl = getIntent().getStringExtra("imgUrl");
        shareContent = getIntent().getStringExtra("item_content");
        shareImageView = (SimpleDraweeView) findViewById(R.id.shareImageView);
        // With an image URL the preview loads through Fresco and thumbBitmap is left null, so the
        // image is downloaded again only when a share needs it; without one the app icon is used
        // at once.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareImageView.setImageURI(imageUrl);
        } else {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ewj_icon);
        }
        // This fallback runs before shareUrl gets its default, so copyUrl copies the caller's
        // shareUrl, or is overwritten just below when that too is empty.
        if (TextUtils.isEmpty(copyUrl)) {
            copyUrl = shareUrl;
        }

        // No shareUrl means the app itself is shared: a fixed page URL, the content as title, and
        // the app drawable as thumbnail, replacing any icon chosen above.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://image1.shop.example/data/App/update.html";
            copyUrl = "http://image1.shop.example/data/App/update.html";
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = getString(R.string.ewj_share_app);
            }
            shareTitle = shareContent;
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app);
        } else {
            // Both are non-empty here, because copyUrl either came from the extra or was just
            // copied from a non-empty shareUrl, so trim cannot hit null.
            shareUrl = shareUrl.trim();
            copyUrl = copyUrl.trim();
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = getStringById(R.string.share_text);
            }
        }
    }

    @Override
    protected void onViewsReady() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the area outside the sheet dismisses it.
            case R.id.topLayout:
                finish();
                break;
            case R.id.share_to_wx_friend:
                // Scene 1 sends to a WeChat chat and 2 to the moments timeline; see
                // shareWebpageToWx.
                shareWebpageToWx(1);
                break;
            case R.id.share_to_wx_moment:
                shareWebpageToWx(2);
                break;
            case R.id.share_to_sina:
                shareWeiboMultiMessage();
                break;
            case R.id.share_to_copy_link:
                sendToClipboard();
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 分享二维码
     *
     * @param scene 1：微信好友；其他：微信朋友圈
     */
    public void shareQrCode(final int scene) {
        // Sends the bundled app drawable as a plain image with fixed title and description; scene
        // 1 selects a chat, any other value selects the timeline.
        new Thread() {
            public void run() {
                try {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.imageData = EwjUtils.getByteFromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.app));
                    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
                    localWXMediaMessage.mediaObject = imageObject;
                    localWXMediaMessage.description = "发现一个购买方便又实惠的app";

                    localWXMediaMessage.title = "购物商城";

                    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
                    localReq.message = localWXMediaMessage;
                    localReq.transaction = String.valueOf(System.currentTimeMillis());
                    localReq.scene = (scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                    wxApi.sendReq(localReq);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 通过微信客户端分享页面
     *
     * @param scene 1：微信好友；2：微信朋友圈
     */
    private void shareWebpageToWx(final int scene) {
        // A separate IWXAPI with a null app id is used only for the installed check; when WeChat
        // is missing or unsupported, the click does nothing.
        boolean isWXAppInstalledAndSupported = EwjUtils.isWXAppInstalledAndSupported(this, WXAPIFactory.createWXAPI(this, null));
        if (isWXAppInstalledAndSupported) {
            new Thread() {
                public void run() {

                    try {
                        WXWebpageObject localWXWebpageObject = new WXWebpageObject();

                        localWXWebpageObject.webpageUrl = shareUrl;
                        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
                        // Title and description are set only when shareTitle is non-empty: a chat
                        // gets title plus shareContent, while the timeline gets shareTitle in both
                        // fields.
                        if (!TextUtils.isEmpty(shareTitle)) {
                            if (scene == 1) {
                                //发送给好友
                                localWXMediaMessage.title = shareTitle;
                                localWXMediaMessage.description = shareContent;
                            } else {
                                //发送给朋友圈
                                localWXMediaMessage.description = shareTitle;
                                localWXMediaMessage.title = shareTitle;
                            }
                        }

                        // Locks on the activity, the same monitor buildWebpageObject holds, so a
                        // WeChat thread and a Weibo thread do not download into sharePicPath or
                        // assign thumbBitmap at the same time.
                        synchronized (MyShareActivity.this) {
                            if (thumbBitmap == null) {
                                if (imageUrl != null) {
                                    ImageFileUtils.savePic2Sd(sharePicPath, imageUrl);
                                    thumbBitmap = BitmapFactory.decodeFile(sharePicPath);
                                } else {
                                    thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ewj_icon);
                                }
                            }
                        }
                        localWXMediaMessage.thumbData = EwjUtils.getByteFromBitmap(thumbBitmap);
                        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
                        // The transaction id is "webpage" followed by the current time in
                        // milliseconds.
                        localReq.transaction = makeTransactionId("webpage");
                        localReq.message = localWXMediaMessage;
                        localReq.scene = (scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                        wxApi.sendReq(localReq);


                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Returns the bare millisecond timestamp for a null type; otherwise it puts the type in front
     * of it.
     */
    private String makeTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }


    /**
     * Sends thumbBitmap as a single Weibo image as it currently stands, without loading it first.
     */
    public void shareWeiboImageMessage() {
        new Thread() {
            public void run() {
                super.run();

                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = buildImageObject();

                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                AuthInfo authInfo = new AuthInfo(MyShareActivity.this, AppConfig.qqAppId, "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // With no stored token an empty string is sent. The listener callbacks below are
                // empty, so the share result arrives only through onResponse.
                Oauth2AccessToken accessToken = AccessTokenStore.readAccessToken(getApplicationContext());
                String token = "";
                if (accessToken != null) {
                    token = accessToken.getToken();
                }
                weiboApi.sendRequest(MyShareActivity.this, request, authInfo, token, new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException arg0) {
                    }

                    @Override
                    public void onComplete(Bundle bundle) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }.start();
    }


    /**
     * Sends a Weibo message that carries both the web page card and an image, on a background
     * thread.
     */
    private void shareWeiboMultiMessage() {
        new Thread() {
            public void run() {
                super.run();

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // The web page object must be built first, because buildWebpageObject loads
                // thumbBitmap and the image object on the next line reuses it.
                weiboMessage.mediaObject = buildWebpageObject();
                //增加图片分享
                weiboMessage.imageObject = buildImageObject();

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;

                AuthInfo authInfo = new AuthInfo(MyShareActivity.this, AppConfig.qqAppId, "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                Oauth2AccessToken accessToken = AccessTokenStore.readAccessToken(getApplicationContext());
                String token = "";
                if (accessToken != null) {
                    token = accessToken.getToken();
                }
                weiboApi.sendRequest(MyShareActivity.this, request, authInfo, token, new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException arg0) {
                    }

                    @Override
                    public void onComplete(Bundle bundle) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }.start();

    }


    /**
     * Synchronized on the activity, matching the block in shareWebpageToWx. The thumbnail fallback
     * chain runs: download imgUrl, decode it, and fall back to the app icon if decoding returns
     * null, or use the icon at once when there is no imgUrl.
     */
    private synchronized WebpageObject buildWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated for each build, so every share has its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.description = shareContent;
        mediaObject.title = shareTitle;
        mediaObject.defaultText = shareContent;
        mediaObject.actionUrl = shareUrl;

        if (thumbBitmap == null) {
            if (imageUrl != null) {
                ImageFileUtils.savePic2Sd(sharePicPath, imageUrl);
                thumbBitmap = BitmapFactory.decodeFile(sharePicPath);
                if (thumbBitmap == null) {
                    thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ewj_icon);
                }
            } else {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ewj_icon);
            }
        }
        mediaObject.thumbData = EwjUtils.getByteFromBitmap(thumbBitmap);
        return mediaObject;
    }

    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumbBitmap);
        return imageObject;
    }

    /**
     * Uses the older android.text.ClipboardManager, which holds plain text only.
     */
    public void sendToClipboard() {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        /**获得剪切板里的内容*/
        cmb.getText();
        /**往剪切板里写入链接*/
        if (TextUtils.isEmpty(copyUrl)) {
            cmb.setText("http://image1.shop.example/data/App/update.html");
        } else {
            cmb.setText(copyUrl);
        }
        ToastUtils.show(this, R.string.share_to_has_copy_link);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Success shows a toast and posts ParamsHolder(12) on the default EventBus; cancel and
        // fail only show a toast; any other code shows nothing. Every path then closes the sheet.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, R.string.transfer_ok, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new ParamsHolder(12));
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, R.string.transfer_canceled, Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, this.getString(R.string.transfer_fail), Toast.LENGTH_LONG).show();
                break;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
