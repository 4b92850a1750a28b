/*
 * Runs the parent's order flows under Robolectric against the shared local backend: publishing a
 * request, browsing the teacher hall and reviews, booking a teacher, listing orders and choosing
 * an applicant. The fixtures parent(), teacher() and deal() prepare users partly by editing State
 * under its lock and partly by posting to backend routes with the user's token. Screens are opened
 * through build(), which records each controller so closeScreens can destroy them after the test.
 * Most waits re-click or re-lay out views inside Backend.await until server data appears, and
 * assertions compare screen text with the orders the backend stored.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.State;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.view.ActivityAddressManage;
import com.lanridex.eduapp.view.ActivityCompleteIdcard;
import com.lanridex.eduapp.view.ActivityEvalute;
import com.lanridex.eduapp.view.ActivityForwardTeacher;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityOrder;
import com.lanridex.eduapp.view.ActivityOrderDetailUser;
import com.lanridex.eduapp.view.ActivityPay;
import com.lanridex.eduapp.view.ActivityResume;
import com.lanridex.eduapp.view.HomeFragment;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A parent publishes a request, browses and books teachers, lists orders and chooses an applicant. */
@RunWith(RobolectricTestRunner.class)
public class ParentOrderTest {

    @BeforeClass
    public static void server() {
        // Started before any test; state() calls start() again to reach the State, so every lookup
        // goes through the same running server.
        Backend.start();
    }

    private static State state() {
        // Returns the backend's shared State; callers that edit or scan it synchronize on this
        // object.
        return Backend.start().state();
    }

    /** A signed-in parent (stored as the app's login) with a child in grade classId and a default address. */
    private static JsonObject parent(int classId, int realAuth) {
        // The latest sign-in is the app's stored login, so every test creates its teacher before
        // signing in the parent.
        JsonObject p = Backend.signIn("1");
        String token = p.get("token").getAsString();
        // The review state is written straight onto the backend user: 1 lets publishing go
        // through, and 0 makes the server refuse it, as publishChecksAndRealNameRefusal shows.
        synchronized (state()) {
            state().user(p.get("userId").getAsInt()).isRealAuth = realAuth;
        }
        // Grade and a default address are set through the same routes the app uses, which is what
        // the home tab later prefills.
        Backend.post("/sysStudent/setStudent", token, "{\"classId\":\"" + classId + "\",\"sex\":\"女\"}");
        Backend.post("/sysAddress/setOrUpdateAddress", token, "{\"address\":\"2栋301\",\"addressId\":\"\",\"areaCode\":\"430104\","
                + "\"cityCode\":\"0731\",\"extName\":\"麓谷小区\",\"isDefault\":\"1\",\"latitude\":\"0.0\",\"longitude\":\"0.0\"}");
        return p;
    }

    /** A certified teacher (reviewers' and pledge state set) teaching level 0 (primary) subjects at a price, living in an area. */
    private static JsonObject teacher(String subjects, int money, String areaCode) {
        JsonObject t = Backend.signIn("2");
        String token = t.get("token").getAsString();
        int id = t.get("userId").getAsInt();
        synchronized (state()) {
            State.User u = state().user(id);
            // Sets review, profile and pledge state directly, so the teacher passes as certified
            // without going through the onboarding screens.
            u.isRealAuth = 1;
            u.perfectStatus = 3;
            u.detainStatus = 1;
            // The name is at most 4 characters: the prefix plus up to three digits, e.g. id 12345
            // gives 345.
            u.userName = "张" + id % 1000; // the hall shows at most 4 characters of a name
        }
        // subjects is sent as the subjectId for class 0, with money as the hourly price; e.g.
        // teacher("1", 80, …) later shows as ￥80.0/小时.
        Backend.post("/myResume/setTeaSubject", token, "{\"classId\":\"0\",\"subjectId\":\"" + subjects + "\",\"teaMoney\":\"" + money + "\"}");
        Backend.post("/myTeacher/setAddress", token, "{\"address\":\"1号\",\"addressId\":\"\",\"areaCode\":\"" + areaCode
                + "\",\"cityCode\":\"0731\",\"extName\":\"师大\",\"isDefault\":\"0\"}");
        // The name is returned with the login JSON so tests can find the teacher's row by that
        // exact text.
        t.addProperty("name", "张" + id % 1000);
        return t;
    }

    private static Fragment page(Activity a, int index) {
        // Asks the app's pager adapter for the page at index, and the tests then read that
        // fragment's view.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter()).getItem(index);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T build(Class<T> type, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        // Newest first, so closeScreens tears screens down in the reverse order they were opened.
        screens.add(0, c);
        return c.get();
    }

    /** Closes this test's screens, so their bus and IM listeners do not outlive it. */
    @After
    public void closeScreens() {
        // Pauses, stops and destroys each controller in turn.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    /** Lays the list out and returns the row whose view id shows the text (null if none yet). */
    private static View row(RecyclerView rv, int id, String text) {
        // RecyclerView creates child views only after measure and layout; an exact 1080x8000 area
        // is tall enough to bind the handful of rows these tests expect.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Exact text match on the given child view; rows without that view's text are skipped.
            if (text.equals(text(rv.getChildAt(i), id))) return rv.getChildAt(i);
        }
        return null;
    }

    /** Opens a single-choice list once its rows have come from the server, then picks row index. */
    private static void chooseWhenLoaded(View opener, int index) {
        // Each attempt opens the dialog. If the wheel has no row at index yet, the dialog is
        // dismissed and the click retried, e.g. for index 1 a wheel of one item is retried.
        Backend.await(() -> {
            opener.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (((WheelView) d.findViewById(R.id.wheelView)).getItemsCount() > index) return true;
            d.dismiss();
            return false;
        });
        // choose() uses the dialog left open by the last, successful attempt.
        choose(R.id.wheelView, index);
    }

    private static HomeFragment home(ActivityHomePage page) {
        return (HomeFragment) page(page, 0);
    }

    private static Dialog dialog() {
        // Some dialogs open only after a server reply, so the wait requires one that is actually
        // showing.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Picks row index on the wheel of the showing single/double dialog and confirms it. */
    private static void choose(int wheelId, int index) {
        Dialog d = dialog();
        ((WheelView) d.findViewById(wheelId)).setCurrentItem(index);
        d.findViewById(R.id.tv_ok).performClick();
    }

    private static void views(View v, Class<?> type, List<View> out) {
        // Depth-first walk that adds every view of the given type, including the root itself.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** In the time picker, swipes every wheel to its last row (the latest time offered) and confirms. */
    private static void latestTime() {
        Dialog d = dialog();
        List<View> wheels = new ArrayList<>();
        views(d.getWindow().getDecorView(), WheelView.class, wheels);
        for (View w : wheels) {
            // A drag far upward (y from 10 to -100000) scrolls each wheel past its end, leaving it
            // on its last row; the three events share one timestamp.
            long t = SystemClock.uptimeMillis();
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -100000, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -100000, 0));
        }
        List<View> texts = new ArrayList<>();
        views(d.getWindow().getDecorView(), TextView.class, texts);
        // The confirm button is found by its text, since its id is not used here.
        for (View v : texts) if ("确定".contentEquals(((TextView) v).getText())) v.performClick();
    }

    /** Waits for the activity to start the given screen (skipping the settings pages the home tab opens) and returns its intent. */
    private static Intent started(Activity from, Class<?> type) {
        // A one-element array lets the lambda keep the match between polls.
        Intent[] found = new Intent[1];
        try {
            Backend.await(() -> {
                // Each poll drains the queued started intents, dropping those for other screens,
                // until the requested class turns up.
                for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            // A failed wait is rethrown with the latest toast added to the message.
            throw new AssertionError(type.getSimpleName() + " not started; last toast: " + toast());
        }
        return found[0];
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the parent home tab: grade and address prefilled, subject/time/duration/price picked, published. */
    @Test
    public void publishRequest() {
        JsonObject p = parent(3, 1);
        ActivityHomePage page = build(ActivityHomePage.class, new Intent());
        HomeFragment home = home(page);
        View v = home.getView();
        // The home tab shows the default address once the server data arrives; the child's grade 3
        // is prefilled alongside it.
        Backend.await(() -> "岳麓区麓谷小区".equals(text(v, R.id.tv_address)));
        assertEquals("三年级", text(v, R.id.tv_grade));
        v.findViewById(R.id.rl_subject).performClick();
        // Subject row 1 is saved as the order's subject below.
        choose(R.id.wheelView, 1);
        v.findViewById(R.id.rl_startTime).performClick();
        // latestTime leaves the start time ending at 23:59, as asserted on the order.
        latestTime();
        v.findViewById(R.id.rl_endTime).performClick();
        // Duration row 2 gives serveTime 2.0.
        choose(R.id.wheelView, 2);
        v.findViewById(R.id.ll_price).performClick();
        Dialog price = dialog();
        ((WheelView) price.findViewById(R.id.wheel_left)).setCurrentItem(1);
        choose(R.id.wheel_right, 3);
        v.findViewById(R.id.tv_sent).performClick();
        // Publishing opens the order detail with the new order's id, which is used to read the
        // order from the backend.
        Intent next = started(page, ActivityOrderDetailUser.class);
        State.Order o = state().order(Integer.parseInt(next.getStringExtra("order_id")));
        assertEquals(p.get("userId").getAsInt(), o.userId);
        assertEquals("三年级", o.grade);
        assertEquals("数学", o.subTitle);
        assertEquals(2.0, o.serveTime, 0);
        assertEquals(60, o.minPrice, 0);
        assertEquals(90, o.maxPrice, 0);
        assertEquals(0, o.orderType);
        assertTrue(o.teaAddress.contains("麓谷小区"));
        assertTrue(o.teaBeginTime.endsWith("23:59"));
        ActivityOrderDetailUser detail = build(ActivityOrderDetailUser.class, next);
        // The detail screen reads the order back and shows the published status and price range.
        Backend.await(() -> "发布成功".equals(text(detail, R.id.tv_status)));
        assertEquals("60-90元/小时", text(detail, R.id.tv_price_area));
    }

    /** The first missing field is named; the server refuses a parent without real-name verification. */
    @Test
    public void publishChecksAndRealNameRefusal() {
        // isRealAuth 0 marks this parent as not verified by real name.
        int parentId = parent(5, 0).get("userId").getAsInt();
        ActivityHomePage page = build(ActivityHomePage.class, new Intent());
        View v = home(page).getView();
        Backend.await(() -> text(v, R.id.tv_address).contains("麓谷小区"));
        // Missing fields are reported one at a time, in order: subject, start time, then price.
        v.findViewById(R.id.tv_sent).performClick();
        assertEquals("请选择科目", toast());
        v.findViewById(R.id.rl_subject).performClick();
        choose(R.id.wheelView, 0);
        v.findViewById(R.id.tv_sent).performClick();
        assertEquals("请选择开始时间", toast());
        v.findViewById(R.id.rl_startTime).performClick();
        latestTime();
        v.findViewById(R.id.rl_endTime).performClick();
        choose(R.id.wheelView, 0);
        v.findViewById(R.id.tv_sent).performClick();
        assertEquals("请选择价格", toast());
        v.findViewById(R.id.ll_price).performClick();
        // Only the right wheel is confirmed, at row 0, which is enough to pass the local price
        // check.
        choose(R.id.wheel_right, 0);
        v.findViewById(R.id.tv_sent).performClick();
        // The server's refusal comes back as a dialog mentioning real-name verification, and its
        // confirm button leads to the ID screen.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content).contains("实名认证"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        started(page, ActivityCompleteIdcard.class);
        synchronized (state()) {
            // The refusal left no order from this parent in the backend.
            for (State.Order o : state().orders.values()) assertTrue(o.userId != parentId);
        }
    }

    /** The teacher hall filtered by area and subject, a teacher's profile and all reviews. */
    @Test
    public void browseTeachersAndReviews() {
        JsonObject t = teacher("2", 85, "430182");
        JsonObject p = Backend.signIn("1");
        int tid = t.get("userId").getAsInt();
        String name = t.get("name").getAsString();
        synchronized (state()) { // an earlier lesson with this teacher, finished and rated
            State.Order o = new State.Order();
            o.id = -tid;
            o.userId = p.get("userId").getAsInt();
            o.byUserId = tid;
            // status 6 with evaluate 1 is the finished, rated state the profile counts as a past
            // lesson.
            o.status = 6;
            o.evaluate = 1;
            o.orderNo = "R" + tid;
            o.grade = "四年级";
            o.subTitle = "英语";
            state().orders.put(o.id, o);
            State.Evaluation e = new State.Evaluation();
            e.orderId = o.id;
            e.userId = o.userId;
            e.teaUserId = tid;
            e.orderGrade = 4;
            e.remark = "讲解耐心，孩子进步快";
            e.createTime = "2026-01-05 10:00:00";
            state().evaluations.add(e);
        }
        ActivityHomePage home = build(ActivityHomePage.class, new Intent());
        home.findViewById(R.id.ll_dating).performClick();
        View hall = page(home, 1).getView();
        hall.findViewById(R.id.tv_area).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SingleDialog); // the first tap only fetches the areas
        // Keeps tapping until the area list has been fetched and the single-choice dialog opens.
        Backend.await(() -> {
            hall.findViewById(R.id.tv_area).performClick();
            return ShadowDialog.getLatestDialog() instanceof SingleDialog;
        });
        // Area row 8 and subject row 2 filter the hall; the teacher set up above has subject 2 and
        // must match both to appear.
        choose(R.id.wheelView, 8);
        assertEquals("宁乡市", text(hall, R.id.tv_area));
        hall.findViewById(R.id.tv_subject).performClick();
        choose(R.id.wheelView, 2);
        // The teacher list is the first child fragment of the hall page.
        View teachers = ((Fragment) page(home, 1).getChildFragmentManager().getFragments().get(0)).getView();
        RecyclerView list = teachers.findViewById(R.id.recycler);
        Backend.await(() -> row(list, R.id.tv_name, name) != null);
        assertEquals("￥85.0/小时", text(row(list, R.id.tv_name, name), R.id.tv_price));
        row(list, R.id.tv_name, name).performClick();
        ActivityResume resume = build(ActivityResume.class, started(home, ActivityResume.class));
        View card = resume.findViewById(R.id.view_teacherInfo);
        Backend.await(() -> name.equals(text(card, R.id.tv_name)));
        // The profile counts the single finished order added above as one lesson.
        assertTrue(text(card, R.id.tv_teacherinfo).endsWith("已授课1次"));
        resume.findViewById(R.id.rl_evalute_title).performClick();
        ActivityEvalute reviews = build(ActivityEvalute.class, started(resume, ActivityEvalute.class));
        RecyclerView rv = reviews.findViewById(R.id.recycler);
        Backend.await(() -> row(rv, R.id.evalute, "讲解耐心，孩子进步快") != null);
        // Exactly the one evaluation added above is listed.
        assertEquals(1, rv.getAdapter().getItemCount());
        Backend.pullFailing(teachers.findViewById(R.id.refreshLayout)); // a refresh of the teachers that fails ends
    }

    /** From a teacher's profile, 预约: grade and subject from the teacher's offer, time, duration, address picked. */
    @Test
    public void bookTeacher() {
        JsonObject t = teacher("1", 80, "430103");
        int parentId = parent(2, 1).get("userId").getAsInt();
        Intent open = new Intent().putExtra("extra_type", 1).putExtra("extra_teacher_userid", t.get("userId").getAsString());
        synchronized (state()) { // the server can't answer yet: 预约 tapped before the teacher has loaded does nothing
            ActivityResume early = build(ActivityResume.class, open);
            early.findViewById(R.id.tv_choose).performClick();
            // With the lock held, the first screen has no teacher yet, and the booking button
            // starts nothing.
            assertNull(shadowOf(early).getNextStartedActivity());
        }
        // A second profile screen opens after the lock is released and waits until the teacher's
        // name is shown.
        ActivityResume resume = build(ActivityResume.class, open);
        Backend.await(() -> t.get("name").getAsString().equals(text(resume.findViewById(R.id.view_teacherInfo), R.id.tv_name)));
        resume.findViewById(R.id.tv_choose).performClick();
        ActivityForwardTeacher f = build(ActivityForwardTeacher.class, started(resume, ActivityForwardTeacher.class));
        f.findViewById(R.id.tv_sent).performClick();
        // Grade is checked first, and the subject picker refuses to open until a grade is chosen.
        assertEquals("请选择年级", toast());
        f.findViewById(R.id.rl_subject).performClick();
        assertEquals("请先选择年级", toast());
        // Grade row 1 is saved as the second grade, and the price shown comes from the teacher's
        // own offer.
        chooseWhenLoaded(f.findViewById(R.id.rl_grade), 1);
        assertEquals("￥80.0/小时", text(f, R.id.tv_price));
        f.findViewById(R.id.tv_sent).performClick();
        assertEquals("请选择科目", toast());
        chooseWhenLoaded(f.findViewById(R.id.rl_subject), 0);
        // picking the grade again asks again for a subject of that grade
        chooseWhenLoaded(f.findViewById(R.id.rl_grade), 1);
        f.findViewById(R.id.tv_sent).performClick();
        assertEquals("请选择科目", toast());
        chooseWhenLoaded(f.findViewById(R.id.rl_subject), 0);
        f.findViewById(R.id.rl_startTime).performClick();
        latestTime();
        f.findViewById(R.id.rl_endTime).performClick();
        // Duration row 3 gives serveTime 2.5.
        choose(R.id.wheelView, 3);
        f.findViewById(R.id.tv_sent).performClick();
        assertEquals("请填写地址", toast());
        f.findViewById(R.id.ll_address).performClick();
        Intent pick = started(f, ActivityAddressManage.class);
        ActivityAddressManage manage = build(ActivityAddressManage.class, pick);
        RecyclerView rv = manage.findViewById(R.id.recycler);
        // The parent has exactly one address; tapping it sets the manage screen's result, which is
        // handed back to the booking screen by hand.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.getChildAt(0).performClick();
        shadowOf(f).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        f.findViewById(R.id.tv_sent).performClick();
        Backend.await(f::isFinishing);
        assertEquals("预约成功", toast());
        State.Order o = null;
        // Scans orders under the lock for this parent's order; if there were several, the last one
        // iterated would win.
        synchronized (state()) {
            for (State.Order x : state().orders.values()) if (x.userId == parentId) o = x;
        }
        // orderType 1 is a booking of a named teacher: it carries the teacher's price as onePrice
        // and lists the teacher among the applicants.
        assertEquals(1, o.orderType);
        assertEquals("二年级", o.grade);
        assertEquals("数学", o.subTitle);
        assertEquals(80, o.onePrice, 0);
        assertEquals(2.5, o.serveTime, 0);
        assertTrue(o.applicants.containsKey(t.get("userId").getAsInt()));
        assertTrue(o.teaAddress.contains("麓谷小区"));
    }

    /** A parent with two open orders (as the home tab publishes them); a teacher has applied to the second. */
    private static final class Deal {
        /**
         * open gets no application; applied has one from teacher.
         */
        JsonObject teacher, parent;
        int open, applied;
    }

    private static Deal deal() {
        Deal d = new Deal();
        d.teacher = teacher("1", 80, "430105");
        d.parent = parent(4, 1);
        String token = d.parent.get("token").getAsString();
        // The orderMoney reply supplies the parent's default address id, sent as areaId.
        String area = Backend.post("/userOrder/orderMoney", token, "{}").getAsJsonObject("data").get("addressId").getAsString();
        // The start time is one day (86400000 ms) after now.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            // minPrice carries the range string 50-120 with maxPrice left empty, the shape the
            // fixture copies from the home tab.
            ids[i] = Backend.post("/userOrder/setOrder", token, "{\"areaId\":\"" + area + "\",\"classId\":\"4\",\"serveTime\":\"2.0\",\"startDate\":\""
                    + start + "\",\"maxPrice\":\"\",\"minPrice\":\"50-120\",\"onePrice\":\"\",\"orderType\":\"0\",\"remark\":\"\","
                    + "\"subjectId\":\"1\",\"teaUserId\":\"\"}").getAsJsonObject("data").get("orderId").getAsInt();
        }
        d.open = ids[0];
        d.applied = ids[1];
        // The teacher applies only to the second order.
        Backend.post("/orderLobby/deliverOrder", d.teacher.get("token").getAsString(), "{\"orderId\":\"" + d.applied + "\"}");
        return d;
    }

    /** 我的 → 我的订单: all orders with their status and buttons, the 待选择 tab, a row opens the detail. */
    @Test
    public void myOrders() {
        Deal d = deal();
        ActivityHomePage home = build(ActivityHomePage.class, new Intent());
        home.findViewById(R.id.ll_mine).performClick();
        // The mine tab is page 3 of the home pager.
        page(home, 3).getView().findViewById(R.id.rl_order).performClick();
        ActivityOrder orders = build(ActivityOrder.class, started(home, ActivityOrder.class));
        RecyclerView all = page(orders, 0).getView().findViewById(R.id.recycler);
        // Both of the parent's orders are listed on the all-orders tab.
        Backend.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        // Rows are found by order number, since both orders share grade and subject.
        View applied = row(all, R.id.tv_order_num, "订单号：" + state().order(d.applied).orderNo);
        assertEquals("待选择", text(applied, R.id.tv_status));
        assertEquals("取消订单", text(applied, R.id.tv_opeate1));
        assertEquals("发布成功", text(row(all, R.id.tv_order_num, "订单号：" + state().order(d.open).orderNo), R.id.tv_status));
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView choosing = page(orders, 2).getView().findViewById(R.id.recycler);
        Backend.await(() -> choosing.getAdapter() != null && choosing.getAdapter().getItemCount() == 1);
        row(choosing, R.id.tv_status, "待选择").performClick();
        Intent detail = started(orders, ActivityOrderDetailUser.class);
        // The row passes the order id and status 2 to the detail screen.
        assertEquals("" + d.applied, detail.getStringExtra("order_id"));
        assertEquals("2", detail.getStringExtra("order_status"));
    }

    /** The detail of an order teachers applied to lists them; 选择老师 → confirm fixes the teacher and opens payment. */
    @Test
    public void chooseApplicant() {
        Deal d = deal();
        // order_status 2 matches what the order list passes for an order awaiting selection.
        Intent i = new Intent().putExtra("order_id", "" + d.applied).putExtra("order_status", "2");
        ActivityOrderDetailUser detail = build(ActivityOrderDetailUser.class, i);
        Backend.await(() -> "待选择".equals(text(detail, R.id.tv_status)));
        RecyclerView rv = detail.findViewById(R.id.recycler);
        String name = d.teacher.get("name").getAsString();
        Backend.await(() -> row(rv, R.id.tv_name, name) != null);
        View r = row(rv, R.id.tv_name, name);
        assertEquals("￥80.0/小时", text(r, R.id.tv_price));
        // The first action on an applicant row selects that teacher, after a confirmation dialog.
        r.findViewById(R.id.tv_opeate1).performClick();
        Dialog confirm = dialog();
        assertEquals("您确认选择该老师吗？", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals("" + d.applied, started(detail, ActivityPay.class).getStringExtra("extar_orderid"));
        State.Order o = state().order(d.applied);
        // The order moves to status 3 with the teacher fixed; the amount is 80 per hour times
        // serveTime 2.0, giving 160.
        assertEquals(3, o.status);
        assertEquals(d.teacher.get("userId").getAsInt(), o.byUserId);
        assertEquals(160, o.orderAmount, 0);
        // The detail screen refreshes to show that the order awaits payment.
        Backend.await(() -> "待付款".equals(text(detail, R.id.tv_status)));
    }

    private static String text(Activity a, int id) {
        // Looks the id up from the window's decor view, so the activity's own layout views are
        // found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The found view is cast to TextView, so the id must name a text view present under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
