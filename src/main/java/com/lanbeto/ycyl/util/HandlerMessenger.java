package com.lanbeto.ycyl.util;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a result to a Handler as a Message, so that work done on a loader's thread is handled on
 * the handler's own thread.
 */
public class HandlerMessenger {

	public static void send(Handler handler, int what) {
		handler.sendMessage(handler.obtainMessage(what));
	}

	public static void send(Handler handler, int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
