/*
 * Launch screen: hides the title bar, shows any poster cached in shared preferences, and asks
 * "index.loadimg" for a new poster sized to the screen. It then posts handler message 1 with a
 * 2000 ms delay; WelcomeHandler handles the timing. goMain, the skip button and a poster click all
 * check and set jumped inside synchronized(this), so MainActivity is started at most once. goGuide
 * does not check jumped. onKeyUp returns true, so key releases are not passed on.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.route.UnStack;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.bean.LoadPoster;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.SharedPrefsUtils;

import java.io.Serializable;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@UnStack
public class WelcomAct extends BaseFragmentActivity {


    public static final int MODE_GUIDE = 0;
    public static final int MODE_POSTER = 1;
    public static final int MODE_MAIN = 2;


    static final int MSG_COUNTDOWN = 2;
    int screenMode;

    @ViewInject(R.id.poster)
    ImageView posterView;

    @ViewInject(R.id.poster_toolbar)
    View posterToolbarView;

    @ViewInject(R.id.time)
    TextView timeView;

    Handler handler;

    LoadPoster poster;

    /**
     * Set once the screen has started MainActivity. It is read and written only while holding this
     * object's lock.
     */
    boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_welcom);
        LogUtil.error("版本号=" + Build.VERSION.SDK_INT);
        titleBar.setVisibility(View.GONE);
        loadPoster();
        initHandler();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    private void initHandler() {
        handler = new WelcomeHandler(this);
    }

    private void loadPoster() {
        try {
            // Shows the poster cached under "nortetra"/"poster" first. Any read error leaves
            // poster unset.
            Serializable serializable = SharedPrefsUtils.getObject(this,
                    "nortetra", "poster");
            if (serializable != null) {
                poster = ((LoadPoster) serializable);
            }
        } catch (Exception e) {
        }
        // 请求广告页面的图片
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel size of the default display, sent so the server can return an image that fits the
        // screen.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        setLoadingFlags(false, false, false);
        ApiRequest presenter = new ApiRequest(this, new PosterLoadCallback(this),
                LoadPoster.class, "index.loadimg");
        presenter.addParam("width", screenWidth);
        presenter.addParam("height", screenHeight);
        presenter.addParam("v", "1.3");
        presenter.setLogTag("dlp");
        // The response reaches PosterLoadCallback, which holds this activity.
        presenter.send();
    }

    @Override
    public void onRequestFailed(int requestCode, String message) {
        super.onRequestFailed(requestCode, message);


    }

    @Override
    public void onRequestError(int requestCode, int errorCode, String message) {
        super.onRequestError(requestCode, errorCode, message);


    }

    /**
     * 跳转主界面
     */
    final void goMain() {
        synchronized (this) {
            // The first caller sets jumped and leaves; later callers do nothing. This keeps a skip
            // and a delayed handler message from each starting MainActivity.
            if (!jumped) {
                jumped = true;

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 进入导航界面
     */
    final void goGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /*
     * 点击广告：进入主界面并带上广告链接
     */
    @Event(R.id.poster)
    private void onPosterClick(View v) {
        synchronized (this) {
            // A poster click leaves the screen only when the poster has an action URL.
            // MainActivity receives that URL in the "welcome_url" extra.
            if (!jumped && !TextUtils.isEmpty(poster.actionUrl)) {
                jumped = true;
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("welcome_url", poster.actionUrl);
                startActivity(intent);
                finish();
            }
        }
    }

    /*
     * 跳过广告
     */
    @Event(R.id.skip)
    private void onSkipClick(View v) {
        // Drops queued handler messages of what 0 and MSG_COUNTDOWN before leaving. If another
        // message still arrives, goMain's jumped check blocks a second launch.
        handler.removeMessages(0);
        handler.removeMessages(MSG_COUNTDOWN);
        goMain();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes every key release without calling the base class.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
