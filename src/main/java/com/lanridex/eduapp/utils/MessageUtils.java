/*
 * Opens the chat screen for a conversation, turning its id and title into a ChatInfo of type 1
 * that is passed in the intent under chat_info. The activity is held weakly, and both start
 * methods return without doing anything once it has been collected. startChatActivityKefu differs
 * only in adding page_type 1 to the same intent.
 */
package com.lanridex.eduapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.lanridex.eduapp.view.ActivityChat;

import java.lang.ref.WeakReference;

public class MessageUtils {
    private WeakReference<Activity> reference;
    public MessageUtils(Activity baseActivity){
        reference = new WeakReference<>(baseActivity);
    }

    public void startChatActivity(ConversationInfo info){
        // The ChatInfo is built before the activity check, so a null info throws even when the
        // activity is gone.
        ChatInfo chatInfo = setChatInfo(info);
        if (reference == null || reference.get() == null) return;
        Intent intent = new Intent(reference.get(), ActivityChat.class);
        intent.putExtra("chat_info", chatInfo);
        reference.get().startActivity(intent);
    }

    public void startChatActivityKefu(ConversationInfo info){
        ChatInfo chatInfo = setChatInfo(info);
        if (reference == null || reference.get() == null) return;
        Intent intent = new Intent(reference.get(), ActivityChat.class);
        intent.putExtra("chat_info", chatInfo);
        intent.putExtra("page_type",1);
        reference.get().startActivity(intent);
    }

    private ChatInfo setChatInfo(ConversationInfo info){
        ChatInfo chatInfo = new ChatInfo();
        // 单聊
        chatInfo.setType(1);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        return chatInfo;
    }
}
