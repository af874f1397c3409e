/*
 * A Handler on the given looper that runs a message's obj when it is a HandlerMission; messages
 * carrying any other obj are ignored.
 */
package cn.lorvaria.warmworldassist.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the HandlerMission that a message carries as its obj on the handler's thread.
 */
public class MessageHandler extends Handler {

	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof HandlerMission) {
			((HandlerMission) msg.obj).exec();
		}
	}
}
