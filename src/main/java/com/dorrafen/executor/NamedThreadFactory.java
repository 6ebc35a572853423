/*
 * Thread factory that names each thread prefix + pool number + "-thread-" + thread number, and
 * makes it non-daemon with normal priority. The pool number is static, so successive factories get
 * 1, 2 and so on. The first factory built with "simple-executor-pool-" names its threads
 * "simple-executor-pool-1-thread-1", "simple-executor-pool-1-thread-2" and onward.
 */
package com.dorrafen.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadCount = new AtomicInteger(1);
    private final String namePrefix;

    NamedThreadFactory(String prefix) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = prefix +
            poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
            namePrefix + threadCount.getAndIncrement(),
            0);
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here. A stack size of 0 requests no particular stack size.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
