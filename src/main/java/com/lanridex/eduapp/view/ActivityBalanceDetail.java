/*
 * Pages through the user's balance history ten entries at a time, on top of BaseRecyclerActiivty's
 * refresh and load-more hooks. onCreate loads page 1, doRefresh and reloadDataOnError reset to
 * page 1, and doLoadMore moves to the next page. Each success passes its data to the base class's
 * onNetResult. A failure steps the page counter back and ends both the refresh and the loading
 * indicators.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BallanceDetailAdapter;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.bean.netresult.BalanceDetailResult;
import com.lanridex.eduapp.construct.BalanceDetailConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerActiivty;

import java.util.List;

public class ActivityBalanceDetail extends BaseRecyclerActiivty<BalanceDetailConstruct.BalanceDetailPresenter,BallanceDetailAdapter>
											implements BalanceDetailConstruct.BalanceDetailView{

	/**
	 * The 1-based page of the latest request. It is sent as a string with a fixed page size of
	 * "10".
	 */
	private int pageNumber = 1;
	@Override protected void initView(){
		super.initView();
	}

	@Override public void onClick(View v){
	}

	@Override protected void doRefresh(){
		pageNumber = 1;
		mPresenter.queryDetailList(pageNumber+"","10", SharedPreferencesTool.getString("key_user_userid",""));
	}

	@Override protected RecyclerView.ItemDecoration getItemDecoration(){
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the screen is created, before any pull to
		// refresh.
		mPresenter.queryDetailList(pageNumber+"","10", SharedPreferencesTool.getString("key_user_userid",""));
	}

	@Override protected void doLoadMore(){
		// The counter advances before the request. onqueryError steps it back, so after a failure
		// the next load asks for the same page again.
		pageNumber++;
		mPresenter.queryDetailList(pageNumber+"","10", SharedPreferencesTool.getString("key_user_userid",""));
	}

	@Override protected BallanceDetailAdapter instanceAdapter(List data){

		return new BallanceDetailAdapter(this,data,new BaseAdapter.EventListener(){
			@Override public void onClick(View view){
				super.onClick(view);
			}
		});
	}

	@Override protected int getChildResource(){
		return R.layout.activity_recycle;
	}

	@Override protected BalanceDetailConstruct.BalanceDetailPresenter createPresenter(){
		return new BalanceDetailConstruct.BalanceDetailPresenter();
	}

	@Override protected void reloadDataOnError(){
		pageNumber = 1;
		mPresenter.queryDetailList(pageNumber+"","10", SharedPreferencesTool.getString("key_user_userid",""));
	}

	@Override public void onquerySucc(BalanceDetailResult result){
		// The page's data goes to the base class, which owns the adapter this screen creates in
		// instanceAdapter.
		onNetResult(result.getData());
	}

	@Override public void onqueryError(Throwable result){
		// The counter only steps back above page 1. For example, a failed request for page 3
		// returns it to 2, and a failed first page stays at 1.
		if(pageNumber > 1){
			pageNumber--;
		}
		// The header or footer ends showing the failure, so the user can pull again.
		finishRefresh(false, false);
		finishLoading(false, false);
	}

}
