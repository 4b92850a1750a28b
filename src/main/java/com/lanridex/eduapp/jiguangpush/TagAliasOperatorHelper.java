/*
 * Sends JPush tag and alias requests and pairs each asynchronous result with the request that
 * started it. handleAction stores the request under its sequence number in a shared SparseArray,
 * then calls the matching JPushInterface method with the same number. The four result callbacks
 * all go through onResult, which looks the number up, removes it and logs either success or the
 * error code. A second request with a sequence number that is still waiting replaces the first one
 * in the map.
 */
package com.lanridex.eduapp.jiguangpush;

import android.content.Context;
import android.util.SparseArray;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Runs JPush tag and alias operations and logs their results. Each request carries a sequence
 * number; the result with the same number closes it.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    /**
     * Values 1 to 5; alias requests accept only GET, DELETE and SET, while tag requests accept all
     * five.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;

    private static TagAliasOperatorHelper instance;
    /**
     * Requests still awaiting a result, keyed by sequence number; entries leave only through
     * onResult or the unsupported-action branches.
     */
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (instance == null) {
                    instance = new TagAliasOperatorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * What to do: action (one of the ACTION_ values) on the alias or on the tags.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction=" + isAliasAction + "}";
        }
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) {
            Logger.e(TAG, "tagAliasBean was null");
            return;
        }
        // Stored before the JPush call, so the request is already in the map when a result with
        // this sequence comes back.
        pending.put(sequence, bean);
        if (bean.isAliasAction) {
            switch (bean.action) {
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, bean.alias);
                    break;
                // ACTION_ADD and ACTION_CLEAN land here for aliases; the entry is dropped at once
                // because no JPush call was made for it.
                default:
                    Logger.e(TAG, "unsupport alias action type");
                    pending.remove(sequence);
            }
        } else {
            switch (bean.action) {
                case ACTION_ADD:
                    JPushInterface.addTags(context, sequence, bean.tags);
                    break;
                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, bean.tags);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, bean.tags);
                    break;
                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    break;
                default:
                    Logger.e(TAG, "unsupport tag action type");
                    pending.remove(sequence);
            }
        }
    }

    /**
     * A result whose sequence was never stored, or was already removed, is still logged, with the
     * request shown as null.
     */
    private void onResult(String what, JPushMessage message) {
        int sequence = message.getSequence();
        TagAliasBean bean = pending.get(sequence);
        pending.remove(sequence);
        // An error code of 0 means success; any other value is logged together with the original
        // request.
        if (message.getErrorCode() == 0) {
            Logger.i(TAG, what + " success, sequence " + sequence + ", " + bean + ", " + message);
        } else {
            Logger.e(TAG, what + " failed, errorCode " + message.getErrorCode() + ", sequence " + sequence + ", " + bean);
        }
    }

    /**
     * Each callback only chooses the label that appears in the log line.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("tag operation", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("alias operation", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("mobile number", jPushMessage);
    }
}
