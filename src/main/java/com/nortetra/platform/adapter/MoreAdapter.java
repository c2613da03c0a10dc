package com.nortetra.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.MoreBean;
import com.nortetra.platform.views.ScaleLinearLayout;

import org.xutils.x;

public class MoreAdapter extends BaseItemAdapter<MoreBean> {
    public long lastUpdate;

    public MoreAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolder holder) {

        ScaleLinearLayout layout = (ScaleLinearLayout) holder
                .findView(R.id.background);
        ImageView icon = holder.getImageView(R.id.icon);
        TextView title = holder.getTextView(R.id.title);
        TextView more = holder.getTextView(R.id.summery);
        TextView category = holder.getTextView(R.id.category);
        // Clears what a recycled row showed before. Images load asynchronously, so without this
        // the previous item's background or icon would stay until a new one arrives, or stay for
        // good when there is no image. The tag names the background load the row still waits for.
        layout.setBackgroundDrawable(null);
        layout.setTag(R.id.background, null);
        icon.setImageBitmap(null);

        MoreBean bean = getItem(position);
        // bgColor needs at least three entries, read as red, green and blue.
        if (TextUtils.isEmpty(bean.image)) {// if background is null, then
            // use rgb color
            layout.setBackgroundColor(Color.rgb(bean.bgColor[0],
                    bean.bgColor[1], bean.bgColor[2]));
        } else {
            // Type 0 loads the image as the row background and type 1 loads it into the icon. Any
            // other type shows neither.
            switch (bean.type) {
                case 0:
                    BackgroundImageCallback callback = new BackgroundImageCallback(
                            this, layout);
                    layout.setTag(R.id.background, callback);
                    x.image().loadDrawable(bean.image, null,
                            callback);
                    break;
                case 1:
                    x.image().bind(icon,
                            bean.image);
                    break;

            }
        }

        // Runs on every bind, including rows recycled while scrolling.
        convertView.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.translate_in));
    }

    private static class IconHolder {
        ImageView icon;
    }

}
