/*
 * Fetches a page of teacher ranking for an area, class and subject, and forwards it to a view. The
 * request is built exactly like the one in TeacherListConstruct: the same five keys and the same
 * QueryTeachListModel. Any ranking order therefore comes from the server response, not from this
 * code; only the callback names differ.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.QueryTeachListModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class TeacherRakinConstruct {


    public interface TeacherRakinView extends IView {
        public void onGetRakingResult(TeacherListResult result);

        public void onRakingError(Throwable e);
    }

    public static class TeacherRakinPresenter extends BasePresenter<TeacherRakinView> {

        /**
         * Arguments go into the map unchanged under their own names. pageNumber and pageSize are
         * Strings, for example "1" and "20".
         */
        public void getRaking(String areaId, String classId, String pageNumber, String pageSize, String subjectId) {
            Map<String, Object> params = new HashMap();

            params.put("areaId", areaId);
            params.put("classId", classId);
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("subjectId", subjectId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new QueryTeachListModel(), params, new OnNetResultListener<TeacherListResult>() {
                @Override
                public void onResult(TeacherListResult data) {
                    // Unlike TeacherListPresenter, this makes no isAttachedView() check, so the
                    // view must still be attached when the reply arrives.
                    getView().onGetRakingResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onRakingError(e);
                }
            });
        }
    }
}
