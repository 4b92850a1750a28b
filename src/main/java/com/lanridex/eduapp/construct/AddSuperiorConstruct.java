/*
 * Sends a user's advantage text to the server and reports the outcome to the view. The presenter
 * keys the text as "advantage" next to the user id and passes the map, with an AddSuperioreModel,
 * to BasePresenter.requestData. Success and failure go to the view's two callbacks.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AddSuperioreModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AddSuperiorConstruct {
    public interface AddSuperiorView extends IView {
        void onAddSuperiorResult(SimpleResult result);

        void onAddSuperiorError(Throwable throwable);
    }

    public static class AddSuperiorPresenter extends BasePresenter<AddSuperiorView> {
        public void addSuperior(String advantage, String userId) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("advantage", advantage);
            prams.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddSuperioreModel(), prams, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult simpleResult) {
                    if (isAttachedView()) {
                        getView().onAddSuperiorResult(simpleResult);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // This callback receives both transport failures and responses whose code
                    // BasePresenter did not accept, so the view sees one path for either case.
                    if (isAttachedView()) {
                        getView().onAddSuperiorError(throwable);
                    }

                }
            });
        }
    }
}
