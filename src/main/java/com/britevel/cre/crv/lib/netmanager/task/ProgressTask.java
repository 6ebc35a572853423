/*
 * Shows and hides an optional progress dialog around a background task. The message comes from a
 * string or a resource id. showProgress builds the dialog with a custom layout and, for cancelable
 * tasks, cancels OkHttp requests tagged with this object's hashCode when the dialog is cancelled.
 * dismissProgress only closes the dialog; subclasses use its response argument.
 */
package com.britevel.cre.crv.lib.netmanager.task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.britevel.cre.crv.lib.R;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

@SuppressLint("NewApi")
public abstract class ProgressTask<T> {
    protected Context context;
    private String message;
    protected ProgressDialog progressDialog;
    protected boolean alwaysShow=false;
    protected boolean cancelable=false;


    public ProgressTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public ProgressTask(Context context, int messageId) {
        this.context = context;
        try {
			// An id of 0 leaves message null, so no dialog shows unless alwaysShow is set; a
			// failed lookup gives an empty message.
			if (messageId != 0) {
	            message = context.getString(messageId);
			}
		} catch (Exception ex) {
			message = "";
		}
    }

    public ProgressTask(Context context, String message, boolean cancelable) {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }

    public ProgressTask(Context context, int messageId, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        try {
	    	if (messageId != 0) {
		        this.message = context.getString(messageId);
	    	}
    	} catch (Exception ex) {
    		message = "";
    	}
    }

    protected void showProgress() {
    	try {
	        // Read as (context set and message not empty) or alwaysShow, so alwaysShow forces a
	        // dialog even without a message.
	        if (context != null && !TextUtils.isEmpty(message) || alwaysShow) {
	            progressDialog = new ProgressDialog(context);               
	            if (!TextUtils.isEmpty(message)) {
	            	progressDialog.setMessage(message);
	            }
	            progressDialog.show();
	            // Called after show(); the custom layout replaces the stock view, so the message
	            // is written again into the layout's own message TextView.
	            progressDialog.setContentView(R.layout.ewj_progress_dialog);
	            TextView tv = (TextView)progressDialog.findViewById(R.id.message);
	            tv.setText(message);
	            // A cancelable dialog ignores outside touches. Back still cancels it, since
	            // setCancelable is always true, but only a cancelable task then stops its
	            // requests.
	            progressDialog.setCanceledOnTouchOutside(!cancelable);
	            progressDialog.setCancelable(true);
	            
	            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (cancelable) {
	            	       OkHttpUtils.getInstance().cancelTag(ProgressTask.this.hashCode());
						}                                
					}
	            });
	        }
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

    protected void dismissProgress(BaseResponse response) {
    	try {
    		if (context != null && progressDialog != null) {
    			progressDialog.dismiss();
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
}
