/*
 * Sends one request carrying a detail text, a type and a user id through BackPeledgeModel. It
 * reports the SimpleResult or the Throwable to PeledgeBackView. The presenter holds no state and
 * uses the default Retrofit wrapper.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.BackPeledgeModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class PeledgeBackConstruct {

    public static class PeledgeBackPresenter extends BasePresenter<PeledgeBackView> {

        /**
         * All three arguments are sent as given. The type is a plain string and is not checked
         * against any set of values here.
         */
        public void backPeledge(String detail, String type, String userId){
            Map<String, Object> params = new HashMap<>();
            params.put("detail", detail);
            params.put("type", type);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BackPeledgeModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    // Neither callback checks isAttachedView() before calling getView().
                    getView().onBackResult(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onBackError(throwable);
                }
            });
        }

    }

    public interface PeledgeBackView extends IView{
        void onBackResult(SimpleResult simpleResult);
        void onBackError(Throwable throwable);
    }

}
