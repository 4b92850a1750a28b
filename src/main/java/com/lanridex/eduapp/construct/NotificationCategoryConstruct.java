/*
 * Fetches notification categories for a user and hands the NotificationCategoryResult or the error
 * to NotificationCategoryView, going through requestData with the default Retrofit wrapper.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.NotificationCategoryResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.NotificationCategoryModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class NotificationCategoryConstruct {
    public static  class NotificationCategoryPresenter extends BasePresenter<NotificationCategoryView>{
        /**
         * Each call starts an independent request; nothing is cached here, so calling again
         * fetches the whole category result anew.
         */
        public void queryCategory(String userId){
            Map<String , Object> params = new HashMap<>();
            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new NotificationCategoryModel(), params, new OnNetResultListener<NotificationCategoryResult>() {
                @Override
                public void onResult(NotificationCategoryResult result) {
                    // Both callbacks check isAttachedView first, so a response arriving after the
                    // screen detaches is dropped instead of reaching a missing view.
                    if(isAttachedView()){
                        getView().onCategoryResult(result);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if(isAttachedView()){
                        getView().onCategoryError(t);
                    }
                }
            });
        }
    }
    public interface NotificationCategoryView extends IView{
        void onCategoryResult(NotificationCategoryResult result);
        void onCategoryError(Throwable t);
    }
}
