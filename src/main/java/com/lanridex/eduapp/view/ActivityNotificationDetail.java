/*
 * Paged list of notifications for one message status, taken from the message_status extra with 1
 * as the default. The base recycler activity drives doRefresh and doLoadMore, which set pageNumber
 * and call queryList. The presenter's answer arrives in onQueryDetail and is passed to the base
 * class's onNetResult. Tapping an order notification opens one of three order detail screens,
 * chosen by the stored user type and by the order's type and status.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.NotificationDetailAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.netresult.NotificationDetailResult;
import com.lanridex.eduapp.construct.NotificationDetailConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerActiivty;

import java.util.List;

public class ActivityNotificationDetail extends BaseRecyclerActiivty<NotificationDetailConstruct.NotificationDetailPresenter, NotificationDetailAdapter>
        implements NotificationDetailConstruct.NotificationDetailView {
    private int status;
    /**
     * 1-based page index sent with each request: refresh resets it to 1 and load more advances it
     * before asking, so two load-mores after a refresh request page 3.
     */
    private int pageNumber = 1;

    @Override
    public void onQueryDetail(NotificationDetailResult result) {
        onNetResult(result.getData());
    }

    @Override
    public void onDetailError(Throwable error) {

    }

    @Override
    protected void doRefresh() {
        pageNumber = 1;
        queryList();
    }

    @Override
    protected void doLoadMore() {
        pageNumber++;
        queryList();
    }

    @Override
    protected NotificationDetailAdapter instanceAdapter(List data) {
        return new NotificationDetailAdapter(this, data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                clearParams();
                int po = (int) view.getTag(R.id.item_pos);
                NotificationDetailResult.DataBean item = adapter.getItem(po);
                // Only message type 2 leads anywhere; a tap on any other notification only clears
                // the params.
                if (item.getMessageType() == 2) {
                    //订单
                    String identity = SharedPreferencesTool.getString("key_user_usertype", "1");
                    // A missing stored user type counts as "1", which opens the user-side order
                    // detail with the order status sent as a string.
                    if (identity.equals("1")) {
                        nextActivityTitle = "订单详情";
                        startActivity(new Intent(ActivityNotificationDetail.this, ActivityOrderDetailUser.class).putExtra("order_id", item.getOrderId()).putExtra("order_status", item.getOrderStatus() + ""));
                    } else {
                        // For other user types, orderType 1 with orderStatus 1 opens the home
                        // order detail as page type 2. Any other combination goes to the teacher
                        // order detail, which sets no nextActivityTitle after clearParams.
                        if (item.getOrderType() == 1 && item.getOrderStatus() == 1) {
                            nextActivityTitle = "订单详情";
                            startActivity(new Intent(ActivityNotificationDetail.this, ActivityHomeOrderDetail.class).putExtra("extra_order_id", item.getOrderId()).putExtra("extra_page_type", 2));
                        } else {
                            //老师订单详情页
                            startActivity(new Intent(ActivityNotificationDetail.this, ActivityTeacherOrderDetail.class).putExtra("extra_orderid", item.getOrderId()));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected NotificationDetailConstruct.NotificationDetailPresenter createPresenter() {
        return new NotificationDetailConstruct.NotificationDetailPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reloadDataOnError() {
        queryList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getIntent().getIntExtra("message_status", 1);
        queryList();
    }

    private void queryList() {
        String userid = SharedPreferencesTool.getString("key_user_userid", "");
        // Page size is fixed at "10", and the status and page number are sent as strings.
        mPresenter.queryNotificatoinDetail(userid, "10", status + "", pageNumber + "");
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(30);
    }
}
