/*
 * Handler that holds its MessageHandler weakly and passes each message on to it; once the target
 * has been collected, messages are silently dropped.
 */
package com.valmevio.library.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakReferenceHandler<T extends MessageHandler> extends Handler {
	private WeakReference<T> mReference;

	public WeakReferenceHandler(T t) {
		mReference = new WeakReference<>(t);
	}

	@Override
	public void handleMessage(Message msg) {
		T t = mReference.get();
		if (t != null) {
			t.handleMessage(msg);
		}
	}
}
