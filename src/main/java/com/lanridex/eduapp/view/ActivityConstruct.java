/*
 * Offers two rows that open ActivityConstructDetail with a URL: the code of conduct and the
 * deposit contract. initView requests both URLs through getConstruct, and reloadDataOnError
 * repeats that request. onGetSuccss stores the two strings that onClick later passes on.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.ConstructResult;
import com.lanridex.eduapp.construct.ConstructConstruct;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

/**
 * 包含两个显示页面，一个是行为规范页面，另外一个是押金合同页面
 */
public class ActivityConstruct extends BaseWithDataActivity<ConstructConstruct.ConstructPresenter> implements ConstructConstruct.ConstructView {

    private LinearLayout ll_contract;
    private LinearLayout ll_receipt;
    /**
     * Both fields stay null until onGetSuccss runs with non-null data.
     */
    private String contract;
    private String pledge;

    @Override
    protected void initView() {
        ll_receipt = findViewById(R.id.ll_receipt);
        ll_contract = findViewById(R.id.ll_contract);
        ll_receipt.setOnClickListener(this);
        ll_contract.setOnClickListener(this);

        mPresenter.getConstruct();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_construct;
    }

    @Override
    protected ConstructConstruct.ConstructPresenter createPresenter() {
        return new ConstructConstruct.ConstructPresenter();
    }

    @Override
    public void onClick(View v) {
        // Clears earlier parameters before setting the next screen's title.
        clearParams();
        // A view other than the two rows falls through the switch and opens the detail screen with
        // "".
        String url="";
        switch (v.getId()){
            case R.id.ll_contract:{
                // Before the data arrives this passes the field's current null value.
                url=contract;
                nextActivityTitle="行为规范";
            }
                break;
            case R.id.ll_receipt:{
                url=pledge;
                nextActivityTitle="押金合同";
            }
            break;
        }

        startActivity(new Intent(this,ActivityConstructDetail.class).putExtra("url_extra",url));
    }

    @Override
    protected void reloadDataOnError() {
        mPresenter.getConstruct();
    }

    @Override
    public void onGetSuccss(ConstructResult result) {
        ConstructResult.DataBean data = result.getData();
        // A null data object keeps the previously stored URLs.
        if (data != null) {
            pledge = data.getPledge();
            contract = data.getContract();
        }
    }

    @Override
    public void onGetError(Throwable throwable) {

    }
}
