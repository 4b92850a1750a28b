// Stand-in for TUIKit's PopActionClickListener (Tencent IM TUIKit, not served here): called when a
// popup menu row is chosen.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
