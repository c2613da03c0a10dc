/*
 * Callback for messages sent through ObserverHub, receiving the key and the payload.
 */
package com.nortetra.hybrid.observer;

/***
 *消息观察者接口
 */
public interface Observer {
	public void onMessage(String flag, Object data);
}
