/*
 * Loads one page of a user's orders, filtered by a status value, and reports the outcome to the
 * screen. The presenter packs the paging, status and user id into a map and sends it through
 * requestData with the default Retrofit wrapper. It then routes the result or the error to the
 * OrderView callbacks, but only while isAttachedView() is true.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.OrderUserQueryResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.OrderUserQueryModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class OrderConstruct {

    public static class OrderPresenter extends BasePresenter<OrderView> {

        /**
         * Each int is turned into its decimal text, so pageNumber 2 becomes "2". A null userId
         * becomes the four-letter text "null" through string concatenation.
         */
        public void queryUserOrder(int pageNumber, int pageSize, int status, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", pageSize + "");
            params.put("status", status + "");
            params.put("userId", userId + "");
            requestData(DefaultRetrofitWrapper.instanceDefault(), new OrderUserQueryModel(), params, new OnNetResultListener<OrderUserQueryResult>() {
                @Override
                public void onResult(OrderUserQueryResult t) {
                    // A null response stops here, so the view gets neither onQueryUserOrder nor
                    // onQueryUserOrderError for it.
                    if ( t == null ){
                        return;
                    }
                    if ( isAttachedView() ){
                        getView().onQueryUserOrder(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onQueryUserOrderError(throwable);
                    }
                }
            });
        }

    }

    public interface OrderView extends IView{
        void onQueryUserOrder(OrderUserQueryResult orderUserQueryResult);
        void onQueryUserOrderError(Throwable throwable);
    }

}
