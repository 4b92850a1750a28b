/*
 * Downloads the text at a given URL and hands it to a view as a string. Unlike the other
 * presenters here, this one bypasses requestData. It builds a FileModel from the URL and an IModel
 * listener, then calls downFile on it.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.model.FileModel;
import com.lanridex.eduapp.model.IModel;
import com.lanridex.eduapp.view.IView;

public class ConstructDetailConstruct {
    public interface COnstructDetailView extends IView {
        void onFileHtmlSucc(String result);
    }

    public static class ConstructDetailPresenter extends BasePresenter<COnstructDetailView> {
        public void downFile(String agreementUrl) {
            // The listener is fixed when the model is constructed, so it is in place before
            // downFile starts the fetch. The response string reaches onFileHtmlSucc unchanged.
            final FileModel fileModel = new FileModel(agreementUrl, new IModel.OnNetResultListener<String>() {
                @Override
                public void onResult(String response) {
                    getView().onFileHtmlSucc(response);
                }

                @Override
                public void onError(Throwable t) {

                }
            });
            fileModel.downFile();
        }
    }
}
