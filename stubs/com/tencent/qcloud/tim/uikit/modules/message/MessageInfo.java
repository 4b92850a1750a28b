// Stand-in for TUIKit's MessageInfo (Tencent IM TUIKit, not served here): one 1:1 text message of
// the in-process IM (LocalIMStore).
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
    private final long seq;
    private final String fromUser;
    private final String toUser;
    private final String text;
    private final long time;

    public MessageInfo(long seq, String fromUser, String toUser, String text, long time) {
        this.seq = seq;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.text = text;
        this.time = time;
    }

    /** Order of sending within the store. */
    public long getSeq() {
        return seq;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
