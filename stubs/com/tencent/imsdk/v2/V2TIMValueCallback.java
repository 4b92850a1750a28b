// Stand-in for IMSDK's V2TIMValueCallback (Tencent IM SDK: needs native code a JVM can't load):
// the result of a call that returns a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
