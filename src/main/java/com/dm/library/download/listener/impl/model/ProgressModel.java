/*
 * Holds one report's byte count, total length and done flag; they are set only by the constructor
 * and have no setters.
 */
package com.dm.library.download.listener.impl.model;

import java.io.Serializable;

/**
 * One progress report, carried from the reporting thread to the main thread.
 */
public class ProgressModel implements Serializable {

    /**
     * UIProgressListener creates a new instance for each message it sends.
     */
    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
