/*
 * Uploads images and reports results to a view, either one image as a base64 string or a list of
 * file beans sent in one request. Each upload builds its own map, calls requestData with a fresh
 * model, and passes the reply on only while a view is attached. The presenter is generic over its
 * view type. A subclass can bind a view that extends SelectPictureView and keep using these upload
 * methods with getView() typed as its own view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.MultyFilePostBean;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.MultyFileModel;
import com.lanridex.eduapp.model.SingleFileModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPictureConstruct {


    public interface SelectPictureView extends IView{
        void onSinglePictureResult(SinglePictureResult result);
        void onSinglePictureError(Throwable e);
        void onMultyPictureResult(MultyPictureResult result);
        void onMultyPictureError(Throwable e);
    }
    /**
     * T is bounded by SelectPictureView so the upload callbacks always exist on whatever view a
     * subclass binds, as SetComplaintPresenter does.
     */
    public static class SelectPicturePresenter<T extends SelectPictureView> extends BasePresenter<T> {

        public SelectPicturePresenter() {


        }
        /**
         * 上传单张图片
         */
        public void uploadSingleImage(String base64){
            Map<String, Object> params = new HashMap<>();
            // The string goes in unchanged, so any encoding or size limit is the caller's job.
            params.put("base64", base64);
            // The suffix is always "jpg" whatever the source image format was.
            params.put("suffix","jpg");
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SingleFileModel(), params, new OnNetResultListener<SinglePictureResult>() {
                @Override
                public void onResult(SinglePictureResult result) {
                    // A reply that comes after the view detaches is discarded without calling
                    // either callback.
                    if(isAttachedView()){
                        getView().onSinglePictureResult(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(isAttachedView()){
                        getView().onSinglePictureError(e);
                    }
                }
            });
        }

        public void uploadMultyImg(List<MultyFilePostBean> beanList){
            Map<String,Object> params = new HashMap<>();
            // The whole list goes under the single "files" key; an empty or null list is not
            // caught here and is passed on to requestData as it is.
            params.put("files",beanList);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new MultyFileModel(), params, new OnNetResultListener<MultyPictureResult>() {
                @Override
                public void onResult(MultyPictureResult result) {
                    if(isAttachedView()){
                        getView().onMultyPictureResult(result);

                    }
                }

                @Override
                public void onError(Throwable e) {

                    if(isAttachedView()){
                        getView().onMultyPictureError(e);
                    }
                }
            });
        }
    }
}
