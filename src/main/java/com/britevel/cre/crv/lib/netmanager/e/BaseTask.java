/*
 * Empty generic base type that ImageTask and RequestTask extend; it carries no state.
 */
package com.britevel.cre.crv.lib.netmanager.e;

/**
 * 描述：基础任务类
 */

public abstract class BaseTask<R extends BaseTask> {


    public BaseTask(){

    }
}
