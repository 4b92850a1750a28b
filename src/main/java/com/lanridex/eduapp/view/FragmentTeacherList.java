/*
 * Shows a paged list of teachers filtered by class, area and subject, and opens a teacher's page
 * when a row is tapped. Every query passes the same filters and the page number as strings to the
 * presenter. lazyLoad, doRefresh, reloadData and doLoadMore differ only in how they set pageNumber
 * first. setAreaId and setSubjectId only store the new filter, so a caller must then call
 * reloadData for the list to follow it. The result callback hands the data to onNetResult, and the
 * error callback rolls back a failed page.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.TeacherInfoListAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.construct.TeacherListConstruct;
import com.lanridex.eduapp.view.base.BaseRecyclerFragment;

import java.util.List;

public class FragmentTeacherList extends BaseRecyclerFragment<TeacherListConstruct.TeacherListPresenter, TeacherInfoListAdapter> implements TeacherListConstruct.TeachListView {

    /**
     * Empty area and subject ids are sent as they are when no filter has been set.
     */
    private String areaId="";

    private int classId;
    private int pageNumber = 1;
    private String pageSize = "10";

    private String subjectId = "";



    /**
     * classId also goes into the arguments, because initView reads it back from there.
     */
    public static FragmentTeacherList newInstance(int classId) {

        FragmentTeacherList fg = new FragmentTeacherList();
        fg.classId = classId;
        Bundle args = new Bundle();
        args.putInt("class_id", classId);
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            // Re-read from arguments so a fragment rebuilt by the system keeps its class filter;
            // the field is only the default.
            classId = getArguments().getInt("class_id", classId);
        }
    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_teacherlist;
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    protected void doRefresh() {
        pageNumber = 1;
        mPresenter.queryTeacherList(areaId,
                "" + classId,
                "" + pageNumber,
                pageSize, subjectId);
    }

    @Override
    protected void doLoadMore() {
        pageNumber++;
        mPresenter.queryTeacherList(areaId ,
                "" + classId,
                "" + pageNumber,
                pageSize, subjectId);
    }

    @Override
    public void onTeacherListResult(TeacherListResult result) {
        onNetResult(result.getData());
    }

    @Override
    protected TeacherInfoListAdapter instanceAdapter(List data) {
        return new TeacherInfoListAdapter(getContext(), data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                int position = (int) view.getTag(R.id.item_pos);
                TeacherListResult.DataBean teacherInfoBean =adapter.getItem(position);
                clearParams();
                nextActivityTitle = "老师主页";
                // This list sends extra_type 1 to the teacher page, where the ranking list sends
                // 3.
                startActivity(new Intent(getActivity(), ActivityResume.class).putExtra("extra_teacher_userid", "" + teacherInfoBean.getTeaUserId()).putExtra("extra_type", 1));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Uses the current pageNumber, which is 1 unless a refresh or load-more has already
        // changed it.
        mPresenter.queryTeacherList(areaId,
                "" + classId,
                "" + pageNumber,
                pageSize, subjectId);

    }

    @Override
    protected TeacherListConstruct.TeacherListPresenter createPresenter() {

        return new TeacherListConstruct.TeacherListPresenter();
    }

    @Override
    public void onQueryTeacherListError(Throwable throwable) {
        // Lowers only a page reached by load-more: a failed page 2 request leaves pageNumber at 1,
        // so the next pull asks for page 2 again.
        if (pageNumber > 1) pageNumber--;
        // The header or footer ends showing the failure, so the user can pull again.
        finishRefresh(false, false);
        finishLoading(false, false);
    }

    public void reloadData(){

        Log.e(FragmentTeacherList.class.getSimpleName(), "reloadData: "+(mPresenter==null));
        // Going back to page one makes changed filters produce a fresh first page rather than a
        // later page of the new results.
        pageNumber = 1;

        mPresenter.queryTeacherList(areaId,
                "" + classId,
                "" + pageNumber,
                pageSize, subjectId);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(20);
    }

    @Override
    protected void reloadDataOnError() {
        reloadData();
    }
}
