package com.valmevio.library.utils;

import android.os.Message;

/**
 * 说明：android中Handler Memory Leak解决方案 WeakReferences
 * Content: 这个类用来处理主线程发来的消息
 */
public interface MessageHandler {
	/**
	 * Called by WeakReferenceHandler only while the receiver is still reachable.
	 */
	void handleMessage(Message msg);
}
