/*
 * Fragment base for a pull-to-refresh list. onCreateView binds the refresh layout, list and empty
 * view from the inflated view. Gestures call doRefresh or doLoadMore, and the subclass returns
 * data through onNetResult. Unlike the activity version, refresh and load-more can be switched
 * off, a page shorter than 10 rows ends paging, and the mode falls back to replace after every
 * update.
 */
package com.lanridex.eduapp.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.LineDecoreationLine;
import com.lanridex.eduapp.construct.BasePresenter;

import java.util.List;

public abstract class BaseRecyclerFragment<T extends BasePresenter, F extends BaseAdapter>
         extends BaseWithDataFragment<T> {
    private final static int REFRESING = 0;
    private final static int LOADING = 1;
    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected F adapter;

    protected boolean refreshing, loading;
    /**
     * mark current mode , refresh or load more
     */
    private int currentMode = REFRESING;

    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass inflates the layout, which must contain refreshLayout, recycler and
        // recycler_empty.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initRefresh(v);

        emptyView = v.findViewById(R.id.recycler_empty);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);

        return v;
    }

    /**
     * The enable hooks are read once here, so overrides must return their value before the view is
     * created.
     */
    private void initRefresh(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(enableRefresh());
        refreshLayout.setEnableLoadMore(enableLoadMore());
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The mode is set only after doRefresh returns, so a synchronous answer still sees
                // the previous mode. After any update that mode is REFRESING.
                refreshing = true;
                loading = false;
                doRefresh();
                currentMode = REFRESING;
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

    /**
     * Hooks for disabling a gesture. Both default to enabled.
     */
    protected boolean enableRefresh() {
        return true;
    }
    protected boolean enableLoadMore() {
        return true;
    }


    protected abstract void doRefresh();

    protected abstract void doLoadMore();

    /**
     * Closes the footer after a 300 ms delay, and the loading flag is cleared even when no load
     * was in progress.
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
     * Needs both the adapter and the empty view to exist, which setAdapter and onCreateView ensure
     * before this runs.
     */
    private void refreshPage() {
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract F instanceAdapter(List data);

    /**
     * Expects a non-null list. A refresh ends paging only on an empty list, while a load-more ends
     * it below 10 rows, so a 7-row page marks no more data.
     */
    protected void onNetResult(List data) {
        if (refreshing) {
            finishRefresh(true, data.size() == 0);
        } else {
            finishLoading(true, data.size() < 10);
        }
        setAdapter(data);
        refreshPage();

    }

    /**
     * The first result builds the adapter from the data whatever the mode. Later results replace
     * or append by mode.
     */
    private void setAdapter(List data) {
        if (adapter == null) {
            adapter = instanceAdapter(data);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            RecyclerView.ItemDecoration decoration = getItemDecoration();
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }
        } else {
            switch (currentMode) {
                case REFRESING:
                    adapter.refresh(data);
                    break;
                case LOADING:
                    adapter.add(data);
                    break;
            }
            // Returning to REFRESING means a load-more result is appended only once, and the next
            // result replaces the list unless a new load-more gesture comes first.
            currentMode=REFRESING;
        }
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LineDecoreationLine(2, getActivity());
    }
}
