// Stand-in for TUIKit's MessageLayout (Tencent IM TUIKit, not served here): the list of a chat's
// messages, rows built in Java (the sender's name in place of an avatar, then the text; your own
// messages on the right).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.LocalIMStore;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends ListView {
    /**
     * Positions given to these callbacks count one header row before the first message, so
     * message i is reported as i + 1 (the app passes position - 1 to showItemPopMenu).
     */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private String selfId;
    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setAdapter(new MessageAdapter());
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (onItemClickListener == null) {
                return false;
            }
            // This ListView has no header row, so the + 1 only imitates TUIKit's header-offset
            // numbering, while the message passed along is taken by the unshifted index position.
            onItemClickListener.onMessageLongClick(view, position + 1, messages.get(position));
            return true;
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the menu of message index (copy the text) at the given view. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getText()));
            return true;
        });
        menu.show();
    }

    /** Replaces the shown messages; selfId marks which ones are your own. */
    public void setMessages(List<MessageInfo> list, String selfId) {
        this.selfId = selfId;
        messages.clear();
        messages.addAll(list);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getSeq();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageInfo message = getItem(position);
            boolean self = message.getFromUser().equals(selfId);
            Context context = parent.getContext();
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(self ? Gravity.END : Gravity.START);
            row.setPadding(pad, pad, pad, pad);
            TextView icon = new TextView(context);
            String nick = LocalIMStore.get().getNick(message.getFromUser());
            icon.setText(nick.isEmpty() ? message.getFromUser() : nick);
            icon.setPadding(pad, 0, pad, 0);
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position + 1, message);
                }
            });
            TextView text = new TextView(context);
            text.setText(message.getText());
            if (self) {
                row.addView(text);
                row.addView(icon);
            } else {
                row.addView(icon);
                row.addView(text);
            }
            return row;
        }
    }
}
