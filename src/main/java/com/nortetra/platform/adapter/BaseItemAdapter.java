/*
 * Generic list adapter that keeps its rows in a List and maps each view type to a layout resource.
 * getView inflates the layout registered for getItemViewType(position) only when no view is being
 * recycled. It then hands the view and its cached ViewHolder to the subclass's bindView. Every
 * mutator changes the list and then calls notifyDataSetChanged so the list redraws.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 基础Adapter
 */

public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int layoutRes;
    /**
     * When a list is passed to the constructor, that same list object is kept. Later outside
     * changes to it show up here without any notification.
     */
    protected List<T> items;
    protected LayoutInflater inflater;
    /**
     * One helper serves all rows; each holder itself lives in its row view's tag.
     */
    protected ViewHolderHelper holderCache;
    /**
     * Maps view type to layout id. Its size is what getViewTypeCount reports.
     */
    protected SparseArray<Integer> viewTypes;
    protected ItemTextListener listener;

    public BaseItemAdapter(Context ctx, int layoutId) {
        init(ctx, layoutId, null);
    }

    public BaseItemAdapter(Context ctx, int layoutId, List<T> items) {
        init(ctx, layoutId, items);
    }

    public void setListener(ItemTextListener listener) {
        this.listener = listener;
    }

    protected void init(Context ctx, int layoutId, List<T> items) {
        context = ctx;
        layoutRes = layoutId;
        inflater = LayoutInflater.from(context);
        viewTypes = new SparseArray<>();
        // Registers type 0 with the constructor layout before any rows exist. This makes
        // getViewTypeCount at least 1 and gives the default getItemViewType of 0 a layout.
        addViewType(0, layoutRes);
        holderCache = new ViewHolderHelper();
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // viewTypes.get returns null for a type that was never registered, and unboxing that
            // null throws. Every type that getItemViewType can return must first be added with
            // addViewType.
            convertView = inflater.inflate(viewTypes.get(getItemViewType(position)), parent, false);
        }
        // A holder is created once per row view and reused. bindView must therefore set every
        // child it shows on each call, or a recycled view keeps the previous row's values.
        bindView(position, convertView, holderCache.getHolder(convertView));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.size();
    }

    /**
     * 绑定layout与对应的type
     */
    public void addViewType(int type, int layoutId) {
        viewTypes.put(type, Integer.valueOf(layoutId));
    }

    /**
     * 将第 position 条数据绑定到视图
     */
    public abstract void bindView(int position, View convertView, ViewHolder holder);

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 添加单个元素
     */
    public void add(T data) {
        items.add(data);
        notifyDataSetChanged();
    }

    /**
     * 插入一条在特定位置
     */
    public void insert(int position, T data) {
        // position may equal getCount() to append. Any larger index makes the list throw
        // IndexOutOfBoundsException.
        items.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * 更新元素
     */
    public void replace(int position, T data) {
        items.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * 添加集合
     */
    public void addAll(Collection<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 在特定位置集合
     */
    public void insertAll(int position, Collection<T> data) {
        items.addAll(position, data);
        notifyDataSetChanged();
    }

    /**
     * 移除一条
     */
    public void removeAt(int position) {
        // The int overload removes by index, not by value.
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public interface ItemTextListener {

        void onItemText(int viewId, String text);
    }


}
