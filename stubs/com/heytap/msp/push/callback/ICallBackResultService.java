// Stand-in for OPPO/Heytap push's ICallBackResultService (com.heytap.msp, not served): the
// callback given to HeytapPushManager.register, implemented by the app's thirdpush.OPPOPushImpl,
// which takes the register id from onRegister (response code 0 = success). The stand-in never
// calls it: push is not supported here.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
