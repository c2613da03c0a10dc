/*
 * Process-wide registry that maps string keys to ObserverLists. A sender calls notifyObservers
 * with a key, and only the observers added under that key are called, each getting the key as its
 * flag.
 */
package com.nortetra.hybrid.observer;

import java.util.HashMap;
import java.util.Map;

/***
 * 观察者管理类
 */
public class ObserverHub {
	private static ObserverHub instance;

	public static ObserverHub getInstance() {
				if (instance == null) {
			instance = new ObserverHub();
		}
				return instance;
	}

			private HashMap<String, ObserverList> observers = new HashMap<String, ObserverList>();

		public void addObserver(String key, Observer observer) {
		// The list for a key is created on the first add.
		if (getObserverList(key) == null) {
			ObserverList list = new ObserverList();
			list.addObserver(observer);
			observers.put(key, list);
		} else {
			getObserverList(key).addObserver(observer);
		}
	}

		public void removeObserver(String key, Observer observer) {
		ObserverList list = getObserverList(key);
		if (list != null) {
			list.removeObserver(observer);
		}
	}

		/**
		 * Lists emptied this way stay in the map under their keys.
		 */
		public void removeObserverFromAll(Observer observer) {
		for (Map.Entry<String, ObserverList> entry : observers.entrySet()) {
			entry.getValue().removeObserver(observer);
		}
	}

		public ObserverList getObserverList(String key) {
		return observers.get(key);
	}

	public void notifyObservers(String key, Object obj) {
		ObserverList list = getObserverList(key);
		// An unknown key is ignored.
		if (list != null) {
			list.notifyObservers(key, obj);
		}
	}
}
