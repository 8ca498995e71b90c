/*
 * Runnable calling the window's tick, so timerHandler can re-post it each second.
 */
package com.game.motionelf.floating;

class CountdownTask implements Runnable {
	
	final ConnectionCheckWindow owner;
	
	CountdownTask(ConnectionCheckWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.tick();
	}

}
