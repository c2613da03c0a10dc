/*
 * Drives page-by-page loading for a list view. The caller's LoadListener fetches data on onRefresh
 * and onLoadMore and hands each page back through appendData, then calls onLoadFinished to settle
 * the footer, empty-state view and swipe spinner. Reaching the list bottom in onScroll, or calling
 * tryLoadMore, asks for the next page while hasMore holds; once data runs out, onLoadRetry fires
 * once until refresh or reset. Page state lives in currentPage, loading, hasMore and totalPages,
 * and ItemClickListener reads the package-visible fields while RefreshListener calls refresh.
 */
package com.nortetra.platform.utils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.views.SwipeRefreshLayout;

import java.util.List;

/**
 * ListView 分页加载
 */
public class PaginatedListHelper<T> {
    private Context context;
    /**
     * Only a ListView gets a footer and item click forwarding; other AbsListView types get paging
     * alone.
     */
    AbsListView listView;
    /**
     * Set only by the RelativeLayout constructors; with the other constructors it stays null, and
     * onLoadFinished then skips it.
     */
    public SwipeRefreshLayout swipeRefreshLayout;//刷新
    /**
     * Empty-state view, shown after a load that leaves the adapter empty; only the RelativeLayout
     * constructors look it up.
     */
    private View statusView;

    /**
     * Inflated once in setup and reused for both the loading look and the no-more-data look.
     */
    private View footerView;
    LoadListener loadListener;
    BaseItemAdapter<T> adapter;

    /**
     * Every constructor overrides this with its own value, 20 unless one is given.
     */
    private int pageSize = 10;
    public int startPage = 1;
    /**
     * Page the next appendData belongs to: appendData clears the adapter when it equals startPage
     * and advances it after each page.
     */
    private int currentPage = startPage;//当前页

    private boolean refreshing = false;//刷新中
    private boolean loading = false;//加载中
    /**
     * 标识是否还有更多数据的标识位。
     * - 加载完成后，只要最后一次加载的结果当中不够 pageSize 条数据就认为没有更多数据了。
     */
    private boolean hasMore = true;
    /**
     * 没有更多数据时，是否已经触发过一次 onLoadRetry 回调。
     */
    private boolean loadRequested = false;
    /**
     * 滚动到底部时是否已经自动触发过一次加载，离开底部后重置。
     */
    private boolean autoLoadTriggered = false;

    /**
     * Read only in setup during construction, so changing it afterwards does not replace an
     * existing footer.
     */
    public int footerLayoutRes = R.layout.list_more_view;
    /**
     * Optional text for the no-more-data footer; when it is set, the footer text gets
     * LinkMovementMethod so clickable spans in it respond.
     */
    private CharSequence emptyText;//footer
    private OnFooterClickListener footerClickListener;//底部被点击事件

    public PaginatedListHelper(Context context, AbsListView listView, BaseItemAdapter<T> adapter,
                               LoadListener loadListener) {
        // Uses a page size of 20 and asks for a footer.
        setup(context, listView, adapter, loadListener, 20, true);
    }

    public PaginatedListHelper(Context context, AbsListView listView, BaseItemAdapter<T> adapter,
                               LoadListener loadListener,int pageSize) {
        setup(context, listView, adapter, loadListener, pageSize, true);
    }

    //最复杂的构造方法
    public PaginatedListHelper(Context context, RelativeLayout view, BaseItemAdapter<T> adapter,
                               LoadListener loadListener, int pageSize, boolean hasFooter) {
        // The layout must hold a ListView with id list, a status view with id status_View and the
        // swipe layout with id id_swipe; swipe gestures reach refresh through RefreshListener.
        ListView listView = (ListView) view.findViewById(R.id.list);
        statusView = view.findViewById(R.id.status_View);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        setup(context, listView, adapter, loadListener, pageSize, hasFooter);
    }

    public PaginatedListHelper(Context context, RelativeLayout view, BaseItemAdapter<T> adapter,
                               LoadListener loadListener) {
        this(context, view, adapter, loadListener, 20, true);
    }


    /**
     * scrollListener already exists here because field initializers run before any constructor
     * body; reset inside this method needs a non-null adapter.
     */
    private void setup(Context context, AbsListView listView, BaseItemAdapter<T> adapter,
                       LoadListener loadListener, int pageSize, boolean hasFooter) {
        this.context = context;
        this.listView = listView;
        this.adapter = adapter;
        this.loadListener = loadListener;
        this.pageSize = pageSize;

        // setups
        if (listView instanceof ListView && hasFooter) {
            // Footer dividers are off and the footer starts hidden; showFooter and updateFooter
            // reveal it later.
            ListView list = (ListView) listView;
            list.setFooterDividersEnabled(false);
            footerView = LayoutInflater.from(context).inflate(
                    footerLayoutRes, null);
            list.addFooterView(footerView);
            footerView.setVisibility(View.GONE);
        }

        // Empties the adapter and puts the footer into its loading look before any page arrives.
        reset();
        bindItemClickListener();

        // set scroll listener to listView
        listView.setOnScrollListener(scrollListener);
    }

    public void bindItemClickListener() {
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).setOnItemClickListener(new ItemClickListener(this));
        }
    }

    public void bindScrollListener(AbsListView listView) {
        // set scroll listener to listView
        listView.setOnScrollListener(scrollListener);
    }

    public BaseItemAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Also moves currentPage, so call it before the first load; reset and refresh return to this
     * page.
     */
    public void setStartPage(int page) {
        startPage = page;
        currentPage = startPage;
    }

    /**
     * Returns to a fresh first-page state with every flag cleared, hasMore true and totalPages 0,
     * so a known total page count must be set again after a reset.
     */
    public void reset() {
        currentPage = startPage;
        refreshing = false;
        loading = false;
        hasMore = true;
        loadRequested = false;
        totalPages = 0;

        adapter.clear();

        // footer view
        if (listView instanceof ListView && footerView != null) {
            // Restores the progress bar and loading text that updateFooter may have replaced with
            // the no-data text.
            footerView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.text)).setText(context
                    .getResources().getText(R.string.listview_foot_adddata));
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Unlike reset, this keeps the adapter items and totalPages; the old items are replaced
        // when the first page comes back, because appendData clears at startPage.
        loading = true;
        hasMore = true;
        loadRequested = false;

        if (!refreshing) {
            // 不在刷新状态时从起始页重新加载
            currentPage = startPage;
        }

        // footer view
        if (listView instanceof ListView && footerView != null) {
            footerView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.text)).setText(context.getResources().getText(
                    R.string.listview_foot_adddata));
        }
        // invoke callback
        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    /**
     * The footer is shown only when a listener exists to do the loading.
     */
    private void loadMore() {
        loading = true;
        if (loadListener != null) {
            loadListener.onLoadMore();
            showFooter();
        }
    }

    /**
     * Manual counterpart of the bottom-of-list trigger: fetches the next page while hasMore holds,
     * otherwise notifies onLoadRetry once until refresh or reset clears loadRequested.
     */
    public void tryLoadMore() {
        if (hasMore) {
            loadMore();
        } else if (loadListener != null && !loadRequested) {
            loadRequested = true;
            loadListener.onLoadRetry();
        }
    }

    public void appendData(List<T> lists) {
        // data
        if (lists == null) {
            // A null page only ends the loading state; currentPage and hasMore stay as they were,
            // so the next load asks for the same page.
            loading = false;
            return;
        }

        // During a refresh new items go to the head without moving the page; otherwise the start
        // page replaces the list, and each page advances currentPage before hasMore is worked out.
        if (refreshing) {
            //刷新时插入到头部
            adapter.insertAll(0, lists);
        } else {
            if (currentPage == startPage) {
                adapter.clear();
            }
            adapter.addAll(lists);
            currentPage++;
            updateHasMore(lists);
        }
        loading = false;
    }

    /**
     * 在刷新结束之后，计算还有没有更多的数据。
     */
    public void updateHasMore(List<T> lists) {
        //根据每条的list判断是否还有更多
        if (totalPages == 0) {
            // Only ever clears hasMore; reset and refresh set it back. With no total known, a
            // short page ends the list (page size 20, 13 items). With a total, currentPage has
            // already been advanced, so after page 3 of 3 from start page 1 it is 4, which is
            // above 3.
            if (lists.size() < pageSize) {
                hasMore = false;
            }
        } else {//根据当前currentPage判断是否还有下一页
            if (currentPage > totalPages) {
                hasMore = false;
            }
        }
    }

    /**
     * Zero means the total is unknown, and updateHasMore then falls back to counting items against
     * pageSize.
     */
    private int totalPages = 0;

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Built by a field initializer, which runs before any constructor body, so setup can attach
     * it.
     */
    AbsListView.OnScrollListener scrollListener = new ScrollListener(
            this);

    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom means the last item is visible and the list is longer than the visible window:
        // first 15, visible 5, total 20 counts, while 5 of 5 items on screen never loads by
        // itself.
        if (visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount == totalItemCount) {//滑动到底部
            if (loading) {
                // 如果现在正在加载，就什么都不做
            } else if (hasMore && !autoLoadTriggered) {//自动加载
                // autoLoadTriggered allows one automatic load per arrival at the bottom and is
                // cleared once the bottom is no longer reached.
                loadMore();
                autoLoadTriggered = true;
            } else if (!hasMore && loadListener != null && !loadRequested) {
                // 没有更多数据时只通知一次
                loadListener.onLoadRetry();
                loadRequested = true;
            }
        } else {
            autoLoadTriggered = false;
        }
    }


    public void showFooter() {
        if (null != footerView) {
            if (footerView.getVisibility() == View.GONE)
                footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the caller after each load ends: shows the status view only when the adapter is
     * empty, stops the swipe spinner and settles the footer.
     */
    public void onLoadFinished() {
        if (statusView != null) {
            if (adapter.getCount() == 0) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        updateFooter();
    }

    public void updateFooter() {
        if (!(listView instanceof ListView)) {
            return;
        }
        ListView list = (ListView) listView;
        if (null != footerView) {
            // The footer stays hidden while more pages may come and when the list is empty;
            // otherwise it shows the end-of-list text without the progress bar.
            if (hasMore) {//还有更多时隐藏footer
                if (footerView.getVisibility() == View.VISIBLE)
                    footerView.setVisibility(View.GONE);
            } else {
                if (adapter.getCount() == 0) {
                    if (footerView.getVisibility() == View.VISIBLE)
                        footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    TextView txtView = (TextView) footerView.findViewById(R.id.text);
                    if (emptyText == null) {
                        txtView.setText(context.getResources().getText(R.string.listview_foot_nodata));
                    } else {
                        txtView.setMovementMethod(LinkMovementMethod.getInstance());//下面两句自动产生链接样式
                        txtView.setText(emptyText);
                    }
                }
            }
        }
    }

    public void setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
    }

    public void setFooterClickListener(OnFooterClickListener mFooterClickListener) {
        this.footerClickListener = mFooterClickListener;
    }

    public interface OnFooterClickListener {
        void onFooterClick(View footerView);
    }

    public interface LoadListener {
        /**
         * callback for refresh.
         */
        void onRefresh();

        /**
         * callback for loadmore.
         */
        void onLoadMore();

        /**
         * callback for load retry. only invoked when there is no more data to load.
         */
        void onLoadRetry();

        /**
         * item单击事件处理
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void onItemClick(AdapterView<?> parent, View view, int position,
                         long id);
    }
}
