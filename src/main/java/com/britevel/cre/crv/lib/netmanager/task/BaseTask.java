/*
 * Holds DeliveringTask, the base for request tasks, which carries the request parameters, the
 * response handler to fill, an observer and a cache helper, and gets a progress dialog from
 * ProgressTask. As an inner class it registers and notifies the observer on the enclosing task
 * object, which is the TaskObservable. A subclass's execute sends the request and ends by calling
 * dismissProgress with the filled handler, which closes the dialog and then posts the observer
 * update.
 */
package com.britevel.cre.crv.lib.netmanager.task;

import android.content.Context;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

import java.io.IOException;

import okhttp3.Request;

/**
 * 正式业务类的超类
 */
public abstract class BaseTask extends TaskObservable{
	public class DeliveringTask extends ProgressTask<Void> {
        protected BaseRequest params;
        protected BaseResponse response;
        protected TaskObserver observer;
        protected Request.Builder requestBuilder;  //请求
        protected Context context10;
        protected DownloadDbHelper cache;
        /**
         * Shared OkHttpUtils instance; subclasses take their client from it.
         */
        protected OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        protected boolean silent=false;
        /**
         * The four constructors differ only in the dialog settings passed to ProgressTask: a
         * messageId of 0 means no dialog message, and cancelable lets cancelling the dialog stop
         * the request. A non-null observer is registered on the enclosing task so that
         * notifyObserver will accept it.
         */
        public DeliveringTask(Context context, BaseRequest params, BaseResponse handler, TaskObserver observer,DownloadDbHelper cache) {
            super(context, 0);
            this.context10 = context;
            this.params = params;
            this.response = handler;
            this.observer = observer;
            if (observer != null) {
                addObserver(observer);
            }
            this.cache=cache;
        }

        public DeliveringTask(Context context, int messageId, BaseRequest params, BaseResponse handler, TaskObserver observer,DownloadDbHelper cache) {
            super(context, messageId);
            this.context10 = context;
            this.params = params;
            this.response = handler;
            this.observer = observer;
            if (observer != null) {
                addObserver(observer);
            }
            this.cache=cache;
        }

        public DeliveringTask(Context context, boolean cancelable, BaseRequest params, BaseResponse handler, TaskObserver observer,DownloadDbHelper cache) {
            super(context, 0, cancelable);
            this.context10 = context;
            this.params = params;
            this.response = handler;
            this.observer = observer;
            if (observer != null) {
                addObserver(observer);
            }
            this.cache=cache;
        }

        public DeliveringTask(Context context, int messageId, boolean cancelable, BaseRequest params, BaseResponse handler, TaskObserver observer,DownloadDbHelper cache) {
            super(context, messageId, cancelable);
            this.context10 = context;
            this.params = params;
            this.response = handler;
            this.observer = observer;
            if (observer != null) {
                addObserver(observer);
            }
            this.cache=cache;
        }

        /**
         * Default body only resets the handler's code to 0; subclasses replace it.
         */
        protected void execute() throws IOException {
            ((BaseResponse) response).code = 0;
        }

        @Override
        protected void showProgress() {
            super.showProgress();
        }

        @Override
        protected void dismissProgress(final BaseResponse response) {
            super.dismissProgress(response);
            // Posted through OkHttpUtils' delivery rather than run on the calling thread;
            // notifyObserver drops a null response, so a failed request closes the dialog but
            // sends no update.
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        notifyObserver(observer, response);
                    }
                }
            });
        }
    }
}
