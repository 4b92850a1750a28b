/*
 * Screen for entering a self-introduction, built on BaseEditContentActivity. It supplies the hint
 * text and a requestNetwork hook that sends the content with the stored user id, and closes itself
 * when the presenter reports success.
 */
package com.lanridex.eduapp.view;

import android.view.View;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.AddIntroduceConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.editcontent.BaseEditContentActivity;

public class ActivityAddIntroduce extends BaseEditContentActivity<AddIntroduceConstruct.AddIntroducePresenter>
        implements AddIntroduceConstruct.AddIntroduceView {



    @Override
    protected AddIntroduceConstruct.AddIntroducePresenter createPresenter() {
        return new AddIntroduceConstruct.AddIntroducePresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getTipcontent() {
        return "请输入自我介绍";
    }

    @Override
    protected void requestNetwork(String content) {
        // The user id comes from key_user_userid and falls back to an empty string if none is
        // saved.
        mPresenter.addINtroduce(content, SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onAddIntroduce(SimpleResult simpleResult) {
        // Any success callback closes the screen; the result body is not inspected.
        finish();
    }

    @Override
    public void onAddIntroduceError(Throwable throwable) {

    }
}
