/*
 * Drives the app's first-run path and both roles' home start-up under Robolectric against one
 * local backend shared by the whole class, and checks both what the screens show and what the
 * server's state records. Screens are opened through open(), which keeps each controller so
 * closeScreens can destroy them after the test. next() follows the intent a screen just started
 * into the screen it names. Server replies arrive asynchronously, so after a click the tests poll
 * with Backend.await instead of asserting at once.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.State;

import com.amap.api.services.core.PlaceData;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityConstruct;
import com.lanridex.eduapp.view.ActivityConstructDetail;
import com.lanridex.eduapp.view.ActivityGuiide;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityLogin;
import com.lanridex.eduapp.view.ActivityRegist;
import com.lanridex.eduapp.view.ActivitySelectIdentity;
import com.lanridex.eduapp.view.ActivityShare;
import com.lanridex.eduapp.view.ActivityWelcome;
import com.lanridex.eduapp.view.ActivityWriteTeacherInfo;
import com.lanridex.eduapp.view.FragmentConversation;
import com.lanridex.eduapp.view.FragmentDating;
import com.lanridex.eduapp.view.FragmentTeacherHome;
import com.lanridex.eduapp.view.FragmentTeacherList;
import com.lanridex.eduapp.view.FragmentTeacherRaking;
import com.lanridex.eduapp.view.HomeFragment;
import com.lanridex.eduapp.view.MineFragment;
import com.lanridex.eduapp.view.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.LocalIMStore;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Guide, SMS code, login, role choice, agreement pages and the home start-up of both roles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started once for all tests, so its state carries over between them; tests therefore use
     * fresh phones and sign-ins rather than fixed users.
     */
    private static BackendServer server;

    @BeforeClass
    public static void server() {
        server = Backend.start();
    }

    /** Each test starts as a fresh install and leaves none of its login behind: the preferences tool keeps its store in a static. */
    @Before
    @After
    public void freshInstall() {
        // Running this both before and after each test means a test that fails midway still leaves
        // nothing stored for the next one.
        SharedPreferencesTool.configsp = null;
    }

    /**
     * Fails, naming the source screen, if nothing was started; otherwise it opens the target with
     * the very same intent, so its extras reach the new screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // The shadow hands each started intent out once, so a later call returns the next intent
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // The intent carries only the component's class name, so the check compares names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Controllers of the screens this test opened, in opening order; JUnit makes a new instance
     * per test, so the list starts empty each time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen as the system does; the test's screens are destroyed at its end, as the app expects. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the screen through create, start and resume, so any requests it makes
        // while opening are already under way on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Pause, stop and destroy run in the order the screens were opened.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Answers the last permission request as the user would: a new int array is all zeros, and
     * PERMISSION_GRANTED is 0, so every asked permission comes back granted.
     */
    private static void allowPermissions(Activity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
    }

    /**
     * Scrolls the banner to a position and returns that page's view once the pager has settled;
     * the pager's own RecyclerView is its first child.
     */
    private static View page(Banner banner, int position) {
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        banner.setCurrentItem(position, true);
        Backend.await(() -> {
            // Moving the paused main looper 50 ms per poll lets the smooth scroll run; scroll
            // state 0 is SCROLL_STATE_IDLE, and the holder check waits for the page to be bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return banner.getViewPager2().getScrollState() == 0 && pages.findViewHolderForAdapterPosition(position) != null;
        });
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The guide shows the server's images; only a tap on the last one opens the phone entry. */
    @Test
    public void guidePagesThenPhoneEntry() {
        ActivityGuiide guide = open(ActivityGuiide.class, null);
        Banner banner = guide.findViewById(R.id.banner);
        // The expected count comes from the server's guide data, so the test follows whatever
        // images it serves; with a single image page 0 would also be the last, so the check below
        // needs at least two.
        int count = server.state().data.getAsJsonArray("guide").size();
        // The banner fills asynchronously from the server reply.
        Backend.await(() -> banner.getRealCount() == count);

        page(banner, 0).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        page(banner, count - 1).performClick();
        next(guide, ActivityRegist.class);
        // The guide finishes itself after starting the phone entry, so back does not return to it.
        assertTrue(guide.isFinishing());
    }

    /** A phone number gets an SMS code from the server; that code logs the new user in. */
    @Test
    public void smsCodeLogin() {
        // A number the server has not seen, so the login below creates a new user.
        String phone = Backend.newPhone();
        ActivityRegist regist = open(ActivityRegist.class, null);
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        regist.findViewById(R.id.tv_next).performClick();
        Backend.await(regist::isFinishing);
        // The code the server recorded for that number, read straight from the server.
        String first = BackendServer.lastSmsCode(phone);
        assertNotNull(first);

        // once the countdown ends, 获取验证码 asks the server for a new code, and that code logs in
        TestScheduler clock = new TestScheduler();
        // Set before the login screen opens, so any computation-scheduled timer it starts runs on
        // this virtual clock; 59 virtual seconds then end the countdown at once.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityLogin login = next(regist, ActivityLogin.class);
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        // Restores the real schedulers so later requests and tests do not run on the frozen clock.
        RxJavaPlugins.reset();
        // Runs the countdown's results that were posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_count)).getText().toString());
        login.findViewById(R.id.tv_count).performClick();
        // The tap sends a new request; the wait ends once the recorded code differs from the first
        // one.
        Backend.await(() -> !first.equals(BackendServer.lastSmsCode(phone)));
        ((EditText) login.findViewById(R.id.edit_phone)).setText(BackendServer.lastSmsCode(phone));
        // Ticks the agreement; without it login stops at a toast, as badPhoneAndWrongCodes shows.
        login.findViewById(R.id.iv_slector).performClick();
        login.findViewById(R.id.tv_login).performClick();
        Backend.await(login::isFinishing);
        next(login, ActivitySelectIdentity.class);

        // The stored token maps through the server's token table to the user id, which ties the
        // local login to the server record.
        String token = SharedPreferencesTool.getString("key_user_token", "");
        State.User user = server.state().users.get(server.state().tokens.get(token));
        assertEquals(phone, user.phone);
        assertEquals(String.valueOf(user.id), SharedPreferencesTool.getString("key_user_userid", ""));
        // User type "0", the same value chooseRole signs in with before a role is picked.
        assertEquals("0", SharedPreferencesTool.getString("key_user_usertype", ""));
    }

    /** A bad number sends nothing; a short code, an unticked agreement and a wrong code keep the user there. */
    @Test
    public void badPhoneAndWrongCodes() {
        ActivityRegist regist = open(ActivityRegist.class, null);
        ((EditText) regist.findViewById(R.id.et_phone)).setText("1381234");
        regist.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastSmsCode("1381234"));
        assertNull(shadowOf(regist).getNextStartedActivity());

        String phone = Backend.newPhone();
        // The code is requested directly from the API, so the test can open the login screen with
        // the phone extra as the entry screen would.
        Backend.post("/sysUser/sendSMS", null, "{\"mobile\":\"" + phone + "\",\"type\":\"0\"}");
        String code = BackendServer.lastSmsCode(phone);
        ActivityLogin login = open(ActivityLogin.class, new Intent().putExtra("phone", phone));
        EditText field = login.findViewById(R.id.edit_phone);
        // Five digits fail the format check, which comes before the agreement check: only after a
        // six-digit code does the agreement toast appear.
        field.setText("12345");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的验证码，格式为6位数字", ShadowToast.getTextOfLatestToast());
        field.setText(code);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.iv_slector).performClick();
        // Any six-digit code other than the real one; the choice guarantees they differ.
        String wrong = code.equals("000000") ? "111111" : "000000";
        field.setText(wrong);
        login.findViewById(R.id.tv_login).performClick();
        // The wrong code passes the local checks and is refused by the server, so the toast
        // arrives asynchronously.
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesTool.getString("key_user_token", ""));

        // Back from login starts the phone entry again, carrying the phone so the field is filled
        // in.
        login.onBackPressed();
        ActivityRegist back = next(login, ActivityRegist.class);
        assertEquals(phone, ((EditText) back.findViewById(R.id.et_phone)).getText().toString());
    }

    /** The confirm button shows once a role is picked; the server stores the role, a set role can't change. */
    @Test
    public void chooseRole() {
        // Signs in a user with type "0"; the returned object holds userId and token.
        JsonObject me = Backend.signIn("0");
        ActivitySelectIdentity select = open(ActivitySelectIdentity.class, null);
        View ensure = select.findViewById(R.id.tv_ensure);
        assertEquals(View.GONE, ensure.getVisibility());
        select.findViewById(R.id.rl_teacher).performClick();
        assertEquals(View.VISIBLE, ensure.getVisibility());
        ensure.performClick();
        Backend.await(select::isFinishing);
        next(select, ActivityWriteTeacherInfo.class);
        // Teacher is stored as "2" both on the server and locally; the other tests sign teachers
        // in with "2" and parents with "1".
        assertEquals("2", server.state().users.get(me.get("userId").getAsInt()).userType);
        assertEquals("2", SharedPreferencesTool.getString("key_user_usertype", ""));

        // The server refuses a second, different role; the screen stays.
        ActivitySelectIdentity again = open(ActivitySelectIdentity.class, null);
        again.findViewById(R.id.rl_parent).performClick();
        again.findViewById(R.id.tv_ensure).performClick();
        // The server's refusal comes back as a toast, and the stored type stays "2".
        Backend.await(() -> "身份已选择，不能更改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("2", server.state().users.get(me.get("userId").getAsInt()).userType);
    }

    /** A policy link and the contract page download their pages and show them; a denied storage permission loads nothing. */
    @Test
    public void contractPages() throws Exception {
        // On first launch the welcome screen shows a consent dialog whose text holds clickable
        // links.
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)[0].onClick(consent);
        Intent policy = shadowOf(welcome).getNextStartedActivity();
        assertEquals("用户服务协议", policy.getStringExtra(BaseActivity.TITLE_STRINF_EXTRA));
        // shown() opens the detail screen with the policy intent and reads back the file it
        // loaded.
        assertTrue(shown(policy).contains("<h3>用户服务协议</h3>"));

        Backend.signIn("2");
        ActivityConstruct construct = open(ActivityConstruct.class, null);
        // Expected address: the server's base URL followed by the path stored under
        // protocol.contract.
        String contract = server.baseUrl() + server.state().data.getAsJsonObject("protocol").get("contract").getAsString();
        // Waits until the dialog the contract screen shows on opening has closed, so the click
        // reaches the loaded screen.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        construct.findViewById(R.id.ll_contract).performClick();
        Intent intent = shadowOf(construct).getNextStartedActivity();
        assertEquals(contract, intent.getStringExtra("url_extra"));

        // The downloaded page must match, byte for byte as text, the server's static contract
        // text.
        assertEquals(server.state().data.getAsJsonObject("static").getAsJsonObject("contract.html").get("text").getAsString(), shown(intent));

        ActivityConstructDetail denied = open(ActivityConstructDetail.class, intent);
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        int[] no = new int[asked.length];
        // PERMISSION_DENIED is -1, so every asked permission comes back refused.
        Arrays.fill(no, PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode, asked, no);
        // Gives any background download time to act, then one await pass before checking that
        // nothing was loaded.
        Thread.sleep(300);
        Backend.await(() -> true);
        assertNull(shadowOf((WebView) denied.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The text of the downloaded page that the detail screen started by intent shows. */
    private String shown(Intent intent) throws Exception {
        ActivityConstructDetail detail = open(ActivityConstructDetail.class, intent);
        // Grants storage access; the download only starts after the permission answer.
        allowPermissions(detail);
        WebView web = detail.findViewById(R.id.webview);
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String file = shadowOf(web).getLastLoadedUrl();
        // The page is shown from a local file, not from the remote address.
        assertTrue(file, file.startsWith("file://"));
        return new String(Files.readAllBytes(Paths.get(file.substring(7))), StandardCharsets.UTF_8);
    }

    /** A later launch with a stored user goes to the home page; checks what its start-up computed. */
    private ActivityHomePage launchHome(JsonObject me) {
        // With the first-run flag false, the welcome screen skips the consent path seen in
        // contractPages and starts the home page.
        SharedPreferencesTool.putBoolean("key_isfirstin", false);
        ActivityWelcome welcome = open(ActivityWelcome.class, null);
        ActivityHomePage home = next(welcome, ActivityHomePage.class);
        // The IM login uses the user id as its login name.
        assertEquals(me.get("userId").getAsString(), LocalIMStore.get().getLoginUser());
        State.User user = server.state().users.get(me.get("userId").getAsInt());
        // The device report has the form Android plus release, brand, then model, and ends with
        // the app version after a space.
        Backend.await(() -> user.device.startsWith("Android" + Build.VERSION.RELEASE + "," + Build.BRAND + ","));
        assertTrue(user.device, user.device.endsWith(" 1.0.0"));
        return home;
    }

    /** The texts of this view in the dialogs now showing. */
    private static List<String> dialogTexts(int id) {
        // Shown dialogs include dismissed ones, hence the isShowing check.
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(id);
            if (d.isShowing() && text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Finds the showing dialog with this title; on failure the message lists the titles now
     * showing.
     */
    private static Dialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_title);
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) return d;
        }
        throw new AssertionError("no dialog " + title + " in " + dialogTexts(R.id.tv_title));
    }

    /**
     * The dating tab holds exactly three sub-fragments, all of one class and each with its view
     * created.
     */
    private static void assertShells(Fragment dating, Class<?> sub) {
        List<Fragment> subs = dating.getChildFragmentManager().getFragments();
        assertEquals(3, subs.size());
        for (Fragment f : subs) {
            assertEquals(sub, f.getClass());
            assertNotNull(f.getView());
        }
    }

    /**
     * A parent, on a device with location, notifications and usage access off: the three
     * dialogs, IM login, phoneModel report, banner, orderMoney (the child's grade), the GPS
     * settings round trip and the located city, and the 4 tabs with their sub-fragment shells.
     */
    @Test
    public void parentHomeStartUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Location, notifications and usage access are all off, so start-up has reason to show its
        // dialogs.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        JsonObject me = Backend.signIn("1");
        // classId "8" is what the home page later shows as the child's grade.
        Backend.post("/sysStudent/setStudent", me.get("token").getAsString(), "{\"classId\":\"8\",\"sex\":\"女\"}");

        ActivityHomePage home = launchHome(me);
        assertTrue(dialogTexts(R.id.tv_title).containsAll(Arrays.asList("开启权限及通知", "温馨提示")));
        // Granting the permissions leads to the location-service dialog used next.
        allowPermissions(home);
        dialog("打开定位服务").findViewById(R.id.tv_sure).performClick();
        ShadowActivity.IntentForResult gps = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.intent.getAction());
        // Location is turned on before the result returns, as a user would do in the settings
        // screen.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(home).receiveResult(gps.intent, Activity.RESULT_OK, null);

        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        // The tabs are the last four fragments of the manager, in tab order.
        HomeFragment t0 = (HomeFragment) tabs.get(tabs.size() - 4);
        TextView city = t0.getView().findViewById(R.id.tv_location);
        // The located city must equal the first entry of PlaceData.all().
        Backend.await(() -> PlaceData.all().get(0).city.equals(city.getText().toString()));
        TextView grade = t0.getView().findViewById(R.id.tv_grade);
        Backend.await(() -> "初二".equals(grade.getText().toString()));
        Banner banner = t0.getView().findViewById(R.id.banner);
        int banners = server.state().data.getAsJsonObject("banners").getAsJsonArray("1").size();
        Backend.await(() -> banner.getRealCount() == banners);
        // The banner may start on a position other than 0, but the shown page's item_pos tag is 0,
        // the first banner.
        View first = page(banner, banner.getCurrentItem());
        assertEquals(0, first.getTag(R.id.item_pos));
        first.performClick();  // its skipUrl "1" opens the invitation page
        assertEquals(ActivityShare.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(FragmentDating.class, FragmentConversation.class, MineFragment.class),
                Arrays.asList(tabs.get(tabs.size() - 3).getClass(), tabs.get(tabs.size() - 2).getClass(), tabs.get(tabs.size() - 1).getClass()));
        assertShells(tabs.get(tabs.size() - 3), FragmentTeacherList.class);
        // The flag stored once the GPS settings round trip succeeded.
        assertTrue(SharedPreferencesTool.getBoolean("KEY_HASH_GPSGRANT", false));
    }

    /** A teacher: no dialogs on a device with everything on, teacher banner and tabs, and a newer server version offers the update. */
    @Test
    public void teacherHomeStartUp() {
        JsonObject version = server.state().data.getAsJsonObject("version");
        // The server's threads read this state, so writes take its lock.
        synchronized (server.state()) {
            // A server version above the app's 1.0.0, so start-up offers the update.
            version.addProperty("appVersion", "1.0.1");
        }
        try {
            ActivityHomePage home = launchHome(Backend.signIn("2"));
            allowPermissions(home);
            Backend.await(() -> dialogTexts(R.id.tv_version).contains("V 1.0.1"));
            // Location is on by default here, so the location-service dialog never shows.
            assertFalse(dialogTexts(R.id.tv_title).contains("打开定位服务"));
            List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
            FragmentTeacherHome t0 = (FragmentTeacherHome) tabs.get(tabs.size() - 4);
            TextView city = t0.getView().findViewById(R.id.tv_location);
            Backend.await(() -> PlaceData.all().get(0).city.equals(city.getText().toString()));
            Banner banner = t0.getView().findViewById(R.id.iv_banner);
            int banners = server.state().data.getAsJsonObject("banners").getAsJsonArray("2").size();
            Backend.await(() -> banner.getRealCount() == banners);
            assertEquals(2, t0.getChildFragmentManager().getFragments().size());
            assertShells(tabs.get(tabs.size() - 3), FragmentTeacherRaking.class);
            assertTrue(tabs.get(tabs.size() - 1) instanceof MineFragment);
        } finally {
            synchronized (server.state()) {
                version.addProperty("appVersion", "1.0.0");
            }
        }
    }

    /** A stored login whose token the server dropped: start-up gets 40003, the dialog logs out to the phone entry. */
    @Test
    public void expiredTokenForcesRelogin() {
        JsonObject me = Backend.signIn("1");
        // Logs out on the server only, so the app still holds a token the server no longer knows.
        Backend.post("/sysUser/exitLogin", me.get("token").getAsString(), "{}");
        SharedPreferencesTool.putBoolean("key_isfirstin", false);
        ActivityHomePage home = next(open(ActivityWelcome.class, null), ActivityHomePage.class);
        Backend.await(() -> dialogTexts(R.id.tv_dialog_title).contains("您的登录信息已过期，请重新登录"));
        RecyclerView choices = null;
        // The expiry dialog shows its choices in a list; its first row logs out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_dialog_title) != null) choices = d.findViewById(R.id.recycler);
        }
        // Copied to an effectively final local so the lambdas below can use it.
        RecyclerView list = choices;
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(home, ActivityRegist.class);
        assertEquals("", SharedPreferencesTool.getString("key_user_token", ""));
        // Logging out clears both the stored token and the IM login.
        assertNull(LocalIMStore.get().getLoginUser());
    }
}
