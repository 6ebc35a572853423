/*
 * Sends Weibo open API calls through the SDK's AsyncWeiboRunner, adding the stored access token to
 * each one. Each public call builds its own parameter set and passes it to request, which adds the
 * token and starts the call asynchronously. Results therefore arrive only through the listener
 * passed in.
 */
package com.britevel.cre.crv.ewj.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboClient {

    private Context                      context;
    /**
     * Copied once from the access token at construction; a null access token leaves it null, and
     * that null is then sent as access_token on every call.
     */
    private String                       token;
    private Oauth2AccessToken accessToken;


    public WeiboClient(Context context, Oauth2AccessToken accessToken) {
        this.context = context;
        this.accessToken = accessToken;
        if (this.accessToken!=null) {
            this.token = this.accessToken.getToken();
        }
    }

    public void request(String url, WeiboParameters parameters, String httpMethod, RequestListener listener) {
        // Changes the caller's parameter object, so a set passed in directly also carries the
        // token afterwards.
        parameters.put("access_token", token);
        new AsyncWeiboRunner(context).requestAsync(url, parameters, httpMethod, listener);
    }

    public void show(long uid, RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(AppConfig.qqAppId);
        parameters.put("uid", uid);
        request("https://api.weibo.com/2/users/show.json", parameters, "GET", listener);
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(AppConfig.qqAppId);
        parameters.put("status", content);
        // Coordinates are optional: null or empty values leave long and lat out of the request.
        if (!TextUtils.isEmpty(lon))
            parameters.put("long", lon);
        if (!TextUtils.isEmpty(lat))
            parameters.put("lat", lat);
        request("https://api.weibo.com/2/statuses/update.json", parameters, "POST", listener);
    }

    public void upload(String content, String bitmap, String lat, String lon, RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(AppConfig.qqAppId);
        parameters.put("status", content);
        // The pic value is sent as the given string; no image is loaded here.
        parameters.put("pic", bitmap);
        if (!TextUtils.isEmpty(lon))
            parameters.put("long", lon);
        if (!TextUtils.isEmpty(lat))
            parameters.put("lat", lat);
        request("https://api.weibo.com/2/statuses/upload.json", parameters, "POST", listener);
    }

    public void updateImgWithURL(String content, String bitmap, RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(AppConfig.qqAppId);
        parameters.put("status", content);
        parameters.put("url", bitmap);
        request("https://api.weibo.com/2/statuses/upload_url_text.json", parameters, "POST", listener);
    }


    public void endSession(RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(AppConfig.qqAppId);
        // Sends only the access token, which request adds.
        request("https://api.weibo.com/2/account/end_session.json", parameters, "POST", listener);
    }
}
