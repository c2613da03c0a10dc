/*
 * Caches child-view lookups per row view. getHolder keeps one ViewHolder in the row's tag, and
 * that holder remembers each id's view after the first findViewById, so later binds skip the
 * search.
 */
package com.nortetra.platform.adapter;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder 助手类
 */
public class ViewHolderHelper {

    public ViewHolderHelper() {
    }

    /**
     * 获取一个ViewHolder
     */
    public ViewHolder getHolder(View convertView) {
        // The cast throws ClassCastException when something else has set the row's tag. Rows
        // handled through this helper must leave the tag to it.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public class ViewHolder {
        private View itemView;

        private SparseArray<View> views;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.views = new SparseArray<>();
        }

        /**
         * The cast to T is unchecked. Asking for the wrong view type fails at the caller with
         * ClassCastException, not here.
         */
        public <T extends View> T findView(@IdRes int viewId) {
            T view = (T) views.get(viewId);
            if (view == null) {
                view = (T) itemView.findViewById(viewId);
                // A missing id stores null, so every later call searches again and still returns
                // null.
                views.put(viewId, view);
            }
            return view;
        }

        public TextView getTextView(@IdRes int viewId) {
            return findView(viewId);
        }

        public void setText2(@IdRes int viewId, String value) {
            TextView view = getTextView(viewId);
            view.setText(value);
        }

        public ImageView getImageView(@IdRes int viewId) {
            return findView(viewId);
        }

    }
}
