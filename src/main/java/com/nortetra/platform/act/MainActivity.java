/*
 * Main tabbed screen with five tabs (home, fund, account, discover, more), each mapped to a
 * fragment in getTabs. A tab can be chosen by the user, by intent extras in handleIntent and
 * onNewIntent, by activity results, or by route results whose JSON carries index and sub_index;
 * sub_index is stored on the activity's intent. The account tab needs a logged-in user; otherwise
 * the mobile login flow starts with request code 2 and the previous tab stays. On creation it also
 * starts the update check and push registration, registers a screen receiver, and listens for
 * logout to close itself. The router is initialized in the background before a route is pushed.
 */
package com.nortetra.platform.act;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.route.Router;
import com.nortetra.hybrid.route.UnStack;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.TabMenuActivity;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.fragment.AboutFragment;
import com.nortetra.platform.fragment.AccountFragment;
import com.nortetra.platform.fragment.DiscoverFragment;
import com.nortetra.platform.fragment.FundParentFragment;
import com.nortetra.platform.fragment.HomeFragment;
import com.nortetra.platform.lock.ScreenBroadcastReceiver;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.l;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@UnStack
public class MainActivity extends TabMenuActivity implements
		LoginManager.LogoutListener {
	/**
	 * This is static, so the last non-account tab picked is shared across instances. It is the
	 * fallback when the account tab is refused or login returns no user.
	 */
	private static int currentTab;
	/**
	 * The tab constants serve as radio button ids and as keys in getTabs.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_FUND = 1;
	public static final int TAB_ACCOUNT = 2;
	public static final int TAB_DISCOVER = 3;
	public static final int TAB_MORE = 4;
	/**
	 * A RESULT_OK for this code makes the returned intent the activity intent and selects the fund
	 * tab.
	 */
	public static final int REQUEST_NEW_INTENT = 10001;
	public static final int REQUEST_CODE_10002 = 10002;
	public static final int REQUEST_CODE_10003 = 10003;
	public static final int REQUEST_CODE_10004 = 10004;

	private ScreenBroadcastReceiver screenReceiver;

	protected TabCallback tabCallback;
	/**
	 * Checking any tab other than fund clears this flag.
	 */
	protected boolean skipCheck = false;

	IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtil.error("MainActivity");
		if (savedInstanceState != null) {
			// Removing the saved support fragments keeps old tab fragments from being restored on
			// recreation.
			savedInstanceState.remove("android:support:fragments");
		}

		titleBar.setVisibility(View.GONE);

		initUmengUpdate();

		screenReceiver = new ScreenBroadcastReceiver();
		screenReceiver.register(this);

		LoginManager.getInstance().addLogoutListener(this);

		// Home is selected first, and handleIntent may then switch to another tab.
		checkTab(TAB_HOME);
		// The lookup relies on the fund button's id being TAB_FUND.
		View rb = tabGroup.findViewById(TAB_FUND);
		rb.setOnClickListener(new MainClickListener(this));
		handleIntent(getIntent());

		// Router setup runs off the main thread; see InitRouteTask.
		new InitRouteTask().execute("");
	}

	public void setTabCallback(TabCallback c) {
		tabCallback = c;
	}

	/** 上传imei **/
	private void uploadImei() {
		// The push registration id is uploaded as the imei only when it is non-empty and a user is
		// logged in.
		String imei = PushAgent.getInstance(this).getRegistrationId();
		LogUtil.error("id=   " + imei);
		if (TextUtils.isEmpty(imei) || !LoginManager.getInstance().isLoggedIn()) {
			return;
		}
		ApiRequest presenter = new ApiRequest(this, new MainResultCallback(this),
				String.class, "FixData.fixImei");
		presenter.setRequestType(0);
		presenter.addParam("imei", imei);
		presenter.setLogTag("zww-imei");
		presenter.send();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否上传过imei
		boolean noImei = SharedPrefsUtils.getBoolean2(getApplicationContext(),
				"nortetra", "NO_IMEI", true);

		if (noImei) {
			uploadImei();
		}
	}

	public void handleIntent(Intent intent) {
		// welcome_url wins over className. The extras are cleared on getIntent(), which inside
		// onNewIntent is still the older intent, not the one passed in.
		String className = intent.getStringExtra("className");
		String welcome_url = intent.getStringExtra("welcome_url");
		if (!TextUtils.isEmpty(welcome_url)) {
			Navigator.dispatchUrl(this, welcome_url);
			getIntent().putExtra("welcome_url", "");
		} else if (!TextUtils.isEmpty(className)) {
			try {
				getIntent().removeExtra("className");
				// A className naming MainActivity only switches tabs, with index defaulting to
				// home and sub_index to 0. For example, index "1" with no sub_index selects fund
				// with sub_index 0. A non-numeric value is caught and the tab stays as is.
				if (className.contains("MainActivity")) {
					try {
						String extra_index = intent.getStringExtra("index");
						String extra_sub_index = intent
								.getStringExtra("sub_index");
						if (TextUtils.isEmpty(extra_index)) {
							extra_index = String.valueOf(TAB_HOME);
						}
						if (TextUtils.isEmpty(extra_sub_index)) {
							extra_sub_index = String.valueOf(0);
						}
						getIntent().putExtra("sub_index",
								Integer.parseInt(extra_sub_index));

						checkTab(Integer.parseInt(extra_index));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					// Any other class is started with the incoming intent, extras included.
					intent.setClassName(this, className);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.info(requestCode + "*" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_NEW_INTENT:
				setIntent(data);
				checkTab(TAB_FUND);
				break;
			// Code 2 is the login flow started in onCheckedChanged. With a user set, the account
			// tab opens; otherwise the remembered tab is selected again.
			case 2: {
				// returned from the login screen
				if (AppContext.currentUser != null) {
					checkTab(TAB_ACCOUNT);
				} else {
					checkTab(currentTab);
				}
			}

			default:
				break;
			}
		}

	}

	private void initUmengUpdate() {
		l.a(false);
		// Update checks are not limited to Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		new ApiRequest(this, null, "").listenForUpdate();
		UmengUpdateAgent.update(this);

		// The register callback is set before enable, so push registration results reach it.
		pushAgent.setRegisterCallback(registerCallback);
		// 开始接受推送
		pushAgent.enable();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
		// An int index from 0 to 4 becomes the current intent and selects that tab, while the
		// default -1 means no switch. For example, index 3 opens discover after handleIntent has
		// run.
		int tabIndex = intent.getIntExtra("index", -1);
		if (tabIndex != -1 && tabIndex >= TAB_HOME && tabIndex <= TAB_MORE) {
			setIntent(intent);
			checkTab(tabIndex);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId != TAB_FUND) {
			skipCheck = false;
		}
		if (checkedId != TAB_ACCOUNT) {
			currentTab = checkedId;
			super.onCheckedChanged(group, checkedId);
		} else {
			// A logged-in user reaches the account tab without currentTab being updated.
			if (LoginManager.getInstance().isLoggedIn()) {
				super.onCheckedChanged(group, checkedId);
			} else {
				// Login opens with request code 2. The previous tab is rechecked with the listener
				// detached, so this method is not re-entered for that change.
				startActivityForResult(
						new Intent(this, LoginInputMobileAct.class),
						2);
				detachListener();
				checkTab(currentTab);
				attachListener();
			}
		}
	}

	@Override
	protected LinkedHashMap<Integer, TabItem> getTabs() {
		// The LinkedHashMap's insertion order gives the tab order, with each key its tab constant;
		// titleResId is -1 because the title string is set directly.
		LinkedHashMap<Integer, TabItem> tabs = new LinkedHashMap<Integer, TabMenuActivity.TabItem>();
		TabItem tab = new TabItem();
		tab.titleResId = -1;
		tab.iconResId = R.drawable.selector_tab_home;
		tab.title = getResources().getString(R.string.menu_home);
		tab.fragmentClass = HomeFragment.class;
		tabs.put(TAB_HOME, tab);
		tab = new TabItem();
		tab.titleResId = -1;
		tab.iconResId = R.drawable.selector_tab_fund;
		tab.title = getResources().getString(R.string.menu_fund);
		tab.fragmentClass = FundParentFragment.class;
		tabs.put(TAB_FUND, tab);
		tab = new TabItem();
		tab.titleResId = -1;
		tab.tabIndex = getResources().getColor(R.color.main_tab_text);
		tab.iconResId = R.drawable.selector_tab_account_big;
		tab.title = getResources().getString(R.string.menu_account);
		tab.fragmentClass = AccountFragment.class;
		tabs.put(TAB_ACCOUNT, tab);
		tab = new TabItem();
		tab.titleResId = -1;
		tab.iconResId = R.drawable.selector_tab_discover;
		tab.title = getResources().getString(R.string.menu_discover);
		tab.fragmentClass = DiscoverFragment.class;
		tabs.put(TAB_DISCOVER, tab);
		tab = new TabItem();
		tab.titleResId = -1;
		tab.iconResId = R.drawable.selector_tab_more;
		tab.title = getResources().getString(R.string.menu_more);
		tab.fragmentClass = AboutFragment.class;
		tabs.put(TAB_MORE, tab);
		return tabs;
	}

	@Override
	public RadioButton createTabButton(int index, TabItem item) {
		RadioButton rb_account;
		// The account tab uses its own layout, and its id is set to the index so checkedId matches
		// TAB_ACCOUNT.
		if (index == TAB_ACCOUNT) {
			View view = View
					.inflate(getApplicationContext(),
							R.layout.item_radiobutton_acount, null);
			rb_account = (RadioButton) view.findViewById(R.id.radiobutton);
			rb_account.setId(index);
		} else {

			rb_account = super.createTabButton(index, item);

		}
		return rb_account;
	}

	@Override
	public void finish() {
		// This unregisters from logout events before closing; onLogout also ends up here.
		LoginManager.getInstance().removeLogoutListener(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The null check releases the receiver only once.
		if (screenReceiver != null) {
			screenReceiver.unregister(this);
			screenReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLogout() {
		finish();
	}

	public void logCurrentTab() {
		if (tabGroup.getCheckedRadioButtonId() == TAB_FUND) {
			LogUtil.info("滚回顶部");
		} else {
			LogUtil.info("然并卵呀");
		}
	}

	@Override
	public void onRouteResult(String dest, String result) {
		try {
			// dest must be JSON with integer index and sub_index; for example,
			// {"index":1,"sub_index":2} stores sub_index 2 and selects fund. Bad JSON or a missing
			// key skips the switch, and super runs either way.
			JSONObject json = new JSONObject(dest);
			int index = json.getInt("index");
			int inedxSub = json.getInt("sub_index");
			getIntent().putExtra("sub_index", inedxSub);
			checkTab(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onRouteResult(dest, result);
	}

	class InitRouteTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Initialization runs on a background thread, with this activity as the router's
			// context.
			Router router = Router.getInstance();
			router.setContext(MainActivity.this);
			router.initialize();
			LogUtil.error("doInBackground");
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// pushRoute runs on the main thread, and only after the router has been initialized.
			MainActivity.this.pushRoute();
			LogUtil.error("onPostExecute");
		}
	}

	public interface TabCallback {
		public void onTabChanged();
	}

}
