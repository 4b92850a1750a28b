/*
 * Sends a payment password for a user and passes the server's reply, typed as
 * SimpleResultWithDataObject, or the error to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataObject;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SetPayPasPwdModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class SetPassConstruct {

    public interface SetPassView extends IView{
        void onSetPassSuccess(SimpleResultWithDataObject result);
        void onSetPassError(Throwable e);
    }
    public static class SetPassPresenter extends BasePresenter<SetPassView>{

        /**
         * rPass is sent under "pasPwd" exactly as given; nothing here compares two entries, so any
         * confirmation match must be done before calling.
         */
        public void setPass(String rPass,String id){
            Map<String,Object> prams = new HashMap<>();
            prams.put("pasPwd",rPass);
            prams.put("userId",id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SetPayPasPwdModel(), prams, new OnNetResultListener<SimpleResultWithDataObject>() {
                @Override
                public void onResult(SimpleResultWithDataObject result) {
                    // The view is called with no attachment check, so one must still be attached
                    // when the reply or error returns.
                    getView().onSetPassSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onSetPassError(e);
                }
            });
        }
    }
}
