/*
 * Shows a paged list of evaluations, either the current user's own or those of a given teacher.
 * Refresh resets the page to 1 and load-more advances it, and both go through refreshData, which
 * picks the query from the open mode. Each result's data list is handed to the inherited
 * onNetResult. Pages are requested 10 at a time.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.EvaluteAdapter;
import com.lanridex.eduapp.bean.netresult.EvaluateListResult;
import com.lanridex.eduapp.construct.EvaluateListConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerActiivty;

import java.util.List;

public class ActivityEvalute extends BaseRecyclerActiivty<EvaluateListConstruct.EvaluateListPresenter, EvaluteAdapter>
        implements EvaluateListConstruct.EvaluateListView {

    /**
     * Holds TYPE_FROMSELF or TYPE_FROM_RESUME; a missing extra means TYPE_FROMSELF.
     */
    public static final String EXATR_FROMTYPE = "exatr_fromtype";
    public static final String EXTRA_TEAUSERID = "extra_teauserid";
    public static final int TYPE_FROMSELF = 1;
    public static final int TYPE_FROM_RESUME = 2;
    private String teaUsedrId;
    private int pageNum = 1;
    /**
     * Replaced in onCreate by the stored user type, which is "" when unset.
     */
    private String userType = "1";
    private int type = TYPE_FROMSELF;

    @Override
    protected void doRefresh() {
        pageNum = 1;
        refreshData();
    }

    @Override
    protected void doLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2.
        pageNum++;
        refreshData();
    }

    @Override
    protected EvaluteAdapter instanceAdapter(List data) {
        // Item clicks are ignored.
        return new EvaluteAdapter(this, data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userType = SharedPreferencesTool.getString("key_user_usertype", "");
        type = getIntent().getIntExtra(EXATR_FROMTYPE, TYPE_FROMSELF);
        teaUsedrId = getIntent().getStringExtra(EXTRA_TEAUSERID);
        refreshData();
    }

    private void refreshData() {
        // Own evaluations use the stored user type and id; otherwise user type "2" and the teacher
        // id are sent, and no request is made when that id is empty. The page goes as a string,
        // e.g. 3 becomes "3".
        if (type == TYPE_FROMSELF) {
            // 查看自己的评价
            String userId = SharedPreferencesTool.getString("key_user_userid", "");
            mPresenter.getEvaluateList("" + pageNum, "10", userType, userId);
        } else if (!TextUtils.isEmpty(teaUsedrId)) {
            // 查看老师的评价
            mPresenter.getEvaluateList("" + pageNum, "10", "2", teaUsedrId);
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_recycle;
    }

    @Override
    protected EvaluateListConstruct.EvaluateListPresenter createPresenter() {
        return new EvaluateListConstruct.EvaluateListPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reloadDataOnError() {
        // Reloading after an error restarts from page 1.
        doRefresh();
    }

    @Override
    public void onEvaluateList(EvaluateListResult result) {
        // Only the result's data list reaches the inherited list handling.
        onNetResult(result.getData());
    }

    @Override
    public void onEvalueError(Throwable throwable) {
        // BaseWithDataActivity shows the error screen; its reload asks again, not every error.
    }
}
