/*
 * Collects a reason for getting the deposit back and submits the request. Tapping the reason row
 * opens a single-choice dialog of five fixed reasons and keeps the chosen position in
 * selectedReason. The button checks the free-text field and that choice, then calls the presenter,
 * whose success callback shows a message and closes the screen.
 */
package com.lanridex.eduapp.view;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.PeledgeBackConstruct;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 押金处理原因
 */
public class ActivityPeledgeDispostReason extends BaseNoDataActivity<PeledgeBackConstruct.PeledgeBackPresenter>
        implements PeledgeBackConstruct.PeledgeBackView {

    private RelativeLayout rl_reson_select;
    private TextView tv_reson;
    private EditText edit_reason;
    private Button enusre_back;

    /**
     * -1 means no choice yet; otherwise it holds the 0-based index into the dialog list.
     */
    private int selectedReason = -1;

    @Override
    protected void initView() {
        rl_reson_select = (RelativeLayout) findViewById(R.id.rl_reson_select);
        tv_reson = (TextView) findViewById(R.id.tv_reson);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        enusre_back = (Button) findViewById(R.id.enusre_back);

        enusre_back.setOnClickListener(this);
        rl_reson_select.setOnClickListener(this);
        // setFilters replaces any filters already on the field, so only the emoji filter applies.
        edit_reason.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_reson_deposit;
    }

    @Override
    protected PeledgeBackConstruct.PeledgeBackPresenter createPresenter() {
        return new PeledgeBackConstruct.PeledgeBackPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_reson_select:
                // The list is rebuilt on each tap, and its order fixes the codes sent. For
                // example, 不打算做家教了 is position 2 and is sent as "2".
                List<String> resonS = new ArrayList<>();
                resonS.add("订单太少");
                resonS.add("抽成太高");
                resonS.add("不打算做家教了");
                resonS.add("没有安全感");
                resonS.add("其他原因");
                showSingleDialog(resonS, "请选择原因", new SingleDialog.OnDataSlectedListener() {
                    @Override
                    public void onDataSlelcted(String data, int position) {
                        selectedReason = position;
                        tv_reson.setText(data);
                    }
                });
                break;
            case R.id.enusre_back:
                // The text is not trimmed, so input of only spaces is not empty and passes this
                // check.
                String trim = edit_reason.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    showMessage("请输入具体原因");
                    return;
                }
                // The text is checked before the reason, so when both are missing only the text
                // prompt appears.
                if (selectedReason == -1) {
                    showMessage("请选择退押金原因");
                    return;
                }
                // The raw text, the reason index as a string and the stored user id, or "" when
                // none is stored, go to the presenter.
                mPresenter.backPeledge(edit_reason.getText().toString(), selectedReason + "", SharedPreferencesTool.getString("key_user_userid", ""));
                break;
        }
    }

    @Override
    public void onBackResult(SimpleResult result) {
        // The reply's contents are not inspected; any success callback counts as done.
        showMessage("退押金成功");
        finish();
    }

    @Override
    public void onBackError(Throwable result) {

    }
}
