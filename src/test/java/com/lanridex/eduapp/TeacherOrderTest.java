/*
 * Drives the teacher's side of the app under Robolectric against the shared local backend,
 * checking both the screens and the server's State objects. Static helpers set up the other
 * parties through backend calls, or by writing State fields under its lock, and teacher() leaves
 * its token in a static that later helpers and tests use. Tests then open screens, poll with
 * until() for lists filled by replies, tap rows and dialogs, and read the changed orders and
 * users. Screens are kept newest first and destroyed after each test, and the app's bus is cleared
 * before each.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.State;

import com.google.gson.JsonObject;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.bean.netresult.teacher.HomeOrderListResult;
import com.lanridex.eduapp.model.TeacherOrderListResult;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityHomeOrderDetail;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityResume;
import com.lanridex.eduapp.view.ActivityTeacherOrderDetail;
import com.lanridex.eduapp.view.ActivityTeacherOrderList;
import com.lanridex.eduapp.view.FragmentDating;
import com.lanridex.eduapp.view.FragmentTeacherHome;
import com.lanridex.eduapp.view.MineFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's work switch, lobby and bookings, his orders, and the ranking hall. */
@RunWith(RobolectricTestRunner.class)
public class TeacherOrderTest {

    /**
     * Shared by all tests; order() and user() hand out the server's own objects, so tests see its
     * changes directly.
     */
    private static State state;
    /**
     * Set by teacher(), so teacher() must run before paidBooking or any call that posts with it.
     */
    private static String teacherToken;

    @BeforeClass
    public static void server() {
        state = Backend.start().state();
    }

    // ---- setup, as the other parties would do it ----

    /** A parent with an address, real-name verified by the reviewer: {token, addressId}. */
    private static String[] parent() {
        JsonObject p = Backend.signIn("1");
        synchronized (state) {
            // Real-name verification is written into the server state directly, under its lock.
            state.user(p.get("userId").getAsInt()).isRealAuth = 1;
        }
        String token = p.get("token").getAsString();
        Backend.post("/sysAddress/setOrUpdateAddress", token,
                "{\"extName\":\"梅溪湖小区\",\"address\":\"3栋\",\"areaCode\":\"430104\",\"cityCode\":\"0731\",\"isDefault\":\"1\"}");
        // The new address is the first one returned for this parent.
        String address = Backend.post("/sysAddress/getMyAddressByUserId", token, "{}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("addressId").getAsString();
        return new String[]{token, address};
    }

    /** Publishes an order for 初二 数学, 2 hours tomorrow; extra = its type and price keys. */
    private static State.Order order(String[] parent, String extra) {
        // 86400000 ms is 24 hours, so the lesson starts a day from now, formatted to the minute.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        // extra is spliced in as bare JSON members, e.g. booking(t, 90) adds
        // "orderType":"1","teaUserId":<id>,"onePrice":90.
        JsonObject r = Backend.post("/userOrder/setOrder", parent[0], "{\"classId\":8,\"subjectId\":1,\"areaId\":" + parent[1]
                + ",\"serveTime\":2,\"startDate\":\"" + start + "\",\"remark\":\"讲一次函数\"," + extra + "}");
        return state.order(r.getAsJsonObject("data").get("orderId").getAsInt());
    }

    /** The app's user: a teacher of 初中 数学 at 100 an hour, verified (real name, degree, pledge) if asked. */
    private static State.User teacher(boolean verified) {
        JsonObject t = Backend.signIn("2");
        teacherToken = t.get("token").getAsString();
        // The teacher's hourly price, 100, is what a lobby application records.
        Backend.post("/myResume/setTeaSubject", teacherToken, "{\"classId\":\"1\",\"subjectId\":\"1\",\"teaMoney\":100}");
        State.User u = state.user(t.get("userId").getAsInt());
        if (verified) {
            synchronized (state) {
                u.isRealAuth = 1;
                u.perfectStatus = 3;
                u.detainStatus = 1;
            }
        }
        return u;
    }

    /** A booking of teacher t at 90, accepted by him and paid by the parent (Alipay, marked paid). */
    private static State.Order paidBooking(String[] p, State.User t) {
        State.Order o = order(p, booking(t, 90));
        Backend.post("/orderLobby/consentOrder", teacherToken, "{\"orderId\":" + o.id + ",\"teaUserId\":" + t.id + "}");
        Backend.post("/pay/payOrder", p[0], "{\"orderId\":" + o.id + "}");
        // markPaid returns true once the server has found the order by its number and marked it
        // paid.
        assertTrue(state.markPaid(o.orderNo));
        return o;
    }

    private static String booking(State.User t, int price) {
        return "\"orderType\":\"1\",\"teaUserId\":" + t.id + ",\"onePrice\":" + price;
    }

    // ---- screens ----

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Robolectric never destroys a screen, so those of earlier test classes stay subscribed to the
     * app's process-wide bus and would get this test's refresh events; each test starts on a new bus.
     * (The bus has no public reset, hence the reflection.)
     */
    @Before
    public void freshBus() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is missing, failing the test
        // before it starts.
        Field bus = Databus.class.getDeclaredField("databus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Closes this test's screens, so no later test gets their bus observers. */
    @After
    public void close() {
        // Newest first, so a screen opened from another is destroyed before the one beneath it.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        // Inserted at the front so close() meets the newest screen first.
        screens.add(0, c);
        return c.get();
    }

    private ActivityHomePage home() {
        return open(ActivityHomePage.class, null);
    }

    /**
     * The first fragment of the type in the host's manager; none fails with the class's name.
     */
    private static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The list of a pager page (a Fragment added by a FragmentPagerAdapter under pager id). */
    private static RecyclerView list(Fragment parent, int pagerId, int page) {
        // "android:switcher:<pagerId>:<page>" is the tag FragmentPagerAdapter gives its pages.
        Fragment f = parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page);
        return f.getView().findViewById(R.id.recycler);
    }

    private static RecyclerView list(FragmentActivity host, int page) {
        Fragment f = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
        return f.getView().findViewById(R.id.recycler);
    }

    @SuppressWarnings("unchecked")
    private static <T> T item(RecyclerView list, int pos) {
        // Null while the list has no adapter or too few rows, so until() can poll it; otherwise
        // the row's bean, cast to the caller's type.
        return list.getAdapter() == null || list.getAdapter().getItemCount() <= pos ? null : (T) ((BaseAdapter) list.getAdapter()).getItem(pos);
    }

    /** Lays the list out and returns the row's view (or a view inside it). */
    private static View row(RecyclerView list, int pos, int id) {
        // A layout pass at 1080 by 6000 pixels creates and binds the row holders so the row views
        // can be read and tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        // id 0 asks for the whole row.
        return id == 0 ? row : row.findViewById(id);
    }

    private <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Backend.await, with the clock moving a frame each turn (list replies wait behind a pending frame). */
    private static void until(BooleanSupplier condition) {
        Backend.await(() -> {
            // 16 ms is about one frame at 60 frames a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Null when no showing dialog has that text, so until() can poll it.
     */
    private static Dialog dialogWith(int id, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(id);
            if (d.isShowing() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return d;
        }
        return null;
    }


    @Test
    public void workSwitchStartsFromTheServerStatus() {
        State.User t = teacher(true);
        synchronized (state) {
            t.working = true;
        }
        ActivityHomePage home = home();
        // The app copies the server's status, 1 here, into preferences on start-up.
        until(() -> SharedPreferencesTool.getInt("KEY_TEACHER_WORKSTATUS", -1) == 1);
        home.findViewById(R.id.iv_work).performClick();
        until(() -> SharedPreferencesTool.getInt("KEY_TEACHER_WORKSTATUS", -1) == 0);
        // The tap changed the server's own flag, not just the local copy.
        assertFalse(t.working);
        home.findViewById(R.id.iv_work).performClick();
        until(() -> SharedPreferencesTool.getInt("KEY_TEACHER_WORKSTATUS", -1) == 1);
        assertTrue(t.working);
    }

    @Test
    public void unverifiedTeacherIsRefusedWork() {
        State.User t = teacher(false);
        ActivityHomePage home = home();
        String refusal = "您还未完成实名认证、学历认证、缴纳押金，暂时不能接单";
        // An unverified teacher gets the refusal on start-up and again on each tap of the switch.
        until(() -> dialogWith(R.id.tv_content, refusal) != null);
        dialogWith(R.id.tv_content, refusal).findViewById(R.id.tv_cancel).performClick();
        home.findViewById(R.id.iv_work).performClick();
        until(() -> dialogWith(R.id.tv_content, refusal) != null);
        assertFalse(t.working);
    }


    @Test
    public void lobbyOrderDetailAndApply() {
        // A lobby order (type "0") with a price range "80-120", which the row shows as "80元
        // -120元".
        State.Order o = order(parent(), "\"orderType\":\"0\",\"minPrice\":\"80-120\"");
        State.User t = teacher(true);
        ActivityHomePage home = home();
        FragmentTeacherHome teacherHome = fragment(home, FragmentTeacherHome.class);
        // Page 0 of the teacher home's pager is the lobby.
        RecyclerView lobby = list(teacherHome, R.id.pager, 0);
        until(() -> item(lobby, 0) != null);
        HomeOrderListResult.DataBean first = item(lobby, 0);
        assertEquals(o.orderNo, first.getOrderNo());
        assertEquals("80元 -120元", ((TextView) row(lobby, 0, R.id.tv_price)).getText().toString());

        row(lobby, 0, 0).performClick();
        ActivityHomeOrderDetail detail = follow(home, ActivityHomeOrderDetail.class);
        // The detail has loaded once its service time ends with the order's end time.
        until(() -> text(detail, R.id.tv_service_time).endsWith(o.teaEndTime));
        assertEquals("初二", text(detail, R.id.tv_class));
        assertEquals("数学", text(detail, R.id.tv_subject));
        assertEquals("立即投递", text(detail, R.id.tv_apply));
        detail.findViewById(R.id.tv_apply).performClick();
        until(detail::isFinishing);
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, o.status);
        // His application is recorded at his hourly price of 100.
        assertEquals(100.0, o.applicants.get(t.id), 0);
        // the lobby reloads on the detail's event: the order he applied to is gone from it
        until(() -> item(lobby, 0) == null || !o.orderNo.equals(((HomeOrderListResult.DataBean) item(lobby, 0)).getOrderNo()));
    }

    // ---- the push path with orderType "1" ----

    @Test
    public void bookingAcceptedAndRefused() {
        String[] p = parent();
        State.User t = teacher(true);
        State.Order accepted = order(p, booking(t, 100));
        // The test expects the later order first, so the accepted one is at position 1.
        State.Order refused = order(p, booking(t, 100));
        ActivityHomePage home = home();
        FragmentTeacherHome teacherHome = fragment(home, FragmentTeacherHome.class);
        ((ViewPager) teacherHome.getView().findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView bookings = list(teacherHome, R.id.pager, 1);
        until(() -> item(bookings, 1) != null);
        assertEquals(accepted.orderNo, ((HomeOrderListResult.DataBean) item(bookings, 1)).getOrderNo());

        row(bookings, 1, 0).performClick();
        ActivityHomeOrderDetail detail = follow(home, ActivityHomeOrderDetail.class);
        assertEquals("接受预约", text(detail, R.id.tv_apply));
        assertEquals("100元", text(detail, R.id.tv_total_money));
        detail.findViewById(R.id.tv_apply).performClick();
        until(detail::isFinishing);
        assertEquals(3, accepted.status);
        assertEquals(t.id, accepted.byUserId);
        // Accepting fixes the amount at 100 an hour times 2 hours, 200.
        assertEquals(200.0, accepted.orderAmount, 0);

        // Opened as a push would open it: fromType 1 with an order id and orderType "1" forwards
        // straight to the order detail.
        ActivityTeacherOrderList pushed = open(ActivityTeacherOrderList.class,
                new Intent().putExtra("fromType", 1).putExtra("orderId", "" + refused.id).putExtra("orderType", "1"));
        ActivityHomeOrderDetail second = follow(pushed, ActivityHomeOrderDetail.class);
        until(() -> refused.orderNo.equals(text(second, R.id.tv_order_no)));
        second.findViewById(R.id.tv_refuse).performClick();
        until(second::isFinishing);
        // Refusing sets status 7, and the bookings list empties afterwards.
        assertEquals(7, refused.status);
        until(() -> item(bookings, 0) == null);
    }


    @Test
    public void myOrdersChangePrice() {
        String[] p = parent();
        State.User t = teacher(true);
        State.Order o = order(p, booking(t, 90));
        // Accepted before the app opens, so the order lists as awaiting confirmation.
        Backend.post("/orderLobby/consentOrder", teacherToken, "{\"orderId\":" + o.id + ",\"teaUserId\":" + t.id + "}");
        ActivityHomePage home = home();
        // Switches to the mine tab, whose order row opens the order list.
        home.findViewById(R.id.ll_mine).performClick();
        fragment(home, MineFragment.class).getView().findViewById(R.id.rl_order).performClick();
        ActivityTeacherOrderList orders = follow(home, ActivityTeacherOrderList.class);
        RecyclerView all = list(orders, 0);
        until(() -> item(all, 0) != null);
        assertEquals(o.orderNo, ((TeacherOrderListResult.DataBean) item(all, 0)).getOrderNo());
        assertEquals("待确认", ((TextView) row(all, 0, R.id.tv_order_status)).getText().toString());
        assertEquals("修改价格", ((TextView) row(all, 0, R.id.btn_opreate3)).getText().toString());

        // "12" is refused as not a multiple of 5; "85" is accepted.
        for (String typed : new String[]{"12", "85"}) {
            row(all, 0, R.id.btn_opreate3).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.et_content)).setText(typed);
            edit.findViewById(R.id.tv_sure).performClick();
            if ("12".equals(typed)) assertEquals("金额只能是5的倍数", ShadowToast.getTextOfLatestToast());
        }
        until(() -> o.onePrice == 85);
        // 85 an hour times 2 hours gives 170.
        assertEquals(170.0, o.orderAmount, 0);
        until(() -> "￥85.0/小时".equals(((TextView) row(all, 0, R.id.tv_price)).getText().toString()));
        // a refresh that fails ends, so the list can be pulled again
        Backend.pullFailing(orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0")
                .getView().findViewById(R.id.refreshLayout));
    }

    // ---- the push path without orderType ----

    @Test
    public void orderDetailStartsTheLesson() {
        String[] p = parent();
        State.User t = teacher(true);
        State.Order o = paidBooking(p, t);
        // Without orderType the push path forwards to the teacher's order detail instead.
        ActivityTeacherOrderList pushed = open(ActivityTeacherOrderList.class,
                new Intent().putExtra("fromType", 1).putExtra("orderId", "" + o.id));
        ActivityTeacherOrderDetail detail = follow(pushed, ActivityTeacherOrderDetail.class);
        until(() -> "点击开始".equals(text(detail, R.id.btn_opreate2)));
        assertEquals(o.orderNo, text(detail, R.id.tv_order_no));
        // tv_order_status shows the hourly price.
        assertEquals("￥90.0/小时", text(detail, R.id.tv_order_status));
        // 90 an hour times 2 hours gives 180.
        assertEquals("180.0", text(detail, R.id.tv_total_money));
        detail.findViewById(R.id.btn_opreate2).performClick();
        until(detail::isFinishing);
        assertEquals(5, o.status);
    }

    // ---- the code dialog, a wrong code refused by the server, then the parent's code ----

    @Test
    public void finishWithTheParentsCode() {
        String[] p = parent();
        State.User t = teacher(true);
        State.Order o = paidBooking(p, t);
        // Starting the lesson on the server puts the order in the list's page 3, the running
        // orders.
        Backend.post("/teaOrder/startOrder", teacherToken, "{\"orderId\":" + o.id + ",\"userId\":" + t.id + "}");
        ActivityTeacherOrderList orders = open(ActivityTeacherOrderList.class, new Intent());
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(3);
        RecyclerView running = list(orders, 3);
        until(() -> item(running, 0) != null);
        assertEquals("点击结束", ((TextView) row(running, 0, R.id.btn_opreate3)).getText().toString());

        // A four-digit code whose first digit differs from the real one.
        String wrong = o.verifyNumber.startsWith("0") ? "1111" : "0000";
        for (String code : new String[]{wrong, o.verifyNumber}) {
            row(running, 0, R.id.btn_opreate3).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Four boxes; the fourth has id edit_5.
            int[] boxes = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_5};
            // the 4th box re-checks the others: 确定 goes off while one is empty
            ((EditText) dialog.findViewById(boxes[3])).setText("9");
            assertFalse(dialog.findViewById(R.id.btn_ensure).isEnabled());
            // One digit of the code per box.
            for (int i = 0; i < 4; i++) ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
            assertTrue(dialog.findViewById(R.id.btn_ensure).isEnabled());
            dialog.findViewById(R.id.btn_ensure).performClick();
            if (code.equals(wrong)) {
                until(() -> "核销码错误".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(5, o.status);
            }
        }
        // The parent's code finishes the lesson, status 6.
        until(() -> o.status == 6);
        // The teacher is credited 180 less commission, e.g. a rate of 0.1 gives 162.
        assertEquals(180 * (1 - state.data.get("commissionRate").getAsDouble()), t.balance, 0.001);
        until(() -> item(running, 0) == null);
    }


    @Test
    public void rankingHallShowsMyStats() {
        String[] p = parent();
        State.User t = teacher(true);
        State.Order o = order(p, booking(t, 100));
        // One refused booking, which the hall then counts.
        Backend.post("/orderLobby/refuseOrder", teacherToken, "{\"orderId\":" + o.id + ",\"teaUserId\":" + t.id + "}");
        ActivityHomePage home = home();
        home.findViewById(R.id.ll_dating).performClick();
        FragmentDating hall = fragment(home, FragmentDating.class);
        until(() -> "1次".equals(((TextView) hall.getView().findViewById(R.id.tv_order_count)).getText().toString()));
        assertEquals("100%", ((TextView) hall.getView().findViewById(R.id.tv_percent)).getText().toString());
        assertEquals(View.VISIBLE, hall.getView().findViewById(R.id.ll_warn_info).getVisibility());

        ((ViewPager) hall.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView junior = list(hall, R.id.view_pager, 1);
        until(() -> item(junior, 0) != null);
        row(junior, 0, 0).performClick();
        Intent resume = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityResume.class.getName(), resume.getComponent().getClassName());
        // The resume opens with type 3 and the tapped teacher's user id.
        assertEquals(3, resume.getIntExtra("extra_type", 0));
        assertEquals("" + ((TeacherListResult.DataBean) item(junior, 0)).getTeaUserId(), resume.getStringExtra("extra_teacher_userid"));

        // a refresh that fails ends, so the list can be pulled again
        Backend.pullFailing(hall.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
                .getView().findViewById(R.id.refreshLayout));
    }
}
