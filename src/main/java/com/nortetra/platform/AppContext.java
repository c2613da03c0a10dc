/*
 * Application subclass whose onCreate runs once per process start. It copies the build debug flag
 * into the logging switch, sets up crash handling, the lock-pattern helper and other libraries,
 * and restores the saved user only when a lock pattern exists. It then configures analytics and
 * push, and routes notification taps to PushClickHandler. The static instance is assigned near the
 * end of onCreate, so getInstance returns null to anything that runs before that point, including
 * initLibraries and the saved-user load.
 */
package com.nortetra.platform;

import android.app.Application;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.common.CrashHandler;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.views.LockPatternUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.a;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

import org.xutils.http.d.b;
import org.xutils.x;

public class AppContext extends Application {
	// 是否输出调试信息
	public static boolean debugMode = false;

	private static AppContext instance;
	//推送处理click
	UmengNotificationClickHandler notificationClickHandler = new PushClickHandler(this);
	//用户信息缓存
	public static User currentUser;
	//锁屏相关工具
	private LockPatternUtils lockPatternUtils;
	private PushAgent pushAgent;
	@Override
	public void onCreate() {
		super.onCreate();
		
		debugMode = AppConfig.DEBUG;
		LogUtil.enabled=debugMode;
		
		initLibraries();
		
		// This must follow initLibraries, because getLockPatternUtils returns null until
		// initLibraries has created the helper.
		if(getLockPatternUtils().savedPatternExists()){
			currentUser = LoginManager.getInstance().loadSavedUser(this);			
		}	
		MobclickAgent.setDebugMode(debugMode); 
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(debugMode);
		//添加通知处理
		pushAgent.setNotificationClickHandler(notificationClickHandler);
		LogUtil.info("rid:"+pushAgent.getRegistrationId());
		
		instance = this;
		
		MobclickAgent.e(false);
		a.a(true);
		cn.fraudmetrix.android.FMAgent.init(getApplicationContext(), true);
	}

	//一些初始化
	private void initLibraries() {
		lockPatternUtils =  new LockPatternUtils(this);
		
		CrashHandler.getInstance().init(getApplicationContext());
		x.Ext.init(this);
		x.Ext.setDebug(LogUtil.enabled);
		try {
			b.a = debugMode;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.info(e.toString());
		}
	}

	public static AppContext getInstance() {
		return instance;
	}

	public LockPatternUtils getLockPatternUtils() {
		return lockPatternUtils;
	}

}
