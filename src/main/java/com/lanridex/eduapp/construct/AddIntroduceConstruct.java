/*
 * Saves a user's introduction text. addINtroduce sends introduce and userId through requestData
 * with AddIntroduceModel, then reports the SimpleResult to onAddIntroduce or the error to
 * onAddIntroduceError.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AddIntroduceModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AddIntroduceConstruct {

    public interface AddIntroduceView extends IView{
        void onAddIntroduce(SimpleResult result);

        void onAddIntroduceError(Throwable throwable);
    }

    public static class AddIntroducePresenter extends BasePresenter<AddIntroduceView> {

        public void addINtroduce(String introduce, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("introduce", introduce);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddIntroduceModel(), params,
                    new IPresenter.OnNetResultListener<SimpleResult>() {
                        @Override
                        public void onResult(SimpleResult result) {
                            // The success result is delivered only while a view is attached.
                            if(isAttachedView())
                            getView().onAddIntroduce(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error callback calls getView without an isAttachedView check.
                            getView().onAddIntroduceError(e);
                        }
                    });
        }
    }
}
