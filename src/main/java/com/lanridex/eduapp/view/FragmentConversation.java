/*
 * Shows the chat conversation list through the Tencent TIM UI kit's ConversationLayout. A tap
 * opens the chat, and a long-press opens a popup with a pin action and a delete action. initView
 * sets up the layout, wires both listeners, builds the action list and styles the title bar. Each
 * long-press inflates a new popup and relabels the pin action to match whether that conversation
 * is pinned. A row click runs the action's listener with the pressed position and conversation,
 * and the popup closes on a choice or after 10 seconds. mConversationPopActions is shared by the
 * popup adapter and the row click handler, so row indexes and list indexes line up.
 */
package com.lanridex.eduapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.view.base.BaseNoDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天会话列表界面
 */
public class FragmentConversation extends BaseNoDataFragment {

    private ConversationLayout mConversationLayout;

    /**
     * Action objects are reused for every popup, and their names are changed in place between
     * "置顶聊天" and "取消置顶".
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        mConversationLayout = view.findViewById(R.id.conversation_layout);
        mConversationLayout.initDefault();

        ConversationListLayout conversationList = mConversationLayout.getConversationList();
        if (conversationList != null) {
            ConversationListLayout.OnItemClickListener itemClickListener = new ConversationListLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                    // Opening the chat for the tapped conversation is delegated to MessageUtils,
                    // built on the hosting activity.
                    new MessageUtils(getActivity()).startChatActivity(conversationInfo);
                }
            };
            conversationList.setOnItemClickListener(itemClickListener);
        }

        //设置长按列表会弹出的气泡
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                startPopShow(view, position, conversationInfo);
            }
        });
        //初始化气泡menu
        initPopMenuAction();

        TitleBarLayout titleBarLayout = (TitleBarLayout) mConversationLayout.findViewById(R.id.conversation_title);
        // The title is placed in the middle of the kit's title bar.
        titleBarLayout.setTitle("消息", ITitleBarLayout.POSITION.MIDDLE);
        titleBarLayout.setRightIcon(0);
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Builds the pin action first and the delete action second; this order is the order of the
     * popup rows.
     */
    private void initPopMenuAction() {
        /**
         * 会话列表长按弹出气泡的接口，包括“置顶聊天”和“删除聊天”。
         */
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("置顶聊天");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // The same listener serves both the pin and the unpin label, because only the
                // action name is switched.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        conversationPopActions.add(action);
        // Reassigning the variable leaves the first action untouched, since it has already been
        // added to the list.
        action = new PopMenuAction();

        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName("删除聊天");

        conversationPopActions.add(action);
        // Clearing before addAll replaces the list instead of adding a second pair when this runs
        // again.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

    /**
     * 在被长按的条目下方显示气泡
     */
    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // The popup is anchored halfway down the pressed row, relative to its parent: for a row at
        // y=300 with height 120, the anchor y is 360.
        showItemPopMenu(position, conversationInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }

    /**
     * 设置长按conversation弹出气泡
     */
    private void showItemPopMenu(final int position, final ConversationInfo conversationInfo, float locationX, float locationY) {
        // With no actions there is nothing to show, so no popup is created.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = popView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i maps to action i, because the adapter is fed this same list.
                PopMenuAction action = mConversationPopActions.get(i);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                // Closes the popup held in the field, which is the one most recently opened.
                mConversationPopWindow.dismiss();
            }
        });

        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            // The label must be set again on each long-press because the objects are shared: after
            // a pinned conversation shows "取消置顶", a later press on an unpinned one turns it back
            // to "置顶聊天".
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals("置顶聊天")) {
                    action.setActionName("取消置顶");
                }
            } else {
                if (action.getActionName().equals("取消置顶")) {
                    action.setActionName("置顶聊天");
                }
            }
        }

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // The window is placed over mConversationLayout at the computed offset, truncated to whole
        // pixels.
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, mConversationLayout, (int) locationX, (int) locationY);
        final PopupWindow popWindow = mConversationPopWindow;

        // Auto-closes after 10 s (10 * 1000 ms). The popup is captured when posted, so it
        // closes only the popup opened by this long-press.
        mConversationLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 10 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
