/*
 * Shows a teacher's order list in one of two modes chosen at creation: a paged list of orders, or
 * a single unpaged list of forwarded orders. Lazy first load, refresh, load-more and error retry
 * all end in requestData, which uses pageType to pick the presenter query. Both success callbacks
 * pass the returned data to onNetResult. pageNumber is the shared paging state: refresh sets it to
 * 1, load-more raises it before the call, and a failed list request lowers it again. Tapping a row
 * opens the order detail screen with the row's fields as extras, and a Databus message on the
 * refresh key reloads from page one.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.TeacherHomeOrderListAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.netresult.teacher.HomeOrderListResult;
import com.lanridex.eduapp.construct.TeacherHomeConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerFragment;

import java.util.List;

public class FragmentTeacherHomeOrder extends BaseRecyclerFragment<TeacherHomeConstruct.TheacherHomePresenter, TeacherHomeOrderListAdapter> implements TeacherHomeConstruct.TeacherHomeOrderView {

    /**
     * Page sent with the next paged query; it starts at 1, so the first lazy load asks for page
     * one.
     */
    private int pageNumber = 1;
    //1 主页，随便看看   2 老师转发订单
    public final static int TYPE_LIST = 1;
    public final static int TYPE_FORWARD = 2;
    private int pageType;



    /**
     * Stores pageType both in the field and in the arguments Bundle, so onCreate can read it back
     * when the system rebuilds the fragment without calling this factory.
     */
    public static FragmentTeacherHomeOrder newInstance(int pageType) {

        FragmentTeacherHomeOrder homeOrdrFragment = new FragmentTeacherHomeOrder();
        homeOrdrFragment.pageType = pageType;
        Bundle args = new Bundle();
        args.putInt("arg_page_type", pageType);
        homeOrdrFragment.setArguments(args);
        return homeOrdrFragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_home_order;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void lazyLoad() {
        requestData();
    }

    @Override
    public void onOrderList(HomeOrderListResult t) {
        onNetResult(t.getData());
    }

    @Override
    public void onOrderListError(Throwable throwable) {
        // Undoes the increment from doLoadMore: if loading page 3 fails, pageNumber goes back to 2
        // and the next load-more asks for page 3 again. Page 1 is never lowered.
        if (pageNumber > 1)
            pageNumber--;
        // The header or footer ends showing the failure, so the user can pull again.
        finishRefresh(false, false);
        finishLoading(false, false);
    }

    @Override
    protected TeacherHomeConstruct.TheacherHomePresenter createPresenter() {
        return new TeacherHomeConstruct.TheacherHomePresenter();
    }

    /**
     * 接收转发列表的消息，页面重绘
     *
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments win over the field; the field's current value is only the fallback when
        // the key is absent.
        if (getArguments() != null)
            pageType = getArguments().getInt("arg_page_type", pageType);
        // Any value posted on this key, whatever its content, reloads the list from page one.
        Databus.getInstance().regist("key_refresh_recycler_teacher", this, new Observer() {
            @Override
            public void onChanged(Object o) {
                doRefresh();
            }
        });
    }

    @Override
    public void onForwardListResult(HomeOrderListResult result) {
        onNetResult(result.getData());
    }

    @Override
    public void onForwardListError(Throwable result) {

    }

    @Override
    protected void doRefresh() {
        pageNumber = 1;
        requestData();
    }

    @Override
    protected void doLoadMore() {
        pageNumber++;
        requestData();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(20);
    }

    @Override
    protected boolean enableLoadMore() {
        // The forward query sends no page number, so only the paged list allows load-more.
        return !(pageType == TYPE_FORWARD);
    }

    @Override
    protected boolean enableRefresh() {
        return true;
    }

    public int getOrderCount() {
        // Gives 0 until instanceAdapter has built the adapter.
        if (adapter != null)
            return adapter.getItemCount();
        else return 0;
    }

    @Override
    protected void reloadDataOnError() {
        doRefresh();

    }

    private void requestData() {

        // The paged query sends the page and a fixed size of 10 as strings, e.g. page 2 becomes
        // "2". The user id comes from preferences and is empty when none is saved. Any pageType
        // other than TYPE_LIST takes the forward query.
        if (pageType == TYPE_LIST)
            mPresenter.queryOrderList("" + pageNumber, "10", SharedPreferencesTool.getString("key_user_userid", ""));
        else mPresenter.queryOrderForward(SharedPreferencesTool.getString("key_user_userid", ""));

    }

    @Override
    protected TeacherHomeOrderListAdapter instanceAdapter(List data) {
        return new TeacherHomeOrderListAdapter(getContext(), pageType, data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                clearParams();
                // The adapter tags each clickable view with its row position, which maps the click
                // back to the data item.
                int pos = (int) view.getTag(R.id.item_pos);
               HomeOrderListResult.DataBean item= adapter.getItem(pos);
                nextActivityTitle="订单详情";
                // Times and grade/subject are joined with a dash, e.g. begin 08:00 and end 10:00
                // give "08:00-10:00". The prices and order id are sent as strings, and pageType is
                // passed on to the detail screen.
                startActivity(new Intent(getActivity(), ActivityHomeOrderDetail.class)
                        .putExtra("extra_orderno", item.getOrderNo())
                        .putExtra("extra_oneprice",""+item.getOnePrice())
                        .putExtra("extra_minprice",""+item.getMinPrice())
                        .putExtra("extra_maxprice",""+item.getMaxPrice())
                        .putExtra("extra_order_id",""+item.getOrderId())
                        .putExtra("extra_ordertime",""+item.getTeaBeginTime()+"-"+item.getTeaEndTime())
                        .putExtra("extra_grade_subject",""+item.getGrade()+"-"+
                                item.getSubTitle())
                        .putExtra("extra_ordernote",item.getOrderDesc())
                        .putExtra("extra_address",item.getAreaName())
                        .putExtra("extra_page_type",pageType)
                        );
            }
        });
    }
}
