/*
 * Shows a paged ranking of teachers for one class, narrowed by area and subject, and opens a
 * teacher's page when a row is tapped. lazyLoad, doRefresh, reloadData and doLoadMore all call the
 * presenter's getRaking with the same filters and a page size of 10. They differ only in how they
 * set pageNumber first. The area and subject setters only store values, so reloadData has to
 * follow them for the list to change. Results go to onNetResult, and a failed page is rolled back
 * so the next pull asks for it again.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.TeacherRakingAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.construct.TeacherRakinConstruct;
import com.lanridex.eduapp.view.base.BaseRecyclerFragment;

import java.util.List;

public class FragmentTeacherRaking extends BaseRecyclerFragment<TeacherRakinConstruct.TeacherRakinPresenter, TeacherRakingAdapter> implements TeacherRakinConstruct.TeacherRakinView {

    private int pageNumber = 1;

    private int classId;

    private String pageSize = "10";

    private String subjectId = "";

    private String areaId = "";

    /**
     * classId is also put into the arguments so onCreate can restore it after the system rebuilds
     * the fragment.
     */
    public static FragmentTeacherRaking newINstance(int classId) {
        FragmentTeacherRaking fragmentTeacherRaking = new FragmentTeacherRaking();
        fragmentTeacherRaking.classId = classId;
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragmentTeacherRaking.setArguments(args);
        return fragmentTeacherRaking;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored field only serves as the default when the key is absent.
            classId = getArguments().getInt("classId", classId);
        }
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_teacher_teacherlist;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void doRefresh() {
        pageNumber = 1;
        mPresenter.getRaking(
                areaId, "" + classId, "" + pageNumber, pageSize, subjectId
        );

    }

    @Override
    protected void doLoadMore() {

        // Raised before the request; onRakingError lowers it again if this page fails.
        pageNumber++;
        mPresenter.getRaking(
                areaId, "" + classId, "" + pageNumber, pageSize, subjectId
        );
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {

        return new SpaceDecoration(2);
    }

    @Override
    protected TeacherRakingAdapter instanceAdapter(List data) {
        return new TeacherRakingAdapter(getContext(), data, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                clearParams();
                // Row position set as a view tag by the adapter, used to fetch the clicked
                // teacher.
                int tag = (int) view.getTag(R.id.item_pos);
                TeacherListResult.DataBean item = adapter.getItem(tag);
                nextActivityTitle = "老师主页";
                // This list sends extra_type 3 to the teacher page, where the plain teacher list
                // sends 1.
                startActivity(new Intent(getActivity(), ActivityResume.class)
                        .putExtra("extra_teacher_userid", "" + item.getTeaUserId())
                        .putExtra("extra_type", 3));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        mPresenter.getRaking(
                areaId, "" + classId, "" + pageNumber, pageSize, subjectId
        );
    }

    @Override
    protected TeacherRakinConstruct.TeacherRakinPresenter createPresenter() {

        return new TeacherRakinConstruct.TeacherRakinPresenter();
    }

    public void reloadData() {
        Log.e(FragmentTeacherList.class.getSimpleName(), "reloadData: " + (mPresenter == null));
        // Starts from page one, so changed filters give a fresh first page.
        pageNumber = 1;

        mPresenter.getRaking(
                areaId, "" + classId, "" + pageNumber, pageSize, subjectId
        );
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public void onGetRakingResult(TeacherListResult result) {
        onNetResult(result.getData());
    }

    @Override
    public void onRakingError(Throwable throwable) {
        // For example, a failed request for page 4 returns pageNumber to 3; page 1 is never
        // lowered.
        if (pageNumber > 1) pageNumber--;
        // The header or footer ends showing the failure, so the user can pull again.
        finishRefresh(false, false);
        finishLoading(false, false);
    }

    @Override
    protected void reloadDataOnError() {
        // Retrying after an error restarts at page one.
        doRefresh();
    }
}
