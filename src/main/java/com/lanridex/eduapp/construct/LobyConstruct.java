/*
 * Serves the lobby screen with two independent requests: the area list, fetched with an empty
 * parameter map, and the teacher's own ranking, fetched by teacher id. Both go through requestData
 * with the default Retrofit wrapper and forward results or errors unchanged to the paired LobyView
 * callbacks, which are reached through getView() without an attach check.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.AreaBean;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherMyRakingResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.GetAreaModel;
import com.lanridex.eduapp.model.MyRakingModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class LobyConstruct {

    public static class LobyPresenter extends BasePresenter<LobyView>{
        public void queryArea(){
            // A fresh empty HashMap is passed because the area query takes no parameters.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new GetAreaModel(), new HashMap<>(), new OnNetResultListener<AreaBean>() {
                @Override
                public void onResult(AreaBean result) {
                    getView().onQueryAreaResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onQueryAreaError(t);
                }
            });
        }

        /**
         * The teacher id is sent under teaUserId and the TeacherMyRakingResult goes to
         * onMyRakingResult untouched.
         */
        public void getMyRaking(String teacherId){
            Map<String ,Object > params = new HashMap<>();
            params.put("teaUserId",teacherId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new MyRakingModel(), params, new OnNetResultListener<TeacherMyRakingResult>() {
                @Override
                public void onResult(TeacherMyRakingResult result) {
                    getView().onMyRakingResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onMyRakingError(t);
                }
            });
        }
    }

    public interface LobyView extends IView {
        void onQueryAreaResult(AreaBean result);
        void onQueryAreaError(Throwable t);
        void onMyRakingResult(TeacherMyRakingResult result);
        void onMyRakingError(Throwable t);
    }

}
