/*
 * Declares a presenter and view pair that add no requests or callbacks to their base types.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.view.IView;

public class PublishOrderConstruct {
    public static class PublishOrderPresenter extends BasePresenter<PublishOrderView>{

    }

    public interface PublishOrderView extends IView{

    }
}
