/*
 * Turns a connection window's message into a result broadcast; each instance is bound to the
 * answer action it was built with.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * Receives a connection window's message and answers the gamepad service with action and
 * the message number as result.
 */
class FloatingWindowResultHandler extends Handler {
	final FloatingWindow owner;
	final String action;

	FloatingWindowResultHandler(FloatingWindow owner, String action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.sendResult(action, msg.what);
	}
}
