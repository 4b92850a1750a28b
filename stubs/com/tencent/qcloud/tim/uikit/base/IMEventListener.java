// Stand-in for TUIKit's IMEventListener (Tencent IM TUIKit, not served here): the account events
// an app registers for through TUIKit.addIMEventListener. The defaults do nothing.
package com.tencent.qcloud.tim.uikit.base;

public class IMEventListener {
    /** The account was logged in somewhere else. */
    public void onForceOffline() {
    }

    /** The login signature is no longer valid. */
    public void onUserSigExpired() {
    }
}
