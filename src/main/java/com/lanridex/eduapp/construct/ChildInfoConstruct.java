/*
 * Updates a child's class and sex for a user and reports the server's reply to a view. The
 * presenter sends the three values as strings through BasePresenter.requestData with a
 * ChildInfoModel. It forwards the result or error only while the view is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.ChildInfoModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is abstract but only groups the nested types; the static nested presenter can be
 * created without an enclosing instance.
 */
public abstract  class ChildInfoConstruct {
    public interface ChildInfoView extends IView{
        void onUpdateChildInfo(SimpleResult simpleResult);

        void onUpdateChildInfoError(Throwable throwable);
    }
    public  static class ChildInfoPresenter extends BasePresenter<ChildInfoView>{
         public void updateChildeInfo(String classid,String sex,String userId){
             Map<String,Object> prams=new HashMap<>();
             prams.put("classId",classid);
             prams.put("sex",sex);
             prams.put("userId",userId);
             requestData(DefaultRetrofitWrapper.instanceDefault(), new ChildInfoModel(), prams, new OnNetResultListener<SimpleResult>() {
                 @Override
                 public void onResult(SimpleResult result) {
                     if (isAttachedView()){
                         getView().onUpdateChildInfo(result);
                     }
                 }

                 @Override
                 public void onError(Throwable throwable) {
                     if (isAttachedView()){
                         getView().onUpdateChildInfoError(throwable);
                     }
                 }
             });
         }
    }
}
