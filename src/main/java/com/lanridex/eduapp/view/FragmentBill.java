/*
 * Pages through a user's bills of one type, 10 per page, through the presenter, and opens the bill
 * detail screen when an item is tapped. pageNumber is shared state across requests: a refresh
 * resets it to 1, load-more advances it before the request, and an error steps it back so the
 * failed page is requested again. The type comes from the constructor and is saved and restored
 * under "state_type", because the system recreates fragments through the no-argument constructor.
 * Results are handed to the base class through onNetResult.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.BillListAfapter;
import com.lanridex.eduapp.bean.netresult.BillListResult;
import com.lanridex.eduapp.construct.BillListConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerFragment;

import java.util.List;

public class FragmentBill  extends BaseRecyclerFragment<BillListConstruct.BillListPresenter,BillListAfapter> implements BillListConstruct.BillListView {

    /**
     * One-based page of the most recent request.
     */
    private int pageNumber =1;
    private String type;

    public FragmentBill(){
    }

    public FragmentBill(String type){
        this.type=type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("state_type")) {
            type = savedInstanceState.getString("state_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state_type", type);
    }

    @Override
    protected void doRefresh() {
        pageNumber=1;
        // The page is sent as a string with a fixed size of "10", together with the type and the
        // stored user id.
        mPresenter.getBillList(""+pageNumber, "10",type, SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    protected void doLoadMore() {
        pageNumber++;
        mPresenter.getBillList(""+pageNumber, "10",type,SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    protected void lazyLoad() {
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        // Unlike doRefresh, this does not reset the page, so it requests whichever page is
        // current, which is 1 on the first load.
        mPresenter.getBillList(""+pageNumber,"10",type,userId);
    }

    @Override
    protected BillListConstruct.BillListPresenter createPresenter() {
        return new BillListConstruct.BillListPresenter();
    }

    @Override
    protected BillListAfapter instanceAdapter(List data) {
        return new BillListAfapter(getContext(),data,new BaseAdapter.EventListener(){
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The adapter stores each row's position in the item_pos tag, and the cast unboxes
                // it back to an int index.
                int pos = (int) view.getTag(R.id.item_pos);
                BillListResult.DataBean item = adapter.getItem(pos);
                nextActivityTitle="账单详情";
                // The detail screen receives the bill id as a string and the bill title under
                // "usage".
                startActivity(new Intent(getActivity(),ActivityBillDetail.class).putExtra("bill_id",""+item.getId()).putExtra("usage",item.getTitle()));
            }
        });
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_bill;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBillList(BillListResult result) {
        List<BillListResult.DataBean> data = result.getData();
        onNetResult(data);
    }

    @Override
    public void onBillListError(Throwable result) {
        // If loading page 3 fails, the page drops back to 2, so the next load-more asks for 3
        // again; a failed refresh stays at 1.
        if (pageNumber > 1) pageNumber--;
        // The header or footer ends showing the failure, so the user can pull again.
        finishRefresh(false, false);
        finishLoading(false, false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void reloadDataOnError() {
        doRefresh();
    }
}
