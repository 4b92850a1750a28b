/*
 * Adds a fire-and-forget device report to the version presenter used by ActivityHomePage:
 * reportPhone sends the app version, phone model and user id through PhoneReportModel, and the
 * view is not told the outcome.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.PhoneReportModel;
import com.lanridex.eduapp.view.ActivityHomePage;

import java.util.HashMap;
import java.util.Map;

public class HomePagePresenter extends SettingConstruct.VersionPresenter<ActivityHomePage>{

    public void reportPhone(String version,String model,String userId){
        Map<String ,Object> params = new HashMap<>();
        params.put("appVersion",version);
        params.put("phoneModel",model);
        params.put("userId",userId);
        // appType is fixed at the string 2 for every report, whatever the arguments are.
        params.put("appType","2");
        requestData(DefaultRetrofitWrapper.instanceDefault(), new PhoneReportModel(), params, new OnNetResultListener<SimpleResult>() {
            @Override
            public void onResult(SimpleResult result) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
