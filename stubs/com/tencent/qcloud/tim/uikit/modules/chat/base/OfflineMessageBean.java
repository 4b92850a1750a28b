// Stand-in for TUIKit's OfflineMessageBean (Tencent IM TUIKit, not served here): what an offline
// push notification says about the message it announces.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int chatType;
    public String sender;
    public String nickname;
}
