package com.xyz.sdk.e.components.utils;

import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * IMMEDIATE tasks each get a pooled thread (loaders block on semaphores); NORMAL tasks run one
 * after another on a single thread. The threads are daemons, so they never keep the process alive.
 */
public class TaskQueue implements ITaskQueue {

    public static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xyz-task");
            thread.setDaemon(true);
            return thread;
        }
    };

    public final ExecutorService immediate = Executors.newCachedThreadPool(DAEMON);
    public final ExecutorService normal = Executors.newSingleThreadExecutor(DAEMON);

    @Override
    public void enqueue(ITask task) {
        if (task.priority() == Priority.IMMEDIATE) {
            immediate.execute(task);
        } else {
            normal.execute(task);
        }
    }
}
