/*
 * Turns each progress report into up to three messages, all sent through one handler. onProgress
 * wraps each report in a ProgressModel and sends START on the first report only, then UPDATE, then
 * FINISH when done is true. UIHandler overrides the start, progress and finish hooks of
 * ProgressHandler and forwards each one to the matching abstract onUI method of this listener. The
 * only state is isFirst, which spans every report this instance ever gets.
 */
package com.dm.library.download.listener.impl;

import android.os.Message;

import com.dm.library.download.listener.ProgressListener;
import com.dm.library.download.listener.impl.handler.ProgressHandler;
import com.dm.library.download.listener.impl.model.ProgressModel;

/**
 * Takes progress reports from any thread and calls the UI hooks on the main thread: onUIStart
 * once on the first report, onUIProgress on every report, onUIFinish on the report marked done.
 */
public abstract class UIProgressListener implements ProgressListener {

    /**
     * Set on the first report and never cleared, so onUIStart runs only once per instance, even if
     * the listener is reused for a later download.
     */
    private boolean isFirst = false;

    private static class UIHandler extends ProgressHandler {

        /**
         * Built with the listener whose onUI hooks it forwards to; mHandler passes this instance.
         */
        UIHandler(UIProgressListener uiProgressListener) {
            super(uiProgressListener);
        }

        @Override
        public void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done) {
            uiProgressListener.onUIProgress(currentBytes, contentLength, done);
        }

        @Override
        public void start(UIProgressListener uiStartProgressListener, long currentBytes, long contentLength, boolean done) {
            uiStartProgressListener.onUIStart(currentBytes, contentLength, done);
        }

        @Override
        public void finish(UIProgressListener uiFinishProgressListener, long currentBytes, long contentLength, boolean done) {
            uiFinishProgressListener.onUIFinish(currentBytes, contentLength, done);
        }
    }

    private final ProgressHandler mHandler = new UIHandler(this);

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // A lone report with done true sends all three messages, in the order START, UPDATE,
        // FINISH.
        if (!isFirst) {
            isFirst = true;
            send(ProgressHandler.START, currentBytes, contentLength, done);
        }
        // Sent for every report, including the first and the last. Since all three kinds go
        // through the same handler in call order, onUIStart comes before the first onUIProgress,
        // and onUIFinish comes after the last one.
        send(ProgressHandler.UPDATE, currentBytes, contentLength, done);
        if (done) {
            send(ProgressHandler.FINISH, currentBytes, contentLength, done);
        }
    }

    private void send(int what, long currentBytes, long contentLength, boolean done) {
        // Every message gets its own ProgressModel with the values of this call, so later reports
        // cannot change what an earlier message carries.
        Message message = Message.obtain(mHandler, what, new ProgressModel(currentBytes, contentLength, done));
        mHandler.sendMessage(message);
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public abstract void onUIStart(long currentBytes, long contentLength, boolean done);

    public abstract void onUIFinish(long currentBytes, long contentLength, boolean done);
}
