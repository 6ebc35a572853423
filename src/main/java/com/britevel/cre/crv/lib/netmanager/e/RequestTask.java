/*
 * Bundles what one network call needs: a context, a request description, a response object and a
 * completion callback, plus a retry count and a loading flag. Every constructor chains into the
 * four-argument one. Options an overload does not take keep Java defaults of 0 retries and
 * showLoading false.
 */
package com.britevel.cre.crv.lib.netmanager.e;

import android.content.Context;

import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

/**
 * 描述：任务类
 */

public class RequestTask extends BaseTask<RequestTask> {

    /**
     * 上下文实例
     */
    public Context context;
    /**
     * 是否显示加载园，默认不显示
     */
    public boolean showLoading;
    /**
     * 重试数
     */
    public int retryCount;
    /**
     * 请求描述实例
     */
    public BaseRequest request;
    /**
     * 响应描述实例
     */
    public BaseResponse response;
    /**
     * 请求完成回调
     */
    public TaskObserver callback;

    public RequestTask(Context context, BaseRequest request, BaseResponse response, TaskObserver callback) {

        this.context = context;
        this.request = request;
        this.response = response;
        this.callback = callback;
    }

    public RequestTask(Context context, int retryCount, BaseRequest request, BaseResponse response, TaskObserver callback) {

        this(context,request, response, callback);

        this.retryCount = retryCount;
    }
    public RequestTask(Context context, boolean showLoading,BaseRequest request, BaseResponse response, TaskObserver callback) {

        this(context,request, response, callback);

        this.showLoading = showLoading;


    }
    /**
     * Chains through the retry overload, which chains to the base constructor, and then sets
     * showLoading.
     */
    public RequestTask(Context context, int retryCount,boolean showLoading,BaseRequest request, BaseResponse response, TaskObserver callback) {

        this(context,retryCount,request, response, callback);

        this.showLoading = showLoading;
    }

}
