/*
 * Screen for entering the user's strengths, built on BaseEditContentActivity. It supplies the hint
 * text and a requestNetwork hook that sends the content with the stored user id, and closes itself
 * when the presenter reports success.
 */
package com.lanridex.eduapp.view;

import android.view.View;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.AddSuperiorConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.editcontent.BaseEditContentActivity;

public class ActivityAddSuperior extends BaseEditContentActivity<AddSuperiorConstruct.AddSuperiorPresenter>
        implements AddSuperiorConstruct.AddSuperiorView {

    @Override
    public void onAddSuperiorResult(SimpleResult simpleResult) {
        // Any success callback closes the screen; the result body is not inspected.
        finish();
    }

    @Override
    public void onAddSuperiorError(Throwable throwable) {

    }

    @Override
    protected AddSuperiorConstruct.AddSuperiorPresenter createPresenter() {
        return new AddSuperiorConstruct.AddSuperiorPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getTipcontent() {
        return "请填写您的优势";
    }

    @Override
    protected void requestNetwork(String content) {
        // The user id comes from key_user_userid and falls back to an empty string if none is
        // saved.
        mPresenter.addSuperior(content, SharedPreferencesTool.getString("key_user_userid", ""));
    }
}
