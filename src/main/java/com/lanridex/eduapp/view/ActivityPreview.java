/*
 * Shows a read-only preview of the signed-in teacher's resume: the profile header, school,
 * subjects, advantage and introduction text, success cases and certificate images. initView binds
 * the lists and the add/edit controls. onCreate then runs setPage, which finds the header and
 * school views, sets which sections show, and hides the edit controls. Each onResume and each
 * reloadDataOnError reads the stored user id and asks the presenter for teacher info. Both success
 * callbacks pass their data to the same setters, which build a list's adapter on its first data
 * and refresh it afterwards.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.CertAdapter;
import com.lanridex.eduapp.adapter.SuccessCaseAdapter;
import com.lanridex.eduapp.adapter.TeacherSubjectAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.GridDecoration;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.bean.netresult.MineResumeResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherResumeResult;
import com.lanridex.eduapp.construct.ResumeConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.PhotoViewerUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;
import com.lanridex.eduapp.widget.BezelBackView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the resume view for a preview-only screen. The delete-case and error callbacks are
 * empty, so nothing here can change the resume.
 */
public class ActivityPreview extends BaseWithDataActivity<ResumeConstruct.ResumePresenter> implements ResumeConstruct.ResumeView {

    private RecyclerView recyclerSubject;

    private NestedScrollView nested_scroll;

    private RecyclerView recycler_case;

    private TextView et_superior;

    private TextView et_introduce;

    private ImageView iv_add_subject;
    private ImageView iv_add_case;
    private ImageView iv_edit_introduce;
    private ImageView iv_edit_superior;
    private ImageView iv_edit_cert;
    private TextView tv_choose;
    private RecyclerView recycler_certificate;
    private ImageView iv_school;
    private TextView tv_sure;
    private PhotoViewerUtils photoViewerUtils;
    private CircleImageView icon;
    private TextView tv_name;
    private TextView tv_teacherinfo;
    private TextView tv_school_time;
    private TextView tv_school;
    private BezelBackView bezel_back;
    private View view_school;
    private View view_teacherInfo;
    private CircleImageView icon2;
    private TextView tv_autonym;
    private TextView tv_major;
    private View rl_school;
    private View rl_evaluete;
    private View view_evaluate;
    private RelativeLayout rl_evalute_title;
    private LinearLayout ll_bottom;
    private TextView tv_contect;
    /**
     * Holds the data from the last successful teacher query. It is assigned and read only in
     * onQueryTeacherInfoSuccess.
     */
    private TeacherResumeResult.DataBean teacherBean;
    /**
     * These three adapters are created on the first non-null list and then reused. Reuse means
     * later loads call refresh instead of adding another layout manager and item decoration.
     */
    private TeacherSubjectAdapter subjectAdapter;
    private SuccessCaseAdapter successCaseAdapter;
    private CertAdapter certAdapter;

    @Override
    protected void initView() {
        // Fields bound here are used later by setPage and hideOpIcon, so those methods depend on
        // initView having run first.
        recyclerSubject = findViewById(R.id.recycler);
        recycler_case = findViewById(R.id.recycler_case);
        et_superior = findViewById(R.id.et_superior);
        et_introduce = findViewById(R.id.et_introduce);
        recycler_certificate = findViewById(R.id.recycler_certificate);
        tv_sure = findViewById(R.id.tv_save);
        iv_add_subject = findViewById(R.id.iv_add_subject);
        iv_add_case = findViewById(R.id.iv_add_case);
        iv_edit_introduce = findViewById(R.id.iv_edit_introduce);
        iv_edit_superior = findViewById(R.id.iv_edit_superior);
        iv_edit_cert = findViewById(R.id.iv_edit_cert);

        nested_scroll = findViewById(R.id.nested_scroll);

        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, and the
        // three lists scroll with it instead of on their own.
        recyclerSubject.setNestedScrollingEnabled(false);
        recycler_case.setNestedScrollingEnabled(false);
        recycler_certificate.setNestedScrollingEnabled(false);
    }


    @Override
    protected int getChildResource() {
        // Uses the activity_resume layout, and its add/edit controls are hidden in code.
        return R.layout.activity_resume;
    }

    @Override
    protected ResumeConstruct.ResumePresenter createPresenter() {
        return new ResumeConstruct.ResumePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The viewer must exist before any certificate click. Data first arrives from onResume,
        // which runs after onCreate.
        photoViewerUtils = new PhotoViewerUtils();
        setPage();

    }


    /**
     * Configures the preview layout. It shows the school row and the teacher header, hides the
     * evaluation row, the bottom bar and the save button, and styles the title bar blue.
     */
    private void setPage() {
        view_school = findViewById(R.id.view_school);
        rl_school = findViewById(R.id.rl_school);
        rl_school.setVisibility(View.VISIBLE);
        rl_school.setVisibility(View.VISIBLE);
        rl_evaluete = findViewById(R.id.rl_evaluete);
        rl_evaluete.setVisibility(View.GONE);
        view_teacherInfo = findViewById(R.id.view_teacherInfo);
        view_teacherInfo.setVisibility(View.VISIBLE);
        // The header shows icon2 and hides icon, so onQueryTeacherInfoSuccess loads the avatar
        // into icon2.
        icon2 = view_teacherInfo.findViewById(R.id.icon2);
        icon2.setVisibility(View.VISIBLE);
        tv_autonym = view_teacherInfo.findViewById(R.id.tv_autonym);
        tv_autonym.setVisibility(View.GONE);
        icon = view_teacherInfo.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        tv_name = view_teacherInfo.findViewById(R.id.tv_name);
        tv_teacherinfo = view_teacherInfo.findViewById(R.id.tv_teacherinfo);

        tv_school = view_school.findViewById(R.id.tv_school);
        tv_school_time = view_school.findViewById(R.id.tv_school_time);
        iv_school = view_school.findViewById(R.id.iv_school);
        tv_school_time.setVisibility(View.GONE);
        tv_major = view_school.findViewById(R.id.tv_major);
        view_evaluate = findViewById(R.id.view_evaluate);
        rl_evalute_title = view_evaluate.findViewById(R.id.rl_evalute_title);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_contect = findViewById(R.id.tv_contect);
        tv_choose = findViewById(R.id.tv_choose);
        bezel_back = findViewById(R.id.bezel_back);

        // tv_choose starts out selected. The click listeners below lead to the empty onClick, so
        // taps on these views do nothing.
        tv_choose.setSelected(true);
        tv_contect.setOnClickListener(this);
        tv_choose.setOnClickListener(this);

        bezel_back.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        tv_sure.setVisibility(View.GONE);
        // The overridden initStausBar ignores these arguments and always applies the same blue,
        // non-dark bar.
        initStausBar(R.color.color_0383FB, false);
        setTitleBackBlueModel();

        iv_school.setImageResource(R.mipmap.icon_school);
        rl_evalute_title.setOnClickListener(this);

        hideOpIcon();
    }


    /**
     * Pins the status bar to the blue colour in light mode, whatever color and darkMode the caller
     * passes, including calls from the base class.
     */
    @Override
    protected void initStausBar(int color, boolean darkMode) {
        super.initStausBar(R.color.color_0383FB, false);
    }

    /**
     * Hides the save button and every add/edit icon, so the shared layout shows read-only content.
     */
    private void hideOpIcon() {
        tv_sure.setVisibility(View.GONE);
        iv_add_subject.setVisibility(View.GONE);
        iv_add_case.setVisibility(View.GONE);
        iv_edit_introduce.setVisibility(View.GONE);
        iv_edit_superior.setVisibility(View.GONE);
        iv_edit_cert.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reloadDataOnError() {
        queryTeacherInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryTeacherInfo();
    }

    private void queryTeacherInfo() {
        // With no stored user id, no request is sent and the page keeps whatever it last showed.
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        if (!TextUtils.isEmpty(userId)) {
            mPresenter.queryTeacherInfo(userId);
        }
    }

    @Override
    public void onQueryResumeSuccess(MineResumeResult result) {
        MineResumeResult.DataBean resumeBean = result.getData();
        setSubjectInfo(resumeBean.getSubjectMaps());
        String advantage = resumeBean.getAdvantage();
        String introduce = resumeBean.getIntroduce();
        setSuperioAndIntroduce(advantage, introduce);
        List<MineResumeResult.DataBean.CaseMapBean> caseMap = resumeBean.getCaseMap();
        setCaseInfo(caseMap);
        List<String> resourceMap = resumeBean.getResourceMap();
        setResourceInfo(resourceMap);

    }

    /**
     * A null list returns early and changes nothing. On the first list, the certificates go into a
     * 3-column grid with spacing 15. A tap reads the item index from the R.id.item_pos tag and
     * opens the photo viewer at that index over the list.
     */
    private void setResourceInfo(List<String> resourceMap) {
        if (resourceMap == null) return;
        if (certAdapter == null) {
            certAdapter = new CertAdapter(this, resourceMap, new BaseAdapter.EventListener() {

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    int pos = (int) v.getTag(R.id.item_pos);
                    photoViewerUtils.showImg(pos, recycler_certificate, ActivityPreview.this, (ArrayList<String>) resourceMap);
                }
            });
            recycler_certificate.setAdapter(certAdapter);
            recycler_certificate.setLayoutManager(new GridLayoutManager(this, 3));
            recycler_certificate.addItemDecoration(new GridDecoration(15));
        } else {
            // An empty list on a later load is skipped, so the old items stay. For example, three
            // images followed by [] still shows three images.
            if (resourceMap != null && resourceMap.size() > 0) {
                certAdapter.refresh(resourceMap);
            }
        }
    }

    /**
     * A null list is ignored. On the first list, the cases go into a vertical list with spacing
     * 30, with no click listener and with the edit controls turned off. Later non-empty lists
     * refresh the adapter.
     */
    private void setCaseInfo(List<MineResumeResult.DataBean.CaseMapBean> caseMap) {
        if (caseMap != null) {
            if (successCaseAdapter == null) {
                successCaseAdapter = new SuccessCaseAdapter(this, caseMap, null);
                successCaseAdapter.setEditVisable(false);
                recycler_case.setAdapter(successCaseAdapter);
                recycler_case.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                recycler_case.addItemDecoration(new SpaceDecoration(30));
            } else {
                if (caseMap != null && caseMap.size() > 0) {
                    successCaseAdapter.refresh(caseMap);
                }
            }
        }
    }

    /**
     * Empty or null strings leave the earlier text in place, so a partial response does not blank
     * out a field already shown.
     */
    private void setSuperioAndIntroduce(String advantage, String introduce) {
        if (!TextUtils.isEmpty(advantage)) {
            et_superior.setText(advantage);
        }
        if (!TextUtils.isEmpty(introduce)) {
            et_introduce.setText(introduce);
        }
    }

    /**
     * A null list is ignored. On the first list, the subjects go into a vertical list with spacing
     * 30 and a default listener. Later non-empty lists refresh the adapter, and empty ones are
     * skipped.
     */
    private void setSubjectInfo(List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps) {
        if (subjectMaps != null) {
            if (subjectAdapter == null) {
                subjectAdapter = new TeacherSubjectAdapter(this, subjectMaps, new BaseAdapter.EventListener());
                recyclerSubject.setAdapter(subjectAdapter);

                recyclerSubject.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                recyclerSubject.addItemDecoration(new SpaceDecoration(30));
            } else {
                if (subjectMaps != null && subjectMaps.size() > 0) {
                    subjectAdapter.refresh(subjectMaps);
                }
            }
        }
    }


    /**
     * When a query fails, the current content stays on screen.
     */
    @Override
    public void onQueryResumeError(Throwable throwable) {

    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F result) {

    }


    @Override
    public void onQueryTeacherInfoError(Throwable throwable) {

    }

    @Override
    public void onDeleteCase(SimpleResult result) {

    }

    @Override
    public void onDeleteCaseError(Throwable result) {

    }

    @Override
    public void onQueryTeacherInfoSuccess(TeacherResumeResult result) {
        teacherBean = result.getData();
        BitmapLoader.getInstance().loadBitmap(this, teacherBean.getHeadImg(), icon2);

        String userName = teacherBean.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }
        String universty = teacherBean.getUniversty();
        String orderNumber = teacherBean.getOrderNumber();
        tv_teacherinfo.setText(universty + " | " + "已授课" + orderNumber + "次");

        List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps = teacherBean.getSubjectMaps();
        setSubjectInfo(subjectMaps);

        String introduce = teacherBean.getIntroduce();
        String advantage = teacherBean.getAdvantage();
        setSuperioAndIntroduce(advantage, introduce);

        List<MineResumeResult.DataBean.CaseMapBean> caseMap = teacherBean.getCaseMap();
        setCaseInfo(caseMap);
        List<String> resourceMap = teacherBean.getResourceMap();
        setResourceInfo(resourceMap);
        teacherBean.getTeaEvaluateMap();

        // The school name is shown only when it is non-empty. The major line needs both subject
        // and hierarchy. For example, "Math" and "Bachelor" give "Math  Bachelor" with two spaces.
        // If either is empty, the major line keeps its previous text.
        TeacherResumeResult.DataBean.SchoolJsonBean schoolJson = teacherBean.getSchoolJson();
        String hierarchy = schoolJson.getHierarchy();
        String subject = schoolJson.getSubject();
        String uni = schoolJson.getUniversty();
        if (!TextUtils.isEmpty(uni)) {
            tv_school.setText(uni);
        }
        if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(hierarchy)) {
            tv_major.setText(subject + "  " + hierarchy);
        }

    }
}
