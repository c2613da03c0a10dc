/*
 * Main-thread side of CountdownTimer. Each empty message decrements every task by one second and
 * calls onTick with the remaining time split into hours, minutes and seconds. Tasks that reach
 * zero are then removed.
 */
package com.nortetra.platform.common;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	final CountdownTimer timer;

	TimerHandler(final CountdownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		synchronized (this) {
			for (CountdownListener task : timer.tasks) {
				// For example, 3725 seconds left becomes 3724, which gives hour 1, minute 2 and
				// second 4.
				task.remainingSeconds--;
				int second = (int) (task.remainingSeconds % 60);
				int minute = (int) (task.remainingSeconds / 60 % 60);
				int hour = (int) (task.remainingSeconds / 60 / 60);

				task.onTick(hour, minute, second, task.remainingSeconds);
				if (task.remainingSeconds <= 0) {
					// Finished tasks are gathered in a separate list and removed after the loop,
					// because removing them while iterating would throw
					// ConcurrentModificationException.
					timer.finishedTasks.add(task);
				}
			}
			timer.tasks.removeAll(timer.finishedTasks);
			timer.finishedTasks.clear();
		}
	}
}
