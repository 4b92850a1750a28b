// Stand-in for TUIKit's ConversationLayout (Tencent IM TUIKit, not served here): the logged-in
// user's conversations from the in-process IM (LocalIMStore), under a title bar with id
// R.id.conversation_title; built in Java and refreshed whenever the IM changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanridex.eduapp.R;
import com.tencent.qcloud.tim.uikit.LocalIMStore;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout conversationList;
    private final Runnable refresher = this::loadConversations;
    private boolean inited;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(context);
        titleBar.setId(R.id.conversation_title);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Loads the list and keeps it up to date while this view is attached. */
    public void initDefault() {
        inited = true;
        loadConversations();
        if (isAttachedToWindow()) {
            LocalIMStore.get().addListener(refresher);
        }
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(int position, ConversationInfo conversation) {
        LocalIMStore.get().setTop(conversation.getId(), !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        LocalIMStore.get().deleteConversation(conversation.getId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inited) {
            LocalIMStore.get().addListener(refresher);
            loadConversations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalIMStore.get().removeListener(refresher);
    }

    private void loadConversations() {
        conversationList.setConversations(LocalIMStore.get().getConversations());
    }
}
