/*
 * Lists the current user's orders for one status value and pages through them 10 at a time through
 * the presenter. Refresh, load-more and the first lazy load all call queryUserOrder, and the reply
 * comes back through onQueryUserOrder or onQueryUserOrderError. The pageNumber field is shared by
 * these paths and the error path. A tap on one of an item's three operation buttons is routed by
 * the order's status and then by the button index to a cancel, pay, chat, complaint or evaluation
 * screen. Any other tap on the item opens the order detail.
 */
package com.lanridex.eduapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.OrderAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.netresult.OrderUserQueryResult;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.construct.OrderConstruct;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseActivity;
import com.lanridex.eduapp.view.base.BaseRecyclerFragment;

import java.util.List;

public class FragmentOrder extends BaseRecyclerFragment<OrderConstruct.OrderPresenter, OrderAdapter> implements OrderConstruct.OrderView {
    /**
     * Page index sent with every query. doRefresh resets it to 1 and doLoadMore increments it
     * before requesting, while the error callback steps it back so that a failed page is asked for
     * again.
     */
    private int pageNumber=1;
    /**
     * Set through newInstance and also kept in the fragment arguments, so it is restored when
     * the system recreates the fragment.
     */
    private int status;
    /**
     * Holds the last full result, while only the list inside it is passed on for display.
     */
    private OrderUserQueryResult data;
    private final String TAG = FragmentOrder.class.getSimpleName();
    private IPresenter.OnNetResultListener<OrderUserQueryResult> onNetResultListener;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_order;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The current field value is the default, so a missing key leaves the value set by
        // newInstance unchanged.
        if (getArguments() != null) status = getArguments().getInt("status", status);
        Log.e(TAG, "onAttach: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onAttach: ");
    }

    /**
     * Sets the field directly and also stores it under the "status" key that onAttach reads back.
     */
    public static FragmentOrder newInstance(int statis) {
        FragmentOrder fragment =  new FragmentOrder();
        fragment.status=statis;
        Bundle args = new Bundle();
        args.putInt("status", statis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(40);
    }

    @Override
    protected void doRefresh() {
        pageNumber=1;
        // Every query uses a page size of 10 and the id stored under key_user_userid, or an empty
        // string when none is stored.
        mPresenter.queryUserOrder(pageNumber,10,status, SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    protected void doLoadMore() {
        // Increments before the request, so from page 1 the next call asks for page 2. If that
        // call fails, the error callback brings the field back to 1.
        pageNumber++;
        mPresenter.queryUserOrder(pageNumber,10,status, SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    protected OrderAdapter instanceAdapter(List data) {
        // Each click the adapter reports runs the base listener's handling first and then goes to
        // setAdapterListener.
        return new OrderAdapter(getContext(), data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                setAdapterListener(v);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Uses the current pageNumber without resetting it, so a first load asks for page 1 from
        // the field initializer.
        mPresenter.queryUserOrder(pageNumber,10,status, SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    protected OrderConstruct.OrderPresenter createPresenter() {
        return new OrderConstruct.OrderPresenter();
    }

    @Override
    public void onQueryUserOrder(OrderUserQueryResult result) {
        data = result;
        // Only the inner list goes to the inherited onNetResult.
        onNetResult(result.getData());
    }

    private void setAdapterListener(View v) {
        // The item position is read from the view tag stored under R.id.item_pos and unboxed to an
        // int.
        int posTag = (int) v.getTag(R.id.item_pos);
        OrderUserQueryResult.DataBean item = adapter.getItem(posTag);
        switch (v.getId()){
            case R.id.tv_opeate1:
                doClick(v,1);
                break;
            case R.id.tv_opeate2:
                doClick(v,2);
                break;
            case R.id.tv_opeate3:
                doClick(v,3);
                break;
            // Any view id other than the three operation buttons opens the detail screen, passing
            // the order id and status as strings.
            default:
                clearParams();
                nextActivityTitle="订单详情";
                startActivity(new Intent(getActivity(), ActivityOrderDetailUser.class)
                        .putExtra("order_id",""+item.getOrderId())
                .putExtra("order_status",item.getOrderStatus()+""));
        }
    }

    /**
     * position is the button index from 1 to 3. The action is chosen first by the order status and
     * then by that index. For example, status 3 with button 1 opens payment, and status 6 with
     * button 1 opens evaluation when evaluate is 0 and a complaint otherwise.
     */
    private void doClick(View v, int position) {
        int posTag = (int) v.getTag(R.id.item_pos);
        OrderUserQueryResult.DataBean item = adapter.getItem(posTag);
        int orderStatus = item.getOrderStatus();
        int evaluate = item.getEvaluate();

        // Status values outside 1 to 6, and button indexes with no matching case, produce no
        // action.
        switch (orderStatus){
            // Statuses 1 and 2 cancel the order whichever button was pressed.
            case 1:
                cancelOrder(item);
                break;
            case 2:
                cancelOrder(item);
                break;
            case 3:
                //待付款
                switch (position){
                    case 1:
                        toPay(item);
                        break;
                    case 2:
                        //contact
                        contactTeacher(item);
                        break;
                    case 3:
                        cancelOrder(item);

                }
                break;
            // Status 4 maps buttons 1 to 3 to chat, complaint and cancel, while status 5 has only
            // chat and complaint.
            case 4:
                switch (position){
                    case 1:
                        contactTeacher(item);
                        break;
                    case 2:
                        complaintTeacher(item);
                        break;
                    case 3:
                        cancelOrder(item);
                        break;
                }
                break;
            case 5:
                switch (position){
                    case 1:
                        contactTeacher(item);
                        break;
                    case 2:
                        complaintTeacher(item);
                        break;
                }
                break;
            case 6:
                switch (position){
                    case 1:
                        if (evaluate==0)
                        evaluteTeacher(item);
                        else complaintTeacher(item);
                        break;
                    case 2:

                        complaintTeacher(item);
                        break;
                }
                break;

        }
    }

    private void toPay(OrderUserQueryResult.DataBean item) {
        //付款
        clearParams();
        nextActivityTitle="付款详情";
        startActivity(new Intent(getContext(), ActivityPay.class)
                .putExtra("extar_orderid",""+item.getOrderId()));
    }

    private void evaluteTeacher(OrderUserQueryResult.DataBean item) {
        // The host activity is cast to BaseActivity, and the title is set on it before it starts
        // the evaluation screen. The screen receives the by-user id, the order id, from-type 2 and
        // the display fields of the item.
        BaseActivity ac = (BaseActivity) getActivity();
        clearParams();
        ac.nextActivityTitle="订单评价";

        ac.startActivity(new Intent(ac, ActivityAddEvaluate.class)
                .putExtra("extar_teacher_id",item.getByUserId())

                .putExtra("extra_order_id",""+item.getOrderId())
                .putExtra("extar_from_type",2)

                .putExtra("extra_username",item.getUserName())
                .putExtra("extar_teacher_img",item.getHeadImg())
                .putExtra("extar_teacher_university",item.getUniversty())
                .putExtra("extar_teacher_ordernum",item.getOrderNumber())
                .putExtra("extar_teacher_id",item.getByUserId())
                .putExtra("extra_price",""+item.getOnePrice())
                .putExtra("extra_order_id",""+item.getOrderId())
        );
    }

    @Override
    public void onQueryUserOrderError(Throwable e) {
        Log.e(TAG, "onQueryUserOrderError: ", e);
        // Steps back only when above 1, so a failed first page leaves pageNumber at 1.
        if (pageNumber > 1) pageNumber--;
        // The header or footer ends showing the failure, so the user can pull again.
        finishRefresh(false, false);
        finishLoading(false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
    }

    /**
     * Public entry point that reloads the list from page 1.
     */
    public void reloadData() {
        doRefresh();
    }

    private void cancelOrder(OrderUserQueryResult.DataBean item) {
        clearParams();
        // The context is cast to BaseActivity, and the title, menu colour and menu text are set on
        // it before the cancel screen starts.
        BaseActivity ac = (BaseActivity) getContext();
        ac.nextActivityTitle="取消订单";
        ac.nextActiivtyMenuColor=ac.getResources().getColor(R.color.color_0383FB);
        ac.nextActiivtyMenuText="确定";
        ac
                .startActivity(new Intent(ac, CancelOrderActivity.class)
                        .putExtra("extra_orderid",""+item.getOrderId()));

    }

    private void contactTeacher(OrderUserQueryResult.DataBean item) {
        // The conversation id is the order's by-user id as a string and its title is the user
        // name. MessageUtils then opens the chat for it.
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setId(item.getByUserId()+"");
        conversationInfo.setTitle(item.getUserName());
        MessageUtils messageUtils = new MessageUtils(getActivity());
        messageUtils.startChatActivity(conversationInfo);


    }
    private void complaintTeacher(OrderUserQueryResult.DataBean item) {
        clearParams();
        // Sets the title on the host activity and opens the complaint screen with the by-user id
        // as a string.
        BaseActivity ac = (BaseActivity) getContext();
        ac.nextActivityTitle="补充投诉证据";
        ac
                .startActivity(new Intent(ac, ActivitySetComplaint.class)
                        .putExtra("by_userid_extra",item.getByUserId()+""));
    }


    @Override
    protected void reloadDataOnError() {
        // Reloading after an error also restarts from page 1.
        doRefresh();
    }
}
