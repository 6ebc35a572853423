/*
 * Runs NET task items. invokeRequest casts the task to RequestTask and, when the network is
 * available, executes a new HttpTask.CallTask built from the task's fields. Offline, it only shows
 * a warning toast. deleteInvoke cancels by tag in OkHttpUtils.
 */
package com.britevel.cre.crv.lib.netmanager.handler;

import com.britevel.cre.crv.lib.R;
import com.britevel.cre.crv.lib.netmanager.TaskItem;
import com.britevel.cre.crv.lib.netmanager.e.RequestTask;
import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;
import com.britevel.cre.crv.lib.netmanager.task.HttpTask;
import com.britevel.cre.crv.lib.utils.NetworkUtil;
import com.britevel.cre.crv.lib.utils.ToastUtils;

public class NetTaskHandler implements TaskHandler {
    /**
     * Holds the most recent request and is overwritten on every invokeRequest call.
     */
    private RequestTask task;
    private HttpTask requester;

    public NetTaskHandler() {
        requester = new HttpTask();
    }

    @Override
    public void invokeRequest(TaskItem item) {
        task = (RequestTask) item.getTask();
        if (!NetworkUtil.isNetworkAvailable(task.context)) {
            ToastUtils.show(task.context, R.string.net_warning);
        }else{
            requester.new CallTask(task.context,task.retryCount,task.showLoading,task.request,task.response,task.callback).execute();
        }
    }

    @Override
    public void deleteInvoke(int tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
