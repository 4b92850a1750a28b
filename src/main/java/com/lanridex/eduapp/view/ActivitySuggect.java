/*
 * Suggestion form on the shared edit-content screen: it supplies the prompt text, submits the
 * entered text with the stored user id through the presenter, and closes with a confirmation
 * message on success.
 */
package com.lanridex.eduapp.view;

import android.view.View;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.AddSugestConstrust;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.editcontent.BaseEditContentActivity;

public class ActivitySuggect extends BaseEditContentActivity<AddSugestConstrust.AddSuggetPresenter> implements AddSugestConstrust.AddSuggetsView {

    @Override
    protected AddSugestConstrust.AddSuggetPresenter createPresenter() {
        return new AddSugestConstrust.AddSuggetPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getTipcontent() {
        return "请输入您宝贵的建议";
    }

    @Override
    protected void requestNetwork(String toString) {
        // The toString argument is not used; the text is read again from edit_content, and the
        // user id falls back to an empty string.
        mPresenter.addSuggest(edit_content.getText().toString(), SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    public void onSuccss(SimpleResult result) {
        showMessage("提交成功");
        finish();
    }

    @Override
    public void onFail(Throwable throwable) {

    }
}
