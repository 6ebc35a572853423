/*
 * Keeps one lazily created okhttp client builder and a main-thread Handler for the whole process,
 * and offers chainable setters for timeouts, interceptors, certificates and cookies. Settings
 * accumulate on the shared builder, and getOkHttpClient builds a client from whatever has been set
 * so far. Configuration therefore has to happen before clients are fetched. Requests sent through
 * built clients get Accept: application/json, plus a Cookie header when the session holds a
 * non-empty isid. init must receive the Application first, because getContext throws without it
 * and the interceptor reads the session through it.
 */
package com.britevel.cre.crv.lib.netmanager.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.okhttputils.a.SslUtils;
import com.britevel.cre.crv.lib.netmanager.okhttputils.cookie.PersistentCookieJar;
import com.britevel.cre.crv.lib.netmanager.okhttputils.cookie.store.CookieStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class OkHttpUtils {

    private Handler mainHandler;
    private static OkHttpUtils instance;
    /**
     * Public and shared: every setter changes it, and each getOkHttpClient call builds from its
     * current state.
     */
    public OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private PersistentCookieJar cookieManager;

    public class TrustAllHostnameVerifier implements HostnameVerifier {
        // 总是验证成功。 - 不安全代码
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * Creates the singleton on the first call, checking again inside the class lock so two racing
     * threads create only one instance.
     */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Installs the header interceptor first, so it runs before any interceptor added later through
     * the setters.
     */
    private OkHttpUtils() {

        clientBuilder.retryOnConnectionFailure(true);

        clientBuilder.addInterceptor(buildHeaderInterceptor());

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    private Interceptor buildHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalResquest = chain.request();
                // header() replaces any existing Accept value, while the method and body are
                // copied over unchanged.
                Request.Builder builder = originalResquest.newBuilder().header(
                        "Accept", "application/json").method(
                        originalResquest.method(), originalResquest.body());
                // A failed session lookup is printed and swallowed, so the request still proceeds,
                // just without the cookie.
                try{
                    String isid = SessionManager.getInstance(app).getIsid();
                    if(!TextUtils.isEmpty(isid)) {
                        builder.header("Cookie", "isid="+isid);//携带cookie
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return chain.proceed(builder.build());
            }
        };
    }


    /**
     * Must be called with the Application before getContext is used or any request goes out.
     */
    public static void init(Application app) {

        OkHttpUtils.app = app;
    }

    private static Application app;

    public static Context getContext() {
        if (app == null) {
            throw new IllegalStateException("请先在全局Application中调用 OkHttpUtils.init() 初始化！");
        }
        return app;
    }

    public Handler getDelivery() {
        return mainHandler;
    }

    /**
     * Builds a new client on each call, so changes made to the builder afterwards affect only
     * clients fetched later.
     */
    public OkHttpClient getOkHttpClient() {
        return clientBuilder.build();
    }

    public OkHttpUtils debug(String tag) {
        return this;
    }

    /**
     * 添加请求头拦截器
     */
    public OkHttpUtils addHeaderInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }


    public OkHttpUtils setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        clientBuilder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    /**
     * Passes the streams to SslUtils along with two null arguments and installs the socket factory
     * it returns.
     */
    public OkHttpUtils setCertificates(InputStream... certificates) {
        clientBuilder.sslSocketFactory(SslUtils.getSslSocketFactory(
                certificates, null, null));
        return this;
    }

    /**
     * Wraps each string's UTF-8 bytes in an okio buffer stream, so two certificate strings become
     * two InputStreams, then delegates to the stream overload.
     */
    public OkHttpUtils setCertificates(String... certificates){
        InputStream[] streams = new InputStream[certificates.length];
        for(int i = 0; i < certificates.length; i++){
            streams[i] = new Buffer().writeUtf8(certificates[i]).inputStream();
        }
        setCertificates(streams);
        return this;
    }

    /**
     * Replaces any earlier cookie jar. Until this runs, getCookieJar returns null and
     * getCookieByKey throws a NullPointerException.
     */
    public OkHttpUtils setCookieStore(CookieStore cookieStore) {
        cookieManager = new PersistentCookieJar(cookieStore);
        clientBuilder.cookieJar(cookieManager);
        return this;
    }

    public PersistentCookieJar getCookieJar() {
        return cookieManager;
    }

    public String getCookieByKey(String key){
        return cookieManager.getKookieBykey(key);
    }

    /**
     * Timeouts are in milliseconds; e.g. 15000 gives a 15-second read timeout.
     */
    public OkHttpUtils setReadTimeOut(int readTimeout) {
        clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        return this;
    }
    public OkHttpUtils setWriteTimeOut(int writeTimeOut) {
        clientBuilder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return this;
    }
    public OkHttpUtils setConnectTimeout(int connectTimeOut) {
        clientBuilder.connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS);
        return this;
    }
    /**
     * Same effect as addHeaderInterceptor: both append after the built-in header interceptor.
     */
    public OkHttpUtils addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }


    /**
     * Cancels each queued and running call whose request tag equals the given tag, looking the
     * calls up through the dispatcher of getOkHttpClient; a null tag throws a
     * NullPointerException.
     */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }


}
