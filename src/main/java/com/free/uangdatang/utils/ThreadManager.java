/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and creates new ones with
 * no upper limit.
 */
package com.free.uangdatang.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
