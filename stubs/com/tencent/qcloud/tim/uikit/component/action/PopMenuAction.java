// Stand-in for TUIKit's PopMenuAction (Tencent IM TUIKit, not served here): one row of a popup
// menu, a label and what to do.
package com.tencent.qcloud.tim.uikit.component.action;

public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
