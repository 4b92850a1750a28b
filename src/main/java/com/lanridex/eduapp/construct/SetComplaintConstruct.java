/*
 * Submits a complaint about another user and reports the outcome to a view. The presenter extends
 * the picture presenter bound to SetComplaintView, so one presenter serves both image uploads and
 * the complaint request. Both sets of callbacks then land on the same view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SetComplaintModel;

import java.util.HashMap;
import java.util.Map;

public class SetComplaintConstruct {

    public static class SetComplaintPresenter extends SelectPictureConstruct.SelectPicturePresenter<SetComplaintView>{

        /**
         * All five strings are stored as given, and null values included, since HashMap accepts
         * nulls; byUserId and userId are separate keys, so swapping them changes who the complaint
         * is about.
         */
        public void setComplaint(String byUserId,String content,String fileIds,String title,String userId) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("byUserId", byUserId);
            prams.put("content", content);
            prams.put("fileIds", fileIds);
            prams.put("title", title);
            prams.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SetComplaintModel(), prams, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    // Results that arrive while no view is attached are ignored.
                    if(isAttachedView()){
                        getView().setComplaintRsult(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(isAttachedView()){

                        getView().setComplaintError(e);
                    }
                }
            });
        }
    }

    /**
     * Extending SelectPictureView is what lets SetComplaintPresenter satisfy the T bound of its
     * picture presenter parent.
     */
    public interface SetComplaintView extends SelectPictureConstruct.SelectPictureView{
        void setComplaintRsult(SimpleResult result);
        void setComplaintError(Throwable e);
    }
}
