/*
 * Uncaught-exception handler that only prints the throwable's stack trace.
 */
package com.albelio.of.bts;

class ThreadHandeling implements Thread.UncaughtExceptionHandler
{


    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        ex.printStackTrace();
    }
}
