/*
 * Robolectric tests that drive the wallet screens (balance, bills, top-up, withdrawal, payment
 * password and pledge refund) against the backend that Backend starts once for the class. Each
 * test signs users in and seeds data through Backend.post calls and direct writes to the shared
 * State. It then reaches the wallet from the home page by clicks, and next() follows each started
 * intent into the following screen. Asynchronous answers are waited for with Backend.await, and
 * State fields are checked afterwards. State and Constans.WXPAY_TITLE live for the whole process,
 * so one test's data can still be present in the next.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.State;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.view.ActivityBalanceDetail;
import com.lanridex.eduapp.view.ActivityBill;
import com.lanridex.eduapp.view.ActivityBillDetail;
import com.lanridex.eduapp.view.ActivityCharge;
import com.lanridex.eduapp.view.ActivityFadein;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityPayPass;
import com.lanridex.eduapp.view.ActivityPayResult;
import com.lanridex.eduapp.view.ActivityPeledeCharge;
import com.lanridex.eduapp.view.ActivityPeledgeDispostReason;
import com.lanridex.eduapp.view.ActivityPhoneVerify;
import com.lanridex.eduapp.view.ActivityWallet;
import com.lanridex.eduapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Wallet and bills, top-up, withdraw, payment password, pledge refund. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once before any test in the class, so every sign-in and post below has a running
     * backend to reach.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Gets the shared State through the same Backend.start() call that server() uses. Tests read
     * it directly and change users in synchronized blocks.
     */
    private static State st() {
        return Backend.start().state();
    }

    /**
     * Looks up the State user by the userId in a sign-in reply. A reply without userId throws a
     * NullPointerException here.
     */
    private static State.User user(JsonObject me) {
        return st().user(me.get("userId").getAsInt());
    }

    private static String token(JsonObject me) {
        return me.get("token").getAsString();
    }

    /** The user tops up through Alipay and the payment is made (the test's own markPaid). */
    private static void charge(JsonObject me, String money) {
        // The Alipay endpoint returns a query-style string. The regex keeps only the value between
        // out_trade_no= and the next '&', so a=1&out_trade_no=T9&b=2 gives T9. markPaid must
        // accept that number for the balance to rise. If out_trade_no is absent, replaceAll leaves
        // the whole string unchanged and markPaid receives it as is.
        String ali = Backend.post("/myWallet/aLiPay", token(me), "{\"payMoney\":\"" + money + "\"}").get("data").getAsString();
        assertTrue(st().markPaid(ali.replaceAll(".*out_trade_no=([^&]*).*", "$1")));
    }

    /** 我的 → 我的钱包, as the app joins them. */
    private static ActivityController<ActivityWallet> wallet() {
        // The four permissions are granted on the application before the home page is built and
        // set up, so they are already held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityHomePage home = Robolectric.buildActivity(ActivityHomePage.class).setup().get();
        // Clicking ll_mine brings up the mine tab. The loop then clicks rl_money in every fragment
        // whose view contains it, skipping fragments that have no view yet.
        home.findViewById(R.id.ll_mine).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            View money = f.getView() == null ? null : f.getView().findViewById(R.id.rl_money);
            if (money != null) money.performClick();
        }
        ActivityController<ActivityWallet> c = next(home, ActivityWallet.class);
        return c;
    }

    /**
     * Takes and removes the most recent intent started by from, asserts that it targets type, and
     * sets up that activity with the same intent so its extras arrive. If nothing was started, the
     * null intent fails with a NullPointerException before the assertion can run.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Returns the first shown dialog that is still showing and holds the given view id, or null.
     * The isShowing check skips dialogs that were shown earlier and have since closed.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** Types into a GridPasswordView (the stand-in holds one EditText). */
    private static void password(View passView, String psw) {
        ((EditText) ((ViewGroup) passView).getChildAt(0)).setText(psw);
    }

    /**
     * The list is measured and laid out at a fixed 1080×1920 so its view holders are bound before
     * the lookup. A position with no bound holder ends in a NullPointerException on itemView.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns -1 while no adapter is set, so a comparison with a real count stays false until the
     * list has been filled.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** A parent's order paid from the balance: publish, teacher applies, parent chooses, parent pays (Orders.java flow). */
    private static State.Order paidOrder(JsonObject teacher, JsonObject parent, String pwd) {
        // The teacher's and parent's flags are written straight into the shared State under its
        // lock, before any request uses them.
        synchronized (st()) {
            State.User t = user(teacher);
            t.isRealAuth = 1;
            t.perfectStatus = 3;
            t.detainStatus = 1;
            user(parent).isRealAuth = 1;
        }
        // The teacher offers subject 1 at 80, and the parent later chooses the teacher with the
        // same money, 80.
        Backend.post("/myResume/setTeaSubject", token(teacher), "{\"classId\":\"0\",\"subjectId\":\"1\",\"teaMoney\":\"80\"}");
        String p = token(parent);
        // Saving a default address lets orderMoney return its addressId, which setOrder then
        // receives as areaId.
        Backend.post("/sysAddress/setOrUpdateAddress", p, "{\"extName\":\"望月小区\",\"address\":\"3栋\",\"isDefault\":\"1\"}");
        String areaId = Backend.post("/userOrder/orderMoney", p, "{}").getAsJsonObject("data").get("addressId").getAsString();
        // The start time is now plus 86400000 ms, which is 24 hours, formatted to the minute.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        int orderId = Backend.post("/userOrder/setOrder", p, "{\"orderType\":\"0\",\"classId\":\"3\",\"subjectId\":\"1\",\"areaId\":\""
                + areaId + "\",\"serveTime\":\"2\",\"startDate\":\"" + start + "\",\"minPrice\":\"50-120\",\"remark\":\"\"}")
                .getAsJsonObject("data").get("orderId").getAsInt();
        // Builds the JSON fragment shared by the teacher's deliverOrder and the parent's
        // setChooseTeaCher. For example, order 7 and teacher 2 give "orderId":"7","teaUserId":"2".
        String ids = "\"orderId\":\"" + orderId + "\",\"teaUserId\":\"" + teacher.get("userId").getAsString() + "\"";
        Backend.post("/orderLobby/deliverOrder", token(teacher), "{" + ids + "}");
        Backend.post("/userOrder/setChooseTeaCher", p, "{" + ids + ",\"money\":\"80\"}");
        // Pays the order from the parent's balance with pwd. The assertion then requires the order
        // status to be 4, so a wrong password fails the test here.
        Backend.post("/pay/balancePayOrder", p, "{\"orderId\":\"" + orderId + "\",\"payPwd\":\"" + pwd + "\"}");
        assertEquals(4, st().order(orderId).status);
        return st().order(orderId);
    }

    @Test
    public void walletBalanceAndBills() {
        JsonObject teacher = Backend.signIn("2");
        JsonObject me = Backend.signIn("1");
        charge(me, "300");
        Backend.post("/myTeacher/setPasPwd", token(me), "{\"pasPwd\":\"135790\"}");
        State.Order order = paidOrder(teacher, me, "135790");
        // For example, a realAmount of 80 gives 220.0. Because the screen text is compared with ""
        // + left, it must read 220.0 and not 220.
        double left = 300 - order.realAmount;
        ActivityWallet w = wallet().get();
        Backend.await(() -> text(w, R.id.money_value).equals("" + left));
        // rl_pledge is hidden in this user's wallet.
        assertEquals(View.GONE, w.findViewById(R.id.rl_pledge).getVisibility());

        w.findViewById(R.id.money_detail).performClick();
        ActivityBalanceDetail detail = next(w, ActivityBalanceDetail.class).get();
        RecyclerView all = detail.findViewById(R.id.recycler);
        // The balance detail holds two rows: the order payment at position 0 and the 300 top-up at
        // position 1.
        Backend.await(() -> rows(all) == 2);
        assertEquals("订单支付", rowText(all, 0, R.id.tv_usage));
        assertEquals("-" + order.realAmount, rowText(all, 0, R.id.tv_money));
        assertEquals("+300.0", rowText(all, 1, R.id.tv_money));
        // Row 0 shows the balance left after the payment, prefixed with 余额：.
        assertEquals("余额：" + left, rowText(all, 0, R.id.tv_money_leave));

        // the bill icon sits at the right of the title bar, the back button at the left
        assertTrue(w.findViewById(R.id.icon_menu).getLeft() > w.findViewById(R.id.tv_title).getRight());
        Backend.tap(w, R.id.icon_menu);
        ActivityController<ActivityBill> bills = next(w, ActivityBill.class);
        ActivityBill bill = bills.get();
        ViewPager pager = bill.findViewById(R.id.view_pager);
        // The bill list is read from tab 3, which holds exactly one bill; clicking that bill opens
        // its detail.
        pager.setCurrentItem(3);
        Fragment payTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        RecyclerView pays = payTab.getView().findViewById(R.id.recycler);
        Backend.await(() -> rows(pays) == 1);
        row(pays, 0).performClick();
        ActivityBillDetail one = next(bill, ActivityBillDetail.class).get();
        // The detail screen is awaited until it shows the order's number, then its amount, pay
        // method, type and remaining balance are checked.
        Backend.await(() -> text(one, R.id.tv_payorderval).equals(order.orderNo));
        assertEquals("-" + order.realAmount, text(one, R.id.tvmoney));
        assertEquals("余额", text(one, R.id.tv_payway_val));
        assertEquals("订单支付", text(one, R.id.tv_type_val));
        assertEquals(left + "元", text(one, R.id.tv_money_leaveval));

        // turning the screen rebuilds the tabs, and the shown tab still lists its bill
        bills.recreate();
        // After recreate(), the tab is found by the pager adapter's fragment tag
        // android:switcher:<pagerId>:<position>, so the check reaches the instance the fragment
        // manager rebuilt.
        Fragment restored = bills.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        RecyclerView again = restored.getView().findViewById(R.id.recycler);
        Backend.await(() -> rows(again) == 1);
        Backend.pullFailing(restored.getView().findViewById(R.id.refreshLayout)); // a refresh that fails ends
        // The back button is tapped on the wallet opened at the start of the test, and it must
        // finish.
        Backend.tap(w, R.id.ivback);
        assertTrue(w.isFinishing());
    }

    @Test
    public void topUpWithWeChatClosesThePage() {
        JsonObject me = Backend.signIn("1");
        ActivityController<ActivityWallet> wc = wallet();
        wc.get().findViewById(R.id.rl_charge).performClick();
        ActivityCharge charge = next(wc.get(), ActivityCharge.class).get();
        // Enters a custom amount of 12.5 and picks WeChat as the pay method.
        type(charge, R.id.tv_other_money, "12.5");
        charge.findViewById(R.id.rl_payway_wx).performClick();
        Constans.WXPAY_TITLE = ""; // process-wide; an earlier test may have left it set
        charge.findViewById(R.id.tv_charge_now).performClick();
        // the app has the WeChat order once it marks the coming result as a top-up
        Backend.await(() -> "充值结果".equals(Constans.WXPAY_TITLE));
        // Finds this user's charge trade number among all pay orders. If several match, the last
        // one iterated is kept.
        String prepay = null;
        synchronized (st()) {
            for (State.PayOrder p : st().payOrders.values()) {
                if (p.userId == user(me).id && "charge".equals(p.kind)) prepay = p.tradeNo;
            }
        }
        // The order records 12.5 while the balance is still 0, so only the payment made next may
        // add money.
        assertEquals(12.5, st().payOrders.get(prepay).amount, 0.001);
        assertEquals(0, user(me).balance, 0.001);
        assertTrue(st().markPaid(prepay));

        // Plays the WeChat app: its pay result comes back through the SDK's channel to the wxapi screen.
        PayResp resp = new PayResp();
        // errCode 0 marks the reply as a success, and prepayId ties it to the order that was just
        // paid.
        resp.errCode = 0;
        resp.prepayId = prepay;
        Intent fromWx = Backend.answerFromWeChat(charge.getApplicationContext(), WXPayEntryActivity.class, resp);
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, fromWx).setup().get();
        // The top-up page must finish once the wxapi screen has received the result.
        Backend.await(charge::isFinishing);
        assertEquals("充值成功", text(wx, R.id.tv_payresult));
        // The wallet is paused and resumed before its balance text is awaited as 12.5.
        wc.pause().resume();
        Backend.await(() -> text(wc.get(), R.id.money_value).equals("12.5"));
    }

    @Test
    public void topUpChecksAmountAndAlipayAnswersOffline() {
        JsonObject me = Backend.signIn("1");
        ActivityWallet w = wallet().get();
        w.findViewById(R.id.rl_charge).performClick();
        ActivityCharge charge = next(w, ActivityCharge.class).get();
        // Counts the pay orders first, so the check after the refused amounts can prove neither of
        // them created one.
        int before = st().payOrders.size();
        // 0 and a bare dot are both refused on the page, each with its own toast.
        type(charge, R.id.tv_other_money, "0");
        charge.findViewById(R.id.tv_charge_now).performClick();
        assertEquals("充值金额必须大于0.01元", ShadowToast.getTextOfLatestToast());
        type(charge, R.id.tv_other_money, ".");
        charge.findViewById(R.id.tv_charge_now).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, st().payOrders.size());

        // The custom field is cleared before the tb50 preset is picked, so the request carries 50.
        type(charge, R.id.tv_other_money, "");
        charge.findViewById(R.id.tb50).performClick();
        charge.findViewById(R.id.tv_charge_now).performClick();
        // The page's answer is an ActivityPayResult intent carrying 充值失败, while the top-up page
        // stays open.
        Backend.await(() -> shadowOf(charge).peekNextStartedActivity() != null);
        Intent result = shadowOf(charge).getNextStartedActivity();
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("充值失败", result.getStringExtra("result"));
        assertFalse(charge.isFinishing());
        // The flag turns true if any of this user's unpaid Alipay orders is for 50.
        boolean asked = false;
        for (State.PayOrder p : st().payOrders.values()) {
            asked |= p.userId == user(me).id && p.amount == 50 && "ali".equals(p.way) && !p.paid;
        }
        assertTrue(asked);
        assertEquals(0, user(me).balance, 0.001);
    }

    @Test
    public void withdrawToAlipay() {
        JsonObject me = Backend.signIn("2");
        charge(me, "100");
        Backend.post("/myTeacher/setPasPwd", token(me), "{\"pasPwd\":\"246810\"}");
        ActivityWallet w = wallet().get();
        // The 100 top-up must show as 100.0 in the wallet before the withdraw page is opened.
        Backend.await(() -> text(w, R.id.money_value).equals("100.0"));
        w.findViewById(R.id.rl_fadein).performClick();
        ActivityFadein out = next(w, ActivityFadein.class).get();
        assertEquals("账户余额： ￥100.0", text(out, R.id.tv_money_leave));

        // Each row holds an account, an amount and the expected toast. The checks run in order: a
        // missing account first, then a missing amount, then invalid amounts, then an amount over
        // the balance (100.01 against 100.0).
        String[][] checks = {{"", "", "请输入支付宝账号"}, {"t@example.com", "", "请输入提现金额"}, {"t@example.com", ".", "无效的金额"},
                {"t@example.com", "0", "无效的金额"}, {"t@example.com", "100.01", "提现金额不能大于账户余额"}};
        for (String[] c : checks) {
            type(out, R.id.et_account, c[0]);
            type(out, R.id.et_money, c[1]);
            out.findViewById(R.id.tv_failin).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs may open the password dialog.
        assertEquals(null, dialogWith(R.id.pass_view));

        type(out, R.id.et_money, "40");
        out.findViewById(R.id.tv_failin).performClick();
        Backend.await(() -> dialogWith(R.id.pass_view) != null);
        // A wrong password gives a toast and leaves the balance at 100.
        password(dialogWith(R.id.pass_view).findViewById(R.id.pass_view), "111111");
        Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user(me).balance, 0.001);

        out.findViewById(R.id.tv_failin).performClick();
        Backend.await(() -> dialogWith(R.id.pass_view) != null);
        // With the right password the page finishes and the balance drops to 60, that is 100 minus
        // 40.
        password(dialogWith(R.id.pass_view).findViewById(R.id.pass_view), "246810");
        Backend.await(out::isFinishing);
        assertEquals("您的提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(60, user(me).balance, 0.001);
        // The bill checked is the user's last one in the list, which must be of type 2 and carry
        // the Alipay account as its transaction.
        synchronized (st()) {
            State.Bill last = null;
            for (State.Bill b : st().bills) if (b.userId == user(me).id) last = b;
            assertEquals(2, last.type);
            assertEquals("t@example.com", last.transaction);
        }
    }

    @Test
    public void setPaymentPasswordAfterPhoneCheck() {
        JsonObject me = Backend.signIn("1");
        charge(me, "30");
        ActivityWallet w = wallet().get();
        Backend.await(() -> text(w, R.id.money_value).equals("30.0"));
        w.findViewById(R.id.rl_fadein).performClick();
        ActivityFadein out = next(w, ActivityFadein.class).get();
        type(out, R.id.et_account, "p@example.com");
        type(out, R.id.et_money, "10");
        // With no payment password set, the withdraw click shows a dialog holding tv_confirm
        // instead of the password dialog, and confirming it opens phone verification.
        out.findViewById(R.id.tv_failin).performClick();
        Backend.await(() -> dialogWith(R.id.tv_confirm) != null);
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        ActivityPhoneVerify verify = next(out, ActivityPhoneVerify.class).get();
        assertEquals("确定", text(verify, R.id.tv_right));

        // Confirming with an empty code is refused before any request is sent.
        verify.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String phone = user(me).phone;
        // After btn_verify is clicked, the test waits until the server holds a code for this
        // phone, reading smsCodes under the State lock.
        verify.findViewById(R.id.btn_verify).performClick();
        Backend.await(() -> {
            synchronized (st()) {
                return st().smsCodes.containsKey(phone);
            }
        });
        String code = BackendServer.lastSmsCode(phone);
        // Adding an extra digit makes the code wrong, and the verify screen must stay open.
        type(verify, R.id.et_verify, code + "9");
        verify.findViewById(R.id.tv_right).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        type(verify, R.id.et_verify, code);
        verify.findViewById(R.id.tv_right).performClick();
        Backend.await(verify::isFinishing);
        Intent toPass = shadowOf(verify).getNextStartedActivity();
        assertEquals(ActivityPayPass.class.getName(), toPass.getComponent().getClassName());

        // The password screen is built from the intent the verify screen started just before it
        // finished.
        ActivityPayPass pass = Robolectric.buildActivity(ActivityPayPass.class, toPass).setup().get();
        // Six digits are typed and then cut back to five, so the first confirm sees an entry that
        // is too short.
        password(pass.findViewById(R.id.pass_view), "246810");
        // the last digit is deleted again: five digits are refused
        password(pass.findViewById(R.id.pass_view), "24681");
        pass.findViewById(R.id.tv_right).performClick();
        assertEquals("密码格式有误", ShadowToast.getTextOfLatestToast());
        // a mismatch is refused and the screen starts over at the first entry
        password(pass.findViewById(R.id.pass_view), "246810");
        pass.findViewById(R.id.tv_right).performClick();
        assertEquals("请再次输入密码", text(pass, R.id.tv_title2));
        // A different second entry, 135790 against 246810, is refused, and the title and button
        // return to the first step.
        password(pass.findViewById(R.id.pass_view), "135790");
        pass.findViewById(R.id.tv_right).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("设置支付密码", text(pass, R.id.tv_title2));
        assertEquals("下一步", text(pass, R.id.tv_right));
        // The first entry only moves the screen to its second step, and payPwd stays empty until
        // the matching second entry is confirmed.
        password(pass.findViewById(R.id.pass_view), "246810");
        pass.findViewById(R.id.tv_right).performClick();
        assertEquals("", user(me).payPwd);
        password(pass.findViewById(R.id.pass_view), "246810");
        pass.findViewById(R.id.tv_right).performClick();
        Backend.await(pass::isFinishing);
        assertEquals("246810", user(me).payPwd);

        // back on 提现 the password is now asked for
        out.findViewById(R.id.tv_failin).performClick();
        // Once a password is stored, the same withdraw click opens the password dialog instead of
        // the phone check.
        Backend.await(() -> dialogWith(R.id.pass_view) != null);
    }

    @Test
    public void teacherAsksForPledgeRefund() {
        JsonObject me = Backend.signIn("2");
        ActivityController<ActivityWallet> unpaid = wallet();
        // Without a paid pledge, the status reads 去充值 and rl_pledge opens ActivityPeledeCharge.
        Backend.await(() -> text(unpaid.get(), R.id.tv_status).equals("去充值"));
        unpaid.get().findViewById(R.id.rl_pledge).performClick();
        assertEquals(ActivityPeledeCharge.class.getName(), shadowOf(unpaid.get()).getNextStartedActivity().getComponent().getClassName());
        // The pledge amount comes from the server's data, is paid through /pledge/wxPay, and is
        // settled by marking the returned prepayid as paid.
        String pledge = st().data.get("pledgeMoney").getAsString();
        JsonObject wx = Backend.post("/pledge/wxPay", token(me), "{\"payMoney\":\"" + pledge + "\"}").getAsJsonObject("data");
        assertTrue(st().markPaid(wx.get("prepayid").getAsString()));
        ActivityController<ActivityWallet> wc = wallet();
        Backend.await(() -> text(wc.get(), R.id.tv_status).equals("退押金"));
        wc.get().findViewById(R.id.rl_pledge).performClick();
        // peek leaves the intent queued for next(), and the saved copy later opens a second refund
        // screen.
        Intent toReason = shadowOf(wc.get()).peekNextStartedActivity();
        ActivityPeledgeDispostReason reason = next(wc.get(), ActivityPeledgeDispostReason.class).get();

        // The reason text is checked before the reason choice, so the two toasts come in this
        // order.
        reason.findViewById(R.id.enusre_back).performClick();
        assertEquals("请输入具体原因", ShadowToast.getTextOfLatestToast());
        type(reason, R.id.edit_reason, "暂时不带学生了");
        reason.findViewById(R.id.enusre_back).performClick();
        assertEquals("请选择退押金原因", ShadowToast.getTextOfLatestToast());
        reason.findViewById(R.id.rl_reson_select).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((WheelView) pick.findViewById(R.id.wheelView)).setCurrentItem(1);
        pick.findViewById(R.id.tv_ok).performClick();
        assertEquals("抽成太高", text(reason, R.id.tv_reson));
        reason.findViewById(R.id.enusre_back).performClick();
        Backend.await(reason::isFinishing);
        assertEquals("退押金成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, user(me).detainStatus);

        // the server refuses a second refund: nothing is left to refund
        ActivityPeledgeDispostReason again = Robolectric.buildActivity(ActivityPeledgeDispostReason.class, toReason).setup().get();
        type(again, R.id.edit_reason, "再退一次");
        again.findViewById(R.id.rl_reson_select).performClick();
        // The pick dialog is confirmed with the wheel's default item, so only the server's answer
        // is left to refuse the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        again.findViewById(R.id.enusre_back).performClick();
        Backend.await(() -> "您没有可退的押金".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the page stays open.
        assertFalse(again.isFinishing());
    }
}
