/*
 * Fetches a user's completion status from PerfectStausModel by user id. It hands the
 * PerfectStatusResult, or the Throwable on failure, to PerfectStausView. The request goes through
 * the default Retrofit wrapper.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.teacher.PerfectStatusResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.PerfectStausModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class PerfectStausConstruct {

    public static class PerfectStausPresenter extends BasePresenter<PerfectStausView> {

        /**
         * Only userId is sent. Both callbacks call getView() directly, with no isAttachedView()
         * check, and a null result is passed on as it is.
         */
        public void getPerfefctSatus(String userId){
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new PerfectStausModel(), params, new OnNetResultListener<PerfectStatusResult>() {
                @Override
                public void onResult(PerfectStatusResult t) {
                    getView().onPerfectResult(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onPerfectError(throwable);
                }
            });
        }
    }

    public interface PerfectStausView extends IView {
        void onPerfectResult(PerfectStatusResult result);
        void onPerfectError(Throwable throwable);
    }


}
