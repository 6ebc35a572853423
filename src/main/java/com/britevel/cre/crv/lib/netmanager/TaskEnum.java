/*
 * Groups the enums that describe a task: protocol, HTTP method, parameter format, action type and
 * priority.
 */
package com.britevel.cre.crv.lib.netmanager;

/**
 * 关于一些任务的描述类型枚举,任务优先级等
 *
 */
public class TaskEnum {

    // 任务类型,请求类型
    public enum TaskRequestType
    {
        HTTP,
        HTTPS
    }
    //请求方式
    public enum TaskRequestMothed {
        GET,
        POST,
        PUT,
        DELETE
    }

    public enum ParamFormat {
        JSON,
        STRING
    }
    //任务执行的类型
    public enum TaskActionType {
        NET, IMG, UPLOAD, DOWNLOAD
    }

    //任务执行的优先级
    public enum TaskPriority {
        VERYHIGH(10),
        HIGH(8),
        NORMAL(5),
        LOW(3),
        VERYLOW(1);

        /**
         * A larger value runs sooner: TaskItem.compareTo sorts VERYHIGH (10) ahead of VERYLOW (1).
         */
        public final int value;

        private TaskPriority(int v) {
            value = v;
        }
    }
}
