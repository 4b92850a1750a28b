/*
 * Sends a new email address for a user and passes the server's reply or the error to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.EditEmailModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class SetEmailConstruct {
    public interface SetEmailView extends IView{
        void setInfoSucc(SimpleResult result);
        void setInfoError(Throwable e);
    }
    public static class SetEmailPre extends BasePresenter<SetEmailView>{
        /**
         * Both values are sent unchanged, and no address format check happens here.
         */
        public void setEmail(String email,String userId){
            Map<String,Object> prams = new HashMap<>();
            prams.put("email",email);
            prams.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(),new EditEmailModel(),prams,new OnNetResultListener<SimpleResult>(){

                @Override
                public void onResult(SimpleResult result) {
                    // The view is called with no attachment check, so a view must still be
                    // attached when the reply arrives.
                    getView().setInfoSucc(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().setInfoError(e);
                }
            });
        }
    }
}
