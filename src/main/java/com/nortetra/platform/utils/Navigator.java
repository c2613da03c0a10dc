/*
 * Turns links and app actions into started screens. dispatchUrl sends nortetra links to openAppUri
 * and everything else to WebViewActivity. openAppUri either opens a hybrid route through the
 * shared Router singleton, setting up its context on first use, or relays the link's host and
 * query to MainActivity as extras. The other helpers build explicit intents whose extra keys the
 * target screens read. Tab helpers reuse one MainActivity through CLEAR_TOP and SINGLE_TOP. Starts
 * that may come from a non-Activity context go through start, which adds NEW_TASK.
 */
package com.nortetra.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortetra.hybrid.route.Router;
import com.nortetra.platform.account.FeedBackActivity;
import com.nortetra.platform.account.GiftDetailActivity;
import com.nortetra.platform.account.GiftListActivity;
import com.nortetra.platform.account.MessageDetailActivity;
import com.nortetra.platform.account.RedEnvelopeActivity;
import com.nortetra.platform.act.LoginInputMobileAct;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.PopADAct;
import com.nortetra.platform.act.TransferContractActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PeiziPay;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.ddb.DDBBuyActivity;
import com.nortetra.platform.ddb.DdbProjectDetailActivity;
import com.nortetra.platform.ddb.DdbRedeemActivity;
import com.nortetra.platform.ddb.DdbRedeemedListActivity;
import com.nortetra.platform.fund.DqbFundDirectionActivity;
import com.nortetra.platform.fund.FundBuyActivity;
import com.nortetra.platform.fund.FundBuyResultActivity;
import com.nortetra.platform.fund.FundDetailActivity;
import com.nortetra.platform.fund.FundProjectDetailActivity;
import com.nortetra.platform.hqb.FundCurrentBuyActivity;
import com.nortetra.platform.hqb.HqbDetailActivity;
import com.nortetra.platform.peizi.PeiziDetailActivity;
import com.nortetra.platform.peizi.PeiziHomeActivity;
import com.nortetra.platform.peizi.PeiziPayActivity;

/**
 * 页面跳转
 */
public class Navigator {

	/**
	 * 打开链接：http(s) 在应用内网页打开；nortetra://hybrid/路由?参数 打开本地 hybrid 页面；
	 * 其他 nortetra://完整类名?参数 经首页打开对应页面
	 */
	public static void dispatchUrl(Context context, String url) {
		// A null or empty url opens nothing.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		// Any other scheme, including http, https or none, goes to WebViewActivity with the url
		// unchanged.
		if ("nortetra".equals(uri.getScheme())) {
			openAppUri(context, uri);
		} else {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", url);
			start(context, intent);
		}
	}

	/**
	 * 应用链接：//hybrid/路由?参数 打开本地 hybrid 页面（参数转为 JSON）；其他 //完整类名?参数 经首页打开对应页面
	 */
	public static void openAppUri(Context context, Uri uri) {
		if ("hybrid".equals(uri.getHost())) {
			Router router = Router.getInstance();
			// A null router context means the router has not been set up yet; once it is set,
			// later hybrid links skip this block.
			if (router.getContext() == null) {
				if (!(context instanceof Activity)) {
					// Before MainActivity's InitRouteTask and with no screen: MainActivity opens the link.
					start(context, new Intent(context, MainActivity.class).putExtra("welcome_url", uri.toString()));
					return;
				}
				// Before MainActivity's InitRouteTask: the router is set up as that task does it.
				router.setContext(context);
				// The context is set before initialize, the same order MainActivity's task uses.
				router.initialize();
			}
			String params = null;
			if (uri.getQueryParameterNames().size() > 0) {
				org.json.JSONObject jo = new org.json.JSONObject();
				for (String name : uri.getQueryParameterNames()) {
					try {
						jo.put(name, uri.getQueryParameter(name));
					} catch (org.json.JSONException e) {
						e.printStackTrace();
					}
				}
				params = jo.toString();
			}
			// substring(1) drops the path's leading slash to give the route name.
			router.openNativeWebView(uri.getPath().substring(1), params);
		} else {
			// buildIntentFromUri carries the target class name only as the "className" extra;
			// setClass then makes MainActivity the component that opens it.
			Intent intent = buildIntentFromUri(context, uri);
			intent.setClass(context, MainActivity.class);
			start(context, intent);
		}
	}

	/**
	 * 查询参数都作为字符串参数，主机名为要打开的类名（MainActivity 读取 className、index、sub_index）
	 */
	public static Intent buildIntentFromUri(Context context, Uri uri) {
		Intent intent = new Intent();
		intent.putExtra("className", uri.getHost());
		for (String name : uri.getQueryParameterNames()) {
			// Parameter names are a set and getQueryParameter returns the first value, so for a
			// repeated name only the first value is kept, always as a String extra.
			intent.putExtra(name, uri.getQueryParameter(name));
		}
		return intent;
	}

	public static void openLogin(Activity activity) {
		activity.startActivity(new Intent(activity, LoginInputMobileAct.class));
	}

	public static void openPopAd(Activity activity) {
		activity.startActivity(new Intent(activity, PopADAct.class));
	}

	private static Intent mainTabIntent(Context context, int index) {
		Intent intent = new Intent(context, MainActivity.class);
		// If MainActivity is already in the task, the screens above it close and the existing
		// instance gets this intent instead of a new one being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("index", index);
		return intent;
	}

	private static void openMainTab(Context context, int index) {
		// Goes through start, so a non-Activity context also gets NEW_TASK.
		start(context, mainTabIntent(context, index));
	}

	public static void openHomeTab(Activity activity) {
		openMainTab(activity, MainActivity.TAB_HOME);
	}

	public static void openProductTab(Activity activity) {
		openMainTab(activity, MainActivity.TAB_FUND);
	}

	/**
	 * Unlike the home and product tabs, this one accepts any Context, such as a service or
	 * receiver.
	 */
	public static void openAccountTab(Context context) {
		openMainTab(context, MainActivity.TAB_ACCOUNT);
	}

	/**
	 * 理财产品页的子页面，key 由 FundParentFragment 映射为页面位置
	 */
	public static void openMainSubTab(Activity activity, int key) {
		Intent intent = mainTabIntent(activity, MainActivity.TAB_FUND);
		// sub_index travels next to index TAB_FUND, so MainActivity shows the fund tab and its sub
		// page together.
		intent.putExtra("sub_index", key);
		activity.startActivity(intent);
	}

	/**
	 * 账户页收到 action=DealDetail 后打开交易明细
	 */
	public static void openDealDetail(Activity activity) {
		Intent intent = mainTabIntent(activity, MainActivity.TAB_ACCOUNT);
		intent.putExtra("action", "DealDetail");
		activity.startActivity(intent);
	}

	public static void openHqbDetailTab0(Activity activity) {
		openHqbDetail(activity, HqbDetailActivity.TAB_EARNINGS);
	}

	public static void openHqbDetailTab1(Activity activity) {
		openHqbDetail(activity, HqbDetailActivity.TAB_DEALS);
	}

	private static void openHqbDetail(Activity activity, int tab) {
		Intent intent = new Intent(activity, HqbDetailActivity.class);
		intent.putExtra("tab", tab);
		activity.startActivity(intent);
	}

	/**
	 * fundType：0 定期宝，1 多多宝，2 活期宝
	 */
	public static void openFundBuy(Activity activity, int fundType, FundBaseBean bean) {
		// FundBuyActivity is the default for any fundType other than the Ddb and Current types,
		// e.g. 0.
		Class<?> cls = FundBuyActivity.class;
		if (fundType == FundBaseBean.FundType_Ddb) {
			cls = DDBBuyActivity.class;
		} else if (fundType == FundBaseBean.FundType_Current) {
			cls = FundCurrentBuyActivity.class;
		}
		Intent intent = new Intent(activity, cls);
		intent.putExtra("id", bean.id);
		intent.putExtra("sptype", bean.sptype);
		activity.startActivity(intent);
	}

	/**
	 * type：0 成功，1 失败，2 银行扣款中，3 已转入余额
	 */
	public static void openFundBuyResult(Activity activity, int type, String msg, String id, Order order, int code, int buyType) {
		Intent intent = new Intent(activity, FundBuyResultActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("msg", msg);
		intent.putExtra("code", code);
		intent.putExtra("order", order);
		activity.startActivity(intent);
	}

	public static void openFundProjectDetail(Activity activity, String id) {
		Intent intent = new Intent(activity, FundProjectDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	public static void openFundDetail(Context context, String id) {
		Intent intent = new Intent(context, FundDetailActivity.class);
		intent.putExtra("id", id);
		start(context, intent);
	}

	public static void openDqbFundDirection(Context context, String investId) {
		Intent intent = new Intent(context, DqbFundDirectionActivity.class);
		intent.putExtra("id", investId);
		start(context, intent);
	}

	public static void openDdbProject(Activity activity, String id) {
		Intent intent = new Intent(activity, DdbProjectDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	/**
	 * 已赎回的项目（status 1）
	 */
	public static void openDdbProjectType1(Activity activity, String id) {
		Intent intent = new Intent(activity, DdbProjectDetailActivity.class);
		intent.putExtra("id", id);
		// Without this extra, openDdbProject opens the same screen with no status.
		intent.putExtra("status", 1);
		activity.startActivity(intent);
	}

	public static void openDdbProjectForResult(Activity activity, String id, int requestCode) {
		Intent intent = new Intent(activity, DdbProjectDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openDdbRedeem(Activity activity, String id, DdbStateBean state, int requestCode) {
		Intent intent = new Intent(activity, DdbRedeemActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("state", state);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openDdbRedeemedList(Activity activity) {
		activity.startActivity(new Intent(activity, DdbRedeemedListActivity.class));
	}

	public static void openGiftList(Activity activity) {
		activity.startActivity(new Intent(activity, GiftListActivity.class));
	}

	public static void openGiftDetail(Activity activity, GiftBean gift) {
		Intent intent = new Intent(activity, GiftDetailActivity.class);
		intent.putExtra("gift", gift);
		// Fixed request code 0, so the caller's onActivityResult cannot tell this result apart
		// from other requests that use 0.
		activity.startActivityForResult(intent, 0);
	}

	public static void openRedEnvelope(Activity activity, GiftBean gift) {
		Intent intent = new Intent(activity, RedEnvelopeActivity.class);
		intent.putExtra("gift", gift);
		activity.startActivity(intent);
	}

	public static void openFeedBack(Activity activity) {
		activity.startActivity(new Intent(activity, FeedBackActivity.class));
	}

	public static void openMessageDetail(Activity activity, String id) {
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	public static void openTransferContract(Context context, String link, String pdfId) {
		Intent intent = new Intent(context, TransferContractActivity.class);
		intent.putExtra("url", link);
		intent.putExtra("pdfId", pdfId);
		start(context, intent);
	}

	public static void startPeiziPay(Activity activity, PeiziPay pay) {
		Intent intent = new Intent(activity, PeiziPayActivity.class);
		// Same "peizipay" key that PayHelper.startPay copies from this screen's intent onto its
		// failure screen.
		intent.putExtra("peizipay", pay);
		activity.startActivity(intent);
	}

	public static void startPeiziPay(Activity activity, PeiziPay pay, int requestCode) {
		Intent intent = new Intent(activity, PeiziPayActivity.class);
		intent.putExtra("peizipay", pay);
		// PayResultCallback sets RESULT_OK only when the payment succeeded, so the caller's
		// onActivityResult sees RESULT_OK just for a paid contract.
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startPeiziDetail(Activity activity, String peiziId) {
		Intent intent = new Intent(activity, PeiziDetailActivity.class);
		// "peiziId" is the same key PayHelper and FinishActionCallback use on their result
		// intents.
		intent.putExtra("peiziId", peiziId);
		activity.startActivity(intent);
	}

	/**
	 * 关闭路由栈中的页面（首页不入栈，保留）
	 */
	public static void resetStack(Activity activity) {
		// Routes the shared Router singleton to "home", whatever activity is passed.
		Router.getInstance().routeTo("home");
	}

	/**
	 * 配资成功后回到配资首页
	 */
	public static void jump(Activity activity) {
		// The router stack is reset first, then the margin home starts; BackHomeClickListener2
		// finishes the result screen after this returns.
		resetStack(activity);
		activity.startActivity(new Intent(activity, PeiziHomeActivity.class));
	}

	// 非 Activity 的 context 启动页面需要新任务
	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			// Without NEW_TASK, startActivity from a non-Activity context throws
			// AndroidRuntimeException.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
