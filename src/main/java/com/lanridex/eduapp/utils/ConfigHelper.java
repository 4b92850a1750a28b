/*
 * Returns a new default TUIKitConfigs on every call, with no settings changed.
 */
package com.lanridex.eduapp.utils;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * Settings handed to TUIKit.init.
 */
public class ConfigHelper {

    public TUIKitConfigs getConfigs() {
        return new TUIKitConfigs();
    }
}
