/*
 * A recycler list screen for discounts. The first load in onCreate, pull-to-refresh, load-more and
 * reload-after-error all call the same queryDiscount with no page argument. Results return through
 * onQueryDiscount, which passes a list to the base class onNetResult.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.DiscountAdapter;
import com.lanridex.eduapp.bean.netresult.DisCountBean;
import com.lanridex.eduapp.construct.DiscountConstruct;
import com.lanridex.eduapp.view.base.BaseRecyclerActiivty;

import java.util.ArrayList;
import java.util.List;

public class ActivityDiscount extends BaseRecyclerActiivty<DiscountConstruct.DiscountPresenter, DiscountAdapter>implements DiscountConstruct
	.DiscountView{

	@Override
	protected void doRefresh() {
		mPresenter.queryDiscount();
	}

	@Override
	protected void doLoadMore() {
		mPresenter.queryDiscount();
	}

	@Override
	protected DiscountAdapter instanceAdapter(List data) {
		// The adapter always starts with a new empty list and ignores the data argument; rows
		// arrive later through onNetResult.
		return new DiscountAdapter(this, new ArrayList(0), new BaseAdapter.EventListener());
	}

	@Override
	protected int getChildResource() {
		return R.layout.activity_recycle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter.queryDiscount();
	}

	@Override
	protected DiscountConstruct.DiscountPresenter createPresenter() {
		return new DiscountConstruct.DiscountPresenter();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void reloadDataOnError() {
		doRefresh();
	}

	@Override
	public void onQueryDiscount(DisCountBean disCountBean) {
		onNetResult(new ArrayList(0));
	}

	@Override
	public void onQueryDIscountErr(Throwable throwable) {

	}
}
