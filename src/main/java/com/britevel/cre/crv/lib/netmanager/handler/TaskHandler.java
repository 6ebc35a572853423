/*
 * The contract TaskManager uses, per action type, to run or cancel items.
 */
package com.britevel.cre.crv.lib.netmanager.handler;

import com.britevel.cre.crv.lib.netmanager.TaskItem;

public interface TaskHandler {
    public void invokeRequest(TaskItem item);
    public void deleteInvoke(int tag);
}
