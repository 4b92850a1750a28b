/*
 * Exercises the 设置 and 我的 screens end to end with Robolectric against the shared backend: changing
 * the phone number by SMS code, binding WeChat and Alipay, feedback, app updates, logout, an
 * expired session and the invite poster. Tests reach screens by clicking from the home page or by
 * opening them directly. Every controller they build is recorded, so tearDown can destroy them in
 * reverse order and drop the cached preferences. Assertions compare what screens show and toast
 * with what the backend's State holds, waiting with Backend.await wherever a reply arrives
 * asynchronously.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.State;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityAccount;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityRegist;
import com.lanridex.eduapp.view.ActivitySetPhone;
import com.lanridex.eduapp.view.ActivitySetting;
import com.lanridex.eduapp.view.ActivityShare;
import com.lanridex.eduapp.view.ActivitySuggect;
import com.lanridex.eduapp.view.MineFragment;
import com.lanridex.eduapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Change phone, bind WeChat/Alipay, feedback, update, logout, invite/share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One State object taken from the backend; tests read users, suggestions, static data and
     * version info from it, and change the version entry while holding its monitor.
     */
    private final State st = Backend.start().state();
    /**
     * Every controller built by open(), in build order, so tearDown can close the screens after
     * each test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    private Application app;
    private ActivityHomePage home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() { // close our screens (they listen on the app-wide bus) and forget the login
        // Destroying in reverse order closes screens opened later before the screens that opened
        // them.
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).pause().stop().destroy();
        // configsp is static, so without nulling it the next test would still hold this test's
        // preferences handle.
        SharedPreferencesTool.configsp = null;
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and the controller is recorded for tearDown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** Follows the screen the activity started last. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // peekNextStartedActivity does not consume the intent, so the wait can poll until a
        // click's asynchronous work has started the screen; getNextStartedActivity then takes it.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Home page → 我的 tab → the given row. */
    private void mineRow(int id) {
        // The home page is kept in a field so later steps can follow intents it started and check
        // that logout finishes it.
        home = open(ActivityHomePage.class, null);
        home.findViewById(R.id.ll_mine).performClick();
        // The 我的 fragment is found among all of the manager's fragments, and the row is clicked
        // inside its view; if no MineFragment is attached, nothing is clicked.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) f.getView().findViewById(id).performClick();
        }
    }

    private ActivitySetting settings() {
        mineRow(R.id.rl_mine_setting);
        ActivitySetting s = next(home, ActivitySetting.class);
        // The title check confirms that the settings screen itself opened.
        assertEquals("设置", text(s, R.id.tv_title));
        return s;
    }

    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns the app's most recent toast right after the click, whichever screen showed it,
        // which suits checks answered on the client without waiting.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Polls until the latest toast has exactly this text, for messages that arrive with a
        // backend reply.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private State.User user(JsonObject me) {
        // Reads the user by numeric id from the shared State, so the result reflects what the
        // server stored.
        return st.user(me.get("userId").getAsInt());
    }


    @Test
    public void changePhone() {
        JsonObject me = Backend.signIn("1");
        ActivitySetting setting = settings();
        setting.findViewById(R.id.tv_account).performClick();
        ActivityAccount account = next(setting, ActivityAccount.class);
        account.findViewById(R.id.ll_phone).performClick();
        ActivitySetPhone set = next(account, ActivitySetPhone.class);
        assertEquals("修改手机号码", text(set, R.id.tv_title));
        assertEquals("确认更改", text(set, R.id.tv_right));

        // Backend.newPhone gives the number to change to; it passes the client's format check, so
        // the code request goes out.
        String phone = Backend.newPhone();
        type(set, R.id.et_phone, phone);
        set.findViewById(R.id.btn_verify).performClick();
        assertEquals(phone, SharedPreferencesTool.getString("key_user_phone", "")); // kept as soon as a code is asked for
        // The SMS code is issued on the backend asynchronously, so the test waits until one is
        // recorded for this number and then types it in.
        Backend.await(() -> BackendServer.lastSmsCode(phone) != null);
        type(set, R.id.et_verify, BackendServer.lastSmsCode(phone));
        set.findViewById(R.id.tv_right).performClick();
        // The set-phone screen finishes after the backend accepts the code, and the user's stored
        // phone then equals the new number.
        Backend.await(set::isFinishing);
        assertEquals("手机号码已更改", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user(me).phone);
        // Going back from the account screen closes it.
        Backend.tap(account, R.id.ivback);
        assertTrue(account.isFinishing());
    }

    @Test
    public void checksAndWrongCode() {
        JsonObject me = Backend.signIn("2");
        String was = user(me).phone;
        ActivitySetPhone set = open(ActivitySetPhone.class, new Intent(app, ActivitySetPhone.class));
        // Seven digits fail the client's phone check, and the same toast appears whether a code or
        // the change itself is requested.
        type(set, R.id.et_phone, "1380013");
        assertEquals("请输入正确的手机号码", click(set, R.id.btn_verify));
        assertEquals("请输入正确的手机号码", click(set, R.id.tv_right));
        String phone = Backend.newPhone();
        type(set, R.id.et_phone, phone);
        // A code containing a letter is refused on the client before any request is made.
        type(set, R.id.et_verify, "12a4");
        assertEquals("请输入正确的验证码", click(set, R.id.tv_right));
        // a well-formed code the server never sent is refused; nothing changes
        type(set, R.id.et_verify, "123456");
        // 123456 passes the client check, so the request goes out and only the backend's reply
        // produces the 验证码错误 toast.
        set.findViewById(R.id.tv_right).performClick();
        awaitToast("验证码错误");
        assertFalse(set.isFinishing());
        assertEquals(was, user(me).phone);
    }


    /** Whether Alipay's SDK is at work on some thread (its AuthTask blocks an io thread until it answers). */
    private static boolean alipayAsked() {
        // Looks through every live thread's stack for a frame from AuthTask, so the test can tell
        // that the SDK call started and later ended without hooking into it.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) if (e.getClassName().startsWith("com.alipay.sdk.app.AuthTask")) return true;
        }
        return false;
    }

    @Test
    public void bindWeChatAndAlipayOffline() {
        JsonObject me = Backend.signIn("1");
        State.User u = user(me);
        ActivitySetting setting = settings();
        setting.findViewById(R.id.tv_account).performClick();
        ActivityAccount account = next(setting, ActivityAccount.class);
        Backend.await(() -> "未绑定".equals(text(account, R.id.bin_ali_stauts)));
        assertEquals("未绑定", text(account, R.id.bin_wechat_stauts));
        assertEquals(u.phone, text(account, R.id.tv_phone));

        // Alipay's SDK answers without a network: no auth code, nothing bound
        account.findViewById(R.id.ll_ali).performClick();
        // Waiting first for an AuthTask frame to appear, and then for all such frames to go, keeps
        // the test from passing before the SDK started. Idling the main looper then runs whatever
        // the screen posted with the SDK's answer.
        Backend.await(SettingsTest::alipayAsked);
        Backend.await(() -> !alipayAsked());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未绑定", text(account, R.id.bin_ali_stauts));
        // Without an auth code nothing is sent, so the status stays 未绑定 and the stored aliId stays
        // null.
        assertNull(u.aliId);

        // With no WeChat client installed the screen only toasts. The login answer is then
        // delivered the way the SDK would deliver it, by opening WXEntryActivity with an intent
        // carrying a successful SendAuth.Resp.
        assertEquals("您的设备未安装微信客户端", click(account, R.id.ll_wechat));
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // nanoTime makes the code unique per run, so a matching wxId proves that this bind stored
        // exactly this code.
        auth.code = "wx" + System.nanoTime();
        // WXEntryActivity handles the response and finishes at once.
        assertTrue(open(WXEntryActivity.class, Backend.answerFromWeChat(app, WXEntryActivity.class, auth)).isFinishing());
        Backend.await(() -> "已绑定".equals(text(account, R.id.bin_wechat_stauts)));
        assertEquals(auth.code, u.wxId);
        // Once the account is bound, the arrow on the WeChat row is hidden.
        assertEquals(View.GONE, account.findViewById(R.id.iv_next_wechat).getVisibility());

        // the bound row ignores taps
        int toasts = ShadowToast.shownToastCount();
        // Comparing toast counts shows that the tap on the bound row produced no toast at all,
        // which a latest-toast check could not tell.
        account.findViewById(R.id.ll_wechat).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }


    @Test
    public void feedback() {
        JsonObject me = Backend.signIn("2");
        ActivitySetting setting = settings();
        setting.findViewById(R.id.tv_reply).performClick();
        ActivitySuggect suggest = next(setting, ActivitySuggect.class);
        assertEquals("提交", text(suggest, R.id.tv_right));
        // An empty submission is refused with a toast before anything is sent.
        assertEquals("请输入内容", click(suggest, R.id.tv_right));
        type(suggest, R.id.et_content, "老师讲课很好123abc，准时");
        // Besides digits and Latin letters, the input filter also drops the full-width comma.
        assertEquals("老师讲课很好准时", text(suggest, R.id.et_content)); // only Chinese characters pass
        suggest.findViewById(R.id.tv_right).performClick();
        Backend.await(suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The backend records each suggestion as the user id, a colon and a space, then the
        // filtered text.
        assertTrue(st.suggestions.contains(me.get("userId").getAsString() + ": 老师讲课很好准时"));
    }


    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        Backend.signIn("1");
        ActivitySetting setting = settings();
        setting.findViewById(R.id.rl_version).performClick();
        // With the served version unchanged, tapping the version row only toasts that the app is
        // current.
        awaitToast("当前已是最新版本");

        JsonObject v = st.data.getAsJsonObject("version");
        // A version other than 1.0.0 is published with isMust 1, and the resulting update dialog
        // must not be cancelable.
        String latest = "1.0." + (2 + System.nanoTime() % 50);
        // Both properties change while holding st's monitor, and the finally block restores 1.0.0
        // and isMust 0 the same way, so later tests see no update.
        synchronized (st) { // a forced update is published
            v.addProperty("appVersion", latest);
            v.addProperty("isMust", "1");
        }
        try {
            setting.findViewById(R.id.rl_version).performClick();
            // The update dialog appears after the version request returns, so the test waits until
            // the latest dialog's version field reads V followed by the new number.
            Backend.await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView version = d == null ? null : d.findViewById(R.id.tv_version);
                return version != null && ("V " + latest).equals(version.getText().toString());
            });
            Dialog update = ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(update).isCancelable());
            update.findViewById(R.id.tv_sure).performClick();

            // Android 8+: the unknown-sources setting is offered first
            Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
            // The newer dialog is identified by its tv_confirm button, and its text must mention
            // 未知来源.
            Dialog unknownSources = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) unknownSources.findViewById(R.id.tv_content)).getText().toString().contains("未知来源"));
            unknownSources.findViewById(R.id.tv_confirm).performClick();
            // The settings screen is started for a result, so its intent is read from the result
            // queue rather than the plain started-activity queue.
            Intent settingsScreen = shadowOf(setting).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settingsScreen.getAction());
            // the settings screen reports a cancelled result even after the user allows installs
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            // The package manager now allows installs, so the screen goes on to the install even
            // though the result code is RESULT_CANCELED.
            shadowOf(setting).receiveResult(settingsScreen, Activity.RESULT_CANCELED, null);

            // The install intent is read from the application's shadow. It views the APK as an
            // Android package through the app's FileProvider authority and points at the
            // downloaded file.
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.lanridex.eduapp.fileprovider", install.getData().getAuthority());
            assertTrue(install.getData().getPath().endsWith("/edufile/file/newVersion.apk"));
            // The downloaded file in external storage must match, byte for byte, the base64 APK
            // that the backend serves from its static data.
            File apk = new File(Environment.getExternalStorageDirectory(), "edufile/file/newVersion.apk");
            byte[] served = Base64.getDecoder().decode(
                    st.data.getAsJsonObject("static").getAsJsonObject("app.apk").get("base64").getAsString());
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        } finally {
            synchronized (st) {
                v.addProperty("appVersion", "1.0.0");
                v.addProperty("isMust", "0");
            }
        }
    }


    @Test
    public void logoutEndsSessionAndClosesScreens() {
        JsonObject me = Backend.signIn("1");
        String token = me.get("token").getAsString();
        ActivitySetting setting = settings();
        setting.findViewById(R.id.tv_logout).performClick();
        // Logout finishes the settings screen after the backend call returns.
        Backend.await(setting::isFinishing);
        assertTrue(home.isFinishing()); // every screen listening for "key_finish_selft"
        Intent regist = shadowOf(setting).getNextStartedActivity();
        assertEquals(ActivityRegist.class.getName(), regist.getComponent().getClassName());
        // Both flags must be set on the relogin intent, so the mask keeps only those bits before
        // comparing.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, regist.getFlags() & clear);
        // The stored token is cleared locally, and the backend now answers the old token with code
        // 40003.
        assertEquals("", SharedPreferencesTool.getString("key_user_token", ""));
        assertEquals("40003", Backend.post("/myTeacher/getLoginInfo", token, "{}").get("code").getAsString());
    }

    @Test
    public void expiredLoginForcesRelogin() {
        JsonObject me = Backend.signIn("2");
        // the session was ended elsewhere
        Backend.post("/sysUser/exitLogin", me.get("token").getAsString(), "{\"userId\":\"" + me.get("userId").getAsString() + "\"}");
        // The session is ended on the backend while the app still holds the token, so the account
        // screen's first request meets the expired session.
        ActivityAccount account = open(ActivityAccount.class, new Intent(app, ActivityAccount.class));
        // The expiry dialog is built from the server's reply, so the test waits until the latest
        // dialog has its title view.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的登录信息已过期，请重新登录", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The dialog cannot be cancelled, so the button in its list is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        RecyclerView rv = dialog.findViewById(R.id.recycler);
        // The dialog's list is measured and laid out by hand at 1080 by 1920, so position 0 has a
        // view holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick(); // 确定
        // Confirming finishes the account screen, starts registration and clears the stored user
        // id.
        assertTrue(account.isFinishing());
        assertEquals(ActivityRegist.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesTool.getString("key_user_userid", ""));
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitePosterShareAndSave() throws Exception {
        // NATIVE graphics mode renders real pixels, which the QR decoding of the saved poster
        // needs.
        JsonObject me = Backend.signIn("1");
        mineRow(R.id.rl_yhq);
        ActivityShare share = next(home, ActivityShare.class);
        assertEquals("邀请有礼", text(share, R.id.tv_title));
        ImageView iv1 = share.findViewById(R.id.iv_1);
        Backend.await(() -> iv1.getDrawable() != null); // the share data arrived (onShareResult fills the previews)

        share.findViewById(R.id.btn_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing WeChat closes the sheet. With no client installed, the SDK's sendReq fails and
        // logs it, no activity starts, and the share screen stays open.
        sheet.findViewById(R.id.ll_wechat).performClick();
        // WeChat is not installed: the SDK sends nothing and the screen stays
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertFalse(share.isFinishing());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The resolver's first insert into the image collection is expected to return the row URI
        // ending in /1, so a stream registered there captures the JPEG the screen writes.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);
        share.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_local).performClick();
        awaitToast("保存成功");
        // the saved poster carries the invite link as a QR code
        Bitmap poster = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        Result qr = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels))));
        // The QR text is the backend's base URL plus static/invite.html, with the user's id as the
        // inviter parameter.
        assertEquals(Backend.start().baseUrl() + "static/invite.html?inviter=" + user(me).id, qr.getText());
        // Exactly one MediaStore row is inserted, typed image/jpeg and named with the eduapp_
        // prefix.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString("mime_type"));
        assertTrue(saved.getAsString("_display_name").startsWith("eduapp_"));
    }
}
