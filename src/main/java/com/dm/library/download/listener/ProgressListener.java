/*
 * Callback receiving bytes transferred so far, the total length and whether the transfer is done.
 */
package com.dm.library.download.listener;

public interface ProgressListener {

	void onProgress(long currentBytes, long contentLength, boolean done);

}
