// Stand-in for TUIKit's TUIKitConfigs (Tencent IM TUIKit, not served here): the settings handed to
// TUIKit.init. The in-process IM of this stand-in needs none, so it carries nothing.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
}
