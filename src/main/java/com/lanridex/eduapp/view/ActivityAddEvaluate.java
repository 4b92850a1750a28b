/*
 * Lets a user rate and review a teacher after an order. onCreate fills the header from the
 * launching intent's extras, the rating bar keeps mScore current, and the picture grid collects
 * photos through the inherited picker. Tapping submit checks that there is review text. It then
 * either posts the review at once or first uploads the picked images through the inherited
 * multi-upload flow, whose onMultyPicUploaded callback posts it. A non-null result broadcasts a
 * list-refresh event, may return the intent with a hasevaluate flag as the activity result, and
 * closes the screen.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.SelectPictureAdapter;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.construct.AddEvaluateConstruc;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.InputFilterFtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 添加评价
 */
public class ActivityAddEvaluate extends BSelectPictureActivity<AddEvaluateConstruc.AddEvaluatePresenter>
        implements AddEvaluateConstruc.AddEvaluateView {


    /**
     * Intent extra keys the launcher fills. onCreate reads them; a missing string stays null and a
     * missing order count defaults to 0.
     */
    public static final String EXTRA_USERNAME = "extra_username";
    public static final String EXTAR_TEACHER_IMG = "extar_teacher_img";
    public static final String EXTAR_TEACHER_UNIVERSITY = "extar_teacher_university";
    public static final String EXTAR_TEACHER_ORDERNUM = "extar_teacher_ordernum";
    public static final String EXTAR_TEACHER_ID = "extar_teacher_id";

    public static final String EXTAR_FROM_TYPE = "extar_from_type";
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_PRICE = "extra_price";

    private static final int PERMISSION_CODE_EXTERNAL = 101;
    private static final int PICK_PHOTO = 10;

    public static final int TYPE_FROM_DEFAIL = 2;
    public static final int TYPE_FROM_LIST = 2;
    private CircleImageView icon;
    private CircleImageView icon2;
    private TextView tv_name;
    private TextView tv_teacherinfo;
    private TextView tv_area;
    private TextView tv_price;
    private ScaleRatingBar rating_bar;
    private EditText textEvaluatContent;
    private TextView tv_login;


    /**
     * Copies of the intent extras, read once in onCreate and used to build the header text and the
     * submit request.
     */
    private String userName;
    private String userImg;
    private String university;
    private int oederNum;
    private String orderId;
    private String price;
    /**
     * Filled only inside the type branch of onCreate, and only then used to query teacher info.
     */
    private String byUserId;

    private int type = TYPE_FROM_LIST;
    @Override
    protected void initView() {
        icon = findViewById(R.id.icon);
        icon2 = findViewById(R.id.icon2);
        icon2.setVisibility(View.GONE);

        tv_name = findViewById(R.id.tv_name);
        tv_teacherinfo = findViewById(R.id.tv_teacherinfo);
        tv_area = findViewById(R.id.tv_area);
        tv_price = findViewById(R.id.tv_price);
        rating_bar = findViewById(R.id.rating_bar);
        textEvaluatContent = findViewById(R.id.text_value);
        recycler = findViewById(R.id.recycler);
        tv_login = findViewById(R.id.tv_login);

        // Half-star steps, so mScore takes values such as 3.5, which is later sent as the text
        // "3.5".
        rating_bar.setStepSize(0.5f);

        rating_bar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // Keeps the latest rating in mScore, which stays 0 if the user never touches the
                // bar.
                mScore = rating;
            }
        });
        tv_login.setOnClickListener(this);

        adapter = new SelectPictureAdapter(this, null, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The position comes from the item_pos tag on the clicked view. View type 1 is the
                // add-picture cell, which opens the picker; on any other cell only the clear icon
                // acts, removing that picture.
                int tag = (int) view.getTag(R.id.item_pos);
                if (adapter.getItemViewType(tag) == 1) {
                    startPick();
                } else {
                    if (view.getId() == R.id.iv_clear) {
                        int pos = (int) view.getTag(R.id.item_pos);
                        adapter.remove(pos);
                    }

                }
            }
        }, 6);
        recycler.setAdapter(adapter);
        // Three pictures per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below are assigned in initView, so this super call has to stay first or
        // tv_name and the other views would still be null.
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra(EXTRA_USERNAME);
        userImg = getIntent().getStringExtra(EXTAR_TEACHER_IMG);
        university = getIntent().getStringExtra(EXTAR_TEACHER_UNIVERSITY);
        oederNum = getIntent().getIntExtra(EXTAR_TEACHER_ORDERNUM, 0);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        price = getIntent().getStringExtra(EXTRA_PRICE);
        type = getIntent().getIntExtra(EXTAR_FROM_TYPE, TYPE_FROM_LIST);
        tv_name.setText(userName);
        tv_price.setText("￥" + price + "/小时");
        BitmapLoader.getInstance().loadBitmap(this, userImg, icon);
        tv_teacherinfo.setText(university + " | " + "已授课" + oederNum + "次");


        // Emoji are filtered out of the review text as it is typed.
        textEvaluatContent.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
        // In this branch the teacher id extra is read, and teacher info is requested only when
        // that id is present.
        if(type == TYPE_FROM_DEFAIL)
        {
            byUserId = getIntent().getStringExtra(EXTAR_TEACHER_ID);
            if(byUserId != null)
            {
                mPresenter.queryTeacherInfo(byUserId);
            }
        }

    }


    /**
     * Current star rating, written by the rating bar listener and read on submit.
     */
    private float mScore;

    @Override
    protected int getChildResource() {
        return R.layout.activity_order_evalute;
    }

    @Override
    protected AddEvaluateConstruc.AddEvaluatePresenter createPresenter() {
        return new AddEvaluateConstruc.AddEvaluatePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            // The review text is required; pictures are optional.
            if (TextUtils.isEmpty(textEvaluatContent.getText().toString())) {
                showMessage("请输入描述内容");
                return;
            }
            // With no picked images the review is posted at once with an empty image string.
            // Otherwise the images are uploaded first, and the post happens in onMultyPicUploaded.
            if (pathList == null || pathList.size() == 0) {
                //直接上传数据
                mPresenter.addEvaluate("", mScore + "", orderId, textEvaluatContent.getText().toString());
                return;
            }
            uploadMultyImg(pathList);

        }
    }


    @Override
    protected boolean isMulty() {
        return true;
    }

    @Override
    protected void onPictureResult(List<String> picPath) {
        // Redraws the grid from the inherited picture list rather than from picPath directly.
        refreshPicItem();
    }


    @Override
    protected void onSinglePicUploaded(SinglePictureResult singlePictureResult) {

    }

    /**
     * Second half of submit: once the images are uploaded, the inherited ids value is sent with
     * the score, order id and review text.
     */
    @Override
    protected void onMultyPicUploaded(MultyPictureResult multyPictureResult) {
        //上传数据
        mPresenter.addEvaluate(ids, mScore + "", orderId, textEvaluatContent.getText().toString());
    }

    @Override
    protected void onSinglePicError(Throwable throwable) {

    }

    @Override
    protected void onMultyPicError(Throwable throwable) {

    }

    @Override
    public void onAddEvaluatResult(SimpleResult simpleResult) {
        // A null result leaves the screen open and sends no refresh event.
        if (simpleResult == null) {
            return;
        }
        //放出消息提示刷新
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 0));
        // The refresh event has already gone out by this point. In this branch the launching
        // intent is reused as the result with hasevaluate set to 1, and the screen closes in every
        // non-null case.
        if(type==TYPE_FROM_DEFAIL)
        {
            Intent intent = getIntent();
            if(intent != null)
            {
                intent.putExtra("hasevaluate", 1);
                setResult(RESULT_OK, intent);
            }
        }
        finish();

    }

    @Override
    public void onAddEvaluatError(Throwable throwable) {

    }


    @Override
    public void onTeacherRsult(PersonalInfoResult personalInfoResult) {



    }

    @Override
    public void onTeacherError(Throwable throwable) {

    }
}
