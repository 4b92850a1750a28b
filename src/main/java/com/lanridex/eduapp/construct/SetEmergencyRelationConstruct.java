/*
 * Saves a user's emergency contact, a name and a phone number, and reports the reply to a view
 * while one is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SetEmergencyRelationModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class SetEmergencyRelationConstruct {
    public interface SetEmergencyRelationView extends IView{
        void onSetEmergencyResult(SimpleResult result);
        void onSetEmergencyError(Throwable e);
    }

    public static class SetEmergencyRelationPresenter extends BasePresenter<SetEmergencyRelationView>{


        /**
         * All three arguments are strings and map by position to "relationName", "userId" and
         * "relationPhone", so a swapped argument order compiles and sends the wrong fields.
         */
        public void setEmergency(String name,String id,String phone){
            Map<String, Object> params = new HashMap<>();
            params.put("relationName", name);
            params.put("userId", id);
            params.put("relationPhone", phone);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SetEmergencyRelationModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    // Replies arriving after the view detaches are dropped, and neither the result
                    // callback nor the error callback fires.
                    if(isAttachedView()){
                        getView().onSetEmergencyResult(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(isAttachedView()){

                        getView().onSetEmergencyError(e);
                    }
                }
            });
        }
    }
}
