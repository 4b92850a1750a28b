// Stand-in for OPPO/Heytap push's ICallBackResultService (com.heytap.msp, not served): the
// callback given to HeytapPushManager.register, implemented by the app's thirdpush.OPPOPushImpl.
// The stand-in never calls it (push is not supported here), so every callback is a no-op default
// and an implementation overrides only those it wants.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    default void onRegister(int responseCode, String registerID) {
    }

    default void onUnRegister(int responseCode) {
    }

    default void onSetPushTime(int responseCode, String pushTime) {
    }

    default void onGetPushStatus(int responseCode, int status) {
    }

    default void onGetNotificationStatus(int responseCode, int status) {
    }

    default void onError(int errorCode, String message) {
    }
}
