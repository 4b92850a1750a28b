// Stand-in for TUIKit's IUIKitCallBack (Tencent IM TUIKit, not served here): the result of an
// IM call such as login or logout.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
