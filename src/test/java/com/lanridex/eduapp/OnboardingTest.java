/*
 * Runs the app's onboarding screens under Robolectric against a local backend started once per
 * class, and checks both what the screens show and what the backend stored. Each test signs in or
 * logs in, opens screens with open(), fills fields with type(), clicks with click(), and uses
 * Backend.await to wait for server replies. Screens the checklist hub starts for a result are
 * opened from the intent the hub recorded. Their result is handed back with returnResult, so the
 * hub's checkmarks and lock toasts can be asserted. The static st is shared by all tests, and
 * forgetLogin clears the app's static preferences after each test.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import backend.BackendServer;
import backend.State;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityCompleteIdcard;
import com.lanridex.eduapp.view.ActivityDegreeInfo;
import com.lanridex.eduapp.view.ActivityEmergency;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityLogin;
import com.lanridex.eduapp.view.ActivityPayResult;
import com.lanridex.eduapp.view.ActivityPeledeCharge;
import com.lanridex.eduapp.view.ActivityPerfectStatus;
import com.lanridex.eduapp.view.ActivitySelectIdentity;
import com.lanridex.eduapp.view.ActivityWriteChildInfo;
import com.lanridex.eduapp.view.ActivityWriteTeacherInfo;
import com.lanridex.eduapp.view.ActvityBinPhone;
import com.lanridex.eduapp.wxapi.WXEntryActivity;
import com.lanridex.eduapp.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;

/** Third-party login, bind phone, child info, teacher checklist, ID, degree, contact, pledge, status. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Backend state shared by every test in the class; set once in server() and read to look up
     * users, uploaded files and pay orders that the screens created.
     */
    private static State st;
    private Application app;

    @BeforeClass
    public static void server() {
        // The server starts once for the whole class and is never reset, so tests look up their
        // own user by id or phone rather than assuming an empty state.
        st = Backend.start().state();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage and camera are granted before any screen opens, so the photo and gallery flows
        // reach the capture and picker intents without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void forgetLogin() { // the app keeps its preferences in a static; let the next test's app start clean
        SharedPreferencesTool.configsp = null;
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so views and click
        // listeners exist before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    private static Intent next(Activity a) {
        // Polls with peek, which leaves the queued intent in place, then takes it with get; a
        // second call therefore waits for the screen started after that one.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the latest toast after the click. If the click shows none, the result is whatever
     * toast came earlier, so asserts on it rely on each checked click producing its own message.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks row {@code index} in the app's SingleDialog opened by clicking {@code row}. */
    private static void pick(Activity a, int row, int index) {
        // Assumes the click opens the dialog at once; the latest dialog is that picker, and tv_ok
        // confirms the wheel position set just before it.
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelView)).setCurrentItem(index);
        d.findViewById(R.id.tv_ok).performClick();
    }

    /** Hands the finished child screen's result back to the screen that started it for a result. */
    private static void returnResult(Activity parent, Intent started, Activity child) {
        // Reads the code and data the child set before finishing, and delivers them to the
        // parent's onActivityResult under the original request intent.
        ShadowActivity sc = shadowOf(child);
        shadowOf(parent).receiveResult(started, sc.getResultCode(), sc.getResultIntent());
    }

    private static File png() throws Exception {
        // Writes a real 8x8 PNG to a temp file so that decoding and upload in the photo flows get
        // a picture they can read; the quality argument 100 has no effect on lossless PNG.
        File f = File.createTempFile("pic", ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static State.User me(JsonObject login) {
        // The login reply carries userId as a JSON string, so it is parsed to an int before the
        // backend lookup.
        return st.user(Integer.parseInt(login.get("userId").getAsString()));
    }


    @Test
    public void weChatLoginOfNewUserBindsPhone() {
        ActivityLogin login = open(ActivityLogin.class, new Intent(app, ActivityLogin.class));
        // Waits until the login screen has filled key_jpush_id in the app's preferences, so the
        // WeChat login below only starts after that value is set.
        Backend.await(() -> !SharedPreferencesTool.getString("key_jpush_id", "").isEmpty());
        // Without a WeChat client the button only toasts; the login is then driven by giving
        // WeChat's callback screen an auth response directly.
        assertEquals("您的设备未安装微信客户端", click(login, R.id.iv_wechat));

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // A new code each run makes the backend see a new WeChat account, which sends the app to
        // phone binding; the same code is later expected as the user's wxId.
        auth.code = "wx" + System.nanoTime();
        WXEntryActivity entry = open(WXEntryActivity.class, Backend.answerFromWeChat(app, WXEntryActivity.class, auth));
        // The callback screen finishes right after it has passed the response on.
        assertTrue(entry.isFinishing());

        Intent bind = next(login);
        assertEquals(ActvityBinPhone.class.getName(), bind.getComponent().getClassName());
        assertEquals(ActvityBinPhone.TYPE_WX, bind.getIntExtra(ActvityBinPhone.EXTRA_AUTH_TYPE, -1));
        ActvityBinPhone binPhone = open(ActvityBinPhone.class, bind);
        String phone = Backend.newPhone();
        type(binPhone, R.id.edit_phone, phone);
        click(binPhone, R.id.tv_verify);
        // The SMS code is taken from the backend's record for this phone once the verify request
        // has arrived.
        Backend.await(() -> BackendServer.lastSmsCode(phone) != null);
        type(binPhone, R.id.edit_verify, BackendServer.lastSmsCode(phone));
        ((CompoundButton) binPhone.findViewById(R.id.iv_slector)).setChecked(true);
        click(binPhone, R.id.tv_login);

        assertEquals(ActivitySelectIdentity.class.getName(), next(binPhone).getComponent().getClassName());
        State.User u = st.userByPhone(phone);
        // The bound user carries the WeChat code, and the app has stored that user's id as its
        // login.
        assertEquals(auth.code, u.wxId);
        assertEquals(String.valueOf(u.id), SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Test
    public void weChatDenialAndBindPhoneChecks() {
        ActivityLogin login = open(ActivityLogin.class, new Intent(app, ActivityLogin.class));
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        open(WXEntryActivity.class, Backend.answerFromWeChat(app, WXEntryActivity.class, denied));
        // A denied authorization is only reported as a toast, and the login screen must not move
        // on to any screen.
        Backend.await(() -> "您拒绝了微信登录授权".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        ActvityBinPhone bind = open(ActvityBinPhone.class, new Intent(app, ActvityBinPhone.class));
        // With empty fields, the verify button checks the phone; the login button checks the code
        // first and then the agreement, which is the order these asserts follow.
        assertEquals("请输入正确的手机号码", click(bind, R.id.tv_verify));
        assertEquals("请输入正确的验证码", click(bind, R.id.tv_login));
        type(bind, R.id.edit_verify, "123456");
        assertEquals("请勾选用户协议", click(bind, R.id.tv_login));
        // a code the server never sent is refused
        type(bind, R.id.edit_phone, Backend.newPhone());
        ((CompoundButton) bind.findViewById(R.id.iv_slector)).setChecked(true);
        // The phone, code and agreement now pass the local checks, so the request reaches the
        // server, which refuses a code it never sent.
        click(bind, R.id.tv_login);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).peekNextStartedActivity());
    }


    @Test
    public void parentEntersChildGradeAndSex() {
        // Role "1" is the parent sign-in used throughout these tests.
        JsonObject login = Backend.signIn("1");
        ActivityWriteChildInfo child = open(ActivityWriteChildInfo.class, new Intent(app, ActivityWriteChildInfo.class));
        // The confirm button stays hidden until a grade is chosen; after that it asks for the sex
        // before submitting.
        assertEquals(View.GONE, child.findViewById(R.id.tv_ensure).getVisibility());
        click(child, R.id.tb_grade8);
        assertEquals("请选择性别", click(child, R.id.tv_ensure));
        click(child, R.id.tb_femel);
        click(child, R.id.tv_ensure);
        assertEquals(ActivityHomePage.class.getName(), next(child).getComponent().getClassName());
        // The grade button tb_grade8 is stored as class id 8, and the female button as the sex
        // value.
        assertEquals(8, me(login).studentClassId);
        assertEquals("女", me(login).studentSex);
    }


    @Test
    public void checklistEmergencyContact() {
        JsonObject login = Backend.signIn("2");
        ActivityWriteTeacherInfo hub = open(ActivityWriteTeacherInfo.class, new Intent(app, ActivityWriteTeacherInfo.class));
        // The hub starts the contact screen for a result; the recorded intent opens it here and is
        // reused to deliver its result back.
        hub.findViewById(R.id.rl_jjlxr).performClick();
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        ActivityEmergency contact = open(ActivityEmergency.class, started);
        assertEquals("保存", text(contact, R.id.tv_right));
        // Name is checked before phone, and each empty field stops the save with its own toast.
        assertEquals("请输入紧急联系人姓名", click(contact, R.id.tv_right));
        type(contact, R.id.edit_name, "王芳");
        assertEquals("请输入紧急联系人手机号", click(contact, R.id.tv_right));
        // the app sends any number; the server refuses a bad one and the screen stays
        type(contact, R.id.edit_phone, "12345");
        // The app sends any phone number it is given; the server refuses "12345", and the screen
        // stays open.
        click(contact, R.id.tv_right);
        Backend.await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(contact.isFinishing());

        String phone = Backend.newPhone();
        type(contact, R.id.edit_phone, phone);
        click(contact, R.id.tv_right);
        // A save the server accepts finishes the screen, and by then the backend user already
        // holds both values.
        Backend.await(contact::isFinishing);
        assertEquals("王芳", me(login).relationName);
        assertEquals(phone, me(login).relationPhone);

        returnResult(hub, started, contact);
        // With the result delivered, the row is ticked, and tapping it again only toasts instead
        // of reopening the contact screen.
        assertTrue(((CompoundButton) hub.findViewById(R.id.tb_jjlxr)).isChecked());
        assertEquals("紧急联系人已填写", click(hub, R.id.rl_jjlxr));
    }


    /** Plays the camera: the picture is written where the app asked and the gallery knows its path. */
    private void takePhoto(Activity a, int button) throws Exception {
        // The app reads the captured file back through a content query on the EXTRA_OUTPUT Uri, so
        // a cursor is registered there that returns the temp PNG's path.
        a.findViewById(button).performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String path = png().getPath();
        shadowOf(app.getContentResolver()).setCursor(out, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                // A single row: any column name maps to index 0, and getString returns the path
                // whatever column is asked for.
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        // RESULT_OK with empty data, as the picture is found through the Uri and not through the
        // result intent.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Clicks until the app's next check shows {@code shown}, i.e. the photo upload has come back. */
    private static void awaitCheck(Activity a, int button, String shown) {
        // Each poll clicks submit again; while the upload is pending the earlier prompt repeats.
        // The wait ends once the next missing item is named, e.g. after the back photo the prompt
        // moves from the back photo to the front photo.
        Backend.await(() -> shown.equals(click(a, button)));
    }

    @Test
    public void teacherSubmitsIdCard() throws Exception {
        JsonObject login = Backend.signIn("2");
        ActivityWriteTeacherInfo hub = open(ActivityWriteTeacherInfo.class, new Intent(app, ActivityWriteTeacherInfo.class));
        hub.findViewById(R.id.rl_smrz).performClick();
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        ActivityCompleteIdcard id = open(ActivityCompleteIdcard.class, started);

        assertEquals("请输入姓名", click(id, R.id.tv_ensure));
        type(id, R.id.et_name, "赵敏");
        assertEquals("请输入身份证号码", click(id, R.id.tv_ensure));
        type(id, R.id.et_sfzh, "1234567890123456");
        // A 16-character number is refused locally; the 18-character one below passes the local
        // check.
        assertEquals("身份证号码有误", click(id, R.id.tv_ensure));
        type(id, R.id.et_sfzh, "43010219900101123X");
        assertEquals("请拍摄身份证背面照片", click(id, R.id.tv_ensure));
        // The back photo comes first because the checks ask for it before the front.
        takePhoto(id, R.id.iv_capture2);
        awaitCheck(id, R.id.tv_ensure, "请拍摄身份证正面照片");
        takePhoto(id, R.id.iv_capture1);
        awaitCheck(id, R.id.tv_ensure, "请选择性别");
        // Row 1 of the sex wheel is shown as female.
        pick(id, R.id.et_sex, 1);
        assertEquals("女", text(id, R.id.et_sex));
        click(id, R.id.tv_ensure);
        // Submission finishes the screen and toasts that the data awaits review.
        Backend.await(id::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        State.User u = me(login);
        // 2 is the review-pending value the server holds after submission, and the hub locks the
        // row with a toast while it is in review.
        assertEquals(2, u.isRealAuth);
        assertEquals("43010219900101123X", u.idCard);
        assertEquals("赵敏", u.userName);
        // Both photos were uploaded as two distinct files recorded by the backend.
        assertTrue(st.files.containsKey(u.frontFileId) && st.files.containsKey(u.backFileId));
        assertFalse(u.frontFileId.equals(u.backFileId));

        returnResult(hub, started, id);
        assertEquals("您的资料正在审核，暂无法操作", click(hub, R.id.rl_smrz));
    }


    @Test
    @Config(shadows = FileImageDecoder.class)
    public void teacherSubmitsDegree() throws Exception {
        JsonObject login = Backend.signIn("2");
        ActivityWriteTeacherInfo hub = open(ActivityWriteTeacherInfo.class, new Intent(app, ActivityWriteTeacherInfo.class));
        hub.findViewById(R.id.rl_xlrz).performClick();
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        ActivityDegreeInfo degree = open(ActivityDegreeInfo.class, started);

        type(degree, R.id.et_name, "周强");
        // With only the name filled, the first field named is the department, which shows the
        // order of the text checks.
        assertEquals("请输入您的院系", click(degree, R.id.tv_submit));
        type(degree, R.id.et_yuanxi, "数学系");
        type(degree, R.id.et_shenfenzheng, "430102199001011234");
        type(degree, R.id.et_school, "湖南大学");
        type(degree, R.id.et_xuehao, "20200117");
        type(degree, R.id.et_zhuanye, "应用数学");
        // After the text fields, the wheel choices are checked; each pick() confirms one row, and
        // the assertions below show how rows are sent.
        assertEquals("请选择学校的形式", click(degree, R.id.tv_submit));
        pick(degree, R.id.rl_xingshi, 0);
        pick(degree, R.id.rl_xuezhi, 1);
        pick(degree, R.id.rl_inschool, 1);
        pick(degree, R.id.rl_level, 1);
        assertEquals("请上传学历图片", click(degree, R.id.tv_submit));

        degree.findViewById(R.id.iv_add_education).performClick();
        Intent gallery = shadowOf(degree).getNextStartedActivityForResult().intent;
        // Gallery picks go to PictureSelector's activity; the result is built with its own
        // putIntentResult, so the app parses a one-item list holding the temp PNG.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(png().getPath());
        media.setRealPath(media.getPath());
        media.setMimeType("image/png");
        shadowOf(degree).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Supplier<Integer> toasts = ShadowToast::shownToastCount;
        // Submit is clicked until a click adds no toast: while the picture upload is outstanding,
        // each click still toasts a failed check. A click that passes every check shows none and
        // submits.
        Backend.await(() -> {
            int n = toasts.get();
            degree.findViewById(R.id.tv_submit).performClick();
            return toasts.get() == n;
        });
        Backend.await(degree::isFinishing);

        State.User u = me(login);
        // perfectStatus 2 is the submitted state; the wheel rows picked at index 1 are stored as
        // the string "1".
        assertEquals(2, u.perfectStatus);
        assertEquals("1", u.degree.get("hierarchy"));
        assertEquals("1", u.degree.get("length"));
        assertEquals("1", u.degree.get("isSchool"));
        assertEquals("湖南大学", u.degree.get("universty"));
        // The degree picture was uploaded and its file id saved with the degree record.
        assertTrue(st.files.containsKey(u.degree.get("degreeFileId")));
        returnResult(hub, started, degree);
        assertTrue(((CompoundButton) hub.findViewById(R.id.tb_xlrz)).isChecked());
    }

    /** Robolectric's legacy ImageDecoder has no file-descriptor decoder on SDK 35: decode the file as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source src) throws IOException {
            // Wraps the descriptor in a stream and delegates to the stream-based native create
            // with an 8 KiB buffer, so file-backed sources decode the same way stream sources do.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }


    @Test
    public void pledgeByWeChatClosesWhenWeChatReportsPaid() {
        JsonObject login = Backend.signIn("2");
        ActivityWriteTeacherInfo hub = open(ActivityWriteTeacherInfo.class, new Intent(app, ActivityWriteTeacherInfo.class));
        hub.findViewById(R.id.rl_zlrz).performClick();
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        ActivityPeledeCharge pledge = open(ActivityPeledeCharge.class, started);
        // WeChat is chosen as the pay way, and the backend then creates a pledge order for this
        // user.
        click(pledge, R.id.ll_payway_wechat);
        click(pledge, R.id.tv_ensure);
        int userId = me(login).id;
        // Scans pay orders under st's lock, as the backend may add to them while the test reads;
        // returns this user's pledge order or null if none exists yet.
        Supplier<State.PayOrder> order = () -> {
            synchronized (st) {
                for (State.PayOrder p : st.payOrders.values()) {
                    if (p.userId == userId && "pledge".equals(p.kind)) return p;
                }
            }
            return null;
        };
        Backend.await(() -> order.get() != null);
        assertEquals("wx", order.get().way);
        // The pledge order is for WeChat and for 200.0.
        assertEquals(200.0, order.get().amount, 0);
        // Waits until the charge screen has set the static title used for the WeChat result; the
        // pledge is still unpaid at that point.
        Backend.await(() -> "押金充值结果".equals(Constans.WXPAY_TITLE));
        assertEquals(0, me(login).detainStatus);

        // the payment is made in WeChat, which then reports it back to the app
        assertTrue(st.markPaid(order.get().tradeNo));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // prepayId carries the backend trade number, the value the pay callback screen receives
        // with the response.
        paid.prepayId = order.get().tradeNo;
        WXPayEntryActivity result = open(WXPayEntryActivity.class, Backend.answerFromWeChat(app, WXPayEntryActivity.class, paid));
        assertEquals("押金充值成功", text(result, R.id.tv_payresult));
        // A paid pledge closes the charge screen and opens the result screen, and the backend user
        // then has detainStatus 1.
        Backend.await(pledge::isFinishing);
        assertEquals(ActivityPayResult.class.getName(), next(pledge).getComponent().getClassName());
        assertEquals(1, me(login).detainStatus);

        returnResult(hub, started, pledge);
        // Once the result is handed back, the hub's pledge row only reports that the pledge is
        // done.
        assertEquals("您已完成押金充值", click(hub, R.id.rl_zlrz));
    }

    @Test
    public void pledgeByAlipayWithoutPaymentIsNotCounted() {
        JsonObject login = Backend.signIn("2");
        ActivityPeledeCharge pledge = open(ActivityPeledeCharge.class,
                new Intent(app, ActivityPeledeCharge.class).putExtra("from_type", ActivityPeledeCharge.FROM_TYPE_TEACHER));
        // Confirming without choosing WeChat takes the Alipay path, which goes straight to a
        // result screen.
        click(pledge, R.id.tv_ensure);
        Intent result = next(pledge);
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        // Alipay's SDK answers without a network; the app shows it as a failed pledge and counts nothing
        assertEquals(-1, result.getIntExtra("resultCode", 0));
        assertTrue(open(ActivityPayResult.class, result).isFinishing());
        assertEquals("押金充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me(login).detainStatus);
        assertFalse(pledge.isFinishing());
    }


    @Test
    public void statusShowsServerStateAndLocksRows() {
        JsonObject login = Backend.signIn("2");
        State.User u = me(login);
        synchronized (st) { // the reviewers rejected the ID; the pledge is paid
            // isRealAuth 3 is the rejected review state, and realCause holds the reason shown
            // later.
            u.isRealAuth = 3;
            u.realCause = "照片不清晰";
            u.detainStatus = 1;
        }
        ActivityPerfectStatus status = open(ActivityPerfectStatus.class, new Intent(app, ActivityPerfectStatus.class));
        // The status rows are filled from the server after the screen opens, so the test waits on
        // the ID row before reading the rest.
        Backend.await(() -> "审核不通过".equals(text(status, R.id.tv_name_status)));
        assertEquals("未认证", text(status, R.id.tv_cert_status));
        assertEquals("未填写", text(status, R.id.tv_urgency_status));
        assertEquals("已交", text(status, R.id.tv_charge_status));
        assertEquals("未完善", text(status, R.id.tv_resume_status));

        // A paid pledge row starts nothing when tapped.
        status.findViewById(R.id.rl_charge).performClick();
        assertNull(shadowOf(status).peekNextStartedActivity());
        status.findViewById(R.id.rl_name).performClick();
        Intent redo = shadowOf(status).getNextStartedActivity();
        // A rejected ID row reopens the ID screen with cert_status 1, under which that screen
        // shows the rejection reason in a dialog.
        assertEquals(1, redo.getIntExtra("cert_status", 0));
        open(ActivityCompleteIdcard.class, redo);
        // The reason dialog may appear only after the screen's request returns, so the wait also
        // requires its content view to exist.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("照片不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
