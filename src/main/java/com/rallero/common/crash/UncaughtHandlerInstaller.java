/*
 * Takes over crash handling for the process. On the main thread it runs the message loop inside
 * its own try/catch, and for other threads it replaces the default uncaught-exception handler.
 * Main-thread errors go through ExceptionHandlerSelector and other threads through
 * DefaultHandlerSelector. The optional callback hears of each error and its chosen handler first.
 */
package com.rallero.common.crash;

import android.os.Handler;
import android.os.Looper;

/**
 * 安装异常处理器，初始化后会接管主线程消息循环及未捕获的异常
 */
public class UncaughtHandlerInstaller {

    /**
     * Created eagerly when the class loads, so defaultHandler captures whatever default handler
     * was set before install runs.
     */
    private static UncaughtHandlerInstaller instance = new UncaughtHandlerInstaller();

    private HandlerSelector selector = new ExceptionHandlerSelector();

    private HandlerSelector defaultSelector = new DefaultHandlerSelector();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private ExceptionCallback callback;

    private UncaughtHandlerInstaller() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void install() {
        instance.installHandlers();
    }

    private void installHandlers() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Looper.loop runs the main loop nested inside this posted runnable, so exceptions
                // from later main-thread messages land in the catch below. After a handler returns
                // false, the loop starts again.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {//程序发生异常
                        //选择适合的处理器
                        ExceptionHandler handler = selector.selectHandler(e);
                        if (callback != null) {
                            callback.onUncaught(Thread.currentThread(), e, handler);
                        }
                        if (handler == null) {//无适配的处理器
                            // With no handler, the error goes to the earlier default handler and
                            // the nested loop is left.
                            defaultHandler.uncaughtException(Thread.currentThread(), e);
                            break;
                        }
                        //处理异常，返回 true 时停止接管消息循环
                        if (handler.handle(e)) {
                            // A true result, as from KillProcessHandler, ends the takeover. A
                            // false result, from the report-only or report-and-finish handler,
                            // re-enters Looper.loop.
                            break;
                        }
                        //否则重新进入消息循环
                    }
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                //选择适合的处理器
                ExceptionHandler handler = defaultSelector.selectHandler(e);
                if (callback != null) {
                    callback.onUncaught(t, e, handler);
                }
                // The handler's return value is not used here, because the thread is already
                // terminating.
                if (handler == null) {//无适配的处理器
                    defaultHandler.uncaughtException(t, e);
                    return;
                }
                //处理异常
                handler.handle(e);
            }
        });
    }
}
