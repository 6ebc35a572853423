/*
 * Describes one HTTP call (headers, ordered name/value parameters, method, transport type and
 * parameter format) and turns that description into okhttp pieces. Parameters enter through
 * addParam into two parallel lists that stay index-aligned. fetchGet, fetchJson2Get and
 * fetchRequestBody later walk those lists by index to build a query string or a form body.
 * Subclasses must implement buildParams and can override fetchUrl, which returns null here.
 * addHeaders merges caller headers with fixed ones, and toString and fetchPost serialize the whole
 * object with fastjson.
 */
package com.britevel.cre.crv.lib.netmanager.d;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.lib.common.AppConstants;
import com.britevel.cre.crv.lib.netmanager.TaskEnum;
import com.britevel.cre.crv.lib.netmanager.okhttputils.b.UserAgentUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {

    public BaseRequest(){

    }
    public BaseRequest(String name) {
       this.name = name;
    }

    public BaseRequest(boolean isRequestNetwork) {
        this.isRequestNetwork = isRequestNetwork;
    }

    public BaseRequest(boolean isRequestNetwork, String name) {
        this.isRequestNetwork = isRequestNetwork;
        this.name = name;
    }

    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Defaults to true and is transient, so fastjson leaves it out of toString and fetchPost
     * output by default.
     */
    public transient boolean isRequestNetwork = true;
    public TaskEnum.TaskRequestMothed requestMethod = TaskEnum.TaskRequestMothed.GET;
    public TaskEnum.TaskRequestType requestType = TaskEnum.TaskRequestType.HTTP;

    public TaskEnum.ParamFormat format = TaskEnum.ParamFormat.JSON;
    public String encode = "UTF-8";
    protected boolean encodeTrans = false;
    protected transient String name = null;
    /**
     * Hashtable rejects null keys and values, so addHttpHeader throws a NullPointerException if
     * either argument is null.
     */
    protected Hashtable<String, String> httpHeaders = new Hashtable();
    /**
     * Values stay index-aligned with paramNames: every add appends to both lists, and duplicate
     * names are kept as separate entries.
     */
    protected List<Object> paramValues = new ArrayList<Object>();
    protected List<String> paramNames = new ArrayList();

    /**
     * Base address used by the GET builders; because new StringBuffer(null) throws, fetchGet needs
     * a subclass override that returns a non-null URL.
     */
    public String fetchUrl() {
        return null;
    }

    public String fetchMethodName(){
        return null;
    }

    public void addHttpHeader(String pName, String pValue) {
        httpHeaders.put(pName, pValue);
    }

    /**
     * File values go to addFileParam, which appends to the same two lists, so files sit in order
     * alongside plain values.
     */
    public void addParam(String pName, Object pValue) {
        if ((pValue instanceof File)) {
            addFileParam(pName, (File) pValue);
        } else {
            paramNames.add(pName);
            paramValues.add(pValue);
        }
    }

    public void addFileParam(String pName, File file) {
        paramNames.add(pName);
        paramValues.add(file);
    }

    public boolean hasHttpHeaders() {
        return !httpHeaders.isEmpty();
    }

    public Hashtable<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public boolean hasParams() {
        return !paramValues.isEmpty();
    }

    public List<Object> getParamValues() {
        return paramValues;
    }

    public List<String> getParamNames() {
        return paramNames;
    }

    public String fetchGet() {
        final String url = fetchUrl();
        final StringBuffer buffer = new StringBuffer(url)
                .append((fetchUrl().indexOf("?") > 0 ? "" : "?") + buildGetString());
        return buffer.toString();
    }

    /**
     * Builds name=value pairs joined by '&', URL-encoding values in the encode charset and turning
     * '+' into %20, while names stay unencoded. A null value yields "name=" with nothing after it,
     * and empty lists yield "". An encoding error is logged and the pairs built so far are
     * returned.
     */
    private String buildGetString() {
        StringBuilder builder = new StringBuilder();
        try {
            final int size = getParamNames().size();
            for (int i = 0; i < size; i++) {
                final Object value = getParamValues().get(i);
                builder.append(getParamNames().get(i)).append("=");
                if (value != null) {
                    builder.append(URLEncoder.encode(value.toString(), encode).replace("+", "%20"));
                }
                if (i != size - 1) {
                    builder.append("&");
                }
            }
        } catch (Exception e) {
            LogUtils.e(BaseRequest.class.getName(), "build get url error:", e);
        }
        return builder.toString();
    }

    /**
     * Returns "" for a null or empty URL; otherwise the returned string is the URL plus '?' when
     * needed plus the same query string that fetchGet produces.
     */
    public String fetchJson2Get(){
        String url = fetchUrl();
        if( TextUtils.isEmpty(url) )
            return "";
        final StringBuffer buffer = new StringBuffer(url);
        String jsonGet = "";
        if (hasParams()) {
            try {
                final int size = getParamNames().size();
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                for (int i = 0; i < size; i++) {
                    final Object value = getParamValues().get(i);
                    builder.append("\"").append(
                            getParamNames().get(i)).append("\":").append("\"");
                    if (value != null) {
                        builder.append(value.toString());
                    }
                    builder.append("\"");
                    builder.append(",");
                }
                String item = builder.toString().substring(0,
                        builder.toString().lastIndexOf(","));
                jsonGet =  item + "}";
            } catch (Exception e) {
                LogUtils.e(BaseRequest.class.getName(), "build get url error:" + jsonGet,e);
            }

        }

        buffer.append((fetchUrl().indexOf("?") > 0 ? "" : "?") + buildGetString());
        return buffer.toString();
    }

    /**
     * Writes straight into the table passed in, so the caller's map gains the fixed headers; a
     * null table is replaced by a new one. Connection: close is added on API levels above 13,
     * token only when AppConstants.pendingValue is non-null, and User-Agent always, each
     * overwriting a caller value with the same name. builder.headers replaces any headers already
     * on the builder.
     */
    public Request.Builder addHeaders(Request.Builder builder, Hashtable<String, String> httpExtHeader) {
        Headers.Builder httpHeaderBuilder = new Headers.Builder();
        Hashtable<String, String> tempHeaders = httpExtHeader;
        if (tempHeaders == null) {
            tempHeaders = new Hashtable<String, String>();
        }
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
            tempHeaders.put("Connection", "close");
        }

        if(AppConstants.pendingValue!=null){
            tempHeaders.put("token", AppConstants.pendingValue);
        }
        tempHeaders.put("User-Agent", UserAgentUtils.getUserAgent());
        Iterator<String> keys = tempHeaders.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            httpHeaderBuilder.add(key, tempHeaders.get(key));
        }
        builder.headers(httpHeaderBuilder.build());
        return builder;
    }

    /**
     * Serializes this whole object with fastjson, including public getters such as getParamNames,
     * and uses the result as the POST payload.
     */
    public String fetchPost() {
        return JSONObject.toJSONString(this);
    }

    /**
     * Builds a form-encoded body from the parameter lists, writing a null value as an empty string
     * and other values through toString, so a File becomes its path text. An error is logged and
     * the body keeps the pairs added before it.
     */
    public RequestBody fetchRequestBody() {
        final FormBody.Builder builder = new FormBody.Builder();
        if (hasParams()) {
            try {
                final int size = getParamNames().size();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    final Object value = getParamValues().get(i);
                    sb.append(getParamNames().get(i)).append("=");
                    builder.add(getParamNames().get(i), value == null ? "" : value.toString());
                }
            } catch (Exception e) {
                LogUtils.e(BaseRequest.class.getName(), "build post body error:", e);
            }
        }
        return builder.build();
    }

    @Override
    public String toString() {
        // Uses the same fastjson serialization as fetchPost.
        return JSON.toJSONString(this);
    }

    protected abstract void buildParams();

}
