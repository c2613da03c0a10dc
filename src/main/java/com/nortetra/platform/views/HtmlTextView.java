/*
 * A text view that renders every string passed to setText as HTML, loading inline images from
 * drawable resource ids and replacing each link span with a clickable span handled by this view.
 * Clicks first go to handleUrl for the help link, then to the URL click listener, which the
 * constructor sets to Navigator.dispatchUrl, and only with no listener to a system view intent.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Browser;
import android.text.Html;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.utils.Navigator;

public class HtmlTextView extends TextView {
    private static final String TAG = "HtmlTextView";
    
	Context mContext;
	private OnUrlClickListener mUrlClickListener;
	
    
    /**
     * The img source attribute must be a decimal resource id; any other value makes
     * Integer.parseInt throw NumberFormatException.
     */
    final Html.ImageGetter mImageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
        	LogUtil.verboseWithPrefix("HtmlTextView ", source);
        	int resId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(resId);
          
            // We set the bounds
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            return drawable;
        }
    };

    /**
     * Parcels only the URL string and reports a fixed span type id of 100.
     */
    private class UrlClickableSpan extends ClickableSpan implements ParcelableSpan  {
        private final String mURL;

        public UrlClickableSpan(String url) {
            mURL = url;
        }

		@Override
		public int getSpanTypeId() {
			return 100;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mURL);
		}

		public int getSpanTypeIdInternal() {
			return getSpanTypeId();
		}

		public void writeToParcelInternal(Parcel dest, int flags) {
			writeToParcel(dest, flags);
		}
		
        public String getURL() {
            return mURL;
        }

        /**
         * A null listener is the only case that falls back to opening the URL with an ACTION_VIEW
         * intent tagged with this app's package name.
         */
        public void onClick(View widget) {
            if (!handleUrl(getURL())) {
            	if (mUrlClickListener == null) {
	                Uri uri = Uri.parse(getURL());
	                Context context = widget.getContext();
	                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
	                context.startActivity(intent);
            	} else {
            		mUrlClickListener.onUrlClick(getURL());
            	}
            }
        }
    }

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnUrlClickListener(new OnUrlClickListener() {
			
			@Override
			public void onUrlClick(String url) {
				Navigator.dispatchUrl(mContext, url);
			}
		});
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
    	CharSequence rtext;
        // Only re-parses when the new text differs from what is shown, so passing the already
        // displayed spanned text back does not parse it as HTML a second time.
        if (TextUtils.isEmpty(getText()) || !getText().equals(text)) {
        	rtext = Html.fromHtml(text.toString(), mImageGetter, null);
        } else {
        	rtext = getText();
        }

        if (!(rtext instanceof Spannable)) {
            super.setText(rtext, type);
        } else {
            // Replace URL spans with clickable spans routed through this view
            Spanned s = (Spanned) rtext;
            Object[] spans = s.getSpans(0, s.length(), Object.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(rtext);
            // All spans are copied out first and then cleared, so each one is re-added with
            // exclusive-exclusive flags; URLSpans become UrlClickableSpans over the same range,
            // the rest keep their objects.
            ssb.clearSpans();
            for (Object span : spans) {
                if (span instanceof URLSpan) {
                    ssb.setSpan(new UrlClickableSpan(((URLSpan) span).getURL()),
                            s.getSpanStart(span), s.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                	ssb.setSpan(span, s.getSpanStart(span), s.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            super.setText(ssb, type);
        }
    }

    /**
     * The formatted resource string goes through setText, so the arguments end up parsed as part
     * of the HTML.
     */
    public void formatHtml(int resId, Object... objs) {
    	setText(mContext.getString(resId, objs));
    }
    
    private boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        // Matches on scheme and host only, so any path or query on a help link is ignored and the
        // same fixed page is opened; returning true stops the click here.
        if ("nortetra".equals(uri.getScheme()) && "help".equals(uri.getHost())) {
        	Navigator.dispatchUrl(mContext, "http://m.platform.example/about/index/page/11?t=about");
        	return true;
        }
        return false;
    }
    
    public void setOnUrlClickListener(OnUrlClickListener listener) {
    	mUrlClickListener = listener;
    }
    
    public static interface OnUrlClickListener {
    	public void onUrlClick(String url);
    }
}
