/*
 * Requests a ConstructResult with no parameters and passes it to a view. ConstructPresenter gives
 * an empty map and a ConstructModel to the inherited requestData. Its listener forwards success to
 * onGetSuccss and failure to onGetError.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.ConstructResult;
import com.lanridex.eduapp.model.ConstructModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ConstructConstruct {
    public interface ConstructView extends IView {
        void onGetSuccss(ConstructResult result);

        void onGetError(Throwable throwable);
    }

    public static class ConstructPresenter extends BasePresenter<ConstructView> {
        public void getConstruct() {
            // The map stays empty, but it is still passed because requestData takes a parameter
            // map alongside every model.
            Map<String, Object> params = new HashMap<>();

            requestData(DefaultRetrofitWrapper.instanceDefault(), new ConstructModel(), params, new IPresenter.OnNetResultListener<ConstructResult>() {
                @Override
                public void onResult(ConstructResult result) {
                    getView().onGetSuccss(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onGetError(throwable);
                }
            });
        }
    }
}
