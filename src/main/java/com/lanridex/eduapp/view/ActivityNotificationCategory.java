/*
 * Shows the notification categories returned for the user id stored under key_user_userid.
 * onCreate and reloadDataOnError both run queryCategory, and the presenter answers through
 * onCategoryResult. That method builds a new adapter over the returned list and attaches it to the
 * recycler found in initView. Tapping a row opens the detail list, passing the row's message type
 * as an int status and setting a title chosen from the same type.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.NotificationCategoryAdapter;
import com.lanridex.eduapp.bean.netresult.NotificationCategoryResult;
import com.lanridex.eduapp.construct.NotificationCategoryConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

import java.util.List;

public class ActivityNotificationCategory extends BaseWithDataActivity<NotificationCategoryConstruct.NotificationCategoryPresenter>
        implements NotificationCategoryConstruct.NotificationCategoryView {
    private RecyclerView recyclerView;
    private NotificationCategoryAdapter adapter;

    @Override
    public void onCategoryResult(NotificationCategoryResult result) {
        final List<NotificationCategoryResult.DataBean> data = result.getData();
        if (data == null) {
            onNetRequestError(null);
        }
        adapter = new NotificationCategoryAdapter(this, data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                int pos = (int) view.getTag(R.id.item_pos);
                NotificationCategoryResult.DataBean dataBean = data.get(pos);
                String messageType = dataBean.getMessageType();
                int messageStatus = 1;
                // An empty or non-numeric type falls back to status 1, while the title falls
                // through to 活动通知: type "2" gives status 2 with 订单通知, and "x" gives status 1 with
                // 活动通知.
                if (!TextUtils.isEmpty(messageType) && TextUtils.isDigitsOnly(messageType)) {
                    messageStatus = Integer.parseInt(messageType);
                }
                clearParams();
                nextActivityTitle = "1".equals(messageType) ? "系统通知" : ("2".equals(messageType) ? "订单通知" : "活动通知");
                startActivity(new Intent(ActivityNotificationCategory.this, ActivityNotificationDetail.class).putExtra("message_status", messageStatus));
            }
        });
        // Every result creates a fresh adapter that replaces the previous one.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCategoryError(Throwable error) {

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_notification_category;
    }

    @Override
    protected NotificationCategoryConstruct.NotificationCategoryPresenter createPresenter() {
        return new NotificationCategoryConstruct.NotificationCategoryPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reloadDataOnError() {
        queryCategory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryCategory();
    }

    private void queryCategory() {
        // An empty user id is sent when none is stored.
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        mPresenter.queryCategory(userId);
    }
}
