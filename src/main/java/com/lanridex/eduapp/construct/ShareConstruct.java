/*
 * Fetches share data for a user and passes the reply or the error to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.ShareResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.ShareModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ShareConstruct {
    public interface ShareView extends IView{
        void onShareResult(ShareResult result);

        void onShareError(Throwable e);
    }
    public static class SharePresenter extends BasePresenter<ShareView>{
        /**
         * The id is the only parameter, sent under "userId"; ShareResult is forwarded unchanged,
         * and a view must still be attached when it arrives.
         */
        public void request(String id){

            Map<String,Object> prams = new HashMap<>();
            prams.put("userId",id);
            requestData(DefaultRetrofitWrapper.instanceDefault(),new ShareModel(),prams,new OnNetResultListener<ShareResult>(){

                @Override
                public void onResult(ShareResult result) {
                    getView().onShareResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onShareError(e);
                }
            });
        }
    }
}
