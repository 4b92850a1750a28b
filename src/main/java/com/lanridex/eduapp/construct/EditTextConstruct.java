/*
 * Updates a user's nickname on the server and reports the outcome to a view. EditTextPresenter
 * puts the user id and the new value into a map under "userId" and "account". It sends that map
 * through an EditNickModel via the inherited requestData. The SimpleResult or the error then goes
 * to onUpdateNickSuccess or onUpdateNickError while a view is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.EditNickModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class EditTextConstruct {
    public interface EditTextView extends IView {
        void onUpdateNickSuccess(SimpleResult result);

        void onUpdateNickError(Throwable throwable);
    }

    public static class EditTextPresenter extends BasePresenter<EditTextView> {
        /**
         * The new value arrives as account and goes out under the "account" key.
         */
        public void updateUserNick(String userId, String account) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            params.put("account", account);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new EditNickModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {

                @Override
                public void onResult(SimpleResult result) {
                    // Both callbacks check isAttachedView() first, so a screen that has detached
                    // receives no call.
                    if (isAttachedView()) {
                        getView().onUpdateNickSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onUpdateNickError(throwable);
                    }
                }
            });
        }
    }
}
