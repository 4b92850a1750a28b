/*
 * Loads the current user's profile: the presenter sends the user id through MineInfoModel with the
 * default Retrofit wrapper and forwards the MineInfoResult or the Throwable to MinInfoView.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.MineInfoResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.MineInfoModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class MineInfoConstruct {
    public interface MinInfoView extends IView{
        void onMineInfoResult(MineInfoResult result);

        void onMineInfoError(Throwable t);
    }
    public static class MinInfoPresenter extends BasePresenter<MinInfoView> {
        /**
         * Builds a one-key request map; the result is passed on whole, and getView() is called
         * without an attach check, so a view should be attached when the response returns.
         */
        public void queryMinInfo(String userId){

            Map<String ,Object> params = new HashMap<>();
            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new MineInfoModel(), params, new OnNetResultListener<MineInfoResult>() {
                @Override
                public void onResult(MineInfoResult result) {
                    getView().onMineInfoResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onMineInfoError(t);
                }
            });
        }
    }
}
