/*
 * Drives address management: listing a user's addresses, fetching one address, deleting one and
 * marking one as default. Each presenter method builds a one-entry parameter map, picks the
 * matching model and calls BasePresenter.requestData. That method shows loading, runs the model
 * and sorts the response by its code before these listeners run. Each listener forwards to its own
 * pair of view callbacks and checks isAttachedView first. The calls are independent, and their
 * replies are not coordinated with each other.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.AddressDetail;
import com.lanridex.eduapp.bean.netresult.AddressResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AddressDeleteModel;
import com.lanridex.eduapp.model.AddressDetailModel;
import com.lanridex.eduapp.model.AddressListModel;
import com.lanridex.eduapp.model.AddressSetDefaultModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AddressManageConstruct {
    public interface AddressManageView extends IView {
        void onQueryAllAddress(AddressResult result);

        void onQueryAllAddressError(Throwable throwable);

        void onDeleteAddress(SimpleResult result);

        void onDeleteAddressError(Throwable throwable);

        void onAddedOrEditResult(SimpleResult result);

        void onAddedOrEditResultError(Throwable throwable);

        void onSetDefaultAddress(SimpleResult result);

        void onSetDefaultError(Throwable throwable);

        void onQueryAddressDetail(AddressDetail result);

        void onQueryAddressDetailError(Throwable throwable);
    }

    public static class AddressManagePresenter extends BasePresenter<AddressManageView> {
        /**
         * This request is keyed by user id, unlike the other three methods, which identify a
         * single address by its id.
         */
        public void queryAllAddress(String userId) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddressListModel(), prams, new OnNetResultListener<AddressResult>() {
                @Override
                public void onResult(AddressResult result) {
                    // The attach check guards against a view that was detached or
                    // garbage-collected while the request was in flight.
                    if (isAttachedView()) {
                        getView().onQueryAllAddress(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Called for transport failures and for responses that BasePresenter rejected
                    // by code; in the latter case the Throwable carries no message.
                    if (isAttachedView()) {
                        getView().onQueryAllAddressError(throwable);
                    }
                }
            });

        }


        /**
         * This only reports the server's reply; the presenter does not reload the list, so the
         * view must call queryAllAddress again if it wants the deletion shown.
         */
        public void deleteAddress(String addressId) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("addressId", addressId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddressDeleteModel(), prams, new OnNetResultListener<SimpleResult>() {

                @Override
                public void onResult(SimpleResult result) {
                    if (isAttachedView()) {
                        getView().onDeleteAddress(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onDeleteAddressError(throwable);
                    }
                }
            });

        }

        /**
         * Sends the id under the same "addressId" key that deleteAddress and queryAddressDetail
         * use; this presenter does nothing itself to clear the previous default.
         */
        public void setDefault(String id) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("addressId", id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddressSetDefaultModel(), prams, new OnNetResultListener<SimpleResult>() {

                @Override
                public void onResult(SimpleResult result) {
                    if (isAttachedView()) {
                        getView().onSetDefaultAddress(result);
                    }
                }


                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onSetDefaultError(throwable);
                    }

                }
            });
        }

        /**
         * Replies with an AddressDetail rather than the SimpleResult used by delete and
         * set-default, so the view receives the full record for a single address.
         */
        public void queryAddressDetail(String id) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("addressId", id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddressDetailModel(), prams, new OnNetResultListener<AddressDetail>() {
                @Override
                public void onResult(AddressDetail result) {
                    if (isAttachedView()) {
                        getView().onQueryAddressDetail(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onQueryAddressDetailError(throwable);
                    }

                }
            });
        }
    }
}
