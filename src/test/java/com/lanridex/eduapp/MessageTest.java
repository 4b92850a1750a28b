/*
 * Drives the messaging flows end to end under Robolectric against the backend replacement. Users
 * are created through Backend.signIn, named with user, given orders with publish, and made the
 * acting user with use, which rewrites the stored login and starts and logs in the IM again. Each
 * step builds a screen, reads the Intent it started with next, and checks the target class before
 * open builds it, so a test walks the same screen-to-screen path a user would tap through. All
 * tests share the one server per JVM, the stored preferences and the local IM store, and each test
 * signs in its own new users.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.jiguangpush.EduPushReciver;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityChat;
import com.lanridex.eduapp.view.ActivityChatSetting;
import com.lanridex.eduapp.view.ActivityHomeOrderDetail;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityNotificationCategory;
import com.lanridex.eduapp.view.ActivityNotificationDetail;
import com.lanridex.eduapp.view.ActivityOrder;
import com.lanridex.eduapp.view.ActivityOrderDetailUser;
import com.lanridex.eduapp.view.ActivityResume;
import com.lanridex.eduapp.view.ActivitySetComplaint;
import com.lanridex.eduapp.view.ActivityTeacherOrderList;
import com.tencent.qcloud.tim.uikit.LocalIMStore;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.State;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 1:1 chat, chat settings, conversation list, notification centre, order from a push. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void server() {
        // Starts the single backend replacement, or reuses it. Starting it also sets the system
        // properties that point the app's base and page URLs at it, so this must run before any
        // screen makes a request.
        Backend.start();
    }

    /** Stores this user's login as the app's login does and starts and logs in the IM as the home page does. */
    private static void use(JsonObject u) {
        // The login is written before initIM and loginIM run. Tests switch the acting user by
        // calling this again, e.g. teacher first and then parent in chatBothWays.
        SharedPreferencesTool.putUserLoginInfo(u.get("phone").getAsString(), u.get("userType").getAsString(),
                u.get("userSig").getAsString(), u.get("token").getAsString(), u.get("userId").getAsString());
        MainApplication.getApp().initIM();
        MainApplication.getApp().loginIM();
    }

    private static JsonObject user(String identity, String nick) {
        // Signs in a new user of the given identity ("1" parent, "2" teacher) and sets the account
        // name through /myTeacher/setAccount. That name is what later rows, titles and settings
        // screens are expected to show.
        JsonObject u = Backend.signIn(identity);
        Backend.post("/myTeacher/setAccount", u.get("token").getAsString(), "{\"account\":\"" + nick + "\"}");
        return u;
    }

    /** The parent (verified by the test, playing the reviewer) publishes an order; a booking when a teacher is given. */
    private static String publish(JsonObject parent, JsonObject teacher) {
        String token = parent.get("token").getAsString();
        State st = Backend.start().state();
        // Marks the parent as verified by writing isRealAuth straight into the server's State
        // while holding its lock, with no request.
        synchronized (st) {
            st.user(parent.get("userId").getAsInt()).isRealAuth = 1;
        }
        // Sets a default address with area code 430104, then reads the user's address list back
        // and uses the addressId of entry 0 as the order's areaId.
        Backend.post("/sysAddress/setOrUpdateAddress", token, "{\"extName\":\"麓山路8号\",\"areaCode\":\"430104\",\"isDefault\":\"1\"}");
        String areaId = Backend.post("/sysAddress/getMyAddressByUserId", token, "{}").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("addressId").getAsString();
        // The start is 86400000 ms (24 × 3600 × 1000) ahead, so the order always starts a day in
        // the future, formatted as "yyyy-MM-dd HH:mm".
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        // Without a teacher, the order is type "0" with the price range "50-100" and an empty
        // teacher id. With one, it is type "1" with a fixed onePrice of 80.0 and that teacher's
        // userId, a booking.
        String body = teacher == null
                ? "\"minPrice\":\"50-100\",\"onePrice\":\"\",\"orderType\":\"0\",\"teaUserId\":\"\""
                : "\"minPrice\":\"\",\"onePrice\":\"80.0\",\"orderType\":\"1\",\"teaUserId\":\"" + teacher.get("userId").getAsString() + "\"";
        JsonObject data = Backend.post("/userOrder/setOrder", token, "{\"areaId\":\"" + areaId + "\",\"classId\":\"3\",\"serveTime\":\"2.0\","
                + "\"startDate\":\"" + start + "\",\"maxPrice\":\"\",\"remark\":\"\",\"subjectId\":\"1\",\"userId\":\""
                + parent.get("userId").getAsString() + "\"," + body + "}").getAsJsonObject("data");
        // The success code "20000" is read from inside the data object, not from the reply
        // envelope.
        assertEquals("20000", data.get("code").getAsString());
        return data.get("orderId").getAsString();
    }

    private static Intent next(Activity a) {
        // Pops the next Intent the activity started, or null once none are left. Tests loop on it
        // to drain the Intents started during setup.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first makes a wrong screen fail here, not later. setup then
        // takes the activity through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ActivityChat chatWith(Activity from, JsonObject peer, String title) {
        // Builds the ConversationInfo that a conversation row would carry: the peer's userId as
        // id, plus the given title. It opens the chat through MessageUtils and builds the
        // ActivityChat that call started.
        ConversationInfo info = new ConversationInfo();
        info.setId(peer.get("userId").getAsString());
        info.setTitle(title);
        new MessageUtils(from).startChatActivity(info);
        return open(ActivityChat.class, next(from));
    }

    private static void send(ActivityChat chat, String text) {
        // Child 0 of the input layout is taken as the text field and child 1 as the send button.
        // The text must be set before the click.
        ViewGroup input = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout();
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
    }

    private static String rowText(ListView list, int i) {
        // Renders row i afresh through the adapter and joins each child's text with a trailing
        // '|', e.g. a row showing A and B gives "A|B|". Every direct child must be a TextView, or
        // the cast fails.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < row.getChildCount(); k++) sb.append(((TextView) row.getChildAt(k)).getText()).append('|');
        return sb.toString();
    }

    @Test
    public void chatBothWays() {
        JsonObject teacher = user("2", "王老师");
        JsonObject parent = user("1", "李妈妈");
        use(teacher);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The teacher acts first: it opens a chat with the parent, sends the first message, and
        // finishes that screen before the acting user changes.
        ActivityChat teacherChat = chatWith(host, parent, "李妈妈");
        send(teacherChat, "您好，明天几点上课？");
        teacherChat.finish();

        use(parent);
        // Now acting as the parent: the teacher's message must show up in the parent's chat with
        // the teacher.
        ActivityChat chat = chatWith(host, teacher, "王老师");
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Child 2 of the chat title bar holds the title text.
        assertEquals("王老师", ((TextView) layout.getTitleBar().getChildAt(2)).getText().toString());
        send(chat, "下午三点");
        ListView messages = layout.getMessageLayout();
        // Two rows, oldest first. A received row shows the sender's name before the text, and the
        // user's own row shows the text before the name, as the expected strings give.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("王老师|您好，明天几点上课？|", rowText(messages, 0));
        assertEquals("下午三点|李妈妈|", rowText(messages, 1));

        // the parent taps the teacher's name (avatar): the teacher's resume
        ((ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(0).performClick();
        Intent resume = next(chat);
        assertEquals(ActivityResume.class.getName(), resume.getComponent().getClassName());
        // Row 0 is the teacher's message, so the resume must open for the teacher's userId.
        assertEquals(teacher.get("userId").getAsString(), resume.getStringExtra("extra_teacher_userid"));
        // ⋯ opens the chat settings for the other party, as seen by a parent
        layout.getTitleBar().getChildAt(4).performClick();
        Intent settings = next(chat);
        assertEquals(ActivityChatSetting.class.getName(), settings.getComponent().getClassName());
        assertEquals(teacher.get("userId").getAsString(), settings.getStringExtra("extra_user_id"));
        // An extra_type of 1 marks a parent looking at a teacher. The next test builds the same
        // screen with 1 for a teacher and 2 for a parent.
        assertEquals(1, settings.getIntExtra("extra_type", 0));
    }

    @Test
    public void chatSettingsShowTheOtherPartyAndLeadToComplaint() {
        JsonObject teacher = user("2", "赵老师");
        JsonObject parent = user("1", "钱爸爸");
        // parent viewer: the teacher's resume
        ActivityChatSetting s = Robolectric.buildActivity(ActivityChatSetting.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityChatSetting.class).putExtra("extra_user_id", teacher.get("userId").getAsString()).putExtra("extra_type", 1)).setup().get();
        TextView name = s.findViewById(R.id.username);
        // The name comes from the backend asynchronously, so await idles the main looper until it
        // is shown.
        Backend.await(() -> "赵老师".equals(name.getText().toString()));
        // A teacher who has not taught yet: the class line shows the count 0.
        assertEquals(" | 已授课0次", ((TextView) s.findViewById(R.id.tv_class)).getText().toString());
        s.findViewById(R.id.ll_complaint).performClick();
        Intent complaint = next(s);
        assertEquals(ActivitySetComplaint.class.getName(), complaint.getComponent().getClassName());
        assertEquals(teacher.get("userId").getAsString(), complaint.getStringExtra("by_userid_extra"));
        s.findViewById(R.id.ll_userinfo).performClick();
        // For a parent viewer, the profile row starts a screen with extra_type 5.
        assertEquals(5, next(s).getIntExtra("extra_type", 0));

        // teacher viewer: the parent's profile; the profile row leads nowhere
        use(teacher);
        ActivityChatSetting t = Robolectric.buildActivity(ActivityChatSetting.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityChatSetting.class).putExtra("extra_user_id", parent.get("userId").getAsString()).putExtra("extra_type", 2)).setup().get();
        TextView parentName = t.findViewById(R.id.username);
        Backend.await(() -> "钱爸爸".equals(parentName.getText().toString()));
        // For a teacher viewer, the more arrow is hidden and tapping the profile row starts
        // nothing, so next returns null.
        assertEquals(View.GONE, t.findViewById(R.id.iv_user_more).getVisibility());
        t.findViewById(R.id.ll_userinfo).performClick();
        assertNull(next(t));
    }

    @Test
    public void refusedForANonTeacherAndSilentWithoutId() {
        JsonObject other = user("1", "蒋妈妈");
        use(user("1", "沈爸爸"));
        // Both users are parents. Asking for "other" as a teacher (extra_type 1) must bring the
        // toast "老师不存在", and the other parent's name must not be shown. The Intent is copied
        // before the id is added, so this one stays without an id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChatSetting.class).putExtra("extra_type", 1);
        ActivityChatSetting s = Robolectric.buildActivity(ActivityChatSetting.class,
                new Intent(intent).putExtra("extra_user_id", other.get("userId").getAsString())).setup().get();
        Backend.await(() -> "老师不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String shown = ((TextView) s.findViewById(R.id.username)).getText().toString();
        assertFalse(shown.contains("蒋妈妈"));
        ShadowToast.reset();
        // The same screen with no extra_user_id at all.
        ActivityChatSetting none = Robolectric.buildActivity(ActivityChatSetting.class, intent).setup().get();
        Backend.await(() -> none.getWindow() != null);
        // Advancing the main looper clock by a second lets delayed posts within that second run
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(shown, ((TextView) none.findViewById(R.id.username)).getText().toString());
        // Without an id the name stays as on the refused screen and no toast appears; the reset
        // above cleared the earlier toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conversationListPinDeleteOpen() {
        JsonObject a = user("2", "孙老师");
        JsonObject b = user("2", "周老师");
        JsonObject parent = user("1", "吴妈妈");
        use(parent);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The message to the second teacher is sent last, so that conversation is newer and is
        // listed first.
        send(chatWith(host, a, "孙老师"), "第一条");
        send(chatWith(host, b, "周老师"), "第二条");

        ActivityHomePage home = Robolectric.buildActivity(ActivityHomePage.class).setup().get();
        ConversationLayout layout = home.findViewById(R.id.conversation_layout);
        ListView list = layout.getConversationList();
        // The conversation list fills asynchronously, so the test waits for both rows.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("周老师|第二条|", rowText(list, 0));
        assertEquals("孙老师|第一条|", rowText(list, 1));

        // long-press the older chat, 置顶聊天: it goes first
        View row = list.getAdapter().getView(1, null, list);
        // The long-click listener is called directly on the older chat at position 1. Its menu
        // opens in a popup window, found as the application's latest one.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_list);
        assertEquals("置顶聊天", ((TextView) menu.getAdapter().getView(0, null, menu)).getText().toString());
        // Menu item 0 pins the chat, so the older chat now comes first.
        menu.performItemClick(null, 0, 0);
        assertEquals("孙老师|第一条|", rowText(list, 0));
        // long-press it again: 取消置顶 is offered; 删除聊天 removes it
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_list);
        assertEquals("取消置顶", ((TextView) menu.getAdapter().getView(0, null, menu)).getText().toString());
        // Menu item 1 deletes the chat. One row remains, and the local IM store keeps no messages
        // for the deleted peer.
        menu.performItemClick(null, 1, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, LocalIMStore.get().getMessages(a.get("userId").getAsString()).size());

        // a row tap opens the chat
        while (next(home) != null) ;
        // The Intents started earlier were drained just above, so the next one is the one started
        // by tapping row 0.
        list.performItemClick(null, 0, 0);
        Intent chat = next(home);
        assertEquals(ActivityChat.class.getName(), chat.getComponent().getClassName());
    }

    /** Binds row i of a list screen's RecyclerView and taps it; returns the row. */
    private static View tapRow(RecyclerView list, int i) {
        // Creates and binds a fresh ViewHolder outside any layout pass, using the view type of
        // position i so an adapter with several row types gets the matching holder.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        h.itemView.performClick();
        return h.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationCentreOpensTheOrderForEachRole() {
        JsonObject teacher = user("2", "郑老师");
        // Subject 1 is the subjectId that publish sends, so the booking is for a subject this
        // teacher has set.
        Backend.post("/myResume/setTeaSubject", teacher.get("token").getAsString(), "{\"classId\":\"0\",\"subjectId\":\"1\",\"teaMoney\":\"80\"}");
        JsonObject parent = user("1", "冯妈妈");
        String orderId = publish(parent, teacher);
        // The order number is read straight from the server state, because the messages embed it,
        // e.g. "订单" + orderNo + "发布成功".
        String orderNo = Backend.start().state().order(Integer.parseInt(orderId)).orderNo;

        // parent: T0 bell → categories → 订单通知 → the message → the order detail
        use(parent);
        ActivityHomePage home = Robolectric.buildActivity(ActivityHomePage.class).setup().get();
        while (next(home) != null) ;
        home.findViewById(R.id.iv_sound).performClick();
        ActivityNotificationCategory category = open(ActivityNotificationCategory.class, next(home));
        RecyclerView categories = category.findViewById(R.id.recycler);
        // The adapter is set only when the load answers, so waiting for it separates a finished
        // load from one still on its way.
        Backend.await(() -> categories.getAdapter() != null);
        // The parent has one message, the published order, so there is exactly one category.
        assertEquals(1, categories.getAdapter().getItemCount());
        View row = tapRow(categories, 0);
        assertEquals("订单通知", text(row, R.id.tv_message_title));
        assertEquals("订单" + orderNo + "发布成功", text(row, R.id.tv_message_content));
        Intent detailIntent = next(category);
        // The category row opens the message list with message_status 2, the same value the
        // teacher's screen is built with below.
        assertEquals(2, detailIntent.getIntExtra("message_status", 0));
        ActivityNotificationDetail detail = open(ActivityNotificationDetail.class, detailIntent);
        RecyclerView messages = detail.findViewById(R.id.recycler);
        Backend.await(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("订单" + orderNo + "发布成功", text(tapRow(messages, 0), R.id.tv_content));
        Intent order = next(detail);
        assertEquals(ActivityOrderDetailUser.class.getName(), order.getComponent().getClassName());
        assertEquals(orderId, order.getStringExtra("order_id"));
        // Reached from a notification, the parent's order detail gets order_status "1". Reached
        // from the order list in pushOpensTheOrder, it gets "0".
        assertEquals("1", order.getStringExtra("order_status"));

        // teacher: the booking message opens the booking detail
        use(teacher);
        // The teacher's message list is built directly from an Intent with message_status 2,
        // skipping the bell and the categories.
        ActivityNotificationDetail booking = Robolectric.buildActivity(ActivityNotificationDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNotificationDetail.class).putExtra("message_status", 2)).setup().get();
        RecyclerView tMessages = booking.findViewById(R.id.recycler);
        Backend.await(() -> tMessages.getAdapter().getItemCount() == 1);
        assertEquals("您收到一个新的预约订单" + orderNo, text(tapRow(tMessages, 0), R.id.tv_content));
        Intent bookingDetail = next(booking);
        assertEquals(ActivityHomeOrderDetail.class.getName(), bookingDetail.getComponent().getClassName());
        assertEquals(orderId, bookingDetail.getStringExtra("extra_order_id"));
        // The booking message opens the booking detail with extra_page_type 2 and the order's id.
        assertEquals(2, bookingDetail.getIntExtra("extra_page_type", 0));
    }

    @Test
    public void noMessagesNoCategories() {
        use(user("1", "陈爸爸"));
        // A new parent with no orders: the load finishes with an adapter that has zero items.
        ActivityNotificationCategory category = Robolectric.buildActivity(ActivityNotificationCategory.class).setup().get();
        RecyclerView categories = category.findViewById(R.id.recycler);
        Backend.await(() -> categories.getAdapter() != null);
        assertEquals(0, categories.getAdapter().getItemCount());
    }

    private static void push(String extras) {
        // Hands a notification to the app's push receiver through JPushInterface. The extras
        // string carries the JSON params that the receiver reads.
        NotificationMessage m = new NotificationMessage();
        m.notificationContent = "您的订单有新进展";
        m.notificationExtras = extras;
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), EduPushReciver.class, m, true);
    }

    /** The app in the background: a tapped order push starts the home page, which opens the role's order list. */
    private static <T extends Activity> T pushToOrderList(String orderId, String orderType, Class<T> listType) {
        // A push of type "2" names the order, with orderId as a JSON number and orderType as a
        // string.
        push("{\"params\":{\"orderId\":" + orderId + ",\"orderType\":\"" + orderType + "\",\"type\":\"2\"}}");
        Intent homeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tapped push starts the home page with from_type 1.
        assertEquals(1, homeIntent.getIntExtra("from_type", 0));
        ActivityHomePage home = open(ActivityHomePage.class, homeIntent);
        Intent list = null;
        // The home page may start several activities. The last one aimed at listType is kept; if
        // there is none, list stays null and open fails on it.
        for (Intent i; (i = next(home)) != null; ) if (i.getComponent() != null && listType.getName().equals(i.getComponent().getClassName())) list = i;
        return open(listType, list);
    }

    @Test
    public void pushOpensTheOrder() {
        JsonObject teacher = user("2", "韩老师");
        Backend.post("/myResume/setTeaSubject", teacher.get("token").getAsString(), "{\"classId\":\"0\",\"subjectId\":\"2\",\"teaMoney\":\"90\"}");
        JsonObject parent = user("1", "褚妈妈");
        String orderId = publish(parent, teacher);
        use(parent);
        ActivityOrder orders = pushToOrderList(orderId, "1", ActivityOrder.class);
        Intent detailIntent = next(orders);
        assertEquals(orderId, detailIntent.getStringExtra("order_id"));
        // From the order list, the detail gets order_status "0". The test then waits until the
        // shown order number matches the server's.
        assertEquals("0", detailIntent.getStringExtra("order_status"));
        ActivityOrderDetailUser detail = open(ActivityOrderDetailUser.class, detailIntent);
        TextView no = detail.findViewById(R.id.tv_order_numvalue);
        String orderNo = Backend.start().state().order(Integer.parseInt(orderId)).orderNo;
        Backend.await(() -> orderNo.equals(no.getText().toString()));

        // the teacher's push: his order list opens the booking detail
        use(teacher);
        // The same push, read by the teacher, opens the teacher's order list, and its first
        // started Intent is the booking detail.
        Intent booking = next(pushToOrderList(orderId, "1", ActivityTeacherOrderList.class));
        assertEquals(ActivityHomeOrderDetail.class.getName(), booking.getComponent().getClassName());
        assertEquals(orderId, booking.getStringExtra("extra_order_id"));
    }

    @Test
    public void pushIgnoredWhenLoggedOutOrNotAnOrder() {
        Application app = RuntimeEnvironment.getApplication();
        use(user("1", "卫妈妈"));
        // A type "1" push, and a push whose params are not an object, start nothing.
        push("{\"params\":{\"orderId\":5,\"orderType\":\"0\",\"type\":\"1\"}}");
        push("{\"params\":\"not json\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the preferences cleared there is no stored login, so even a type "2" order push
        // starts nothing.
        SharedPreferencesTool.clear();
        push("{\"params\":{\"orderId\":5,\"orderType\":\"0\",\"type\":\"2\"}}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
