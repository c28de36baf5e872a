/*
 * Shares one cached thread pool with the whole app; getInstance hands it out as a plain Executor,
 * so callers can only submit work to it.
 */
package com.bl.aixzd.account;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread pool.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getInstance() {
        return EXECUTOR;
    }
}
