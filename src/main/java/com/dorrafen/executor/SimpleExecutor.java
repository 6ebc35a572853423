/*
 * Wrapper around a ThreadPoolExecutor whose threads come from NamedThreadFactory; create builds a
 * new pool on each call, and execute hands tasks to it.
 */
package com.dorrafen.executor;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 简单的命名线程池。
 */
public final class SimpleExecutor {
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private final ThreadPoolExecutor pool;
    private static SimpleExecutor instance = null;
    private final static TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    static {
        instance = new SimpleExecutor("simple-executor-pool-", 2, 4);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private SimpleExecutor(String name, int coreSize, int maxSize) {
        // The work queue has no bound. ThreadPoolExecutor therefore queues tasks once coreSize
        // threads exist, and it starts threads up to maxSize only when the queue rejects a task.
        // Idle threads end after 1 second, core ones included from Gingerbread on.
        pool = new ThreadPoolExecutor(coreSize, maxSize, 1, keepAliveUnit, workQueue,
            new NamedThreadFactory(name));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            pool.allowCoreThreadTimeOut(true);
        }
    }

    public static SimpleExecutor create(String name, int coreSize, int maxSize) {
        return new SimpleExecutor(name, coreSize, maxSize);
    }

    public void execute(Runnable command) {
        pool.execute(command);
    }
}
