/*
 * Lists a teacher's orders for one status and lets the teacher act on each order through its row
 * buttons. Every query asks the presenter for a page of 10 orders with the stored status and the
 * user id from preferences, and the result goes to onNetResult. A row click records the tapped
 * position and goes to doClick. doClick chooses an action from the button id and the order's
 * orderStatus: chat, complaint, cancel, price change, start, finish, or the detail screen for any
 * other view. Starting, finishing or repricing an order reloads the list, and a Databus message
 * reloads page one and scrolls back to the last tapped row.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.TeacherOrderAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.TeacherOrderListConstruct;
import com.lanridex.eduapp.model.TeacherOrderListResult;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseActivity;
import com.lanridex.eduapp.view.base.BaseRecyclerFragment;
import com.lanridex.eduapp.widget.dialog.CodeDialog;
import com.lanridex.eduapp.widget.dialog.EditDilaog;

import java.util.List;

public class FragmentTeacherOrderList extends BaseRecyclerFragment<TeacherOrderListConstruct.TeacherOrderListPresenter, TeacherOrderAdapter> implements TeacherOrderListConstruct.TeacherOrderListView {

    /**
     * Order status filter passed to each query. It is set by the constructor and carried across
     * recreation through the saved state.
     */
    private String status;
    private int pageNumber = 1;

    /**
     * Position of the last tapped row. It stays -1 until a row is tapped, and while it is -1 the
     * Databus reload is skipped.
     */
    private int lastSelectedPos = -1;
    /**
     * Set just before a Databus-triggered reload, so that only that reload's result scrolls the
     * list.
     */
    private boolean shouldScroll;

    /**
     * Leaves status null; onCreate restores it from saved state when the fragment is rebuilt.
     */
    public FragmentTeacherOrderList() {
    }

    public FragmentTeacherOrderList(String status) {
        this.status = status;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the status here lets onCreate restore it when the system rebuilds the fragment
        // through the empty constructor.
        outState.putString("state_status", status);
    }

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
    public void onQueryOrderList(TeacherOrderListResult result) {
        onNetResult(result.getData());
        if (shouldScroll) {
            shouldScroll = false;
            // Clamps the saved position to the last row, since the reloaded first page may be
            // shorter: a saved position 12 with 10 rows scrolls to row 9.
            recyclerView.scrollToPosition(lastSelectedPos > adapter.getItemCount() - 1 ? adapter.getItemCount() - 1 : lastSelectedPos);
        }
    }

    @Override
    public void onQueryOrderListError(Throwable throwable) {
        if (pageNumber > 1) pageNumber--;
        // The header or footer ends showing the failure, so the user can pull again.
        finishRefresh(false, false);
        finishLoading(false, false);
    }

    @Override
    public void onStartOrderResult(SimpleResult result) {

        // Re-queries the current pageNumber without resetting it.
        mPresenter.queryOrder(
                pageNumber + "",
                "10",
                status,
                SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onStartOrderError(Throwable result) {

    }

    @Override
    public void onFinishOrderResult(SimpleResult result) {
        // A finished order reloads the list from page one.
        pageNumber = 1;
        mPresenter.queryOrder(
                pageNumber + "",
                "10",
                status,
                SharedPreferencesTool.getString("key_user_userid", ""));

    }

    @Override
    public void onFinishOrderError(Throwable result) {

    }

    @Override
    public void onMoneyModify(SimpleResult t) {
        // A successful price change reloads from page one through doRefresh.
        doRefresh();

    }

    @Override
    public void moneyModifyErr(Throwable throwable) {

    }

    @Override
    protected void doRefresh() {
        pageNumber = 1;
        mPresenter.queryOrder(
                pageNumber + "",
                "10",
                status,
                SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected void doLoadMore() {
        pageNumber++;
        mPresenter.queryOrder(
                pageNumber + "",
                "10",
                status,
                SharedPreferencesTool.getString("key_user_userid", ""));

    }

    @Override
    protected void lazyLoad() {
        mPresenter.queryOrder(
                pageNumber + "",
                "10",
                status,
                SharedPreferencesTool.getString("key_user_userid", ""));

    }

    @Override
    protected TeacherOrderListConstruct.TeacherOrderListPresenter createPresenter() {
        return new TeacherOrderListConstruct.TeacherOrderListPresenter();

    }

    @Override
    protected TeacherOrderAdapter instanceAdapter(List data) {
        return new TeacherOrderAdapter(getActivity(), data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                int pos = (int) view.getTag(R.id.item_pos);
                lastSelectedPos = pos;
                TeacherOrderListResult.DataBean item = adapter.getItem(pos);
                doClick(item, view);
            }
        });
    }

    private void doClick(TeacherOrderListResult.DataBean item, View view) {
        // This local status is the item's numeric status and hides the String field of the same
        // name; only the price-change branch reads it.
        int status =item.getStatus();
        int ordestatus = item.getOrderStatus();
        switch (view.getId()) {
            // Order statuses 1 to 5 open a chat with the other user and 6 opens a complaint; any
            // other status does nothing.
            case R.id.btn_opreate1:
                switch (ordestatus){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        contactUser(item);
                        break;
                    case 6:
                        complaintUser(item);
                        break;
                }

                break;
            case R.id.btn_opreate2:
                // Statuses 1 to 4 cancel the order and 5 opens a complaint; any other status does
                // nothing.
                switch (ordestatus) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        cancelOrder(item);
                        break;
                    case 5:
                        complaintUser(item);
                        break;
                }

                break;
            case R.id.btn_opreate3:
                switch (ordestatus) {
                    case 1:
                        // A price change needs orderStatus 1 and item status 3 together. Status 5
                        // asks for a code to finish the order, and 4 opens a complaint.
                        if(status == 3)
                        modifyPrie(item);
                        break;
                    case 5:
                        clickFinish(item);
                        break;
                    case 4:
                        complaintUser(item);
                        break;
                }
                break;
            // The fourth button starts the order whatever its status.
            case R.id.btn_opreate4:
                clickStart(item);
                break;
            // Any other clicked view, such as the row itself, opens the detail screen with the
            // order id as a string.
            default:
                clearParams();
                nextActivityTitle = "订单详情";
                item.getOrderStatus();
                startActivity(new Intent(getActivity(), ActivityTeacherOrderDetail.class).putExtra("extra_orderid", "" + item.getOrderId()));
                break;
        }
    }

    private void modifyPrie(TeacherOrderListResult.DataBean item) {
        EditDilaog dilaog = new EditDilaog(getContext(), new EditDilaog.OnSelecteListener() {
            @Override
            public void onSelecte(String value) {

                // isDigitsOnly refuses signs and decimals, so "-5" and "2.5" are rejected here.
                if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
                    showMessage("输入金额格式有误");
                    return;
                }
                int pri;
                // A digit string too large for an int, such as eleven nines, throws here and gets
                // the same message.
                try {
                    pri = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    showMessage("输入金额格式有误");
                    return;
                }
                // Zero and amounts not divisible by 5 are refused: 25 passes, while 23 fails
                // because 23 % 5 is 3.
                if (pri % 5 != 0 || pri == 0) {
                    showMessage("金额只能是5的倍数");
                    return;
                }
                // The typed text is sent, not the parsed number, so leading zeros such as "025"
                // reach the presenter unchanged.
                mPresenter.modifyPrice(item.getOrderId() + "",value);
            }
        });
        dilaog.showDialog();
    }

    private void contactUser(TeacherOrderListResult.DataBean item) {

        // The conversation id is the other user's id, taken from byUserId.
        ConversationInfo info = new ConversationInfo();
        info.setId(item.getByUserId() + "");
        new MessageUtils(getActivity()).startChatActivity(info);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("state_status")) {
            status = savedInstanceState.getString("state_status");
        }

        Databus.getInstance().regist("key_refresh_recycle_user", this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent o) {

                // Does nothing before the adapter exists or before any row was tapped, since there
                // is no position to return to.
                if (adapter == null || lastSelectedPos == -1) return;
                pageNumber = 1;
                shouldScroll = true;
                mPresenter.queryOrder(
                        pageNumber + "",
                        "10",
                        status + "",
                        SharedPreferencesTool.getString("key_user_userid", ""));

            }
        });
    }

    private void cancelOrder(TeacherOrderListResult.DataBean order) {

        clearParams();
        // Requires the host context to be a BaseActivity. The title, menu color and menu text are
        // set on it before it starts the cancel screen.
        BaseActivity ac = (BaseActivity) getContext();
        ac.nextActivityTitle = "取消订单";
        ac.nextActiivtyMenuColor = ac.getResources().getColor(R.color.color_0383FB);
        ac.nextActiivtyMenuText = "确定";
        ac.startActivity(new Intent(ac, CancelOrderActivity.class).putExtra("extra_orderid", "" + order.getOrderId()));
    }

    private void complaintUser(TeacherOrderListResult.DataBean item) {

        clearParams();
        BaseActivity activity = ((BaseActivity)getContext());
        activity.nextActivityTitle= "补充投诉证据";
        activity.startActivity(new Intent(activity,ActivitySetComplaint.class).putExtra("by_userid_extra",""+item.getByUserId()));
    }

    private void clickStart(TeacherOrderListResult.DataBean item) {

        mPresenter.startOrder("" + item.getOrderId(), SharedPreferencesTool.getString("key_user_userid", ""));
    }

    private void clickFinish(TeacherOrderListResult.DataBean item) {

        // The code entered in the dialog is passed to finishOrder together with the order id.
        new CodeDialog(getContext(), string -> mPresenter.finishOrder(string, "" + item.getOrderId())).showDialog();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(32);
    }

    @Override
    protected void reloadDataOnError() {
        doRefresh();
    }
}
