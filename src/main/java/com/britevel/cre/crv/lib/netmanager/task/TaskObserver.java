/*
 * Receives the task's observable and its filled response handler.
 */
package com.britevel.cre.crv.lib.netmanager.task;

import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

/**
 * 用户监听回的接口
 */
public interface TaskObserver {
    void update(TaskObservable observable, BaseResponse handler);

}
