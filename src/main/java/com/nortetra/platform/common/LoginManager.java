/*
 * Singleton that holds the logged-in state in AppContext.currentUser and keeps the stored user row
 * in the xUtils database. It tells registered listeners about login, logout and user updates.
 * Logout also clears cookies, cached rows, the lock timer and the saved gesture, then returns to
 * MainActivity. The pusSwitch and pushEnable flags are copied into each other on every save and
 * load so both columns agree.
 */
package com.nortetra.platform.common;

import android.content.Context;
import android.content.Intent;

import com.nortetra.cache.CacheEntity;
import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.lock.UnlockGestureActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.CookieUtils;
import com.nortetra.platform.utils.SharedPrefsUtils;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 登录登出管理类<br>
 * <br>
 * 用户登录、登出及用户信息更新时，由此管理者通知已注册的监听者<br>
 *
 */
public class LoginManager {

	public interface LoginListener {
		public void onLogin();
	}

	public interface LogoutListener {
		public void onLogout();
	}

	public interface LoginCancelListener {
		public void onLoginCancel();
	}

	public interface UserUpdateListener {
		public void onUserUpdated();
	}

	private static LoginManager instance = new LoginManager();

	/**
	 * Reset to empty each time a login listener is added.
	 */
	public String lastAccount = "";
	private ArrayList<LoginListener> loginListeners = new ArrayList<LoginManager.LoginListener>();
	private ArrayList<LogoutListener> logoutListeners = new ArrayList<LoginManager.LogoutListener>();
	public LoginCancelListener cancelListener = null;
	
	private ArrayList<UserUpdateListener> userUpdateListeners = new ArrayList<LoginManager.UserUpdateListener>();

	/**
	 * Database handle shared by logout, loadSavedUser and saveUser. loginWithUser opens its own
	 * handle with the same default config.
	 */
	DbManager dbManager = x
			.getDb(new DbManager.DaoConfig());


	private LoginManager() {

	}

	public static LoginManager getInstance() {
		return instance;
	}

	public void addLoginListener(LoginListener listener) {
		loginListeners.add(listener);
		lastAccount = "";
	}

	public void removeLoginListener(LoginListener listener) {
		loginListeners.remove(listener);
	}

	public void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
	}
	
	public void addUserUpdateListener(UserUpdateListener listener){
		userUpdateListeners.add(listener);
	}
	
	public void removeUserUpdateListener(UserUpdateListener listener){
		userUpdateListeners.remove(listener);
	}

	/**
	 * Sets the current user before notifying listeners, so they can read it. Listeners run newest
	 * first, and the reverse loop lets one remove itself during its callback without skipping
	 * another. The stored user rows are then replaced by this user, and any database error is
	 * printed and swallowed.
	 */
	public void loginWithUser(RequestListener requestListener, User user) {
		AppContext.currentUser = user;
		if (loginListeners.size() > 0) {
			for (int i = loginListeners.size() - 1; i >= 0; i--) {
				loginListeners.get(i).onLogin();
			}
		}

		// 之前保存的user进行开关默认设置
		if (user != null) {
            // Mirrors pushEnable into the stored pusSwitch column so loadSavedUser can restore it.
            user.pusSwitch = user.pushEnable;
		}

		DbManager dbManager = x
				.getDb(new DbManager.DaoConfig());

		try {
			dbManager.delete(User.class);
			dbManager.save(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters here. Update and login listeners are dropped without being called, and the
	 * user is cleared before logout listeners run. Logout listeners then run newest first and are
	 * cleared, so each registration fires at most once. requestListener must be non-null, since
	 * its context is used for cookies, preferences and the restart intent.
	 */
	public void logout(RequestListener requestListener) {
		if(UnlockGestureActivity.instance != null){
			UnlockGestureActivity.instance.finish();
		}
		CookieUtils.clearCookies(requestListener.getContext());
		SharedPrefsUtils.putBoolean(requestListener.getContext(),
				"nortetra", "NO_IMEI", true);
		userUpdateListeners.clear();
		loginListeners.clear();

		AppContext.currentUser = null;

		if (logoutListeners.size() > 0) {
			for (int i = logoutListeners.size() - 1; i >= 0; i--) {
				logoutListeners.get(i).onLogout();
			}
		}
		logoutListeners.clear();
		// Removes the saved user and all cached entities. A database error is printed and the
		// remaining cleanup still runs.
		try {
			dbManager.delete(User.class);
			dbManager.delete(CacheEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		//锁屏定时清空
		BaseSecurityActivity.resetLockTimer();
		//清空本地锁屏保存的gesture
		AppContext.getInstance().getLockPatternUtils().clearLock();
		// NEW_TASK lets the activity start from a context that may not be an activity.
		Intent intent = new Intent(requestListener.getContext(),MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		requestListener.getContext().startActivity(intent);
	}

	/**
	 * Only sends the "index.logout" API request tagged with reqCode. The response goes to
	 * resultListener, and local state is cleared only when logout is called.
	 */
	public void requestLogout(RequestListener requestListener,
			ResultListener resultListener, int reqCode) {
		
		ApiRequest apiRequest = new ApiRequest(requestListener, resultListener,
				String.class, "index.logout");
		apiRequest.setRequestType(1);
		apiRequest.setRequestId(reqCode);
		apiRequest.setParams("");
		apiRequest.send();

	}

	/**
	 * Returns the first stored user with pushEnable restored from pusSwitch. Returns null when no
	 * row exists or the query fails.
	 */
	public User loadSavedUser(Context context) {
		User user = null;
		try {
			user = dbManager.findFirst(User.class);
			if (user != null) {
                user.pushEnable = user.pusSwitch;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Deleting all rows before saveOrUpdate keeps at most one stored user. A DbException
	 * propagates before any update listener is told.
	 */
	public void saveUser(Context context, User user) throws DbException {
        user.pusSwitch = user.pushEnable;
		dbManager.delete(User.class);
		dbManager.saveOrUpdate(user);
		for (UserUpdateListener userUpdateListener : userUpdateListeners) {
			userUpdateListener.onUserUpdated();
		}
	}

	public boolean isLoggedIn() {
		return AppContext.currentUser == null ? false : true;
	}

}
