/*
 * Checks that three onProgress reports made on a worker thread reach none of the UI hooks until
 * the main looper runs. It then checks that, once the looper runs, they arrive on the main thread
 * in order: start once, each progress, then finish after the report marked done.
 */
package com.dm.library.download;

import android.os.Looper;

import com.dm.library.download.listener.impl.UIProgressListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIProgressListenerTest {

    @Test
    public void reportsFromAWorkerReachTheHooksOnTheMainThread() throws Exception {
        final List<String> calls = new ArrayList<>();
        final UIProgressListener listener = new UIProgressListener() {
            // Each call is recorded as one string, and OFF-MAIN is added when the hook runs off
            // the main looper, so the final string comparison also checks the thread.
            private void record(String hook, long current, long length, boolean done) {
                calls.add(hook + " " + current + "/" + length + (done ? " done" : "")
                        + (Looper.myLooper() == Looper.getMainLooper() ? "" : " OFF-MAIN"));
            }

            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                record("progress", currentBytes, contentLength, done);
            }

            @Override
            public void onUIStart(long currentBytes, long contentLength, boolean done) {
                record("start", currentBytes, contentLength, done);
            }

            @Override
            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                record("finish", currentBytes, contentLength, done);
            }
        };
        Thread worker = new Thread(() -> {
            listener.onProgress(10, 100, false);
            listener.onProgress(60, 100, false);
            listener.onProgress(100, 100, true);
        });
        worker.start();
        worker.join();
        // Nothing has been recorded after join, so the hooks must have been posted to the main
        // thread rather than run on the worker.
        assertEquals(0, calls.size());

        // Runs every message queued on the main looper, which delivers the posted hook calls.
        shadowOf(Looper.getMainLooper()).idle();
        // start carries the first report's numbers and comes before its progress entry, and finish
        // carries the done report's numbers and comes last.
        assertEquals("[start 10/100, progress 10/100, progress 60/100, progress 100/100 done, finish 100/100 done]",
                calls.toString());
    }
}
