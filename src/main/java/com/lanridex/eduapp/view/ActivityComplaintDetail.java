/*
 * Shows one complaint's details: the reported person's name, avatar and one info line, followed by
 * a two-step timeline in a RecyclerView. onCreate reads the numeric id, converts it to a string
 * and queries the presenter; reloadDataOnError repeats the same query. onQueryDetail turns the
 * result into two Complaint entries, the complaint and its reply. It then chooses the info line by
 * the stored user type and attaches a new adapter, decoration and vertical layout manager.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.CompaintDetailAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.ProgressDecoration;
import com.lanridex.eduapp.bean.Complaint;
import com.lanridex.eduapp.bean.netresult.ComplaintDetailResult;
import com.lanridex.eduapp.construct.ComplaintDetailUserConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师或者用户的投诉详情页
 */
public class ActivityComplaintDetail extends BaseWithDataActivity<ComplaintDetailUserConstruct.ComplaintDetailPresenter> implements ComplaintDetailUserConstruct.ComplaintDetailView {

    private CircleImageView icon;
    private TextView tv_name;
    private TextView tv_area;
    private TextView tv_autonym;
    private TextView tv_time;
    private TextView tv_teacherinfo;
    private TextView tv_progress;
    private RecyclerView recyclerView;
    private CompaintDetailAdapter adapter;
    /**
     * This is the string form of the "complaintId" int extra, and it is kept for the reload.
     */
    private String complaintId;


    @Override
    protected void initView() {
        icon = findViewById(R.id.icon);
        tv_name = findViewById(R.id.tv_name);
        tv_area = findViewById(R.id.tv_area);
        tv_autonym = findViewById(R.id.tv_autonym);
        tv_time = findViewById(R.id.tv_time);
        // The time view stays hidden on this screen; only the list entries carry times.
        tv_time.setVisibility(View.GONE);
        tv_teacherinfo = findViewById(R.id.tv_teacherinfo);
        tv_progress = findViewById(R.id.tv_progress);
        recyclerView = findViewById(R.id.recycler);

        // The header label is fixed to "被举报人" with a dark colour, whatever the data holds.
        tv_progress.setText("被举报人");
        tv_progress.setTextColor(getResources().getColor(R.color.color_2D2D2D));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, and the query then uses "0". An extra of 42 queries with "42".
        complaintId = getIntent().getIntExtra("complaintId", 0) + "";
        mPresenter.queryComplaintDetail(complaintId);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_complaint_detail;
    }

    @Override
    protected ComplaintDetailUserConstruct.ComplaintDetailPresenter createPresenter() {
        return new ComplaintDetailUserConstruct.ComplaintDetailPresenter();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void reloadDataOnError() {

        // Reuses the id saved in onCreate, so the retry asks for the same complaint.
        mPresenter.queryComplaintDetail(complaintId);
    }

    @Override
    public void onDetailError(Throwable throwable) {

    }

    @Override
    public void onQueryDetail(ComplaintDetailResult complaintDetail) {
        ComplaintDetailResult.DataBean data = complaintDetail.getData();//被举报人数据
        if (data == null)
            return;
        String userName = data.getUserName();//被举报人姓名
        // An empty name or avatar keeps the view's current content.
        if (!TextUtils.isEmpty(userName))
            tv_name.setText(userName);

        String headImg = data.getHeadImg();//被举报人头像
        if (!TextUtils.isEmpty(headImg))
            BitmapLoader.getInstance().loadBitmap(this, headImg, icon);


        // The first timeline entry is the complaint itself: its pictures, creation time and
        // content, with status fixed at 201.
        List<Complaint> list = new ArrayList<>();
        Complaint complaint = new Complaint();
        complaint.setPicturs(data.getResouceList());
        complaint.setTime(data.getCreateTime());
        complaint.setDesc(data.getComplainContent());
        complaint.setStatus(201);
        list.add(complaint);

        // The second entry is the reply. It takes the update time, and the reply text only when
        // that text is non-null.
        Complaint replycomplaint = new Complaint();
        replycomplaint.setTime(data.getUpdateTime());

        if (data.getReply() != null)
            replycomplaint.setDesc(data.getReply());

        tv_autonym.setVisibility(View.GONE);
        String replyStatus = data.getReplyStatus();

        // A status of "1" gives 201, the same as the complaint entry. Any other non-empty value
        // gives 2. An empty or null status leaves the status unset here.
        if (!TextUtils.isEmpty(replyStatus)) {
            replycomplaint.setStatus("1".equals(replyStatus) ? 201 : 2);
        }

        list.add(replycomplaint);

        // A stored user type of "2" shows the grade. Any other type, including the "" default,
        // shows "university | 已授课N次", but only when both parts are non-empty, e.g. "X | 已授课3次".
        String userType = SharedPreferencesTool.getString("key_user_usertype", "");
        if (userType.equals("2")) {
            if (!TextUtils.isEmpty(data.getGrade())) {
                tv_teacherinfo.setText(data.getGrade());
            }
        } else {
            if (!TextUtils.isEmpty(data.getUniversty()) && !TextUtils.isEmpty(data.getOrderNumber()))
                tv_teacherinfo.setText(data.getUniversty() + " | 已授课" + data.getOrderNumber() + "次");
        }

        // A fresh adapter is built from the two entries each time a result arrives; its click
        // listener only defers to the base listener.
        adapter = new CompaintDetailAdapter(ActivityComplaintDetail.this, list, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
            }
        });
        recyclerView.setAdapter(adapter);

        // Every branch currently builds the same decoration with 15 and STATUS_COMPLATE.
        ProgressDecoration decoration;
        if (!TextUtils.isEmpty(replyStatus)) {
            if ("1".equals(replyStatus)) {
                decoration = new ProgressDecoration(15, this, ProgressDecoration.STATUS_COMPLATE);
            } else {
                decoration = new ProgressDecoration(15, this, ProgressDecoration.STATUS_COMPLATE);
            }
        } else {
            decoration = new ProgressDecoration(15, this, ProgressDecoration.STATUS_COMPLATE);
        }

        recyclerView.addItemDecoration(decoration);
        // Vertical, not reversed: the complaint sits above the reply.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }
}
