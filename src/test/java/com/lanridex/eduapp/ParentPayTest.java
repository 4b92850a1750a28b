/*
 * Drives the parent-side order screens under Robolectric against an in-process Backend that is
 * started once for the class, checking both what the screens show and what the backend's shared
 * State records. Each test first builds an order through backend requests as the parent and the
 * teacher would (deal, sometimes followed by finished or a direct wallet payment). It then opens
 * activities, clicks their views and waits with Backend.await for asynchronous results. Screens
 * reached by an intent are opened as real activities through next or open, and every controller is
 * kept in SCREENS so the @After method can tear it down. Direct edits to State are made while
 * holding the State object's lock.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import backend.State;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.adapter.CompaintDetailAdapter;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.view.ActivityAddEvaluate;
import com.lanridex.eduapp.view.ActivityComplaintDetail;
import com.lanridex.eduapp.view.ActivityComplaintList;
import com.lanridex.eduapp.view.ActivityOrderDetailUser;
import com.lanridex.eduapp.view.ActivityPay;
import com.lanridex.eduapp.view.ActivityPayResult;
import com.lanridex.eduapp.view.ActivityPhoneVerify;
import com.lanridex.eduapp.view.ActivitySetComplaint;
import com.lanridex.eduapp.view.CancelOrderActivity;
import com.lanridex.eduapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.willy.ratingbar.BaseRatingBar;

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

/** A parent pays, cancels, rates, complains about an order, answers a cancel request, reads complaints. */
@RunWith(RobolectricTestRunner.class)
public class ParentPayTest {

    /**
     * Runs once before any test, so every deal() and every opened screen has a backend to talk to.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Holds the controllers of the activities opened in the current test, newest first because
     * open inserts at index 0. payWithWeChat relies on this: SCREENS.get(0) is the screen it
     * opened last. The list is static, so close must empty it.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Delivers what is still posted, then closes this test's screens, so no later test meets their bus observers. */
    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : SCREENS) {
            // Each screen is walked down in lifecycle order, newest first, so nothing stays
            // resumed and still registered on the bus.
            c.pause().stop().destroy();
        }
        // Without clearing, the next test would try to destroy activities that have already been
        // destroyed.
        SCREENS.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() brings the activity to resumed and visible, so its views and start-up requests
        // are live as soon as this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(0, c);
        return c.get();
    }

    /**
     * Reached through Backend.start() on every call rather than kept in a field.
     */
    private static State state() {
        return Backend.start().state();
    }

    /** An order made as the two users would: the parent publishes, the teacher applies, the parent chooses (status 3). */
    private static final class Deal {
        /**
         * Tokens from signIn, passed to Backend.post to act as that user.
         */
        String parentToken, teacherToken;
        /**
         * User ids come from the signIn answers; orderId comes from the setOrder answer.
         */
        int orderId, parentId, teacherId;

        /**
         * Reads the order from state on every call, so assertions see changes that screens made
         * after the order was created.
         */
        State.Order order() {
            return state().order(orderId);
        }

        JsonObject asTeacher(String path, String json) {
            return Backend.post(path, teacherToken, json);
        }
    }

    private static Deal deal() {
        Deal d = new Deal();
        // The teacher signs in first and sets a subject before the parent publishes the order.
        JsonObject teacher = Backend.signIn("2");
        d.teacherToken = teacher.get("token").getAsString();
        d.teacherId = teacher.get("userId").getAsInt();
        // These account fields are written straight into state under the State lock instead of
        // being set through requests. The userName set here is the name the complaint screens
        // later show.
        synchronized (state()) {
            State.User t = state().user(d.teacherId);
            t.isRealAuth = 1;
            t.perfectStatus = 3;
            t.detainStatus = 1;
            t.userName = "李老师";
        }
        // The teacher's price of 90 is the money the parent accepts below. The pay screens expect
        // 180.0 for this order.
        Backend.post("/myResume/setTeaSubject", d.teacherToken, "{\"classId\":\"0\",\"subjectId\":\"1\",\"teaMoney\":\"90\"}");
        JsonObject parent = Backend.signIn("1");
        d.parentToken = parent.get("token").getAsString();
        d.parentId = parent.get("userId").getAsInt();
        synchronized (state()) {
            state().user(d.parentId).isRealAuth = 1;
        }
        // A default address is saved so that orderMoney returns an addressId, which is then sent
        // as the order's areaId.
        Backend.post("/sysAddress/setOrUpdateAddress", d.parentToken, "{\"extName\":\"望月小区\",\"address\":\"3栋\",\"isDefault\":\"1\"}");
        String areaId = Backend.post("/userOrder/orderMoney", d.parentToken, "{}").getAsJsonObject("data").get("addressId").getAsString();
        // 86400000 ms is one day, so the start time is always a day after the moment the test
        // runs.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        d.orderId = Backend.post("/userOrder/setOrder", d.parentToken, "{\"orderType\":\"0\",\"classId\":\"3\",\"subjectId\":\"1\",\"areaId\":\""
                + areaId + "\",\"serveTime\":\"2\",\"startDate\":\"" + start + "\",\"minPrice\":\"50-120\",\"remark\":\"\"}")
                .getAsJsonObject("data").get("orderId").getAsInt();
        // The teacher applies for the order, then the parent chooses that teacher at money 90.
        d.asTeacher("/orderLobby/deliverOrder", "{\"orderId\":\"" + d.orderId + "\",\"teaUserId\":\"" + d.teacherId + "\"}");
        Backend.post("/userOrder/setChooseTeaCher", d.parentToken, "{\"orderId\":\"" + d.orderId + "\",\"teaUserId\":\"" + d.teacherId + "\",\"money\":\"90\"}");
        // Every test therefore starts from an order in status 3, which the detail screen shows as
        // awaiting payment.
        assertEquals(3, d.order().status);
        return d;
    }

    /**
     * Sets the parent's wallet directly. An empty password is how walletRefusals reaches the "no
     * password set" branch.
     */
    private static void wallet(Deal d, double balance, String pwd) {
        synchronized (state()) {
            state().user(d.parentId).balance = balance;
            state().user(d.parentId).payPwd = pwd;
        }
    }

    /** Opens the parent's order detail and waits for it to show the order. */
    private static ActivityOrderDetailUser detail(Deal d) {
        // The order id is passed as a String extra, not an int.
        Intent i = new Intent().putExtra(ActivityOrderDetailUser.ORDER_ID, "" + d.orderId);
        ActivityOrderDetailUser a = open(ActivityOrderDetailUser.class, i);
        // The screen is only ready once its order number matches the orderNo in state, because the
        // detail loads asynchronously.
        Backend.await(() -> text(a, R.id.tv_order_numvalue).equals(d.order().orderNo));
        return a;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds a view with this id. */
    private static Dialog dialogWith(int id) {
        // The shown-dialogs list can still hold dialogs that were dismissed, so only those still
        // showing and holding the view count. Returns null when none match, which is why callers
        // await a non-null result.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }


    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a test that needs the intent
        // afterwards must peek at it before calling this. A null intent fails here with a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    @Test
    public void payFromWallet() {
        Deal d = deal();
        // A balance of 500 against the 180.0 price leaves 320, which is asserted after paying.
        wallet(d, 500, "135790");
        ActivityOrderDetailUser detail = detail(d);
        assertEquals("待付款", text(detail, R.id.tv_status));
        detail.findViewById(R.id.tv_pay_noew).performClick();
        ActivityPay pay = next(detail, ActivityPay.class);
        Backend.await(() -> text(pay, R.id.pay_money).equals("180.0"));
        // Choosing the wallet row and then pay opens the password dialog.
        pay.findViewById(R.id.rl_pay_wallet).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Backend.await(() -> dialogWith(R.id.pass_view) != null);
        // The first child of the password view is its text field. Entering all six digits submits
        // the payment without any button tap; walletRefusals shows that five digits keep the
        // dialog open.
        EditText input = (EditText) ((ViewGroup) dialogWith(R.id.pass_view).findViewById(R.id.pass_view)).getChildAt(0);
        input.setText("135790");
        Backend.await(pay::isFinishing);
        // A successful payment moves the order from 3 to 4, and the detail screen closes along
        // with the pay screen.
        assertEquals(4, d.order().status);
        assertEquals(320, state().user(d.parentId).balance, 0.001);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals("支付成功", result.getStringExtra("result"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payWithWeChat() {
        Deal d = deal();
        ActivityOrderDetailUser detail = detail(d);
        detail.findViewById(R.id.tv_pay_noew).performClick();
        ActivityPay pay = next(detail, ActivityPay.class);
        Backend.await(() -> text(pay, R.id.pay_money).equals("180.0"));
        pay.findViewById(R.id.rl_pay_wechat).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // handing the request to WeChat also closes the detail screen
        Backend.await(detail::isFinishing);
        synchronized (state()) {
            // The request handed to WeChat is recorded under the order number, but the order is
            // still unpaid (status 3) until the payment is confirmed.
            assertTrue(state().payOrders.containsKey(d.order().orderNo));
        }
        assertEquals(3, d.order().status);
        // Stands in for the server learning of the payment. It must return true before the app's
        // answer arrives.
        assertTrue(state().markPaid(d.order().orderNo));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The prepayId carries the order number, so the answer can be matched to the record made
        // when paying started.
        resp.prepayId = d.order().orderNo;
        // Plays the WeChat app: its answer comes back through the SDK's own channel to the app's wxapi screen.
        Intent fromWx = Backend.answerFromWeChat(pay.getApplicationContext(), WXPayEntryActivity.class, resp);
        WXPayEntryActivity wx = open(WXPayEntryActivity.class, fromWx);
        // The pay screen closes only once the answer has passed through WXPayEntryActivity.
        Backend.await(pay::isFinishing);
        assertEquals("支付成功", text(wx, R.id.tv_payresult));
        assertEquals(4, d.order().status);

        // leaving the result screen and coming back does not report the same payment again
        List<Object> reports = new ArrayList<>();
        // A resumed Screen makes this observer active, so any pay event published while the result
        // screen cycles would reach reports.
        Databus.getInstance().regist(MessageEvent.KEY_PAY_EVENT, new Screen(), reports::add);
        // SCREENS.get(0) is WXPayEntryActivity, the last screen opened. It is taken through stop
        // and back to resumed.
        SCREENS.get(0).pause().stop().restart().start().resume();
        // Idling runs anything that was posted, so an empty reports list means nothing was
        // published, not that a delivery was still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reports.size());
    }

    @Test
    public void payWithAlipayAnswersOffline() {
        Deal d = deal();
        ActivityOrderDetailUser detail = detail(d);
        detail.findViewById(R.id.tv_pay_noew).performClick();
        ActivityPay pay = next(detail, ActivityPay.class);
        Backend.await(() -> text(pay, R.id.pay_money).equals("180.0"));
        // No method row is tapped before paying.
        pay.findViewById(R.id.tv_pay).performClick();
        // The failure result screen is started asynchronously, hence the wait.
        Backend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("支付失败", result.getStringExtra("result"));
        // A failed payment leaves the order unpaid and the pay screen open, so the parent can try
        // again.
        assertEquals(3, d.order().status);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void walletRefusals() {
        Deal d = deal();
        // 100 is less than the 180.0 price, so the refusal toast appears at once without a request
        // or a wait.
        wallet(d, 100, "246810");
        ActivityPay pay = payScreen(d);
        pay.findViewById(R.id.rl_pay_wallet).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("您的余额不足，无法使用余额支付！", ShadowToast.getTextOfLatestToast());

        // With the balance now enough but no password set, a fresh pay screen is opened. It
        // refuses with a toast and starts the phone-verify screen so the parent can set a
        // password.
        wallet(d, 500, "");
        ActivityPay again = payScreen(d);
        again.findViewById(R.id.rl_pay_wallet).performClick();
        again.findViewById(R.id.tv_pay).performClick();
        Backend.await(() -> "您未设置支付密码，请前往设置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ActivityPhoneVerify.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // The same screen is tapped again after the password is set. The dialog appearing shows
        // the password setting is checked again on each tap.
        wallet(d, 500, "246810");
        again.findViewById(R.id.tv_pay).performClick();
        Backend.await(() -> dialogWith(R.id.pass_view) != null);
        EditText input = (EditText) ((ViewGroup) dialogWith(R.id.pass_view).findViewById(R.id.pass_view)).getChildAt(0);
        // Five digits are one short, so nothing is submitted and the dialog stays up.
        input.setText("24681");
        assertTrue(dialogWith(R.id.pass_view) != null);
        // Six wrong digits do submit. The backend's refusal leaves the order status, the balance
        // and the screen unchanged.
        input.setText("111111");
        Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, d.order().status);
        assertEquals(500, state().user(d.parentId).balance, 0.001);
        assertFalse(again.isFinishing());
    }

    @Test
    public void cancelOrder() {
        Deal d = deal();
        ActivityOrderDetailUser detail = detail(d);
        assertEquals("取消订单", text(detail, R.id.tv_complaint_order));
        detail.findViewById(R.id.tv_complaint_order).performClick();
        // The request intent is peeked before next consumes it. It is needed later both to deliver
        // the result back and to reopen a stale cancel screen.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        CancelOrderActivity cancel = next(detail, CancelOrderActivity.class);
        // The reason is checked before the explanation, so an empty form reports the missing
        // reason first.
        cancel.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // Wheel item 2 is the reason "没时间".
        pick(cancel, R.id.rl_cancel, 2);
        assertEquals("没时间", text(cancel, R.id.tv_cancelreason));
        cancel.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写取消说明", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("孩子要出差一周");
        cancel.findViewById(R.id.tv_right).performClick();
        Backend.await(cancel::isFinishing);
        // Cancelling moves the order to status 7. The picked reason is stored as cancelRemark and
        // the typed text as refundCause.
        assertEquals(7, d.order().status);
        assertEquals("没时间", d.order().cancelRemark);
        assertEquals("孩子要出差一周", d.order().refundCause);
        // The detail screen closes itself only when it receives the cancel screen's OK result.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        assertTrue(detail.isFinishing());

        // A cancel screen reopened for the already-cancelled order reaches the backend, which
        // refuses. The screen stays open and shows the refusal.
        CancelOrderActivity stale = open(CancelOrderActivity.class, request);
        pick(stale, R.id.rl_cancel, 0);
        ((EditText) stale.findViewById(R.id.et_reason)).setText("再取消一次");
        stale.findViewById(R.id.tv_right).performClick();
        Backend.await(() -> "订单当前状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }

    /** A payment's refresh reaches every open order list, also one that listened before another list started to. */
    @Test
    public void everyOpenListHearsTheRefresh() {
        List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        Databus.getInstance().regist("key_refresh_recycle_user", new Screen(), first::add);
        // Posted rather than delivered at once, so the looper must idle before anything is
        // counted.
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 4));
        shadowOf(Looper.getMainLooper()).idle();
        Databus.getInstance().regist("key_refresh_recycle_user", new Screen(), second::add);
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 4));
        shadowOf(Looper.getMainLooper()).idle();
        // first hears both events and second only the one sent after it registered.
        assertEquals(2, first.size());
        assertEquals(1, second.size());
    }

    /** An open screen, as the lists' owner. */
    private static final class Screen implements LifecycleOwner {
        /**
         * createUnsafe skips the main-thread checks of a normal LifecycleRegistry.
         */
        private final LifecycleRegistry life = LifecycleRegistry.createUnsafe(this);

        Screen() {
            // RESUMED makes observers tied to this owner active from the moment it is built.
            life.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return life;
        }
    }

    @Test
    public void rateFinishedOrder() {
        // Only a finished order (status 6) offers the rate action.
        Deal d = finished(deal());
        ActivityOrderDetailUser detail = detail(d);
        assertEquals("已完成", text(detail, R.id.tv_status));
        assertEquals("评价", text(detail, R.id.tv_pay_noew));
        detail.findViewById(R.id.tv_pay_noew).performClick();
        ActivityAddEvaluate rate = next(detail, ActivityAddEvaluate.class);
        // the extras arrive as the screen reads them: the lesson count and the teacher to query
        assertTrue(text(rate, R.id.tv_teacherinfo).endsWith("已授课1次"));
        assertEquals("" + d.teacherId, rate.getIntent().getStringExtra(ActivityAddEvaluate.EXTAR_TEACHER_ID));
        // Submitting with no description is refused before anything is sent.
        rate.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        ((BaseRatingBar) rate.findViewById(R.id.rating_bar)).setRating(4.5f);
        ((EditText) rate.findViewById(R.id.text_value)).setText("讲解耐心，孩子进步明显");
        rate.findViewById(R.id.tv_login).performClick();
        Backend.await(rate::isFinishing);
        // The newest evaluation is the last one in the list.
        State.Evaluation e = state().evaluations.get(state().evaluations.size() - 1);
        assertEquals(d.orderId, e.orderId);
        assertEquals(d.teacherId, e.teaUserId);
        assertEquals(4.5, e.orderGrade, 0.001);
        assertEquals("讲解耐心，孩子进步明显", e.remark);
        // Rating also marks the order itself as evaluated.
        assertEquals(1, d.order().evaluate);
    }

    @Test
    public void complainAboutTeacher() {
        Deal d = deal();
        wallet(d, 500, "246810");
        // Paying directly through the backend brings the order to status 4 without going through
        // the pay screens.
        Backend.post("/pay/balancePayOrder", d.parentToken, "{\"orderId\":\"" + d.orderId + "\",\"payPwd\":\"246810\"}");
        ActivityOrderDetailUser detail = detail(d);
        assertEquals("投诉", text(detail, R.id.tv_cancel_order));
        detail.findViewById(R.id.tv_cancel_order).performClick();
        ActivitySetComplaint form = next(detail, ActivitySetComplaint.class);
        // The description is checked before the reason, the reverse of the cancel screen's order.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写具体的说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_specific_reason)).setText("老师上课迟到半小时");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // Wheel item 3 becomes the complaint title "发布虚假信息".
        pick(form, R.id.rl_reson_select, 3);
        form.findViewById(R.id.tv_submit).performClick();
        Backend.await(form::isFinishing);
        State.Complaint c = lastComplaint();
        // The complaint is filed by the parent against the teacher of the order.
        assertEquals(d.parentId, c.userId);
        assertEquals(d.teacherId, c.byUserId);
        assertEquals("发布虚假信息", c.title);
        assertEquals("老师上课迟到半小时", c.content);
    }

    @Test
    public void refuseThenAgreeToTeachersCancelRequest() {
        Deal d = deal();
        wallet(d, 500, "246810");
        Backend.post("/pay/balancePayOrder", d.parentToken, "{\"orderId\":\"" + d.orderId + "\",\"payPwd\":\"246810\"}");
        // The same cancel request is sent twice, once to be refused and once to be agreed to.
        String ask = "{\"orderId\":\"" + d.orderId + "\",\"refundCause\":\"临时有事\",\"type\":\"3\"}";
        d.asTeacher("/sysOrder/refundOrder", ask);
        ActivityOrderDetailUser detail = detail(d);
        assertEquals("对方发起订单取消", text(detail, R.id.tv_mycancel_title));
        assertEquals("拒绝", text(detail, R.id.tv_pay_noew));
        detail.findViewById(R.id.tv_pay_noew).performClick();
        // Refusing sets refundStatus to 2 and leaves the paid order in status 4.
        Backend.await(() -> text(detail, R.id.tv_cancel_status).equals("已拒绝"));
        assertEquals(2, d.order().refundStatus);
        assertEquals(4, d.order().status);

        d.asTeacher("/sysOrder/refundOrder", ask);
        // A fresh detail screen is opened so it loads the teacher's second request.
        ActivityOrderDetailUser again = detail(d);
        assertEquals("同意", text(again, R.id.tv_cancel_order));
        again.findViewById(R.id.tv_cancel_order).performClick();
        Backend.await(again::isFinishing);
        // Agreeing cancels the order (status 7) and returns the 180 paid, bringing the balance
        // from 320 back to 500.
        assertEquals(7, d.order().status);
        assertEquals(500, state().user(d.parentId).balance, 0.001);
    }

    @Test
    public void myComplaintsListAndDetail() {
        Deal d = deal();
        // The complaint is made through the backend, so the list has exactly one row to load.
        Backend.post("/myComplaint/setComplain", d.parentToken, "{\"byUserId\":\"" + d.teacherId
                + "\",\"content\":\"联系不上老师\",\"fileIds\":\"\",\"title\":\"其他违规行为\"}");
        State.Complaint c = lastComplaint();
        ActivityComplaintList list = open(ActivityComplaintList.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler);
        Backend.await(() -> rows.getChildCount() == 1);
        assertEquals("李老师", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("联系不上老师", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_teacherinfo)).getText().toString());
        assertEquals("待回复", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());

        // The reply is added after the list has loaded, so the detail screen must fetch it anew to
        // show it.
        synchronized (state()) {
            c.reply = "已核实，平台已警告该老师";
            c.replyStatus = 2;
        }
        rows.getChildAt(0).performClick();
        // Peeked so the complaintId extra can be checked before next consumes the intent.
        Intent open = shadowOf(list).peekNextStartedActivity();
        assertEquals(c.id, open.getIntExtra("complaintId", 0));
        ActivityComplaintDetail detail = next(list, ActivityComplaintDetail.class);
        RecyclerView steps = detail.findViewById(R.id.recycler);
        // The adapter is only set once the detail has loaded.
        Backend.await(() -> steps.getAdapter() != null);
        assertEquals("李老师", text(detail, R.id.tv_name));
        CompaintDetailAdapter adapter = (CompaintDetailAdapter) steps.getAdapter();
        // Two steps are shown: the complaint itself and the reply, whose status 2 matches the
        // replyStatus set above.
        assertEquals(2, adapter.getItemCount());
        assertEquals("联系不上老师", adapter.getItem(0).getDesc());
        assertEquals("已核实，平台已警告该老师", adapter.getItem(1).getDesc());
        assertEquals(2, adapter.getItem(1).getStatus());

        // with the login expired the error screen shows once and asks no more by itself; its reload asks again
        Backend.errorScreenReloads(() -> open(ActivityComplaintList.class, null));
    }

    private static ActivityPay payScreen(Deal d) {
        // Opens the pay screen directly rather than through the detail screen, so no detail screen
        // is left to finish.
        ActivityPay pay = open(ActivityPay.class,
                new Intent().putExtra(ActivityPay.EXTAR_ORDERID, "" + d.orderId));
        Backend.await(() -> text(pay, R.id.pay_money).equals("180.0"));
        return pay;
    }

    /** Pays the order from the wallet, then the teacher gives the lesson and ends it with the parent's code (status 6). */
    private static Deal finished(Deal d) {
        wallet(d, 500, "246810");
        Backend.post("/pay/balancePayOrder", d.parentToken, "{\"orderId\":\"" + d.orderId + "\",\"payPwd\":\"246810\"}");
        d.asTeacher("/teaOrder/startOrder", "{\"orderId\":\"" + d.orderId + "\"}");
        // Ending the lesson needs the order's verifyNumber, read from state at the moment of the
        // call.
        d.asTeacher("/teaOrder/finishOrder", "{\"orderId\":\"" + d.orderId + "\",\"number\":\"" + d.order().verifyNumber + "\"}");
        assertEquals(6, d.order().status);
        return d;
    }

    /** Taps the row that opens a one-column picker, turns the wheel to the item and confirms. */
    private static void pick(Activity a, int row, int item) {
        a.findViewById(row).performClick();
        // Returns null if the row opened no picker, which then fails on the next line. item is a
        // zero-based wheel index.
        Dialog dialog = dialogWith(R.id.wheelView);
        ((WheelView) dialog.findViewById(R.id.wheelView)).setCurrentItem(item);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    private static State.Complaint lastComplaint() {
        synchronized (state()) {
            State.Complaint last = null;
            // Keeps the final value in the map's iteration order and returns null if there are no
            // complaints. The loop runs under the State lock.
            for (State.Complaint c : state().complaints.values()) {
                last = c;
            }
            return last;
        }
    }
}
