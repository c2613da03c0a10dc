/*
 * Builds styled TextView content with spans. appendColoredText, setSpannedText, appendStyledText
 * and appendSpan form a chain in which each step adds defaults, and the last applies size, color
 * and style spans to one appended piece of text. It also places a compound drawable on one side,
 * appends URL links and builds click spans backed by ClickSpan. Spans that react to taps need
 * LinkMovementMethod on the TextView, which appendLink sets itself.
 */
package com.nortetra.platform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.nortetra.platform.R;

/**
 * Description : TextView 间 span操作
 * 
 */
public class TextSpanUtils {

	/**
	 * Shared mutable scale factors; appendColoredText reads largeTextScale at each call, so
	 * changing it affects every later call.
	 */
	public static float smallTextScale = 0.7f;
	public static float largeTextScale = 1.2f;

	/**
	 * 动态的向TextView中指定的位置添加图标
	 *
	 * @param textView
	 *            要添加图标TextView
	 * @param drawable
	 *            图标图片
	 *
	 * @param location
	 *            添加图标的位置 0：左边 1：上边 2：右边 3：下边
	 */
	public static void setCompoundDrawable(TextView textView, Drawable drawable, int location) {
		// setCompoundDrawables needs the drawable's bounds already set, so they are set here to
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Slots are ordered left, top, right, bottom as in getCompoundDrawables; the other three
		// keep their current drawables, and any other location leaves the TextView unchanged.
		switch (location) {
			case 0:
				textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1],
						textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
				break;
			case 1:
				textView.setCompoundDrawables(textView.getCompoundDrawables()[0], drawable,
						textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
				break;
			case 2:
				textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
						textView.getCompoundDrawables()[1], drawable,
						textView.getCompoundDrawables()[3]);
				break;
			case 3:
				textView.setCompoundDrawables(textView.getCompoundDrawables()[0],
						textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2],
						drawable);
				break;
		}
	}

	public static void appendLink(TextView textView, String label, String url) {
		SpannableString spanStr = new SpannableString(label);
		// The QianYiUrlSpan covers the whole label, and LinkMovementMethod is set so taps on it
		// reach the span.
		spanStr.setSpan(new QianYiUrlSpan(url), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append(spanStr);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public static void appendText(TextView textView, Context context, String preText, String text) {
		// preText is followed by a newline, then text in the dark text color at largeTextScale,
		// with no tail.
		appendColoredText(textView, context, preText + "\n", text, "");
	}

	public static void appendColoredText(TextView textView, Context context, String preText,
			String strColored, String tailText) {
		setSpannedText(textView, context.getResources().getColor(R.color.text_color_dark),
				largeTextScale, preText, strColored, tailText);
	}

	public static void setSpannedText(TextView textView, int color, float scale, String preText,
			String strColored, String tailText) {
		// setText replaces any existing content with preText before the styled and tail parts are
		// appended.
		textView.setText(preText);
		appendStyledText(textView, color, scale, strColored);
		textView.append(tailText);
	}

	public static void appendStyledText(TextView textView, int color, float scale,
			String strColored) {
		// -1 means no style span.
		appendSpan(textView, color, scale, -1, strColored);
	}

	public static void appendSpan(TextView textView, int color, float scale, int typeface,
			String strColored) {
		SpannableString spanStr = new SpannableString(strColored);
		// Each span is skipped on its neutral value: scale 1.0, color 0 (keep the TextView's own
		// color) and typeface -1; typeface takes Typeface style values such as BOLD.
		if (scale != 1.0f) {
			spanStr.setSpan(new RelativeSizeSpan(scale), 0, strColored.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (color != 0) {
			spanStr.setSpan(new ForegroundColorSpan(color), 0, strColored.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (typeface != -1) {
			spanStr.setSpan(new StyleSpan(typeface), 0, strColored.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.append(spanStr);
	}

	/**
	 * 创建一个有点击事件的 SpannableStringBuilder 对象
	 * 
	 * @param originText
	 *            TextView 原生文本字符串
	 * @param start
	 *            开始点击索引，索引从0开始，包含start
	 * @param end
	 *            结束点击索引，不包含end
	 * @param color
	 *            点击颜色值
	 */
	public static SpannableStringBuilder createClickableSpan(String originText, int start, int end,
			int color, final ClickCallback callback) {
		// start and end must lie within originText or setSpan throws, and the TextView needs
		// LinkMovementMethod for the click to fire.
		SpannableStringBuilder ssbBuilder = new SpannableStringBuilder(originText);
		ssbBuilder.setSpan(new ClickSpan(color, callback), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssbBuilder;
	}

	/**
	 * Receives taps on spans made by createClickableSpan; it gets no view or position.
	 */
	public interface ClickCallback {

		public void onClick();

	}

}
