/*
 * Delivers download progress events to a UIProgressListener on the main thread. A message whose
 * what is UPDATE, START or FINISH must carry a ProgressModel in obj. handleMessage unpacks its
 * byte counts and done flag and passes them, with the listener, to the matching abstract hook that
 * a subclass implements. The listener is held only weakly, so once it has been collected, pending
 * messages are dropped silently instead of keeping it reachable.
 */
package com.dm.library.download.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dm.library.download.listener.impl.UIProgressListener;
import com.dm.library.download.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

	public static final int UPDATE = 0x01;
	public static final int START = 0x02;
	public static final int FINISH = 0x03;
	/**
	 * A weak reference, so queued messages do not keep the listener (often tied to a screen) from
	 * being collected.
	 */
	private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

	public ProgressHandler(UIProgressListener uiProgressListener) {
		// Binding to the main looper makes every hook run on the UI thread, whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		mUIProgressListenerWeakReference = new WeakReference<>(uiProgressListener);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case UPDATE: {
				// A null result means the listener was collected; the message is then ignored.
				UIProgressListener uiProgressListener = mUIProgressListenerWeakReference.get();
				if (uiProgressListener != null) {
					// Precondition: obj must be a ProgressModel, or this cast throws a
					// ClassCastException.
					ProgressModel progressModel = (ProgressModel) msg.obj;
					progress(uiProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
				}
				break;
			}
			case START: {
				UIProgressListener uiStartProgressListener = mUIProgressListenerWeakReference.get();
				if (uiStartProgressListener != null) {
					ProgressModel progressModel = (ProgressModel) msg.obj;
					start(uiStartProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
				}
				break;
			}
			case FINISH: {
				UIProgressListener uiFinishProgressListener = mUIProgressListenerWeakReference.get();
				if (uiFinishProgressListener != null) {
					ProgressModel progressModel = (ProgressModel) msg.obj;
					finish(uiFinishProgressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
				}
				break;
			}
			// Any other what code falls through to the Handler default, which does nothing with
			// it.
			default:
				super.handleMessage(msg);
				break;
		}
	}

	public abstract void progress(UIProgressListener uiProgressListener, long currentBytes, long contentLength, boolean done);
	public abstract void start(UIProgressListener uiStartProgressListener, long currentBytes, long contentLength, boolean done);
	public abstract void finish(UIProgressListener uiFinishProgressListener, long currentBytes, long contentLength, boolean done);

}
