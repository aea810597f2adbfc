/*
 * Logs a fixed error line when a thread dies from an uncaught exception, then hands the thread and
 * throwable to MyApplication.handleUncaughtException.
 */
package com.sylevel.litegeometryquest;

import android.util.Log;

/**
 * Overrides the default crash handler for this application.
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(final Thread thread,
            final Throwable throwable) {

        Log.e("geometryquest", "An uncaught exception occurred.");
        MyApplication.handleUncaughtException(thread, throwable);

    }
}
