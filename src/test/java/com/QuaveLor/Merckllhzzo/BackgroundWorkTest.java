package com.QuaveLor.Merckllhzzo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Waiting for the app's background work under Robolectric's paused main looper. */
abstract class BackgroundWorkTest {

    /** Waits for the AsyncTasks started so far and for those that their onPostExecute starts. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            FutureTask<Void> marker = new FutureTask<Void>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds (filters and file writes have own threads). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
