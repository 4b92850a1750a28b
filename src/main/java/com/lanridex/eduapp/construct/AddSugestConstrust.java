/*
 * Submits a user's suggestion text and passes the server's reply to a view. AddSuggetPresenter
 * builds a two-entry map with the suggestion and the user id and sends it through
 * BasePresenter.requestData with a SubmitSuggestModel.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SubmitSuggestModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public  class AddSugestConstrust {
    public interface AddSuggetsView extends IView{
           void onSuccss(SimpleResult simpleResult);
           void onFail(Throwable throwable);
    }

    public static  class AddSuggetPresenter extends BasePresenter<AddSuggetsView> {
        public void addSuggest(String suggest, String userId) {
            Map<String,Object> params=new HashMap<>();
            params.put("suggest",suggest);
            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SubmitSuggestModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult simpleResult) {
                    // Unlike most presenters here, this callback does not test isAttachedView
                    // itself. It relies on BasePresenter's wrapper, which calls it only after
                    // confirming that the view is attached.
                    AddSuggetPresenter.this.getView().onSuccss(simpleResult);
                }

                @Override
                public void onError(Throwable throwable) {
                    AddSuggetPresenter.this.getView().onFail(throwable);
                }
            });
        }
    }
}
