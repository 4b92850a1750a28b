/*
 * One presenter method serves both adding and editing an address. The caller's int type goes into
 * the AddressEditModel constructor, while the same ten-key parameter map is sent either way. The
 * SimpleResult or the error reaches the view only while one is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AddressEditModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AddOrEditAddressConstruct {


    public interface AddAddressOrEditView extends IView{
        void onAddOrEditRsult(SimpleResult result);

        void onAddOrEditError(Throwable throwable);
    }

    public static class AddOrEditAddressPresenter extends BasePresenter<AddAddressOrEditView> {

        public void addOrEditAddress(String address, String addressId, String areaCode, String cityCode, String extName, String isDefault, String provinceCode, String userId
                ,int type,double latitude,double longitude) {
            // A new model is built on every call, so each request uses the type passed in this
            // call.
            AddressEditModel addressEditModel = new AddressEditModel(type);
            Map<String, Object> params = new HashMap<>();
            params.put("address", address);
            params.put("addressId", addressId);
            params.put("areaCode", areaCode);
            params.put("cityCode", cityCode);
            params.put("extName", extName);
            params.put("isDefault", isDefault);
            // latitude and longitude go in as boxed Double values while the other entries are
            // Strings, so the map holds mixed types. Coordinates of 0.0 are sent like any other
            // value.
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("provinceCode", provinceCode);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), addressEditModel, params,
                    new IPresenter.OnNetResultListener<SimpleResult>() {
                        @Override
                        public void onResult(SimpleResult result) {
                            if(isAttachedView())
                            getView().onAddOrEditRsult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(isAttachedView())
                            getView().onAddOrEditError(e);
                        }
                    });
        }
    }
}
