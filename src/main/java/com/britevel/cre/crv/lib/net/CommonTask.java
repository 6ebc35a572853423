/*
 * Base AsyncTask that shows a progress dialog with a loading message before the background work
 * and dismisses it afterwards. The message comes either from a string or from a string resource
 * id. outTouchUnCanelRequest controls two things: whether touching outside the dialog closes it,
 * and whether cancelling the dialog also cancels the task.
 */
package com.britevel.cre.crv.lib.net;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.britevel.cre.crv.lib.R;

/**
 * 异步任务基类<br>
 * 功能描述:<br>
 * 异步任务处理，显示和隐藏进度条<br>
 * @param <T>
 */
@SuppressLint("NewApi")
public  abstract class CommonTask<T> extends AsyncTask<T, Void,Void>{
	
	/**
	 * 上下文
	 */
	protected Context mContext;
	/**
	 * 加载对话框
	 */
	protected ProgressDialog progressDialog ;
	/**
	 * 加载消息为空时是否仍显示对话框
	 */
	protected boolean isShowEmpty=false; 
	/**
	 * Loading message; stays null when the resource id is 0 and becomes "" when the resource
	 * lookup throws.
	 */
	private String mInit;
	/**
	 * true 点击加载框外不关闭对话框，对话框被取消时同时取消任务
	 */
	protected boolean outTouchUnCanelRequest = false;
	/**
	 * 初始<br>
	 * @param context 上下文
	 * @param message 显示加载消息的字符串
	 */
	public CommonTask(Context context,String message){
		this.mContext=context;
		mInit=message;
	}
	/**
	 * 初始<br>
	 * @param context 上下文
	 * @param message 显示加载消息的字符串
	 * @param outTouchUnCanel true 对话框被取消时同时取消任务
	 */
	public CommonTask(Context context,String message,boolean outTouchUnCanel){
		this.mContext=context;
		mInit=message;
		this.outTouchUnCanelRequest = outTouchUnCanel;
	}
	
	/**
	 * 初始<br>
	 * @param context 上下文
	 * @param initResId 显示加载消息的字符串ID
	 */
	public CommonTask(Context context,int initResId){
		this.mContext=context;
		if(initResId!=0){
			try {
				mInit=context.getString(initResId);
			} catch (Exception e) {
				mInit="";
			}
		}
	}
	/**
	 * 初始<br>
	 * @param context 上下文
	 * @param initResId 显示加载消息的字符串ID
	 * @param outTouchUnCanel true 对话框被取消时同时取消任务
	 */
	public CommonTask(Context context,int initResId,boolean outTouchUnCanel){
		this.mContext = context;
		this.outTouchUnCanelRequest = outTouchUnCanel;
		if(initResId!=0){
			try {
				mInit=context.getString(initResId);
			} catch (Exception e) {
				mInit="";
			}
		}
	}
	/* (non-Javadoc)进度对话框
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result) {
		try {
			// A dialog exists only if onPreExecute created one; any error while dismissing is
			// printed and ignored.
			if(mContext!=null){
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)进度对话框
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		try {
			// Because && binds before ||, the dialog is shown when there is a context and a
			// non-empty message, or whenever isShowEmpty is set.
			if(mContext!= null && !TextUtils.isEmpty(mInit)||isShowEmpty){
				progressDialog= new ProgressDialog(mContext);  
				if(!TextUtils.isEmpty(mInit)){
					progressDialog.setMessage(mInit);
				}
				// The custom layout is applied after show and replaces the standard content, so
				// the message is also written into the layout's message view.
				progressDialog.show();  
				progressDialog.setContentView(R.layout.ewj_progress_dialog); 
				TextView messageView = (TextView)progressDialog.findViewById(R.id.message);
				messageView.setText(mInit);
				// With the flag true, outside touches are ignored, but the back key still cancels,
				// because the dialog stays cancelable.
				progressDialog.setCanceledOnTouchOutside(!outTouchUnCanelRequest);//点击加载框以外是否关闭对话框
				
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(outTouchUnCanelRequest){
							// cancel(true) may interrupt the worker, and onPostExecute then does
							// not run for this task.
							CommonTask.this.cancel(true);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
