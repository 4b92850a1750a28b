/*
 * Declares the callbacks for a multi-picture selection screen and a presenter that adds no methods
 * to BasePresenter.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.view.IView;

public class MultyPictureSelectConstruct {
    public interface MultyPictureView extends IView {
        void onMultyPictureResult(SimpleResult result);

        void onMultyPictureError(Throwable t);
    }

    public static class MultyPiclturePresenter extends BasePresenter<MultyPictureView> {
    }
}
