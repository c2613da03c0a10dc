/* Stand-in for the Umeng push agent: reaches no network; keeps the click handler and the register callback; enable() makes a local registration id and hands it to the register callback; disable() does nothing. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private Context context;
    private UmengNotificationClickHandler notificationClickHandler;
    private IUmengRegisterCallback registerCallback;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        registerCallback = callback;
    }

    public void onAppStart() {
    }

    public void enable() {
        String id = getRegistrationId();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("registration_id", id).commit();
        }
        if (registerCallback != null) {
            registerCallback.onRegistered(id);
        }
    }

    public void disable() {
    }

    /** The id made by enable(), or "" before any registration. */
    public String getRegistrationId() {
        return prefs().getString("registration_id", "");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }
}
