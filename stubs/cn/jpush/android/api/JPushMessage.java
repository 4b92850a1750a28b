// Stand-in for JPush's JPushMessage (cn.jpush.android, not served): the result of a tag or alias
// operation, handed to JPushMessageReceiver's on...OperatorResult callbacks.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    int sequence;
    int errorCode;
    String alias;
    Set<String> tags;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias='" + alias
                + "', tags=" + tags + "}";
    }
}
