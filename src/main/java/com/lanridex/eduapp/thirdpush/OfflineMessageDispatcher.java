package com.lanridex.eduapp.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chat message an offline push notification was opened for. The push carries a JSON
 * string under the extra "ext": {"entity":{"chatType":1,"sender":"…","nickname":"…"}}.
 */
public class OfflineMessageDispatcher {
    private static final String TAG = "OfflineMessageDispatcher";

    /**
     * @return the message, or null when the intent did not come from such a notification
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            JSONObject entity = new JSONObject(ext).optJSONObject("entity");
            if (entity == null) {
                return null;
            }
            OfflineMessageBean bean = new OfflineMessageBean();
            bean.chatType = entity.optInt("chatType", 1);
            bean.sender = entity.optString("sender");
            bean.nickname = entity.optString("nickname");
            if (TextUtils.isEmpty(bean.sender)) {
                return null;
            }
            return bean;
        } catch (JSONException e) {
            Log.e(TAG, "parseOfflineMessage: " + e);
            return null;
        }
    }
}
