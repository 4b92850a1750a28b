/*
 * Robolectric tests that drive the home page's 我的 tab and the screens it opens against a test
 * backend. They cover the hub summary, the parent and teacher profiles, the address book with its
 * map picker, the service chat with its hotline, and the evaluations list. Each test signs in
 * through Backend, changes server data with Backend.post or directly on the shared State, clicks
 * views, and then checks both the screens and State. Loading is asynchronous, so every check of
 * loaded data goes through Backend.await. Child screens are built from the intents their parents
 * started, and their results are handed back with giveBack.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.State;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.adapter.LocationAroundAdapter;
import com.lanridex.eduapp.adapter.LocationTipAdapter;
import com.lanridex.eduapp.view.ActivityAddressManage;
import com.lanridex.eduapp.view.ActivityChat;
import com.lanridex.eduapp.view.ActivityEdit;
import com.lanridex.eduapp.view.ActivityEditAddress;
import com.lanridex.eduapp.view.ActivityEvalute;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityLocationMap;
import com.lanridex.eduapp.view.ActivityPersonal;
import com.lanridex.eduapp.view.ActivitySetEmail;
import com.lanridex.eduapp.view.ActivityTeacherPersonal;
import com.lanridex.eduapp.view.MineFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "我的" hub, profiles, addresses on a map, customer service and my evaluations. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Granted before every test so the location, storage, phone-state and call checks in the
     * screens pass; teacherEmailAndAddressChecks revokes the two location permissions itself.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    /**
     * Holds the PNG used as the picked avatar; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() {
        // Starts the backend once for the class; st() calls Backend.start() again only to reach
        // its State.
        Backend.start();
    }

    @Before
    public void grant() {
        // Grants the permissions on the shadow application, so runtime permission checks in every
        // activity see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The device stands at 五一广场, Changsha.
        System.setProperty("amap.location", "28.196300,112.977000,长沙市");
    }

    @After
    public void clearLocation() {
        // Removes the location property after each test so it does not carry into other tests run
        // in the same JVM.
        System.clearProperty("amap.location");
    }

    private static State st() {
        // Returns the server's live State, which tests both read and change directly.
        return Backend.start().state();
    }

    private static State.User user(JsonObject me) {
        // Looks up the server-side user by the userId in a signIn response.
        return st().user(me.get("userId").getAsInt());
    }

    /** Opens the home page as the app's start does and goes to the 我的 tab. */
    private static ActivityHomePage openMine() {
        ActivityHomePage home = Robolectric.buildActivity(ActivityHomePage.class).setup().get();
        home.findViewById(R.id.ll_mine).performClick();
        return home;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The "我的" tab's view (the parent's 首页 tab has views with the same ids). */
    private static View mine(ActivityHomePage home) {
        // Returns the view of the first MineFragment found; the AssertionError fires when the tab
        // has not been added yet, for example if ll_mine was not clicked.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Builds the activity the given one started last, with the intent it was started with. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Peeks first so the class can be checked without consuming the intent;
        // getNextStartedActivity then consumes it, so the next call sees a different started
        // activity.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the child with the exact started intent matters: giveBack later passes
        // child.getIntent() to receiveResult, which must match the intent the parent started for a
        // result.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Hands a finished child's result to the activity that started it for a result. */
    private static void giveBack(Activity parent, Activity child) {
        // The child must already have called finish, or there is no result to deliver.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the parent's onActivityResult for the
        // request that started it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static View row(RecyclerView rv, int position) {
        // Rows are only bound after a layout pass, so an unbound position forces a measure and
        // layout at 1080x1920; a position that still has no view holder after that makes the next
        // line throw.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static int rows(RecyclerView rv) {
        // Gives -1 while no adapter is set, so awaiting a count tells "not loaded yet" apart from
        // a loaded empty list (0).
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void pickInDialog(int index) {
        // Works on the most recent dialog, so it must be called right after the click that opened
        // the wheel picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheelView)).setCurrentItem(index);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** Types the detail address in ActivityEdit (address mode) and hands it back to the editor. */
    private static void enterBuilding(ActivityEditAddress edit, String building) {
        // Opens ActivityEdit from the address editor, types the detail, saves it, and feeds the
        // finished screen's result back to the editor.
        edit.findViewById(R.id.tv_building).performClick();
        ActivityEdit detail = next(edit, ActivityEdit.class).get();
        ((EditText) detail.findViewById(R.id.edit_content)).setText(building);
        detail.findViewById(R.id.tv_right).performClick();
        giveBack(edit, detail);
    }

    @Test
    public void mineHubShowsTheServersSummary() {
        // User "1" signs in as a parent; it has no teacher row, unlike user "2" (see the
        // rl_user_baseinfo checks).
        JsonObject me = Backend.signIn("1");
        String token = me.get("token").getAsString();
        // classId 8 is stored for the child and is expected to show as 初二 on the hub.
        Backend.post("/sysStudent/setStudent", token, "{\"classId\":\"8\",\"sex\":\"女\"}");
        Backend.post("/myTeacher/setAccount", token, "{\"account\":\"乐乐妈妈\"}");
        ActivityController<ActivityHomePage> hub = Robolectric.buildActivity(ActivityHomePage.class).setup();
        ActivityHomePage home = hub.get();
        home.findViewById(R.id.ll_mine).performClick();
        // The profile arrives asynchronously, so the username is awaited before the other fields
        // are read.
        Backend.await(() -> "乐乐妈妈".equals(text(mine(home), R.id.tv_username)));
        assertEquals("初二", text(mine(home), R.id.tv_grade));
        assertEquals("未认证", text(mine(home), R.id.tv_autonym));
        // With no orders yet, the unread badge is hidden.
        assertEquals(View.GONE, mine(home).findViewById(R.id.message_unread).getVisibility());
        assertEquals(View.GONE, mine(home).findViewById(R.id.rl_user_baseinfo).getVisibility());

        // a reviewer verifies the parent, who then publishes an order: the hub shows both on return
        synchronized (st()) {
            // Changes the user under the State's monitor, as every direct State change in these
            // tests does.
            user(me).isRealAuth = 1;
        }
        Backend.post("/sysAddress/setOrUpdateAddress", token, "{\"extName\":\"五一广场\",\"address\":\"1栋\",\"areaCode\":\"430102\"}");
        // The new address's addressId is read back and sent as the order's areaId.
        String areaId = Backend.post("/sysAddress/getMyAddressByUserId", token, "{}").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("addressId").getAsString();
        Backend.post("/userOrder/setOrder", token, "{\"orderType\":\"0\",\"classId\":\"8\",\"subjectId\":\"1\",\"areaId\":\""
                + areaId + "\",\"serveTime\":\"2\",\"startDate\":\"2099-01-01 10:00\",\"minPrice\":\"100-200\"}");
        // Pause and resume make the hub reload its summary without rebuilding the activity.
        hub.pause().resume();
        Backend.await(() -> "已实名".equals(text(mine(home), R.id.tv_autonym)));
        View badge = mine(home).findViewById(R.id.message_unread);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // a second order: the badge's 2 takes the place of its 1 at the same width, and is drawn again
        int width = badge.getWidth();
        shadowOf(badge).clearWasInvalidated();
        Backend.post("/userOrder/setOrder", token, "{\"orderType\":\"0\",\"classId\":\"8\",\"subjectId\":\"2\",\"areaId\":\""
                + areaId + "\",\"serveTime\":\"2\",\"startDate\":\"2099-01-02 10:00\",\"minPrice\":\"100-200\"}");
        hub.pause().resume();
        // The badge counts as updated once it has been invalidated after the reload; its width
        // must not change between 1 and 2.
        Backend.await(() -> shadowOf(badge).wasInvalidated());
        assertEquals(width, badge.getWidth());
    }

    @Test
    public void parentEditsChildGradeSexNicknameAndAvatar() throws Exception {
        JsonObject me = Backend.signIn("1");
        // classId 3 is expected to show as 三年級 on the profile screen.
        Backend.post("/sysStudent/setStudent", me.get("token").getAsString(), "{\"classId\":\"3\",\"sex\":\"女\"}");
        ActivityHomePage home = openMine();
        mine(home).findViewById(R.id.rl_user_info).performClick();
        ActivityController<ActivityPersonal> ctl = next(home, ActivityPersonal.class);
        ActivityPersonal personal = ctl.get();
        Backend.await(() -> "三年级".equals(text(personal, R.id.tv_grade)));
        assertEquals("女", text(personal, R.id.tv_sex_select));

        personal.findViewById(R.id.ll_class).performClick();
        pickInDialog(10);
        Backend.await(() -> "高二".equals(text(personal, R.id.tv_grade)));
        personal.findViewById(R.id.ll_sex).performClick();
        // Index 0 of the sex wheel is 男.
        pickInDialog(0);
        Backend.await(() -> "男".equals(text(personal, R.id.tv_sex_select)));
        assertEquals(11, user(me).studentClassId);
        assertEquals("男", user(me).studentSex);

        personal.findViewById(R.id.rl_nick).performClick();
        ActivityEdit nick = next(personal, ActivityEdit.class).get();
        ((EditText) nick.findViewById(R.id.edit_content)).setText("乐乐的妈妈");
        nick.findViewById(R.id.tv_right).performClick();
        // The nickname screen finishes only after the save goes through, so the server value is
        // checked after it.
        Backend.await(nick::isFinishing);
        assertEquals("乐乐的妈妈", user(me).nikeName);
        // The profile reloads on resume, which is what brings the new nickname onto the screen.
        ctl.pause().resume();
        Backend.await(() -> "乐乐的妈妈".equals(text(personal, R.id.tv_nick)));

        // avatar: 选择照片 opens PictureSelector, whose pick comes back as its result
        personal.findViewById(R.id.rl_icon).performClick();
        // Row 1 of the dialog's list is the "pick a photo" choice that starts the picker for a
        // result.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), 1);
        // The picker intent is kept so the fake pick can be delivered as that request's result.
        Intent gallery = shadowOf(personal).getNextStartedActivityForResult().intent;
        File png = tmp.newFile("head.png");
        // A real 8x8 PNG is written so the upload path has a decodable image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getAbsolutePath());
        media.setRealPath(png.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker returns its selection as a LocalMedia list under EXTRA_RESULT_SELECTION; both
        // path and real path point to the PNG.
        shadowOf(personal).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // A non-empty head image id on the user means the upload finished; the next line checks
        // that the server holds that file.
        Backend.await(() -> !user(me).headImgFileId.isEmpty());
        assertNotNull(st().files.get(user(me).headImgFileId));
    }

    @Test
    public void teacherSetsEmailAndFindsHisAddressOnTheMap() {
        JsonObject me = Backend.signIn("2");
        Backend.post("/myTeacher/setAccount", me.get("token").getAsString(), "{\"account\":\"周老师\"}");
        ActivityHomePage home = openMine();
        // The teacher account (user "2") sees the base-info row that stays hidden for parents.
        assertEquals(View.VISIBLE, mine(home).findViewById(R.id.rl_user_baseinfo).getVisibility());
        mine(home).findViewById(R.id.rl_user_baseinfo).performClick();
        ActivityController<ActivityTeacherPersonal> ctl = next(home, ActivityTeacherPersonal.class);
        ActivityTeacherPersonal info = ctl.get();
        Backend.await(() -> "周老师".equals(text(info, R.id.tv_usr_name)));

        info.findViewById(R.id.ll_email).performClick();
        ActivitySetEmail mail = next(info, ActivitySetEmail.class).get();
        ((EditText) mail.findViewById(R.id.tv_edit_mail)).setText("zhou.t@example.com");
        mail.findViewById(R.id.tv_right).performClick();
        Backend.await(mail::isFinishing);
        // A successful email save finishes the screen and shows the 修改成功 toast.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhou.t@example.com", user(me).email);
        ctl.pause().resume();
        Backend.await(() -> "zhou.t@example.com".equals(text(info, R.id.tv_email)));

        // 地址: the place is found by typing its name on the map (input tips), then the list around it
        info.findViewById(R.id.ll_address).performClick();
        ActivityEditAddress edit = next(info, ActivityEditAddress.class).get();
        edit.findViewById(R.id.tv_address).performClick();
        ActivityLocationMap map = next(edit, ActivityLocationMap.class).get();
        RecyclerView list = map.findViewById(R.id.recycler);
        // The map first lists 3 places around the device location before any search.
        Backend.await(() -> rows(list) == 3);
        ((EditText) map.findViewById(R.id.et_address)).setText("橘子");
        // Typing a name replaces the list's adapter with the input-tip adapter.
        Backend.await(() -> list.getAdapter() instanceof LocationTipAdapter);
        assertEquals("橘子洲", rowText(list, 0, R.id.tv_locate));
        clickRow(list, 0);
        // Picking a tip swaps back to the "around" adapter, now with 4 rows, and its first row is
        // the chosen place.
        Backend.await(() -> list.getAdapter() instanceof LocationAroundAdapter && rows(list) == 4);
        assertEquals("橘子洲", rowText(list, 0, R.id.tv_locate));
        map.findViewById(R.id.tv_sure).performClick();
        giveBack(edit, map);
        enterBuilding(edit, "麓山公寓2栋");
        edit.findViewById(R.id.tv_right).performClick();
        Backend.await(edit::isFinishing);
        // The saved teacher address takes area code 430104 from the place picked on the map.
        assertEquals("430104", user(me).teaAddress.areaCode);
        ctl.pause().resume();
        // Each attempt clicks the address row again and reads the extra_address of the started
        // editor, until it shows place name plus building.
        Backend.await(() -> {
            info.findViewById(R.id.ll_address).performClick();
            return "橘子洲麓山公寓2栋".equals(shadowOf(info).getNextStartedActivity().getStringExtra("extra_address"));
        });
    }

    @Test
    public void parentAddsAnAddressFromTheMapEditsPicksAndDeletesIt() {
        JsonObject me = Backend.signIn("1");
        ActivityHomePage home = openMine();
        mine(home).findViewById(R.id.rl_user_info).performClick();
        ActivityPersonal personal = next(home, ActivityPersonal.class).get();
        personal.findViewById(R.id.rl_address).performClick();
        ActivityController<ActivityAddressManage> ctl = next(personal, ActivityAddressManage.class);
        ActivityAddressManage manage = ctl.get();
        // With no saved addresses, the empty view is shown.
        Backend.await(() -> manage.findViewById(R.id.recycler_empty).getVisibility() == View.VISIBLE);

        manage.findViewById(R.id.tv_right).performClick();
        ActivityEditAddress edit = next(manage, ActivityEditAddress.class).get();
        edit.findViewById(R.id.tv_address).performClick();
        ActivityLocationMap map = next(edit, ActivityLocationMap.class).get();
        RecyclerView around = map.findViewById(R.id.recycler);
        Backend.await(() -> rows(around) == 3);
        assertEquals("五一广场", rowText(around, 0, R.id.tv_locate));
        clickRow(around, 1);
        map.findViewById(R.id.tv_sure).performClick();
        giveBack(edit, map);
        assertEquals("天心阁", text(edit, R.id.tv_address));
        enterBuilding(edit, "3栋502");
        edit.findViewById(R.id.tv_right).performClick();
        Backend.await(edit::isFinishing);

        ctl.pause().resume();
        RecyclerView list = manage.findViewById(R.id.recycler);
        Backend.await(() -> rows(list) == 1);
        assertEquals("天心阁", rowText(list, 0, R.id.tv_addressname));
        // The detail line puts the district name in front of the typed building.
        assertEquals("天心区3栋502", rowText(list, 0, R.id.tv_address_detail));
        // A user's only address is shown as the default.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_isdefault).getVisibility());

        // a row opens the editor with the address; a new detail is saved under the same id
        clickRow(list, 0);
        ActivityEditAddress again = next(manage, ActivityEditAddress.class).get();
        enterBuilding(again, "5栋101");
        again.findViewById(R.id.tv_right).performClick();
        Backend.await(again::isFinishing);
        // Finds this user's address in State; after the detail edit it keeps the same id and the
        // 430103 area code from the earlier map pick.
        State.Address saved = st().addresses.values().stream().filter(a -> a.userId == user(me).id).findFirst().get();
        assertEquals("5栋101", saved.address);
        assertEquals("430103", saved.areaCode);

        // pick mode (as the order screens open it): a tap returns the address and its id
        ActivityAddressManage pick = Robolectric.buildActivity(ActivityAddressManage.class,
                new Intent().putExtra(ActivityAddressManage.EXTRA_FROM_TYPE, 1)).setup().get();
        RecyclerView pickList = pick.findViewById(R.id.recycler);
        Backend.await(() -> rows(pickList) == 1);
        clickRow(pickList, 0);
        // In pick mode, the extra named "areaCode" carries the address id, and "address" is the
        // district followed by the place name.
        assertEquals(saved.id, shadowOf(pick).getResultIntent().getIntExtra("areaCode", -1));
        assertEquals("天心区天心阁", shadowOf(pick).getResultIntent().getStringExtra("address"));

        // 删除 from the row's swipe menu (a long press opens it); the row below moves up and still opens its own address
        Backend.post("/sysAddress/setOrUpdateAddress", me.get("token").getAsString(), "{\"extName\":\"橘子洲\",\"address\":\"9栋\",\"areaCode\":\"430104\"}");
        ctl.pause().resume();
        Backend.await(() -> rows(list) == 2);
        View first = row(list, 0);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; idling the looper for 2 seconds lets the long-press timeout
        // pass, which opens the popup menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 10, first.getTop() + 10, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        Backend.await(() -> rows(list) == 1);
        // The delete reaches the server: the saved id is gone from State.
        assertFalse(st().addresses.containsKey(saved.id));
        clickRow(list, 0);
        // The remaining row, now at position 0, still opens the editor with its own place name.
        assertEquals("橘子洲", next(manage, ActivityEditAddress.class).get().getIntent().getStringExtra("extra_extname"));
    }

    @Test
    public void serviceChatGoesToTheServersServiceUserAndTheHotlineDials() {
        Backend.signIn("1");
        ActivityHomePage home = openMine();
        // tapped before the profile has loaded: the chat goes to user "0"
        mine(home).findViewById(R.id.rl_mine_kefu).performClick();
        assertEquals("0", ((ChatInfo) shadowOf(home).getNextStartedActivity().getSerializableExtra("chat_info")).getId());
        // With no child on this account the grade view ends up hidden, which the test uses as the
        // sign that the profile has loaded.
        Backend.await(() -> mine(home).findViewById(R.id.tv_grade).getVisibility() == View.GONE);

        mine(home).findViewById(R.id.rl_mine_kefu).performClick();
        Intent chatIntent = shadowOf(home).peekNextStartedActivity();
        // After loading, the chat goes to the serviceUserId held in the server's data, with
        // page_type 1.
        assertEquals(st().data.get("serviceUserId").getAsString(), ((ChatInfo) chatIntent.getSerializableExtra("chat_info")).getId());
        assertEquals(1, chatIntent.getIntExtra("page_type", 0));
        ActivityChat chat = next(home, ActivityChat.class).get();
        TitleBarLayout bar = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar();
        // The last child of the chat's title bar is the hotline button; it starts an ACTION_CALL
        // intent, which relies on the CALL_PHONE permission granted in grant().
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010000000000", call.getDataString());
    }

    @Test
    public void teacherSeesTheEvaluationAParentWrote() {
        JsonObject parent = Backend.signIn("1");
        String parentToken = parent.get("token").getAsString();
        Backend.post("/myTeacher/setAccount", parentToken, "{\"account\":\"豆豆爸爸\"}");
        JsonObject me = Backend.signIn("2");
        int orderId;
        // Builds a finished order directly in State, with the teacher as byUserId and the parent
        // as owner; the id is offset by the teacher's user id.
        synchronized (st()) { // an order the teacher finished
            State.Order o = new State.Order();
            o.id = orderId = 700000 + user(me).id;
            o.userId = user(parent).id;
            o.byUserId = user(me).id;
            o.status = 6;
            o.grade = "初一";
            o.subTitle = "数学";
            st().orders.put(o.id, o);
        }
        // The parent rates the order, and the evaluation is expected on the teacher's list.
        Backend.post("/evaluate/setEvaluate", parentToken, "{\"orderId\":\"" + orderId + "\",\"orderGrade\":\"4\",\"remark\":\"讲解耐心\"}");

        ActivityHomePage home = openMine();
        mine(home).findViewById(R.id.rl_mine_pingjia).performClick();
        ActivityEvalute evaluations = next(home, ActivityEvalute.class).get();
        RecyclerView list = evaluations.findViewById(R.id.recycler);
        Backend.await(() -> rows(list) == 1);
        assertEquals("豆豆爸爸", rowText(list, 0, R.id.username));
        assertEquals("讲解耐心", rowText(list, 0, R.id.evalute));
        // The grade and the subject are joined by two spaces.
        assertEquals("初一  数学", rowText(list, 0, R.id.grader));

        // with the login expired the error screen shows once and asks no more by itself; its reload asks again
        Backend.errorScreenReloads(() -> Robolectric.buildActivity(ActivityEvalute.class, evaluations.getIntent()).setup().get());
    }

    @Test
    public void parentProfileChecks() {
        // The nickname is stored first so the failed edit can be shown to leave it unchanged.
        JsonObject me = Backend.signIn("1"); // no child added yet
        String nickBefore = user(me).nikeName;
        ActivityHomePage home = openMine();
        mine(home).findViewById(R.id.rl_user_info).performClick();
        ActivityPersonal personal = next(home, ActivityPersonal.class).get();
        // a grade picked before the first load goes out with studentId -1: the server refuses it
        personal.findViewById(R.id.ll_class).performClick();
        // The grade is picked before the profile has loaded, so it is sent with studentId -1 and
        // the server answers with the "add a child first" toast.
        pickInDialog(4);
        Backend.await(() -> "请先添加孩子信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, user(me).studentId);
        // with no grade stored the child rows are hidden and "add child" is offered
        Backend.await(() -> personal.findViewById(R.id.iv_add_childinfo).getVisibility() == View.VISIBLE);
        // With no grade stored, the child rows are hidden and only the add-child button shows.
        assertEquals(View.GONE, personal.findViewById(R.id.ll_class).getVisibility());

        personal.findViewById(R.id.rl_nick).performClick();
        ActivityEdit nick = next(personal, ActivityEdit.class).get();
        EditText field = nick.findViewById(R.id.edit_content);
        field.setText("一二三四五六七八九十十一");
        // Twelve characters are cut to 10, so the nickname field holds at most 10.
        assertEquals(10, field.length());
        field.setText("");
        // An empty nickname is refused on the screen: it shows a toast, the screen stays open and
        // the server keeps the old nickname.
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        assertEquals(nickBefore, user(me).nikeName);
    }

    @Test
    public void teacherEmailAndAddressChecks() {
        JsonObject me = Backend.signIn("2");
        ActivityHomePage home = openMine();
        mine(home).findViewById(R.id.rl_user_baseinfo).performClick();
        ActivityTeacherPersonal info = next(home, ActivityTeacherPersonal.class).get();
        info.findViewById(R.id.ll_email).performClick();
        ActivitySetEmail mail = next(info, ActivitySetEmail.class).get();
        ((EditText) mail.findViewById(R.id.tv_edit_mail)).setText("zhou@example");
        mail.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, mail.findViewById(R.id.tv_error).getVisibility());
        assertFalse(mail.isFinishing());

        info.findViewById(R.id.ll_address).performClick();
        ActivityEditAddress edit = next(info, ActivityEditAddress.class).get();
        // Saving before any place is picked shows a toast and does not finish the editor.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        // location refused: the map says so and returns nothing
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        edit.findViewById(R.id.tv_address).performClick();
        ActivityLocationMap map = next(edit, ActivityLocationMap.class).get();
        // Request code 101 with result -1 (PERMISSION_DENIED) stands for the user refusing
        // location.
        map.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        assertEquals("您拒绝了定位权限，无法获取位置", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.tv_sure).performClick();
        giveBack(edit, map);
        int toasts = ShadowToast.shownToastCount();
        // After the map returns nothing, saving still adds exactly one toast, the same "pick an
        // address first" message.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.tv_building).performClick();
        ActivityEdit detail = next(edit, ActivityEdit.class).get();
        // An empty detail is refused with its own toast.
        detail.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // Nothing in this test reaches the server: the email stays empty and no teacher address
        // exists.
        assertEquals("", user(me).email);
        assertNull(user(me).teaAddress);
    }
}
