// Stand-in for IMSDK's V2TIMUserFullInfo (Tencent IM SDK: needs native code a JVM can't load): a
// user's profile as the in-process IM knows it.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private final String nickName;

    V2TIMUserFullInfo(String userID, String nickName) {
        this.nickName = nickName;
    }

    /** "" when no nickname is known. */
    public String getNickName() {
        return nickName;
    }
}
