// Stand-in for IMSDK's V2TIMManager (Tencent IM SDK: needs native code a JVM can't load): profile
// look-ups answered from the in-process IM (LocalIMStore of the TUIKit stand-in).
package com.tencent.imsdk.v2;

import com.tencent.qcloud.tim.uikit.LocalIMStore;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /** One profile per id, in the order asked; fails when nobody is logged in. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        LocalIMStore store = LocalIMStore.get();
        if (store.getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            result.add(new V2TIMUserFullInfo(id, store.getNick(id)));
        }
        callback.onSuccess(result);
    }
}
