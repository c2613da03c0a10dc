/*
 * Shows text as a row of generated TextViews, turning runs of digits into boxed number views and
 * other runs into plain labels, and uses that row to run a two-stage countdown. setTime picks the
 * stage: with more than five minutes left it shows the start date and waits on timer 1, which then
 * starts timer 2. Timer 2 redraws the remaining time as HH:MM:SS every half second and reports to
 * the CountDownListener. Each stage cancels the previous timer, and detaching cancels it too.
 * Style and font size are read when child views are built, so set them before the text.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;

import java.text.SimpleDateFormat;

/**
 * 对textview进行特殊处理
 */

public class NumTextView extends LinearLayout {
    /**
     * 1000*60*5 is 300000 ms, which fits in int arithmetic before it is widened to long.
     */
    public static final long COUNTDOWNTIME = 1000*60*5; // 默认倒计时为5分钟
    /**
     * Optional; when it is null, the countdown start and end events are dropped.
     */
    CountDownListener mListener;

    /**
     * These hold resource IDs, not colour values; they are resolved only when each child view is
     * created.
     */
    private int NumBg = R.drawable.icon_num_bg; // 数字背景
    private int color_Num = R.color.text_color_white;
    private int color_Tex = R.color.text_color_light;

    private CountDownTimer mCountDownTimer;
    /**
     * Passed to TextView.setTextSize(float), so the value is in scaled pixels; init sets it to 10.
     */
    private float fontSize;
    /**
     * Every child view gets this same LayoutParams object, so changing it would affect all
     * children.
     */
    private LinearLayout.LayoutParams mLp;

    public NumTextView(Context context) {
        super(context);
        init();
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    //释放计时器
    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the timer from calling back into a detached view; reattaching does not
        // restart the timer.
        super.onDetachedFromWindow();
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }
    private void init(){
        fontSize = 10;
        mLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The cast truncates the pixel value; for example, at density 2.625, 5.25 becomes a 5px
        // margin.
        mLp.rightMargin = (int)dp2px(2);
    }

    public void setFontSize(float fs){
        this.fontSize = fs;
    }
    /**
     * Only views created after this call use the new style; existing children keep their old look.
     */
    public void setStyle(int NumBg, int color_Num, int color_tex){
        this.NumBg = NumBg;
        this.color_Num = color_Num;
        this.color_Tex = color_tex;
    }
    /**
     * 倒计时监听器
     */
    public interface CountDownListener{
        /**
         * Called when the second-stage countdown ends.
         */
        public void onFinish();
        /**
         * Called each time the second stage starts, before its timer is created.
         */
        public void onFinish1();
    }

    /**
     * 设置倒计时监听器
     */
    public void setCountDownListener(CountDownListener mListener){
        this.mListener = mListener;
    }
    public void setText(String text){
        setText(text,true);
    }

    public void setText(String text, boolean splitNum){
        // Clearing first keeps old children from piling up on each call.
        removeAllViews();  // 先将视图移除
        if(!splitNum){
            addTextView(text);
        }else{
            createViews(text);
        }
    }

    /**
     * Splits the text into runs: a digit flushes any pending text run, and a non-digit flushes any
     * pending digit run. For example, "12:05" becomes number "12", text ":", number "05". At the
     * end at most one builder is non-empty. Empty text adds nothing, and null text throws from
     * toCharArray.
     */
    final void createViews(String text){
        removeAllViews();
        StringBuilder stringBuilder=new StringBuilder();
        StringBuilder numBuilder=new StringBuilder();

        char[] texts = text.toCharArray();

        for (char textStr : texts) {
            if(Character.isDigit(textStr)) {
                if(!TextUtils.isEmpty(stringBuilder.toString())) {
                    addTextView(stringBuilder.toString());
                    stringBuilder.delete(0,stringBuilder.length());
                }
                numBuilder.append(textStr);
            } else {
                if(!TextUtils.isEmpty(numBuilder.toString())) {
                    addNumView(numBuilder.toString());
                    numBuilder.delete(0,numBuilder.length());
                }
                stringBuilder.append(textStr);
            }
        }
        if(!TextUtils.isEmpty(stringBuilder.toString())) {
            addTextView(stringBuilder.toString());
        }
        if(!TextUtils.isEmpty(numBuilder.toString())) {
            addNumView(numBuilder.toString());
        }
    }

    private void setViews(String text){
        if(getChildCount() == 0){
            createViews(text);
        }else{
            char[] texts = text.toCharArray();
            StringBuilder stringBuilder=new StringBuilder();
            int i=0;
            for (char textStr : texts) {
                if(Character.isDigit(textStr)) {
                    if(!TextUtils.isEmpty(stringBuilder.toString())) {
                        ((TextView)getChildAt(i)).setText(stringBuilder.toString());
                        stringBuilder.delete(0,stringBuilder.length());
                    }
                    ((TextView)getChildAt(i)).setText(String.valueOf(textStr));
                }else{
                    stringBuilder.append(String.valueOf(textStr));
                }
                i++;
            }
            if(!TextUtils.isEmpty(stringBuilder.toString())) {
                ((TextView)getChildAt(i)).setText(stringBuilder.toString());
            }
        }
    }

    /**
     * 设置倒计时时间
     */
    public void setTime(long time_all ,long startTime ) {
        // Any running timer is cancelled before the new stage is chosen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // 如果活动已经开始
        if (time_all < startTime) {
            LogUtil.info("已经开始");
        } else {
            // For example, a gap of 420000 ms gives time 120000, so timer 1 waits 2 minutes and
            // then timer 2 runs 300000 ms. A gap of 200000 ms or exactly 300000 ms gives time ≤ 0,
            // so timer 2 runs the whole gap at once.
            long time = time_all - startTime - COUNTDOWNTIME; // 距离开始5分钟时开始倒计时
            if (time <= 0) {
                setTimer2(time_all-startTime);
            }else{
                // time_all is formatted as epoch milliseconds on two lines, date then time, and
                // shown as one plain label because splitNum is false.
                setText(toLongDateString_v1_3(time_all), false); // 定时1显示开始时间
                setTimer1(time);
            }
        }
    }

    /**
     * 显示定时1，显示开始时间
     */
    private void setTimer1(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // onTick is empty, so only onFinish matters, and it hands over to the five-minute second
        // stage.
        mCountDownTimer = new CountDownTimer(time,1000 ) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    setTimer2(COUNTDOWNTIME); // 开启计时器2
                }
            }.start();
    }

    /**
     * 显示定时2，显示倒计时
     */
    final void setTimer2(long time) {
        // The date label is cleared at once; the row stays empty until a tick rebuilds it.
        removeAllViews();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mListener != null){
            // This fires both when setTime enters the second stage directly and when timer 1 ends.
            mListener.onFinish1();
        }

        mCountDownTimer=new CountDownTimer(time,500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick rebuilds all children. For example, 3725000 ms gives "01:02:05",
                // which becomes boxes "01", "02", "05" with ":" labels between them.
                createViews( printCountDown(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The row keeps whatever the last tick drew; nothing resets it here.
                if(mListener != null){
                    mListener.onFinish();
                }
            }

        }.start();
    }

    private void addNumView(String text){
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(mLp);
        tv.setText(text);
        tv.setBackgroundResource(NumBg);
        tv.setGravity(Gravity.CENTER);
        // The colour resource is resolved now, so a later setStyle does not recolour this view.
        tv.setTextColor(getResources().getColor(color_Num));
        tv.setTextSize(fontSize);
        addView(tv);
    }

    private void addTextView(String text){
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(mLp);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(color_Tex));
        tv.setTextSize(fontSize);
        addView(tv);
    }

    public float dp2px(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    /**
     * format takes the boxed long as a Number and reads it as epoch milliseconds in the default
     * time zone.
     */
    public static String toLongDateString(long time) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd HH:mm");
        return sdf.format(time);
    }



    public static String toLongDateString_v1_3(long time) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yy-MM-dd\nHH:mm");
        return sdf.format(time);
    }

    /**
     * 毫秒转换成倒计时进度值
     */
    public String printCountDown(long mseconds) {
        String str="";
        // Integer division truncates, so 1999 ms shows as 1 second. Values from -999 to -1 give 0
        // and also show 00:00:00.
        long value=mseconds/1000;
        if(value<0){
            return "00:00:00";
        }
        // Hours have no cap, and %02d is only a minimum width, so 360000 s prints as "100:00:00".
        long hour = (value / 3600);
        long minute = (value % 3600) / 60;
        // value % 3600 % 60 equals value % 60.
        long second = value % 3600 % 60;
        str = String.format("%02d:%02d:%02d", hour, minute, second);
        return str;
    }
}
