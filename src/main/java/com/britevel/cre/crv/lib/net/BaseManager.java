/*
 * Builds query strings from a request's parallel name and value lists, one form for POST and one
 * for GET URLs, and defines an inner task that fills a response from a local database helper off
 * the UI thread. The task registers its observer with the enclosing manager when it is built. Its
 * run then follows a fixed order: onPreExecute passes the request to an AsyncTaskObserver,
 * doInBackground clears the error code and loads the response through getByDB, and onPostExecute
 * passes the response to the AsyncTaskObserver hook before the general observer notification.
 */
package com.britevel.cre.crv.lib.net;

import android.content.Context;

import com.britevel.cre.crv.lib.db.LibDBHelper;
import com.britevel.cre.crv.lib.request.BaseRequest;
import com.britevel.cre.crv.lib.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.Utf8Utils;

import java.net.URLEncoder;

/**
 *网络管理器基类<br>
 *功能描述:实现网络请求的基本调用方法<br>
 */
public abstract class BaseManager extends Observable{
	private static final String TAG = " abstract BaseManager";
	
	/**
	 * post方法打包参数
	 * @param request
	 * @return
	 */
	protected String buildRequestBody(BaseRequest request){
		// Returns null both when there are no parameters and when encoding throws, so callers must
		// handle null.
		if(request.hasParams()){
			try {
				String paramString = null;
				// Names and values are read by the same index, so the value list must be at least
				// as long as the name list.
				int len = request.getParamNames().size();
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<len;i++){
					Object value = request.getParamValues().get(i);
					
					sb.append(request.getParamNames().get(i)).append("=");
					// encodeTrans selects Utf8Utils.transUtf8 in place of URLEncoder with the
					// request's charset; a null value becomes an empty value, giving "name=".
					if(request.encodeTrans){
						sb.append(value == null ? "" : Utf8Utils.transUtf8(value.toString()));
					}else{
						sb.append(value == null ? "" : URLEncoder.encode(value.toString(),request.encode));
					}
					// The separator goes only between pairs: names [a, b] with values [1, null]
					// give "a=1&b=".
					if(i!=(len-1)){
						sb.append("&");
					}
				}
				// The result always starts with "?", even though it is used for a POST body.
				paramString = "?"+sb.toString();
				EwjLogUtils.d(TAG, " params "+paramString);
				return paramString;
			} catch (Exception e) {
				EwjLogUtils.e(TAG, "buildRequestBody error:",e);
			}
		}
		return null;
	}
	
	/**
	 * doGet方法打包URL
	 * @param request
	 * @return
	 */
	protected String buildURL(BaseRequest request){
		//创建url
		StringBuffer url = new StringBuffer(request.fetchUrl());
		// Without parameters the fetched URL is returned unchanged.
		if(request.hasParams()){
			try {
				int len = request.getParamNames().size();
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<len;i++){
					Object value = request.getParamValues().get(i);
					sb.append(request.getParamNames().get(i)).append("=");
					sb.append(value == null ? "" : URLEncoder.encode(value.toString(),request.encode));
					if(i!=(len-1)){
						sb.append("&");
					}
				}
				//URL中已有"?"时不再追加"?"
				String temp = request.fetchUrl().indexOf("?") > 0 ? "" : "?";
				url.append(temp + sb.toString());
				EwjLogUtils.d(TAG,"doget url:"+url);
			} catch (Exception e) {
				EwjLogUtils.e(TAG,"buildURL error:",e);
			}
		}
		return url.toString();
	}
	
	/**
	 * 异步任务
	 * <br>功能描述: <br>从数据库读取数据填充响应，并通知观察者
	 * <br>
	 */
	public class BaseTask extends CommonTask<Void> {

		/**
		 * Request and response are shared between the worker and UI callbacks; the response is
		 * filled in place and then handed to the observer.
		 */
		protected BaseRequest mRequest;		
		protected BaseResponse mResponse;
		protected Observer mObserver;
		protected LibDBHelper mDB;

		/**
		 * An initResId of 0 leaves the loading message unset, so no dialog appears unless
		 * isShowEmpty is set.
		 */
		public BaseTask(Context context,int initResId,
				BaseRequest request, BaseResponse response,
				Observer observer,LibDBHelper mDB) {
			super(context,initResId);
			this.mRequest = request;
			this.mResponse = response;
			this.mObserver = observer;
			if(observer !=null){
				// Registers with the enclosing manager's observer list, which notifyObserver later
				// uses.
				addObserver(observer);
			}
			this.mDB = mDB;
		}
		
		public BaseTask(Context context,int initResId, boolean outTouchUnCanel,
				BaseRequest request, BaseResponse response,
				Observer observer,LibDBHelper mDB) {
			super(context,initResId,outTouchUnCanel);
			this.mRequest = request;
			this.mResponse = response;
			this.mObserver = observer;
			if(observer !=null){
				addObserver(observer);
			}
			this.mDB = mDB;
		}

		public BaseTask(Context context,
				BaseRequest request, BaseResponse response,
				Observer observer,LibDBHelper mDB) {
			super(context,0);
			this.mRequest = request;
			this.mResponse = response;
			this.mObserver = observer;
			if(observer !=null){
				addObserver(observer);
			}
			this.mDB = mDB;
		}
		
		public BaseTask(Context context, boolean outTouchUnCanel,
				BaseRequest request, BaseResponse response,
				Observer observer,LibDBHelper mDB) {
			super(context,0,outTouchUnCanel);
			this.mRequest = request;
			this.mResponse = response;
			this.mObserver = observer;
			if(observer !=null){
				addObserver(observer);
			}
			this.mDB = mDB;
		}

		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			EwjLogUtils.d("--------base---request---------"+mRequest.toString());
			// Cleared before loading, so a reused response keeps no error code from an earlier
			// run.
			mResponse._errorCode = 0;
			//从DB读取数据填充response
			mResponse.getByDB(mDB,mRequest);
			EwjLogUtils.d("-------base----response---------"+mResponse.toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The superclass dismisses the progress dialog before any observer sees the response.
			super.onPostExecute(result);
			if(mObserver instanceof AsyncTaskObserver){//执行异步更新方法
				((AsyncTaskObserver)mObserver).onPostExecute(mResponse);
			}
			if(mObserver != null){
				//通知观察者
				notifyObserver(mObserver,mResponse);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs after the superclass has shown the dialog, still on the UI thread.
			if(mObserver instanceof AsyncTaskObserver){//执行异步更新方法
				((AsyncTaskObserver)mObserver).onPreExecute(mRequest);
			}
		}
	}
	
	
	
}
