/*
 * Hands each gamepad service broadcast to FloatingWindow.onServiceEvent; the service registers it
 * in onCreate and unregisters it in onDestroy.
 */
package com.game.motionelf.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FloatingWindowEventReceiver extends BroadcastReceiver {
	final FloatingWindow owner;

	FloatingWindowEventReceiver(FloatingWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.onServiceEvent(intent);
	}
}
