/*
 * List of observers, guarded by its own monitor and kept free of duplicates, that delivers a
 * message to a snapshot of its members.
 */
package com.nortetra.hybrid.observer;

import java.util.ArrayList;
import java.util.List;

/***
 * 消息观察者管理
 */
public class ObserverList {
		List<Observer> observers= new ArrayList<Observer>();;

		public void addObserver(Observer observer) {
		if (observer == null) {
			throw new NullPointerException("observer == null");
		}
		synchronized (this) {
			// Duplicates are judged by equals, so adding the same observer twice keeps one entry.
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}

		public int getCount() {
		return observers.size();
	}

		public List<Observer> getObservers() {
		return observers;
	}

		public synchronized void removeObserver(Observer observer) {
		observers.remove(observer);
	}


		public synchronized void clearObservers() {
        observers.clear();
    }

		public void notifyObservers(String flag, Object obj) {
		List<Observer> snapshot;
		synchronized (this) {
			// The list is copied under the lock and the observers are called outside it, so
			// observers may add or remove during delivery.
			snapshot = new ArrayList<Observer>(observers);
		}
		for (Observer o : snapshot) {
			o.onMessage(flag, obj);
		}
	}

}
