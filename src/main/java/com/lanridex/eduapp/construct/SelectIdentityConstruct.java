/*
 * Sends a user's chosen identity type to the server and reports the reply to a view. The outer
 * abstract class has no members; its nested view and presenter are used on their own.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SelectIdentityModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class SelectIdentityConstruct {

    public interface IdentityView extends IView {

        void onSelectIdentity(SimpleResult result);

        void onIdentityError(Throwable throwable);
    }

    public static class IdentityPresenter extends BasePresenter<IdentityView> {

        /**
         * Both values go into the map as given strings, and userType is not checked here.
         */
        public void selectIdentity(String userId, String userType) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            params.put("userType", userType);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SelectIdentityModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    // A null result stops here, so neither callback runs and the view never hears
                    // about this request.
                    if (result == null) {
                        return;
                    }
                    if (isAttachedView()) {
                        getView().onSelectIdentity(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isAttachedView()) {
                        getView().onIdentityError(e);
                    }
                }
            });
        }
    }
}
