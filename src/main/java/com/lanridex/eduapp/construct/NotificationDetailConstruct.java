/*
 * Loads one page of notifications for a user: the presenter packs page number, page size, status
 * and user id into a request, runs it through NotificationDetailModel, and forwards the result or
 * error only while a view is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.NotificationDetailResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.NotificationDetailModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class NotificationDetailConstruct {

    public static class NotificationDetailPresenter extends BasePresenter<NotificationDetailView>{

        /**
         * Argument order differs from the map: pageNum is the last argument yet is sent as
         * pageNumber, so callers pass the user id, then page size, then status, with the page
         * number last.
         */
        public void queryNotificatoinDetail(String userId,String pageSize,String status,String pageNum){
            Map<String ,Object > params = new HashMap<>();
            params.put("pageNumber",pageNum);
            params.put("pageSize",pageSize);
            params.put("status",status);
            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new NotificationDetailModel(), params, new OnNetResultListener<NotificationDetailResult>() {
                @Override
                public void onResult(NotificationDetailResult result) {
                    if(isAttachedView()){
                        getView().onQueryDetail(result);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if(isAttachedView()){
                        getView().onDetailError(t);
                    }
                }
            });
        }

    }
    public interface NotificationDetailView extends IView{
        void onQueryDetail(NotificationDetailResult result);
        void onDetailError(Throwable t);
    }
}
