/*
 * Checks the app version, downloads an update file with progress shown as a notification, and logs
 * the user out. VersionPresenter holds the version and download requests, and SettingPresenter
 * extends it with logout for the wider SettingView. The generic view type lets any view built on
 * VersionView reuse the version methods. Errors from the version check and the download have empty
 * handlers, so the view hears about those two only when they succeed.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.VersionControlResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.ExitLoginModel;
import com.lanridex.eduapp.model.FileModel;
import com.lanridex.eduapp.model.IModel;
import com.lanridex.eduapp.model.VersionControlModel;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.NotificationUtils;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class SettingConstruct {

    /**
     * SettingView extends this interface, so a settings screen must also implement both version
     * callbacks.
     */
    public interface VersionView extends IView{
        void onDownApkSucc(String result);
        void onCheckVersion(VersionControlResult versionControlResult);
    }

    public interface SettingView extends VersionView{

        void onLogoutSuccess(SimpleResult result);
        void onLogoutFail(Throwable throwable);
    }

    public static class VersionPresenter<T extends VersionView> extends BasePresenter<T>{
        public void checkVersion(){
            HashMap<String,Object> params;
            params = new HashMap<String,Object>();
            // The version name is read from the application context each time a check runs.
            String version = AppUtils.getAppVersioName(MainApplication.getApp());
            params.put("appVersion",version);
            params.put("appType","2");
            requestData(DefaultRetrofitWrapper.instanceDefault(),new VersionControlModel(),params,new OnNetResultListener<VersionControlResult>() {
                @Override
                public void onResult(VersionControlResult result) {
                    getView().onCheckVersion(result);
                }

                // Left empty, so a failed version check reaches no view callback and the screen
                // gets no answer.
                @Override
                public void onError(Throwable e) {
                }
            });
        }

        /**
         * The FileModel is built with the url and a result listener, then the download starts with
         * a progress listener and size; the downloaded string result goes to onDownApkSucc.
         */
        public void downApk(String url, String size) {
            FileModel fileModel = new FileModel(url, new IModel.OnNetResultListener<String>() {
                @Override
                public void onResult(String result) {
                    getView().onDownApkSucc(result);
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            fileModel.downFileWithProgress(new FileModel.ProgressListener() {
                @Override
                public void downFileProgress(int progress) {
                    // For -1 or 100 the notification is cancelled first, and then nofifyProgress
                    // below still runs with that same value.
                    if (progress == -1 || progress == 100) {
                        NotificationUtils.getInstance(MainApplication.getApp()).cancellNotify();
                    }
                    NotificationUtils.getInstance(MainApplication.getApp()).nofifyProgress(progress);
                }
            }, size);
        }
    }

    public static class SettingPresenter extends VersionPresenter<SettingView>{




        /**
         * Sends only "userId"; the reply or error goes straight to the view with no attachment
         * check.
         */
        public void logOut(String id){
            Map<String,Object> prams = new HashMap<>();
            prams.put("userId",id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new ExitLoginModel(), prams, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    getView().onLogoutSuccess(result);
                }

                @Override
                public void onError(Throwable e) {

                    getView().onLogoutFail(e);

                }
            });
        }
    }



}
