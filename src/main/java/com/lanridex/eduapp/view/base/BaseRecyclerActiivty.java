/*
 * Activity base for a pull-to-refresh list backed by a SmartRefreshLayout whose id is
 * refreshLayout. Refresh and load-more gestures set the refreshing, loading and currentMode flags,
 * then call the subclass's doRefresh or doLoadMore. The subclass passes its list to onNetResult,
 * which closes the gesture, builds or updates the adapter, and swaps between the list and the
 * empty view.
 */
package com.lanridex.eduapp.view.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.LineDecoreationLine;
import com.lanridex.eduapp.construct.BasePresenter;

import java.util.List;

public abstract class BaseRecyclerActiivty<T extends BasePresenter, F extends BaseAdapter>
        extends BaseWithDataActivity<T> {
    /**
     * refreshLayout id必须是refreshLayout, 列表id必须是recycler
     */
    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected F adapter;
    /**
     * 下拉刷新中和加载更多不能同时进行
     */
    protected boolean refreshing, loading;

    /**
     * Shown in place of the list when the adapter has no items, and looked up by the id
     * recycler_empty.
     */
    private View emptyView;

    /**
     * Held by reference, so refreshPage edits the layout's own margins.
     */
    private ViewGroup.LayoutParams refreshParams;
    /**
     * Non-zero top margin saved before it is zeroed for the empty state, and restored once items
     * exist.
     */
    private int originTopmargin;
    /**
     * mark current mode, refresh or load more
     */
    private int currentMode;

    private final int REFRESHING = 0;
    private final int LOADING = 1;

    @Override
    protected void initView() {
        initRefresh();
    }

    private void initRefresh() {
        emptyView = findViewById(R.id.recycler_empty);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshParams = ((SmartRefreshLayout) refreshLayout).getLayoutParams();
        // Each gesture sets its own flag and clears the other before asking the subclass for data,
        // so onNetResult knows which indicator to close.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refreshing = true;
                loading = false;

                currentMode = REFRESHING;
                doRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loading = true;
                refreshing = false;

                currentMode = LOADING;
                doLoadMore();
            }
        });
    }


    protected abstract void doRefresh();

    protected abstract void doLoadMore();

    /**
     * Closes the footer after 300 ms. The flag is cleared even if no load was showing.
     */
    protected void finishLoading(boolean success, boolean noMoreData) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(300, success, noMoreData);
        }
        loading = false;
    }

    protected void finishRefresh(boolean success, boolean noMoreData) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(300, success, noMoreData);
        }
        refreshing = false;
    }


    /**
     * Assumes the adapter exists, which onNetResult guarantees by calling setAdapter first. For
     * example, a top margin of 48 with no items is saved as 48 and set to 0, then restored to 48
     * once rows arrive.
     */
    private void refreshPage() {
        if (adapter.getItemCount() == 0) {
            if (refreshParams != null && refreshParams instanceof ViewGroup.MarginLayoutParams) {
                if (((ViewGroup.MarginLayoutParams) refreshParams).topMargin != 0) {
                    originTopmargin = ((ViewGroup.MarginLayoutParams) refreshParams).topMargin;
                }
                ((ViewGroup.MarginLayoutParams) refreshParams).topMargin = 0;
            }
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (refreshParams != null && refreshParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) refreshParams).topMargin = originTopmargin;
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected void requestRefreshUnable() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    protected abstract F instanceAdapter(List data);

    /**
     * Expects a non-null list. An empty list marks no more data. A first load with neither flag
     * set goes through finishLoading.
     */
    protected void onNetResult(List data) {
        if (refreshing) {
            finishRefresh(true, data.size() == 0);
        } else {
            finishLoading(true, data.size() == 0);
        }

        setAdapter(data);

        refreshPage();
    }

    /**
     * The first call builds the adapter from the data whatever the mode, with a vertical list and
     * the default divider. Later calls replace the data after a refresh or append it after a
     * load-more.
     */
    private void setAdapter(List data) {
        if (adapter == null) {
            adapter = instanceAdapter(data);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            RecyclerView.ItemDecoration decoration = getItemDecoration();
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }
        } else if (currentMode == REFRESHING) {
            adapter.refresh(data);
        } else if (currentMode == LOADING) {
            adapter.add(data);
        }
    }

    /**
     * Divider added once when the adapter is first built. Returning null from an override adds
     * none.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LineDecoreationLine(2, this);
    }
}
