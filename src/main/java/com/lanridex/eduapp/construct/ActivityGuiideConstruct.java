/*
 * Fetches guide pictures. getPictures sends an empty parameter map through requestData with
 * AppGuiideModel and passes a successful GuiideBean straight to the view. The error callback is
 * empty, so on failure the view receives no call at all.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.GuiideBean;
import com.lanridex.eduapp.model.AppGuiideModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ActivityGuiideConstruct {

    public interface GuiideView extends IView{
        void onGetImgSuccess(GuiideBean bean);
    }

    public static class GuiidePresenter extends BasePresenter<GuiideView>{

        /**
         * The request takes no input, so each call sends the same empty map.
         */
        public void getPictures() {
            Map<String, Object > params = new HashMap<>();
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AppGuiideModel(), params,
                    new IPresenter.OnNetResultListener<GuiideBean>() {
                        @Override
                        public void onResult(GuiideBean serverResult) {
                            getView().onGetImgSuccess(serverResult);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

}
