// Stand-in for JPush's JPushInterface (cn.jpush.android, not served: the only JPush artifact in the
// registry is the server-side REST client, and the client SDK talks only to JPush's servers).
// No connection is made. The registration id is made once per install and kept in the app's
// SharedPreferences ("jpush_standin"). Results (registration, tags, alias) go to the app's
// receiver: the JPushMessageReceiver subclass declared in the manifest with the intent action
// "cn.jpush.android.intent.RECEIVE_MESSAGE", called on the main looper.
// deliverNotification() is the stand-in's own way in for a notification: a caller (a test) hands
// one to a receiver class it names, as JPush would when a push arrives or is tapped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_standin";
    private static final String RECEIVER_ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Makes (first time) the registration id and reports it to the app's receiver. */
    public static void init(Context context) {
        final String id = getRegistrationID(context);
        if (debugMode) Log.d(TAG, "init, registration id " + id);
        final Context app = context.getApplicationContext();
        toReceiver(app, r -> r.onRegister(app, id));
    }

    /** The id of this install: 19 hex digits, made on first use and kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", "");
        if (id.isEmpty()) {
            Random random = new Random();
            StringBuilder sb = new StringBuilder();
            while (sb.length() < 19) sb.append(Integer.toHexString(random.nextInt(16)));
            id = sb.toString();
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Hands a notification to the named receiver: it arrives, and if opened, is then tapped. */
    public static void deliverNotification(Context context, Class<? extends JPushMessageReceiver> receiverClass,
                                           NotificationMessage message, boolean opened) {
        JPushMessageReceiver receiver = newReceiver(receiverClass.getName());
        receiver.onNotifyMessageArrived(context, message);
        if (opened) receiver.onNotifyMessageOpened(context, message);
    }

    // ---- alias ----

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        aliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        aliasResult(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        aliasResult(context, sequence, prefs(context).getString("alias", null));
    }

    // ---- tags ----

    public static void setTags(Context context, int sequence, Set<String> tags) {
        saveTags(context, new HashSet<>(tags));
        tagResult(context, sequence, tags);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.addAll(tags);
        saveTags(context, all);
        tagResult(context, sequence, tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = tags(context);
        all.removeAll(tags);
        saveTags(context, all);
        tagResult(context, sequence, tags);
    }

    public static void cleanTags(Context context, int sequence) {
        saveTags(context, new HashSet<String>());
        tagResult(context, sequence, new HashSet<String>());
    }

    public static void getAllTags(Context context, int sequence) {
        tagResult(context, sequence, tags(context));
    }

    // ---- internals ----

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    private static void saveTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    private static void aliasResult(Context context, int sequence, String alias) {
        final JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.alias = alias;
        final Context app = context.getApplicationContext();
        toReceiver(app, r -> r.onAliasOperatorResult(app, m));
    }

    private static void tagResult(Context context, int sequence, Set<String> tags) {
        final JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.tags = new HashSet<>(tags);
        final Context app = context.getApplicationContext();
        toReceiver(app, r -> r.onTagOperatorResult(app, m));
    }

    private interface Call {
        void on(JPushMessageReceiver receiver);
    }

    /** Calls each receiver the app declares for JPush, on the main looper. */
    private static void toReceiver(Context context, final Call call) {
        Intent intent = new Intent(RECEIVER_ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (found == null) return;
        for (ResolveInfo info : found) {
            final JPushMessageReceiver receiver = newReceiver(info.activityInfo.name);
            new Handler(Looper.getMainLooper()).post(() -> call.on(receiver));
        }
    }

    private static JPushMessageReceiver newReceiver(String className) {
        try {
            return (JPushMessageReceiver) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create receiver " + className, e);
        }
    }
}
