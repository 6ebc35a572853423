/*
 * Installs a process-wide default handler for uncaught exceptions that passes each one to the
 * registered ExceptionHandler instead of the platform default. Each call to install replaces both
 * the stored handler and the default handler.
 */
package com.britevel.cre.crv.lib.crash;

/**
 * 异常捕获：应用线程未捕获的异常交给 ExceptionHandler 处理，不再结束进程
 */
public final class CrashGuard {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler sExceptionHandler;

    private CrashGuard() {
    }

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // If a null handler was installed, the exception is dropped with nothing reported.
                if (sExceptionHandler != null) {
                    sExceptionHandler.handlerException(thread, throwable);
                }
            }
        });
    }
}
