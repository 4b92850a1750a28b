/*
 * Collects a complaint about another user, named by the by_userid_extra intent extra: a reason
 * picked from a fixed list, a required description, and pictures. On submit, pictures are uploaded
 * first through the inherited upload helpers. The upload callbacks store the returned ids in
 * fileIds and then send the complaint; with no pictures the complaint is sent at once with the
 * current fileIds. A successful send closes the screen, while the error callbacks do nothing, so
 * the user stays on the form.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.SelectPictureAdapter;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.construct.SetComplaintConstruct;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;

public class ActivitySetComplaint extends BSelectPictureActivity<SetComplaintConstruct.SetComplaintPresenter> implements SetComplaintConstruct.SetComplaintView {
    public static final String BY_USERID_EXTRA = "by_userid_extra";
    private static final int PICK_PHOTO = 101;
    private RelativeLayout rl_reson_select;
    private TextView tv_selelct_reason;
    private EditText et_specific_reason;
    private RecyclerView recycler;
    private TextView tv_submit;
    private String byUserId = "";
    private static final int PERMISSION_CODE_EXTERNAL = 1;

    /**
     * Id string from the last successful upload, passed as the files argument of the complaint;
     * starts empty.
     */
    private String fileIds = "";
    private List<String> mSelectedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the launcher omitted the extra, replacing the empty default.
        byUserId = getIntent().getStringExtra(BY_USERID_EXTRA);
    }

    @Override
    protected void initView() {
        rl_reson_select = (RelativeLayout) findViewById(R.id.rl_reson_select);
        tv_selelct_reason = (TextView) findViewById(R.id.tv_selelct_reason);
        et_specific_reason = (EditText) findViewById(R.id.et_specific_reason);
        // Only the emoji filter applies to the description field.
        et_specific_reason.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_reson_select.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // Clicks on an item's iv_clear remove that position. Clicks elsewhere open the picker only
        // when the item's view type is 1, so other items ignore taps. Both branches read the
        // position from the item_pos tag.
        adapter = new SelectPictureAdapter(this, null, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (view.getId() == R.id.iv_clear) {
                    int pos = (int) view.getTag(R.id.item_pos);
                    adapter.remove(pos);
                } else {
                    int pos = (int) view.getTag(R.id.item_pos);
                    int itemType = adapter.getItemViewType(pos);
                    if (itemType == 1) {
                        startPick();
                    }
                }
            }
        }, 6);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_addcomplaint;
    }

    @Override
    protected SetComplaintConstruct.SetComplaintPresenter createPresenter() {
        return new SetComplaintConstruct.SetComplaintPresenter();
    }

    @Override
    protected boolean isMulty() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_reson_select:
                List<String> narry = new ArrayList<>();
                narry.add("散播违法/敏感言论");
                narry.add("人身攻击");
                narry.add("色情骚扰");
                narry.add("发布虚假信息");
                narry.add("违法/欺诈行为");
                narry.add("发布广告和招商信息");
                narry.add("其他违规行为");
                showSingleDialog(narry, "请选择投诉原因", new SingleDialog.OnDataSlectedListener() {
                    @Override
                    public void onDataSlelcted(String string, int position) {
                        tv_selelct_reason.setText(string);
                    }
                });
                break;
            case R.id.tv_submit:
                // Details are checked before the reason, so with both empty only the details
                // message shows.
                if (TextUtils.isEmpty(et_specific_reason.getText().toString())) {
                    showMessage("请填写具体的说明");
                    return;
                } else if (TextUtils.isEmpty(tv_selelct_reason.getText().toString())) {
                    showMessage("请选择举报原因");
                    return;
                } else {
                    String userId = SharedPreferencesTool.getString("key_user_userid", "");
                    List<String> newPathList = new ArrayList<>();
                    // Empty entries are skipped, so only real paths are counted. For example,
                    // items a, "", b give two paths and take the multi upload.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        String item = adapter.getItem(i);
                        if (!TextUtils.isEmpty(item)) {
                            newPathList.add(item);
                        }
                    }

                    // The picture count picks the route: two or more use the multi upload, one
                    // uses the single upload, and none sends at once. In both upload routes the
                    // complaint is sent from the callback, after fileIds is set.
                    if (newPathList.size() > 1) {
                        uploadMultyImg(newPathList);
                    } else if (newPathList.size() == 1) {
                        String filePath = adapter.getAllItems().get(0);
                        uploadSingleImg(filePath);
                    } else {
                        String content = et_specific_reason.getText().toString();
                        String title = tv_selelct_reason.getText().toString();
                        mPresenter.setComplaint(byUserId, content, fileIds, title, userId);
                    }
                    break;
                }
        }
    }

    @Override
    public void setComplaintRsult(SimpleResult rsult) {
        // Closes the form once the server accepts the complaint.
        finish();
    }

    @Override
    public void setComplaintError(Throwable throwable) {

    }

    @Override
    protected void onPictureResult(List<String> pictures) {
        mSelectedPath = pictures;
        refreshPicItem();
    }

    @Override
    protected void onSinglePicUploaded(SinglePictureResult result) {
        String data = result.getData();
        // An empty id string sends nothing, leaving the form open for another tap.
        if (!TextUtils.isEmpty(data)) {
            fileIds = data;
            setComplaint();
        }
    }

    @Override
    protected void onMultyPicUploaded(MultyPictureResult result) {
        // Stores ids as the files argument before sending, as in the single case.
        fileIds = ids;
        setComplaint();
    }

    /**
     * Reads the form again at send time, so text edited during an upload is what gets sent.
     */
    private void setComplaint() {
        mPresenter.setComplaint(byUserId, et_specific_reason.getText().toString(), fileIds, tv_selelct_reason.getText().toString(), SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected void onSinglePicError(Throwable result) {

    }

    @Override
    protected void onMultyPicError(Throwable result) {

    }
}
