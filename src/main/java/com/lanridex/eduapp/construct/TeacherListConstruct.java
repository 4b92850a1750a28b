/*
 * Queries a paged list of teachers filtered by area, class and subject, and hands the result or
 * the failure to a view. The presenter puts its five String arguments into a parameter map, sends
 * it through requestData with QueryTeachListModel, and calls back only while a view is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.QueryTeachListModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class TeacherListConstruct {


    public interface TeachListView extends IView {
        void onTeacherListResult(TeacherListResult teacherListResult);

        void onQueryTeacherListError(Throwable e);
    }

    public static class TeacherListPresenter extends BasePresenter<TeachListView> {

        /**
         * Each argument becomes one map entry under its own name. A null argument is still stored
         * as a null value, because HashMap accepts nulls.
         */
        public void queryTeacherList(String areaId, String classId, String pageNumber, String pageSize, String subjectId) {
            Map<String, Object> params = new HashMap();

            params.put("areaId", areaId);
            params.put("classId", classId);
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("subjectId", subjectId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new QueryTeachListModel(), params, new OnNetResultListener<TeacherListResult>() {
                @Override
                public void onResult(TeacherListResult data) {
                    // The reply can arrive after the view detaches, so both callbacks check
                    // isAttachedView() first and otherwise drop the result.
                    if (isAttachedView()){
                        getView().onTeacherListResult(data);

                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isAttachedView()){
                        getView().onQueryTeacherListError(e);
                    }
                }
            });
        }
    }
}
