/*
 * Fetches discount data with no parameters and passes it to a view. DiscountPresenter hands an
 * empty map and a DiscountModel to the inherited requestData. Its listener sends the DisCountBean
 * to onQueryDiscount and any failure to onQueryDIscountErr.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.DisCountBean;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.DiscountModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class DiscountConstruct {
    public interface DiscountView extends IView {
        void onQueryDiscount(DisCountBean result);

        void onQueryDIscountErr(Throwable throwable);
    }

    public static class DiscountPresenter extends BasePresenter<DiscountView> {
        public void queryDiscount() {
            Map<String, Object> params = new HashMap<>();

            // The typed DisCountBean the listener receives is passed to the view as is, with no
            // unpacking here.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new DiscountModel(), params, new IPresenter.OnNetResultListener<DisCountBean>() {

                @Override
                public void onResult(DisCountBean result) {
                    getView().onQueryDiscount(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onQueryDIscountErr(throwable);
                }
            });
        }
    }
}
