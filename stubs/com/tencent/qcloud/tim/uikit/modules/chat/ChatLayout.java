// Stand-in for TUIKit's ChatLayout (Tencent IM TUIKit, not served here): a 1:1 chat screen built
// in Java, a title bar, the messages of the ChatInfo's conversation and a text input that sends
// through the in-process IM (LocalIMStore).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.LocalIMStore;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import java.util.Collections;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final Runnable refresher = this::loadMessages;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Hooks the input up to sending and follows new messages. */
    public void initDefault() {
        inputLayout.setMessageHandler(text -> chatInfo != null
                && LocalIMStore.get().sendText(chatInfo.getId(), text) != null);
        LocalIMStore.get().addListener(refresher);
    }

    /** Opens the conversation with chatInfo's id; a chat name is remembered as that user's nickname. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo != null) {
            String name = chatInfo.getChatName();
            if (!TextUtils.isEmpty(name) && !name.equals(chatInfo.getId())) {
                LocalIMStore.get().setNick(chatInfo.getId(), name);
            }
        }
        loadMessages();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Leaves the chat: stops following new messages. */
    public void exitChat() {
        LocalIMStore.get().removeListener(refresher);
        chatInfo = null;
    }

    private void loadMessages() {
        LocalIMStore store = LocalIMStore.get();
        if (chatInfo == null) {
            messageLayout.setMessages(Collections.emptyList(), store.getLoginUser());
        } else {
            messageLayout.setMessages(store.getMessages(chatInfo.getId()), store.getLoginUser());
        }
    }
}
