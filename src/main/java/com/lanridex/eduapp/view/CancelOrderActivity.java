/*
 * Collects a cancellation reason for one order, chosen from a fixed four-item dialog, plus a
 * free-text explanation, and sends both to the presenter with the stored user id. The order id
 * comes from the launching intent in onCreate. The menu click checks that both inputs are filled
 * before calling the presenter. On success it posts a refresh event on the bus, returns RESULT_OK
 * with a "hascancel" flag in the launching intent, and finishes; an IOException shows a retry
 * message instead.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.CancelOrderConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CancelOrderActivity extends BaseNoDataActivity<CancelOrderConstruct.CancelOrderPresenter>implements CancelOrderConstruct.CancelOrderView {


    public static final String EXTRA_ORDERID = "extra_orderid";
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null when the extra
     * is absent.
     */
    private String orderId ="";   //订单id
    private RelativeLayout rl_cancel;
    private TextView tv_cancelreason;
    private EditText et_reason;
    private TextView tv_count;
    /**
     * One-based index of the chosen reason as a string, "1" to "4"; it stays null until a choice
     * is made, and onMenuClick refuses to submit while it is empty.
     */
    private String type;
    private String refuseCause;

    @Override
    public void onCancelOrder(SimpleResult result) {

        // Announces the cancellation on the bus under the refresh key, with 7 as the event code.
        Databus.getInstance().publishPo("key_refresh_recycle_user",new MessageEvent("key_refresh_recycle_user",7));

        // The launching intent is reused as the result, so the caller gets back its own extras
        // together with hascancel=1.
        Intent intent = getIntent();
        if (intent!=null){
            intent.putExtra("hascancel",1);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void cancelError(Throwable throwable) {
        // A refusal already shows the server's message; only a network failure is told here.
        if (throwable instanceof IOException)
            showMessage("取消订单失败，请重试");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId= getIntent().getStringExtra(EXTRA_ORDERID);
    }

    @Override
    protected void initView() {
        rl_cancel = findViewById(R.id.rl_cancel);
        tv_cancelreason = findViewById(R.id.tv_cancelreason);
        tv_cancelreason.setHint("请选择取消原因");
        et_reason = findViewById(R.id.et_reason);
        tv_count = findViewById(R.id.tv_count);

        rl_cancel.setOnClickListener(this);
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. 37 characters gives "37/200".
                tv_count.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_early_termination;
    }

    @Override
    protected CancelOrderConstruct.CancelOrderPresenter createPresenter() {
        return new CancelOrderConstruct.CancelOrderPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                List<String> list= new ArrayList<>();
                list.add("不需要了");
                list.add("老师服务不行");
                list.add("没时间");
                list.add("其他");
                showSingleDialog(list, "请选择取消原因", new SingleDialog.OnDataSlectedListener() {
                    @Override
                    public void onDataSlelcted(String string, int position) {
                        // The dialog position is zero-based, so "其他" at position 3 is sent as "4".
                        type = ""+(position+1);  //1：不需要了
                        tv_cancelreason.setText(string);
                    }
                });
                break;
        }
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        refuseCause=et_reason.getText().toString();
        // The reason type is checked before the explanation, so only the first missing input is
        // reported.
        if (TextUtils.isEmpty(type)){
            showMessage("请选择取消原因");
            return;
        }
        if (TextUtils.isEmpty(refuseCause)){
            showMessage("请填写取消说明");
            return ;
        }
       // The user id comes from preferences and falls back to an empty string when it was never
       // stored.
       mPresenter.cancelOrder(orderId,refuseCause,type, SharedPreferencesTool.getString("key_user_userid",""));
    }
}
