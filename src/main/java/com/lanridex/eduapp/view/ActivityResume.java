/*
 * Shows a teacher's resume in one of several modes, chosen by an int intent extra: the teacher
 * editing their own resume, or someone else viewing a teacher's profile. onCreate reads the
 * extras, and setPage wires click listeners and shows or hides rows for the chosen mode. onResume
 * then asks the presenter for data each time the screen comes back: either the signed-in user's
 * resume or the given teacher's profile. The presenter answers through the ResumeView callbacks,
 * which fill the text rows and create each list adapter on the first data and refresh it
 * afterwards. Taps open the editing, evaluation, booking, chat or preview screens, and a
 * swipe-delete on a case row goes through the presenter before the row leaves the list.
 */
package com.lanridex.eduapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.CertAdapter;
import com.lanridex.eduapp.adapter.ResumeTeaEvaluateAdapter;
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
import com.lanridex.eduapp.utils.DisplayUtil;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.PhotoViewerUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;
import com.lanridex.eduapp.widget.BezelBackView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc :  简历详情
 */
public class ActivityResume extends BaseWithDataActivity<ResumeConstruct.ResumePresenter> implements ResumeConstruct.ResumeView {
    private static final int PICK_PHOTO = 0x65;
    private static final int PERMISSION_CODE_EXTERNAL = 0x01;
    //1:学生  2：老师本人操作 3:学生预览
    public static final int TYPE_WATCH = 0x01;
    public static final int TYPE_EDIT = 0x02;
    public static final int TYPE_WATCH_TEACHER = 0x03;
    /**
     * This mode has no branch of its own: setPage sends it, like any value other than 1, 2 or 3,
     * to the final branch, which shows the bottom bar with only the booking button.
     */
    public static final int TYPE_WATCH_CONVERSION = 0x05;
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Id of the teacher whose profile is loaded in every mode except TYPE_EDIT. It also serves as
     * the chat conversation id and is passed to the booking and evaluation screens.
     */
    public static final String EXTRA_TEACHER_USERID = "extra_teacher_userid";
    /**
     * Set from EXTRA_TYPE in onCreate. Every mode check below reads this field, so it must hold
     * the extra's value before setPage runs.
     */
    private int type = TYPE_EDIT;
    private RelativeLayout rl_selectsubject;
    private RelativeLayout rl_case_title;
    private RelativeLayout rl_cert_title;
    private SwipeMenuRecyclerView recycler_case;
    private SuccessCaseAdapter successCaseAdapter;
    private ImageView iv_add_case;
    private ImageView iv_add_subject;
    private RecyclerView recyclerSubject;
    private TeacherSubjectAdapter subjectAdapter;
    /**
     * Filled by onQueryResumeSuccess and passed to ActivityAddCase. Only TYPE_EDIT requests the
     * own resume, so the other modes never fill it.
     */
    private String resumeId;
    private CertAdapter certAdapter;
    private RelativeLayout rl_superior;
    private TextView et_superior;
    private TextView et_introduce;
    /**
     * Row index of the case being deleted. Both the swipe menu creator and the menu click write
     * it, and onDeleteCase removes the row at this index once the server confirms. It is -1 until
     * a swipe happens.
     */
    private int deletePosi = -1;
    private boolean swipeEnable;
    private String perfect;
    private RecyclerView recycler_certificate;
    private TextView tv_sure;
    private TextView tv_choose;
    private ImageView iv_edit_introduce;
    private ImageView iv_edit_superior;
    private ImageView iv_edit_cert;
    private RelativeLayout rl_introduce;
    private View view_school;
    private View rl_school;
    private View rl_evaluete;
    private View view_teacherInfo;
    private CircleImageView icon2;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_teacherinfo;
    private TextView tv_autonym;
    private TextView tv_area;
    private TextView tv_school;
    private TextView tv_major;
    private View view_evaluate;
    private RecyclerView recycler_evaluat;
    /**
     * 跳转至这个界面的类型
     */
    private int fromType;
    /**
     * When fromType equals this value, tapping save returns RESULT_OK with has_opreate=1 to the
     * caller before finishing.
     */
    public static final int FROM_TYPE_TEACHER = 0x6F;
    private TextView tv_school_time;
    private CircleImageView icon;
    private RelativeLayout rl_evalute_title;
    private PhotoViewerUtils photoViewerUtils;
    private TextView tv_contect;
    private LinearLayout ll_bottom;
    private BezelBackView bezel_back;
    private ImageView iv_school;
    /**
     * Teacher profile from the last successful teacher query. It is null until that query answers,
     * and tv_choose checks it before building the booking intent.
     */
    private TeacherResumeResult.DataBean teacherBean;
    private ResumeTeaEvaluateAdapter evaluteAdapter;
    private NestedScrollView nested_scroll;
    private String teacherUserId;

    @Override
    protected void initView() {
        recyclerSubject = findViewById(R.id.recycler);
        recycler_case = findViewById(R.id.recycler_case);
        // The case list's swipe menu is set up right after the list view is found.
        initCaseRecycler();
        rl_selectsubject = findViewById(R.id.rl_selectsubject);
        rl_introduce = findViewById(R.id.rl_introduce);
        rl_case_title = findViewById(R.id.rl_case_title);
        rl_superior = findViewById(R.id.rl_superior);
        et_superior = findViewById(R.id.et_superior);
        et_introduce = findViewById(R.id.et_introduce);
        recycler_certificate = findViewById(R.id.recycler_certificate);
        tv_sure = findViewById(R.id.tv_save);
        rl_cert_title = findViewById(R.id.rl_cert_title);
        iv_add_subject = findViewById(R.id.iv_add_subject);
        iv_add_case = findViewById(R.id.iv_add_case);
        iv_edit_introduce = findViewById(R.id.iv_edit_introduce);
        iv_edit_superior = findViewById(R.id.iv_edit_superior);
        iv_edit_cert = findViewById(R.id.iv_edit_cert);
        nested_scroll = findViewById(R.id.nested_scroll);
        nested_scroll.setNestedScrollingEnabled(false);
    }

    private void initCaseRecycler() {
        // Builds the right-side menu for each case row: one red delete item, 55dp wide, at full
        // row height.
        recycler_case.setSwipeMenuCreator((SwipeMenu leftMenu, SwipeMenu rightMenu, int position) -> {
            int width = DisplayUtil.dip2px(ActivityResume.this, 55.0f);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(ActivityResume.this).setBackground(R.color.color_F55555).setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            rightMenu.addMenuItem(deleteItem);
            deletePosi = position;
        });
        recycler_case.setSwipeMenuItemClickListener((SwipeMenuBridge menuBridge, int position) -> {
            // Looks up the swiped case by adapter position and asks the presenter to delete it by
            // id. The row stays in the list until onDeleteCase reports success.
            MineResumeResult.DataBean.CaseMapBean item = successCaseAdapter.getItem(position);
            deletePosi = position;
            mPresenter.deleteCase(item.getCaseId() + "");
            recycler_case.smoothCloseMenu();
        });
        // initView runs before onCreate copies the extra into type, so the extra itself is read:
        // only the teacher's own resume can delete a case.
        recycler_case.setSwipeItemMenuEnabled(getIntent().getIntExtra(EXTRA_TYPE, TYPE_EDIT) == TYPE_EDIT);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_resume;
    }

    @Override
    protected ResumeConstruct.ResumePresenter createPresenter() {
        return new ResumeConstruct.ResumePresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read after super.onCreate, so anything the base class runs during its own
        // onCreate sees the field's default, TYPE_EDIT, rather than the extra.
        this.type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_EDIT);
        // from_type decides only what the save button does; it is 0 when absent.
        fromType = getIntent().getIntExtra("from_type", 0);
        teacherUserId = getIntent().getStringExtra(EXTRA_TEACHER_USERID);
        photoViewerUtils = new PhotoViewerUtils();
        // setPage needs both the type read above and the views looked up in initView, so it comes
        // last.
        setPage();
    }

    private void setPage() {
        // Edit mode only wires the edit rows and the save button; the teacher header, school,
        // evaluation and bottom bar rows are left as the layout has them.
        if (type == TYPE_EDIT) {
            rl_case_title.setOnClickListener(this);
            rl_superior.setOnClickListener(this);
            rl_selectsubject.setOnClickListener(this);
            tv_sure.setOnClickListener(this);
            rl_cert_title.setOnClickListener(this);
            rl_introduce.setOnClickListener(this);
        } else {
            // Viewing modes reveal the teacher header, school and evaluation sections and look up
            // their child views. onQueryTeacherInfoSuccess writes into these views, so they must
            // be found here, before the teacher query in onResume answers.
            view_school = findViewById(R.id.view_school);
            rl_school = findViewById(R.id.rl_school);
            rl_school.setVisibility(View.VISIBLE);
            rl_school.setVisibility(View.VISIBLE);
            rl_evaluete = findViewById(R.id.rl_evaluete);
            rl_evaluete.setVisibility(View.VISIBLE);
            view_teacherInfo = findViewById(R.id.view_teacherInfo);
            view_teacherInfo.setVisibility(View.VISIBLE);
            icon2 = view_teacherInfo.findViewById(R.id.icon2);
            icon2.setVisibility(View.VISIBLE);
            icon = view_teacherInfo.findViewById(R.id.icon);
            // The header shows icon2 and hides icon; the teacher's picture is loaded into icon2.
            icon.setVisibility(View.GONE);
            tv_name = view_teacherInfo.findViewById(R.id.tv_name);
            tv_price = view_teacherInfo.findViewById(R.id.tv_price);
            tv_teacherinfo = view_teacherInfo.findViewById(R.id.tv_teacherinfo);
            tv_autonym = view_teacherInfo.findViewById(R.id.tv_autonym);
            tv_area = view_teacherInfo.findViewById(R.id.tv_area);
            tv_school = view_school.findViewById(R.id.tv_school);
            tv_school_time = view_school.findViewById(R.id.tv_school_time);
            iv_school = view_school.findViewById(R.id.iv_school);
            tv_school_time.setVisibility(View.GONE);
            tv_major = view_school.findViewById(R.id.tv_major);
            view_evaluate = findViewById(R.id.view_evaluate);
            rl_evalute_title = view_evaluate.findViewById(R.id.rl_evalute_title);
            recycler_evaluat = view_evaluate.findViewById(R.id.recycler_evaluat);
            ll_bottom = findViewById(R.id.ll_bottom);
            tv_contect = findViewById(R.id.tv_contect);
            tv_choose = findViewById(R.id.tv_choose);
            bezel_back = findViewById(R.id.bezel_back);
            tv_choose.setSelected(true);
            tv_contect.setOnClickListener(this);
            tv_choose.setOnClickListener(this);
            bezel_back.setVisibility(View.VISIBLE);
            // Bottom bar and save button are set per viewing mode. For example, type 3 hides both,
            // leaving a read-only preview.
            if (type == TYPE_WATCH) { //学生查看老师简历
                ll_bottom.setVisibility(View.VISIBLE);
                tv_sure.setVisibility(View.GONE);
                initStausBar(R.color.color_0383FB, false);
            } else if (type == TYPE_EDIT) {//老师本人操作
                ll_bottom.setVisibility(View.GONE);
                tv_sure.setVisibility(View.VISIBLE);
                initStausBar(R.color.white, true);
            } else if (type == TYPE_WATCH_TEACHER) {//学生预览老师简历
                ll_bottom.setVisibility(View.GONE);
                tv_sure.setVisibility(View.GONE);
                initStausBar(R.color.color_0383FB, false);
            } else {
                //其余类型只保留预约按钮
                ll_bottom.setVisibility(View.VISIBLE);
                // Hiding tv_contect leaves tv_choose, the booking button, as the only bottom
                // action.
                tv_contect.setVisibility(View.GONE);
                initStausBar(R.color.color_0383FB, false);
            }
            setTitleBackBlueModel();
            iv_school.setImageResource(R.mipmap.icon_school);
            rl_evalute_title.setOnClickListener(this);
        }
        // This runs for every mode. It returns at once in TYPE_EDIT and otherwise hides the add
        // and edit icons and the save button.
        hideOpIcon();
    }

    /**
     * Only TYPE_EDIT uses the requested colour and font setting. Every other mode gets the blue
     * bar with light text, whatever the caller passes.
     */
    @Override protected void initStausBar(int colorid, boolean darkfount) {
        if (type == TYPE_EDIT) {
            super.initStausBar(colorid, darkfount);
        } else {
            super.initStausBar(R.color.color_0383FB, false);
        }
    }

    private void hideOpIcon() {
        if (type == TYPE_EDIT) {
            return;
        }
        tv_sure.setVisibility(View.GONE);
        iv_add_subject.setVisibility(View.GONE);
        iv_add_case.setVisibility(View.GONE);
        iv_edit_introduce.setVisibility(View.GONE);
        iv_edit_superior.setVisibility(View.GONE);
        iv_edit_cert.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // clearParams runs before every branch, and each branch then sets only the next-screen
        // title and menu fields it needs.
        clearParams();
        switch (v.getId()) {
            case R.id.rl_case_title:
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActivityTitle = "成功案例";
                nextActiivtyMenuText = "保存";
                // resumeId comes from the last resume query, so a tap made before that query
                // answers passes a null id.
                startActivity(new Intent(this, ActivityAddCase.class).putExtra("extra_resumeid", resumeId));
                break;
            case R.id.rl_cert_title:
                nextActivityTitle = "选择图片";
                startActivity(new Intent(this, ActivityUpdateCert.class));
                break;
            case R.id.rl_evalute_title:
                clearParams();
                nextActivityTitle = "全部评价";
                // Opens all evaluations for this teacher, tagged with from-type 2 and the
                // teacher's user id.
                startActivity(new Intent(this, ActivityEvalute.class).putExtra("exatr_fromtype", 2).putExtra("extra_teauserid", teacherUserId));
                break;
            case R.id.rl_introduce:
                //拿到自我介绍数据
                nextActivityTitle = "添加自我介绍";
                nextActiivtyMenuText = "保存";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                // The introduction text now on screen is passed as text_content. On return,
                // onResume queries the resume again and the rows are refilled from the reply.
                startActivity(new Intent(this, ActivityAddIntroduce.class).putExtra("text_content", et_introduce.getText().toString()));
                break;
            case R.id.rl_selectsubject:
                nextActivityTitle = "添加教学科目";
                startActivity(new Intent(this, ActivityAddSubject.class));
                break;
            case R.id.rl_superior:
                //拿到教学优势
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "保存";
                nextActivityTitle = "教学优势";
                // As with the introduction, the advantage text now on screen is handed to the
                // editor as text_content.
                startActivity(new Intent(this, ActivityAddSuperior.class).putExtra("text_content", et_superior.getText().toString()));
                break;
            case R.id.tv_choose:
                //选择 单对单预约
                nextActivityTitle = "预约老师";
                Intent intent = new Intent(this, ActivityForwardTeacher.class);
                intent.putExtra("extra_teacher_id", teacherUserId);
                // teacherBean is assigned only in onQueryTeacherInfoSuccess; until the teacher
                // query has answered, the tap does nothing.
                if (teacherBean == null) {
                    break;
                }
                // The name extra is added only when it is non-empty; the head image is added as
                // is.
                String teacherName = teacherBean.getUserName();
                if (!TextUtils.isEmpty(teacherName)) {
                    intent.putExtra("exrtra_teacher_name", teacherName);
                }
                intent.putExtra("exrtra_teacher_img", teacherBean.getHeadImg());
                String immag = teacherBean.getUniversty();
                String orderNumber = teacherBean.getOrderNumber();
                // The info line needs both parts. For example, university "A" and order number
                // "12" give "A | 已授课12次"; if either is empty, the extra is left out.
                if (!TextUtils.isEmpty(immag) && !TextUtils.isEmpty(orderNumber)) {
                    intent.putExtra("exrtra_teacher_info", immag + " | 已授课" + orderNumber + "次");
                }

                startActivity(intent);
                break;
            case R.id.tv_contect://联系老师
                clearParams();
                nextActivityTitle = "";
                // Opens a chat whose only set field is the conversation id, which is the teacher's
                // user id.
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.setId(teacherUserId);   //会话用户IMid
                new MessageUtils(this).startChatActivity(conversationInfo);
                break;
            case R.id.tv_save:
                //关闭当前界面回到上一界面
                if (fromType == FROM_TYPE_TEACHER) {
                    Intent intent1 = new Intent(this, ActivityWriteTeacherInfo.class);
                    intent1.putExtra("has_opreate", 1);
                    setResult(Activity.RESULT_OK, intent1);
                }
                finish();
                break;
        }
    }

    /**
     * Retrying after a load error repeats the same mode-dependent query that onResume makes.
     */
    @Override protected void reloadDataOnError() {
        queryTeacherInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断当前模式读取老师或学生数据
        queryTeacherInfo();
    }

    /**
     * Picks the request by mode. TYPE_EDIT loads the signed-in user's resume, using the id stored
     * under key_user_userid (an empty string if none is stored). Any other mode loads the teacher
     * given by EXTRA_TEACHER_USERID. With no teacher id, no request is sent and the screen keeps
     * whatever it already shows.
     */
    private void queryTeacherInfo() {
        //2：老师本人 其余：查看老师简历
        if (type == TYPE_EDIT) {
            swipeEnable = true;
            mPresenter.queryResumeInfo(SharedPreferencesTool.getString("key_user_userid", ""));
        } else {
            if (!TextUtils.isEmpty(teacherUserId)) {
                mPresenter.queryTeacherInfo(teacherUserId);
            }
        }
    }

    @Override
    public void onQueryResumeSuccess(MineResumeResult resumeResult) {
        // Each section is filled through a helper shared with onQueryTeacherInfoSuccess, so both
        // kinds of reply render the same way.
        MineResumeResult.DataBean data = resumeResult.getData();
        List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps = data.getSubjectMaps();
        setSubjectInfo(subjectMaps);
        String advantage = data.getAdvantage();
        String introduce = data.getIntroduce();
        setSuperioAndIntroduce(advantage, introduce);
        // resumeId is kept for the add-case and edit-case intents.
        resumeId = data.getResumeId();
        perfect = data.getPerfect();
        //刷新适配器
        List<MineResumeResult.DataBean.CaseMapBean> caseMap = data.getCaseMap();
        setCaseInfo(caseMap);
        List<String> resourceMap = data.getResourceMap();
        setResourceInfo(resourceMap);
    }

    /**
     * The first non-null list creates the three-column certificate grid. Later calls refresh it
     * only with a non-empty list, so an empty or null reply leaves the earlier pictures showing.
     */
    private void setResourceInfo(List<String> resourceMap) {
        if (resourceMap != null) {
            if (certAdapter == null) {
                certAdapter = new CertAdapter(this, resourceMap, new BaseAdapter.EventListener() {
                    @Override public void onClick(View view) {
                        super.onClick(view);
                        // Reads the item position stored in the view's tag under R.id.item_pos.
                        // The photo viewer opens at that index over the list from the first call,
                        // cast to ArrayList.
                        int pos = (int) view.getTag(R.id.item_pos);
                        photoViewerUtils.showImg(pos, recycler_certificate, ActivityResume.this, (ArrayList<String>) resourceMap);
                    }
                });
                recycler_certificate.setAdapter(certAdapter);
                recycler_certificate.setLayoutManager(new GridLayoutManager(this, 3));
                recycler_certificate.addItemDecoration(new GridDecoration(15));
            } else if (null != resourceMap && resourceMap.size() > 0) {
                certAdapter.refresh(resourceMap);
            }
        }
    }

    /**
     * Follows the same create-once, refresh-if-non-empty rule as the certificates. The adapter
     * position here is what deletePosi and editCase index into.
     */
    private void setCaseInfo(List<MineResumeResult.DataBean.CaseMapBean> caseMap) {
        if (null != caseMap) {
            if (successCaseAdapter == null) {
                successCaseAdapter = new SuccessCaseAdapter(this, caseMap, new BaseAdapter.EventListener() {
                    @Override public void onClick(View view) {
                        // Only the teacher's own resume edits a case; every other type ignores the tap.
                        if (type != TYPE_EDIT) { //只能查看不能编辑
                            return;
                        }
                        super.onClick(view);
                        editCase(view);
                    }
                });
                // Edit controls on each case row show only in TYPE_EDIT.
                successCaseAdapter.setEditVisable(type == TYPE_EDIT);
                recycler_case.setAdapter(successCaseAdapter);
                recycler_case.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                recycler_case.addItemDecoration(new SpaceDecoration(30));
            } else if (null != caseMap && caseMap.size() > 0) {
                successCaseAdapter.refresh(caseMap);
            }
        }
    }

    /**
     * An empty value keeps the text already shown, so a blank field in a later reply does not
     * clear an earlier one.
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
     * Subjects follow the same rule: a null list does nothing, the first non-null list builds the
     * adapter, and later lists refresh it only when non-empty.
     */
    private void setSubjectInfo(List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps) {
        if (null != subjectMaps) {
            if (subjectAdapter == null) {
                subjectAdapter = new TeacherSubjectAdapter(this, subjectMaps, new BaseAdapter.EventListener());
                recyclerSubject.setAdapter(subjectAdapter);
                recyclerSubject.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                recyclerSubject.addItemDecoration(new SpaceDecoration(30));
            } else if (null != subjectMaps && subjectMaps.size() > 0) {
                subjectAdapter.refresh(subjectMaps);
            }
        }
    }

    /**
     * Reached only from a case row tap in TYPE_EDIT. It opens ActivityAddCase in page type 2,
     * prefilled with the case's id (as a string), title and content, plus the resume id.
     */
    private void editCase(View view) {
        clearParams();
        int pos = (int) view.getTag(R.id.item_pos);
        MineResumeResult.DataBean.CaseMapBean item = successCaseAdapter.getItem(pos);
        String content = item.getTitle();
        String s = item.getContent();
        int caseId = item.getCaseId();
        //修改成功案例的数据
        nextActivityTitle = "成功案例";
        nextActiivtyMenuText = "保存";
        nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
        startActivity(new Intent(this, ActivityAddCase.class).putExtra("extra_pagetype_key", 2).putExtra("extra_case_id", caseId + "").putExtra("extra_case_content", s).putExtra("extra_case_title", content).putExtra("extra_resumeid", resumeId));
    }

    /**
     * Left empty, so a failed resume query leaves the screen as it is.
     */
    @Override
    public void onQueryResumeError(Throwable throwable) {

    }

    /**
     * Only TYPE_WATCH hands request errors to the base class; every other mode drops them here.
     */
    @Override public <F extends BaseResult> void onNetRequestError(F t) {
        if (type == TYPE_WATCH) {
            super.onNetRequestError(t);
        }
    }

    @Override public void onQueryTeacherInfoError(Throwable throwable) {

    }

    /**
     * Removes the row recorded in deletePosi, so the swiped row is taken out of the list only
     * after the server confirms the delete.
     */
    @Override
    public void onDeleteCase(SimpleResult result) {
        if (null != successCaseAdapter) {
            successCaseAdapter.remove(deletePosi);
        }
    }

    @Override
    public void onDeleteCaseError(Throwable result) {

    }

    @Override
    public void onQueryTeacherInfoSuccess(TeacherResumeResult resumeResult) {
        // The stored bean is what tv_choose later reads for the booking extras.
        teacherBean = resumeResult.getData();
        //头像
        BitmapLoader.getInstance().loadBitmap(this, teacherBean.getHeadImg(), icon2);
        //真实姓名
        String userName = teacherBean.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }
        //授课信息
        String immag = teacherBean.getUniversty();
        String orderNumber = teacherBean.getOrderNumber();
        // This line is written even when a part is empty, unlike the booking extra, which needs
        // both parts. String concatenation writes a null part as the text null.
        tv_teacherinfo.setText(immag + " | 已授课" + orderNumber + "次");
        List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps = teacherBean.getSubjectMaps();
        setSubjectInfo(subjectMaps);
        String introduce = teacherBean.getIntroduce();
        String superior = teacherBean.getAdvantage();
        // The advantage and introduction go through the same helper as the own resume, so empty
        // values keep the current text.
        setSuperioAndIntroduce(superior, introduce);
        List<MineResumeResult.DataBean.CaseMapBean> caseMap = teacherBean.getCaseMap();
        setCaseInfo(caseMap);
        List<String> resourceMap = teacherBean.getResourceMap();
        setResourceInfo(resourceMap);
        List<TeacherResumeResult.DataBean.TeaEvaluateMapBean> teaEvaluateMap = teacherBean.getTeaEvaluateMap();
        // setEvaluateInfo is called only from here, so evaluations show only in the viewing modes.
        setEvaluateInfo(teaEvaluateMap);
        TeacherResumeResult.DataBean.SchoolJsonBean schoolJson = teacherBean.getSchoolJson();
        // A reply without school data leaves the school rows as they are.
        if (schoolJson == null) {
            return;
        }
        String hierarchy = schoolJson.getHierarchy();
        String subject = schoolJson.getSubject();
        String uni = schoolJson.getUniversty();
        // The university and major rows are each updated only when their parts are non-empty. The
        // major row needs both subject and level, joined by two spaces.
        if (!TextUtils.isEmpty(uni)) {
            tv_school.setText(uni);
        }
        if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(hierarchy)) {
            tv_major.setText(subject + "  " + hierarchy);
        }

    }

    /**
     * Unlike the other list helpers, the first call builds the adapter even for a null list. Later
     * calls refresh it with any non-null list, including an empty one.
     */
    private void setEvaluateInfo(List<TeacherResumeResult.DataBean.TeaEvaluateMapBean> teaEvaluateMap) {
        if (evaluteAdapter == null) {
            evaluteAdapter = new ResumeTeaEvaluateAdapter(this, teaEvaluateMap, new BaseAdapter.EventListener() {
                @Override public void onClick(View view) {
                    super.onClick(view);
                    int posi = (int) view.getTag(R.id.item_pos);
                    TeacherResumeResult.DataBean.TeaEvaluateMapBean teaEvaluateMapBean = teaEvaluateMap.get(posi);
                    ArrayList<String> iv = (ArrayList<String>) teaEvaluateMapBean.getFileUrls();
                    if (iv == null) {
                        return;
                    }
                }
            });
            recycler_evaluat.setAdapter(evaluteAdapter);
            // Vertical scrolling is turned off in the layout manager, so the evaluation list does
            // not scroll on its own and moves with the page's scroll view instead.
            recycler_evaluat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                @Override public boolean canScrollVertically() {
                    return false;
                }
            });
        } else if (teaEvaluateMap != null) {
            evaluteAdapter.refresh(teaEvaluateMap);
        }
    }

    /**
     * The toolbar menu button is handled by the base class first and then opens the resume
     * preview.
     */
    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        //跳转到简历预览的界面
        nextActivityTitle = "简历预览";
        startActivity(new Intent(this, ActivityPreview.class));
    }

}
