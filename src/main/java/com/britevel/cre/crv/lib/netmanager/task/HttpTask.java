/*
 * Sends one HTTP request per CallTask with OkHttp and turns the answer into the caller's response
 * handler. execute shows the dialog, builds a GET or POST request from the BaseRequest, adds
 * optional gzip and device statistic headers, and enqueues the call. The callback runs onUpdate,
 * which reads the body, may save it to the cache, parses it, pulls a session cookie and finally
 * closes the dialog, which notifies the observer. The compress flag and the db helper are static,
 * so every HttpTask and CallTask shares them.
 */
package com.britevel.cre.crv.lib.netmanager.task;

import android.content.Context;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.net.MyHostnameVerifier;
import com.britevel.cre.crv.lib.netmanager.TaskEnum;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.AppUtils;
import com.britevel.cre.crv.lib.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.GzipSource;
import okio.Okio;

/**
 * 网络请求的包装类
 */
public  class  HttpTask extends BaseTask{
	protected OkHttpClient client ;//olkhttp客户端
	/**
	 * Static, so calling setCompress on any instance changes gzip for every later request.
	 */
	protected static boolean compress=false;//是否使用http  gzip压缩的标志位
	protected static DownloadDbHelper db=null;
	public  synchronized void setCompress(boolean flag){
		compress=flag;
	}
    public class CallTask extends DeliveringTask {

    	/**
    	 * Each constructor passes the shared static db as the cache that saveToDB writes to.
    	 */
    	public CallTask(Context context, BaseRequest params, BaseResponse handler, TaskObserver observer) {
            super(context, params, handler, observer,db);
        }

        public CallTask(Context context, int messageId, BaseRequest params, BaseResponse handler, TaskObserver observer) {
            super(context, messageId,params, handler, observer,db);
        }

        public CallTask(Context context, boolean cancelable, BaseRequest params, BaseResponse handler, TaskObserver observer) {
            super(context, cancelable, params, handler, observer,db);
        }

        public CallTask(Context context, int messageId, boolean cancelable, BaseRequest params, BaseResponse handler, TaskObserver observer) {
            super(context, messageId, cancelable, params, handler, observer,db);
        }

        @Override
        public void execute() {
            showProgress();
            // The client comes from the shared singleton on each call, and the HTTPS branch sets
            // its hostname verifier on that same singleton.
            client= okHttpUtils.getOkHttpClient();
            if (params.requestType.equals(TaskEnum.TaskRequestType.HTTPS)) {
                OkHttpUtils.getInstance().setHostnameVerifier(new MyHostnameVerifier());
            }
            requestBuilder = new Request.Builder();   
            //请求方式
            if (params.requestMethod==TaskEnum.TaskRequestMothed.GET) {
				if (params.format==TaskEnum.ParamFormat.JSON) {
					// The tag is this task's hashCode, the same value ProgressTask's cancel
					// listener passes to cancelTag, so cancelling the dialog cancels this call.
					requestBuilder.url(params.fetchJson2Get()).get().tag(hashCode());
				}else if(params.format==TaskEnum.ParamFormat.STRING){
					requestBuilder.url(params.fetchGet()).get().tag(hashCode());
				}
			} else if (params.requestMethod==TaskEnum.TaskRequestMothed.POST) {
				requestBuilder.url(params.fetchUrl()).post(params.fetchRequestBody()).tag(hashCode());
			}
			
			//轻量级http 压缩
            if (compress) {
            	// Put into the request's header map before addHeaders copies that map onto the
            	// builder.
            	params.getHttpHeaders().put("accept-encoding", "gzip");
			}
            //增加头信息的统计
            String useragent= params.getHttpHeaders().get("User-Agent");
            // These keys are written into the request's own header map, so they stay on the
            // BaseRequest object after the call.
            params.getHttpHeaders().put("$app_version", AppUtils.getVersionName(context10));
            params.getHttpHeaders().put("$carrier",DeviceUtils.getProvidersName(context10));
            params.getHttpHeaders().put("$manufacturer", android.os.Build.MANUFACTURER);
            params.getHttpHeaders().put("$model", android.os.Build.MODEL);
            params.getHttpHeaders().put("$network_type", DeviceUtils.getNetWorkType(context10));
            params.getHttpHeaders().put("$os", "Android");
            params.getHttpHeaders().put("$os_version", android.os.Build.VERSION.RELEASE);
            params.getHttpHeaders().put("$screen_height", DeviceUtils.getScreenHeight(context10));
            params.getHttpHeaders().put("$screen_width", DeviceUtils.getScreenWidth(context10));
            
            params.addHeaders(requestBuilder, params.getHttpHeaders());
            
            // header() replaces any User-Agent already on the builder, so a caller-given value is
            // the one sent.
            if (!TextUtils.isEmpty(useragent)) {
				requestBuilder.header("User-Agent",useragent);
			}
	        //参数构建结束  
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A null handler closes the dialog, and since notifyObserver ignores null the
                    // observer gets no update on failure.
                    dismissProgress(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    onUpdate(params,CallTask.this.response,response);
                }
            });
        }

		/**
		 * Runs on the OkHttp callback thread. Only successful HTTP responses are handled here, and
		 * only when a handler exists; any other answer closes the dialog and the body as onFailure
		 * does.
		 */
		public void onUpdate(BaseRequest params,BaseResponse response, Response httpResponse){
            if (httpResponse != null && httpResponse.isSuccessful() && response != null) {
            	try {
            		// The body can be read only once, so the same text goes to the cache, to the
            		// parser and to result. A gzip header set by hand turns off OkHttp's own unzip.
            		String datastr = "gzip".equalsIgnoreCase(httpResponse.header("Content-Encoding"))
            				? Okio.buffer(new GzipSource(httpResponse.body().source())).readUtf8()
            				: httpResponse.body().string();
					//缓存的保存在此进行
            		if (response.isSaveDB) {
            			response.saveToDB(cache,params, datastr);
					}
                	if (!TextUtils.isEmpty(datastr)) {
                		//如果有":"那么认为是json对象
                		if (datastr.indexOf(":") != -1) {
                			// parse may return a different object; the local variable now points
                			// at it, so result, cookie and the observer update all use the parsed
                			// object. Text without a colon, such as OK, is left unparsed and only
                			// stored in result.
                			response = (BaseResponse) response.parse(datastr);
						}
                		//统一增加result
                		if (response != null) {
                			response.result=datastr;
						}
					}
                	/**
                	 *  获取cookie
                	 */
                	List<String> cookies=httpResponse.headers("Set-Cookie");
                	if (cookies!=null) {
						// Only the first Set-Cookie containing isid= is used, and its first
						// ;-separated part, with isid= removed, becomes the cookie: isid=ab12;
						// Path=/ gives ab12.
						for (String string : cookies) {
							//在此查找isid;
							if (string.contains("isid=")) {
								String[] contentirator=string.split(";");
								for (String contentString : contentirator) {
									if (string.contains("isid=")) {
										if (response!=null) {
											response.cookie=contentString.replaceAll("isid=", "");
										}
										break;
									}
								}
								break;
							}
						}
					}
                } catch (IOException e) {
					//EOF异常单独上报统计
					if (e instanceof EOFException ) {
						MobclickAgent.onEvent(context10, "EOFException");
					}
                    e.printStackTrace();
                }finally {
                    // Gets the local, possibly parsed handler; if parse returned null, the
                    // observer is not notified.
                    dismissProgress(response);
                    httpResponse.body().close();//别忘记调用了
                }
            } else {
                // A non-2xx status or a missing handler closes the dialog without an update, then
                // closes the whole response.
                dismissProgress(null);
                if (httpResponse != null) {
                    httpResponse.close();
                }
            }
		}
    
        

    }


}
