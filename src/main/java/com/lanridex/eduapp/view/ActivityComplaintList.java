/*
 * Pages through the complaints filed by the stored user id, ten per request, and opens a detail
 * screen on tap. onCreate asks for page 1. doRefresh resets the counter to 1, and doLoadMore
 * advances it before asking. Each result's data list is handed to the base class's onNetResult. A
 * tapped row's complainId is passed to ActivityComplaintDetail under the key that screen reads.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.ComplaintAdapter;
import com.lanridex.eduapp.bean.netresult.ComplaintResult;
import com.lanridex.eduapp.construct.ComplaintUserConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerActiivty;

import java.util.List;

/**
 * 投诉列表页
 */
public class ActivityComplaintList extends BaseRecyclerActiivty<ComplaintUserConstruct.ComplaintPresenter, ComplaintAdapter> implements ComplaintUserConstruct.ComplaintView {

    /**
     * This is the page last requested. It starts at 1 and is only ever reset to 1 or increased.
     */
    private int pageNumber = 1;


    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void doRefresh() {
        pageNumber = 1;
        String levelId = "" + pageNumber;
        // Requests a page of 10 for the stored user id.
        mPresenter.queryComplaint(levelId, "10", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected void doLoadMore() {
        // The page is increased before the request. After a refresh, the first load-more asks for
        // "2" and the next for "3".
        pageNumber++;
        String levelId = "" + pageNumber;
        mPresenter.queryComplaint(levelId, "10", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected ComplaintAdapter instanceAdapter(List data) {
        return new ComplaintAdapter(this, data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                clearParams();
                // Clears earlier parameters, then sets the title for the detail screen.
                nextActivityTitle = "投诉详情";
                // The row position is read from the view's R.id.item_pos tag and cast to int.
                int pos = (int) view.getTag(R.id.item_pos);
                ComplaintResult.DataBean item = adapter.getItem(pos);
                // Sent as "complaintId", the key ActivityComplaintDetail reads with getIntExtra.
                Intent intent = new Intent(ActivityComplaintList.this, ActivityComplaintDetail.class).putExtra("complaintId", item.getComplainId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The initial page-1 request passes the stored user id as the third argument, as
        // doRefresh does.
        mPresenter.queryComplaint("1", "10", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_recycle;
    }

    @Override
    protected ComplaintUserConstruct.ComplaintPresenter createPresenter() {
        return new ComplaintUserConstruct.ComplaintPresenter();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCompalintResult(ComplaintResult complaint) {
        // Only the data list goes to the base handler.
        onNetResult(complaint.getData());
    }

    @Override
    protected void reloadDataOnError() {
        // The error screen's reload asks for the first page again, with the user id.
        doRefresh();
    }

    @Override
    public void onCompalintError(Throwable throwable) {
        // BaseWithDataActivity shows the error screen; its reload asks again, not every error.
    }

}
