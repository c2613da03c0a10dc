/*
 * Singleton that ticks every registered CountdownListener once per second. A background thread
 * posts an empty message to TimerHandler every 1000 ms while tasks remain. The handler decrements
 * each task and drops those that reach zero, and the thread exits once the list is empty.
 */
package com.nortetra.platform.common;

import android.os.Handler;

import java.util.ArrayList;

public class CountdownTimer implements Runnable {

	private static CountdownTimer instance = new CountdownTimer();

	ArrayList<CountdownListener> tasks = new ArrayList<CountdownListener>();
	ArrayList<CountdownListener> finishedTasks = new ArrayList<CountdownListener>(); 

	Handler handler = new TimerHandler(this);

	private CountdownTimer() {

	}

	public static CountdownTimer getInstance() {
		return instance;
	}

	/**
	 * Tasks with no time left are ignored. A thread starts only when the list grows from empty to
	 * one entry, because a running loop already serves later tasks.
	 */
	public void addTask(CountdownListener task) {
		if (task.remainingSeconds > 0) {
			tasks.add(task);
			if (tasks.size() == 1) {
				new Thread(this).start();
			}
		}
	}

	/**
	 * Makes the task finish on the next tick: 1 is decremented to 0 and the task is then removed.
	 */
	public void capRemainingToOne(CountdownListener task) {
		if (task.remainingSeconds > 1) {
			task.remainingSeconds = 1;
		}
	}

	@Override
	public void run() {
		while (tasks.size() > 0) {
			handler.sendEmptyMessage(0);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
