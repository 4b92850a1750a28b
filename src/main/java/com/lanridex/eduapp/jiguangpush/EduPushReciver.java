/*
 * Handles JPush callbacks. Custom messages are re-sent as local broadcasts. A tapped notification
 * has its extras cleaned and parsed, and an order notification opens the order. Tag, alias and
 * mobile-number results go to TagAliasOperatorHelper. Order routing only runs while a user id is
 * stored. It publishes a MessageEvent on Databus when this app is on top, and otherwise starts
 * ActivityHomePage with the order in its extras.
 */
package com.lanridex.eduapp.jiguangpush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityHomePage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EduPushReciver extends JPushMessageReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {

		Log.e(TAG, "[onMessage] " + customMessage);
		processCustomMessage(context, customMessage);
	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

		Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
		String extras = notificationMessage.notificationExtras;
		String notificationContent = notificationMessage.notificationContent;

		// With no user id stored, tapping a notification does nothing, so a logged-out user is
		// never sent to an order.
		if (TextUtils.isEmpty(SharedPreferencesTool.getString("key_user_userid", ""))) {
			return;
		}
		//点击推送通知后，跳转到订单详情
		//{"params":{"orderId":76,"orderType":"2","type":"2"}}
		if (extras != null) {
			//去掉反斜杠；若花括号外包有引号，则去掉所有引号，使嵌套成字符串的JSON能被解析
			JSONObject params = null;
			try {
				// Backslashes are stripped first so that JSON nested as an escaped string, such as
				// "params":"{\"type\":\"2\"}", shows its inner quotes and braces.
				String tmp = extras.replace("\\", "");
				if (tmp.contains("{")) {
					// The loop looks for a quote just before a '{' or just after a '}'.
					// replace(char, char) turns every quote in the string into '#', not only that
					// one, and the length is unchanged, so i stays valid. Trace:
					// {"params":"{"type":"2"}"} has a quote before the inner '{', so all quotes
					// become '#', and the later removal gives {params:{type:2}}.
					for (int i = 0 ; i < tmp.length(); i++) {
						char c = tmp.charAt(i);
						if (String.valueOf(c).equals("{")) {
							if (i != 0) {
								char c1 = tmp.charAt(i - 1);
								if (String.valueOf(c1).equals("\"")) {
									tmp = tmp.replace(tmp.charAt(i - 1), '#');
								}
							}
						} else if (String.valueOf(c).equals("}")) {
							if (i != tmp.length() - 1) {
								char c1 = tmp.charAt(i + 1);
								if (String.valueOf(c1).equals("\"")) {
									tmp = tmp.replace(tmp.charAt(i + 1), '#');
								}
							}
						}
					}
				}
				tmp = tmp.replace("#", "");
				JSONObject object = new JSONObject(tmp);
				// getJSONObject throws when "params" is missing or is not an object; that lands in
				// the catch and leaves params null.
				params = object.getJSONObject("params");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (params == null) return;
			String type = params.optString("type");
			if (TextUtils.isEmpty(type)) {
				return;
			}
			// The codes "1", "2" and "3" map to 0, 1 and 2, and anything else stays -1. Only "2"
			// (t == 1) leads on to dealOrder.
			int t = -1;
			switch (type){
				case "1" :
					t = 0;
					break;
				case "2" :
					// 订单
					t = 1;
					break;
				case "3" :
					t = 2;
					break;
			}

			if (t == 1) {
				dealOrder(context ,params);
			}
		}
	}

	/**
	 * 处理订单的推送消息 ，跳转到订单详情页
	 * @param context
	 * @param params
	 */
	private void dealOrder(Context context, JSONObject params) {
		// optString gives "" and optInt gives 0 when a field is missing, so an order without
		// "orderId" is still forwarded with id 0.
		String orderType = params.optString("orderType");
		int orderId = params.optInt("orderId");

		// The top activity's name decides the route. If it contains the app package, the jump is
		// published on Databus under KEY_NOTIFY_TOORDER instead of starting a screen.
		String activity =  AppUtils.getTopActivtyFromLolipopOnwards(context);
		if (!TextUtils.isEmpty(activity) && activity.contains("com.lanridex.eduapp")) {
			//应用在前台时通过事件总线通知
			MessageEvent messageEvent = new MessageEvent(MessageEvent.KEY_NOTIFY_TOORDER, 0);
			// The value packs both fields as "orderType-orderId", e.g. "2-76" for orderType "2"
			// and orderId 76.
			messageEvent.eventStringValue = orderType + "-" + orderId;
			Databus.getInstance().publishPo (MessageEvent.KEY_NOTIFY_TOORDER, messageEvent);
		} else  {
			// FLAG_ACTIVITY_NEW_TASK is needed because this context is not an Activity. The order
			// id travels as a string under "notify_orderid", with from_type set to 1.
			context.startActivity(
					new Intent(context, ActivityHomePage.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("from_type", 1)
					.putExtra("notify_order_type", orderType)
					.putExtra("notify_orderid", orderId + ""));
		}
	}

	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Log.e( "JIGUANG-Example", "[onMultiActionClicked] 用户点击了通知栏按钮");
		// The button's action extra selects the branch; a click that carries no such extra is
		// logged and ignored.
		String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
		//开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
		if (nActionExtra == null) {
			Log.d( "JIGUANG-Example", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
			return;
		}
		if (nActionExtra.equals("my_extra1")) {
			Log.e( "JIGUANG-Example","[onMultiActionClicked] 用户点击通知栏按钮一");
		} else if (nActionExtra.equals("my_extra2")) {
			Log.e( "JIGUANG-Example","[onMultiActionClicked] 用户点击通知栏按钮二");
		} else if (nActionExtra.equals("my_extra3")) {
			Log.e( "JIGUANG-Example","[onMultiActionClicked] 用户点击通知栏按钮三");
		} else {
			Log.e( "JIGUANG-Example","[onMultiActionClicked] 用户点击通知栏按钮未定义");
		}
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
		Log.e( TAG, "[onNotifyMessageArrived] " + notificationMessage);
	}

	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
		Log.e( TAG, "[onNotifyMessageDismiss] " + notificationMessage);
	}

	@Override
	public void onRegister(Context context, String s) {
		Logger.e( TAG, "[SmartHomePushReciver] 接收Registration Id : " + s);
		if (!TextUtils.isEmpty(s)) {
			//保存到本地
			SharedPreferencesTool.putString("key_jpush_id", s);
		}
	}

	@Override
	public void onConnected(Context context, boolean b) {
		Log.e(TAG, "[onConnected] " + b);
	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		Log.e( TAG, "[onCommandResult] " + cmdMessage);
	}


	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// Each operation result goes first to TagAliasOperatorHelper, which PushUtils sends its
		// requests through, and then to the base implementation.
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	//通过本地广播转发自定义消息
	private void processCustomMessage(Context context, CustomMessage customMessage) {

		String message = customMessage.message;
		String extras = customMessage.extra;
		// Local receivers must match this action and the two extra keys to read the message.
		// LocalBroadcastManager delivers only inside this app's process.
		Intent localIntent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");

		Bundle localBundle = new Bundle();
		localBundle.putString("cn.jpush.android.MESSAGE", message);
		localBundle.putString("cn.jpush.android.EXTRA", extras);

		localIntent.putExtras(localBundle);
		LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
	}


	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
	}


	private void notifyNotyFication(int type) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			sentNotifyN(type);
		} else {
			sentNotify(type);
		}
	}

	private void sentNotify(int type) {
	}

	private void sentNotifyN(int type) {
	}

	//打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is printed by its expected type: the notification id as an int, the connection
		// change as a boolean, and the extra JSON one entry per line. Any other key goes through
		// Bundle.get.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i( TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// Each JSON entry is printed under the outer extra key, e.g. {"a":"1"}
						// gives "key:cn.jpush.android.EXTRA, value: [a - 1]".
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e( TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
}
