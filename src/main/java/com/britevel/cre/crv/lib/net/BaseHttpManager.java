/*
 * Runs a request in HttpTask's background step and turns the reply text into a BaseResponse.
 * Without a network, the reply comes from what the response reads from the database instead. With
 * a network, the URL scheme picks the HTTPS wrapper (which only posts) or the HTTP wrapper (GET or
 * POST by the request's isGet flag). The body is then read into one string by a matching helper
 * that unzips gzip. Every task shares the static db helper and the static compression flag.
 */
package com.britevel.cre.crv.lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.db.LibDBHelper;
import com.britevel.cre.crv.lib.request.BaseRequest;
import com.britevel.cre.crv.lib.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.FileUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToolBaseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

public class BaseHttpManager extends BaseManager {
    /**
     * Every constructor adds the class-wide db to its arguments when passing them on to BaseTask.
     */
    public class HttpTask extends BaseTask {


        public HttpTask(Context context, boolean isShowDialog, BaseRequest request, BaseResponse response,
                        Observer observer) {
            super(context, isShowDialog, request, response, observer, db);
        }


        public HttpTask(Context context, BaseRequest request, BaseResponse response,
                        Observer observer) {
            super(context, request, response, observer, db);
        }

        public HttpTask(Context context, int mTimeOutPeriodSeconds, boolean isShowDialog,
                        BaseRequest request, BaseResponse response, Observer observer) {
            super(context, mTimeOutPeriodSeconds, isShowDialog, request, response,
                    observer, db);
        }

        public HttpTask(Context context, int mTimeOutPeriodSeconds, BaseRequest request,
                        BaseResponse response, Observer observer) {
            super(context, mTimeOutPeriodSeconds, request, response,
                    observer, db);
        }

        /**
         * Always returns null; the outcome is left in mResponse, which this method may replace
         * with a parsed object, or with new BaseResponse(1) when parsing gives null.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            EwjLogUtils.v("http Request:" + mRequest.toString());
            //check network is connected, if not get data from cache
            if (!ToolBaseUtils.isNetworkAvailable(mContext)) {
                // Offline, the text is read with the same db and request that saveToDB below
                // stores under, so only replies saved earlier can be found.
                String tempResponse = mResponse.getResponseByDB(mDB, mRequest);
                EwjLogUtils.d("HttpManager", "gert data from db" + tempResponse);
                mResponse.result = tempResponse;
                mResponse = (BaseResponse) mResponse.parse(tempResponse);
                // parse may return null, so the fallback keeps mResponse non-null for later code.
                if (mResponse == null) {
                    mResponse = new BaseResponse(1);
                }
                return null;
            }
            InputStream stream = null;
            try {
                String responseString = null;
                HttpConnectWrapper httpConnect = null;
                HttpsConnectWrapper httpsConnect = null;
                Hashtable<String, String> params = new Hashtable<String, String>();
                if (isCompress)
                    params.put("accept-encoding", "gzip");
                Hashtable<String, String> headers = mRequest.getHttpHeaders();

                String url = mRequest.fetchUrl();
                if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
                    httpsConnect = new HttpsConnectWrapper(mContext);
                    HttpsConnectWrapper.initURL(url);
                    stream = httpsConnect.httpsPost(buildRequestBody(mRequest), headers);
                    responseString = getHttpsStreamString(httpsConnect, stream);
                } else {
                    httpConnect = new HttpConnectWrapper(mContext);
                    HttpConnectWrapper.initURL(url);
                    // isGet only matters on the HTTP path.
                    if (mRequest.isGet) {
                        stream = httpConnect.httpGet(buildRequestBody(mRequest), headers);
                    } else {
                        stream = httpConnect.httpPost(buildRequestBody(mRequest), headers);
                    }
                    responseString = getStreamString(httpConnect, stream);
                }

                EwjLogUtils.d("http server response:", responseString);
                mResponse.inputStream = stream;
                // On reaching this line exactly one wrapper was created, so the code comes from
                // whichever one was used.
                mResponse.responseCode = httpsConnect != null ? httpsConnect.getResponseCode() : httpConnect.getResponseCode();
                if (responseString != null) {
                    // A reply with no colon is kept as plain text in result and mResponse is not
                    // replaced; one with a colon is handed to parse. Example: "OK" stays in
                    // result, while {"code":0} is parsed.
                    int errorcode = responseString.indexOf(":");
                    if (errorcode == -1) {
                        mResponse.result = responseString;
                    } else if (!StringUtils.isEmpty(responseString)) {
                        mResponse = (BaseResponse) mResponse.parse(responseString);
                    }
                    // parse may have returned null, so rawResult is set only on a real object.
                    if (mResponse != null) {
                        mResponse.rawResult = responseString;
                    }
                }
                if (mResponse == null) {
                    mResponse = new BaseResponse(1);
                } else {
                    // A reply is stored only when _errorCode is 0 and the response asks for it
                    // with isSaveDB, which is what gives the offline branch something to read.
                    if (mResponse._errorCode == 0 && mResponse.isSaveDB) {
                        mResponse.saveToDB(mDB, mRequest, responseString);
                    }
                }
            } catch (Exception e) {
                // Failures are logged and not rethrown, so mResponse keeps whatever state it had
                // reached.
                EwjLogUtils.w("doInBackground", e);
            } finally {
                // Runs on success and on failure alike.
                FileUtils.closeStream(stream);
            }
            return null;
        }


    }

    /**
     * Shared by every HttpTask of every manager through the constructors above.
     */
    protected static LibDBHelper db;

    /**
     * False by default; setCompress changes it for every manager at once, not just this one.
     */
    protected static boolean isCompress = false;

    public synchronized void setCompress(boolean compress) {
        BaseHttpManager.isCompress = compress;
    }

    /**
     * Reads an https response body, unzipping it when the content encoding is gzip.
     */
    private static String getHttpsStreamString(HttpsConnectWrapper httpsConectWrapper, InputStream stream) {
        String retString = null;
        String line = "";
        // A null stream skips reading and gives null.
        if (stream != null) {
            BufferedReader br = null;
            GZIPInputStream unzipStream = null;
            try {
                //是否用gzip
                String contentEncoding = httpsConectWrapper.getContentEncoding();
                // Gzip decoding happens only when the encoding ends with "gzip" in any letter
                // case; a missing or empty encoding, or one like "deflate", is read as-is.
                if (TextUtils.isEmpty(contentEncoding) || !contentEncoding.toLowerCase().endsWith("gzip")) {
                    br = new BufferedReader(new InputStreamReader(stream));
                } else {
                    unzipStream = new GZIPInputStream(stream);
                    br = new BufferedReader(new InputStreamReader(unzipStream));// 产生gzip输入流
                }
                // InputStreamReader without a charset decodes with the platform default.
                StringBuffer buf = new StringBuffer();
                // readLine drops line breaks, so lines are joined with no separator: "a\nb"
                // becomes "ab".
                for (; (line = br.readLine()) != null; ) {
                    buf.append(line);
                }
                retString = buf.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the reader also closes the streams it wraps, down to the one passed
                    // in.
                    if (br != null) {
                        br.close();
                    }
                    if (unzipStream != null) {
                        unzipStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retString;
    }

    /**
     * Reads an http response body, unzipping it when the content encoding is gzip.
     */
    private static String getStreamString(HttpConnectWrapper httpConectWrapper, InputStream stream) {
        // Same steps as the HTTPS reader, with the encoding taken from the HTTP wrapper.
        String retString = null;
        String line = "";
        if (stream != null) {
            BufferedReader br = null;
            GZIPInputStream unzipStream = null;
            try {
                //是否用gzip
                String contentEncoding = httpConectWrapper.getContentEncoding();
                // Same rule: only an encoding ending in "gzip", in any case, is unzipped.
                if (TextUtils.isEmpty(contentEncoding) || !contentEncoding.toLowerCase().endsWith("gzip")) {
                    br = new BufferedReader(new InputStreamReader(stream));
                } else {
                    unzipStream = new GZIPInputStream(stream);
                    br = new BufferedReader(new InputStreamReader(unzipStream));// 产生gzip输入流
                }
                StringBuffer buf = new StringBuffer();
                // Line breaks are dropped here too, so "a\nb" comes back as "ab".
                for (; (line = br.readLine()) != null; ) {
                    buf.append(line);
                }
                retString = buf.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (unzipStream != null) {
                        unzipStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retString;
    }
}
