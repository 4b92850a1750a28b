// Part of the Tencent IM stand-in (TUIKit is not served and the real IM SDK needs native code):
// the in-process IM shared by every screen. It keeps the logged-in user, the nicknames it has
// learnt, and the 1:1 text messages; each user's conversation list is worked out from them, so a
// message A sends to B shows up in B's list once B logs in (same process).
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIMStore {
    private static final LocalIMStore INSTANCE = new LocalIMStore();

    private String loginUser;
    private long lastSeq;
    private final Map<String, String> nicks = new HashMap<>();
    private final List<MessageInfo> messages = new ArrayList<>();
    /** owner + "\n" + peer → the last message seq the owner deleted the conversation at. */
    private final Map<String, Long> deletedUpTo = new HashMap<>();
    /** owner + "\n" + peer for pinned conversations. */
    private final Set<String> pinned = new HashSet<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static LocalIMStore get() {
        return INSTANCE;
    }

    public void login(String userId) {
        synchronized (this) {
            loginUser = userId;
        }
        notifyChanged();
    }

    public void logout() {
        synchronized (this) {
            loginUser = null;
        }
        notifyChanged();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void setNick(String userId, String nick) {
        nicks.put(userId, nick);
    }

    /** The nickname learnt for this user, or "" when none is known. */
    public synchronized String getNick(String userId) {
        String nick = nicks.get(userId);
        return nick == null ? "" : nick;
    }

    /** Sends a text from the logged-in user; returns null when nobody is logged in. */
    public MessageInfo sendText(String toUser, String text) {
        MessageInfo message;
        synchronized (this) {
            if (loginUser == null || toUser == null) {
                return null;
            }
            message = new MessageInfo(++lastSeq, loginUser, toUser, text, System.currentTimeMillis());
            messages.add(message);
        }
        notifyChanged();
        return message;
    }

    /** The logged-in user's messages with this peer, oldest first. */
    public synchronized List<MessageInfo> getMessages(String peer) {
        List<MessageInfo> result = new ArrayList<>();
        if (loginUser == null || peer == null) {
            return result;
        }
        long from = deletedSeq(peer);
        for (MessageInfo m : messages) {
            if (m.getSeq() > from && peer.equals(peerOf(m))) {
                result.add(m);
            }
        }
        return result;
    }

    /** The logged-in user's conversations: pinned first, then the latest message first. */
    public synchronized List<ConversationInfo> getConversations() {
        List<ConversationInfo> result = new ArrayList<>();
        if (loginUser == null) {
            return result;
        }
        Map<String, MessageInfo> last = new LinkedHashMap<>();
        for (MessageInfo m : messages) {
            String peer = peerOf(m);
            if (peer != null && m.getSeq() > deletedSeq(peer)) {
                last.put(peer, m);
            }
        }
        for (Map.Entry<String, MessageInfo> e : last.entrySet()) {
            ConversationInfo info = new ConversationInfo();
            info.setId(e.getKey());
            String nick = getNick(e.getKey());
            info.setTitle(nick.isEmpty() ? e.getKey() : nick);
            info.setTop(pinned.contains(key(e.getKey())));
            info.setLastMessage(e.getValue());
            result.add(info);
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            return Long.compare(b.getLastMessage().getSeq(), a.getLastMessage().getSeq());
        });
        return result;
    }

    public void setTop(String peer, boolean top) {
        synchronized (this) {
            if (loginUser == null) {
                return;
            }
            if (top) {
                pinned.add(key(peer));
            } else {
                pinned.remove(key(peer));
            }
        }
        notifyChanged();
    }

    /** Removes the conversation, and its messages so far, for the logged-in user only. */
    public void deleteConversation(String peer) {
        synchronized (this) {
            if (loginUser == null) {
                return;
            }
            deletedUpTo.put(key(peer), lastSeq);
            pinned.remove(key(peer));
        }
        notifyChanged();
    }

    public void addListener(Runnable listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private String peerOf(MessageInfo m) {
        if (loginUser.equals(m.getFromUser())) {
            return m.getToUser();
        }
        return loginUser.equals(m.getToUser()) ? m.getFromUser() : null;
    }

    private long deletedSeq(String peer) {
        Long seq = deletedUpTo.get(key(peer));
        return seq == null ? 0 : seq;
    }

    private String key(String peer) {
        return loginUser + "\n" + peer;
    }
}
