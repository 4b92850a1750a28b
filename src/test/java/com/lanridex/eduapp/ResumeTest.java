/*
 * Drives the teacher's resume screens through Robolectric against the in-process backend. Each
 * test seeds data with direct backend posts, then checks both what the screens render and what the
 * backend's State holds afterwards. Each test signs in, reaches ActivityResume through the home
 * page's 我的 tab, follows the intents that clicks start, and uses Backend.await wherever a screen
 * loads or saves asynchronously. The helpers share one pattern: an intent is read from the
 * starting activity's shadow, its target class is checked, and a new controller is built from it,
 * so no screen starts on its own.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lanridex.eduapp.view.ActivityAddCase;
import com.lanridex.eduapp.view.ActivityAddIntroduce;
import com.lanridex.eduapp.view.ActivityAddSubject;
import com.lanridex.eduapp.view.ActivityAddSuperior;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivityPreview;
import com.lanridex.eduapp.view.ActivityResume;
import com.lanridex.eduapp.view.ActivityUpdateCert;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The teacher's resume hub and the screens it opens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    @BeforeClass
    public static void server() {
        // The backend is started before any test so that sign-in and seeding requests have a
        // server to reach.
        Backend.start();
    }

    private static State.User user(JsonObject me) {
        // Looks up the signed-in user in the backend's State by the numeric userId from the
        // sign-in reply, so assertions read what the server stored rather than what a screen
        // shows.
        return Backend.start().state().users.get(me.get("userId").getAsInt());
    }

    private static void setup(JsonObject me, String path, String json) {
        // Seeds resume data straight through the backend API with the user's token, and fails the
        // test at once unless the reply's code is 20000, so a screen test never starts from
        // half-written data.
        assertEquals("20000", Backend.post(path, me.get("token").getAsString(), json).get("code").getAsString());
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call moves on
        // to the next screen. The class check fails early if the click opened something else, and
        // setup() takes the new screen through create, start and resume with the same extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The teacher's way in: home page → 我的 → 完善简历 (menu 预览). */
    private static ActivityController<ActivityResume> openHub() {
        ActivityHomePage home = Robolectric.buildActivity(ActivityHomePage.class).setup().get();
        // getNextStartedActivity consumes one queued intent per call, so looping until it returns
        // null drains what the home page started during setup; the intent read after the click
        // below is then the one for ActivityResume.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home page's own permission requests
        }
        home.findViewById(R.id.ll_mine).performClick();
        // The 我的 tab's content appears only after the tab switch, so the test waits for the
        // user-info row to exist and be shown before clicking it.
        Backend.await(() -> home.findViewById(R.id.rl_user_info) != null && home.findViewById(R.id.rl_user_info).isShown());
        home.findViewById(R.id.rl_user_info).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityResume.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityResume.class, next).setup();
    }

    /** The row at a list position once the list has laid it out. */
    private static View row(Activity a, int listId, int pos) {
        // The looked-up view is cast, so listId must name a RecyclerView.
        return row((RecyclerView) a.findViewById(listId), pos);
    }

    private static View row(RecyclerView list, int pos) {
        // A RecyclerView only has view holders for positions it has laid out. Each poll therefore
        // scrolls to the position and lets the main looper run 20 ms of layout before asking
        // again, and the wait ends once the holder exists.
        Backend.await(() -> {
            list.scrollToPosition(pos); // as a user scrolls to the row
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        // Returns the holder's whole item view, so callers look up row children such as R.id.title
        // inside it.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int count(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // -1 means no adapter yet, which keeps a wait for an empty list (count == 0) from passing
        // before the screen has attached its adapter.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static String text(View v, int id) {
        // Works for any TextView subclass, including the EditText fields the hub uses to show the
        // introduction and advantage.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void save(Activity a) {
        // tv_right is the title-bar action: on the edit screens it saves, and on the hub it is the
        // 预览 menu.
        a.findViewById(R.id.tv_right).performClick();
    }

    private static void pick(int index) {
        // Acts on the most recently shown dialog, so the wheel picker must be the latest one
        // opened. The index selects the wheel item and tv_ok confirms it, as a user would.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelView)).setCurrentItem(index);
        d.findViewById(R.id.tv_ok).performClick();
    }

    private static View find(View v, String text) {
        // Depth-first search for the first TextView whose whole text equals the given string. It
        // returns null when no view in the tree matches, which the watch-mode check relies on.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void hubShowsResumeAndSwipeDeletesCase() {
        // Everything is seeded before the hub opens, so the first load must show it all: classId 1
        // renders as 初中, subjectId "1,3" as 数学 and 物理 joined by spaced bars, and teaMoney "120" as
        // a decimal price.
        JsonObject me = Backend.signIn("2");
        String id = me.get("userId").getAsString();
        setup(me, "/myResume/setTeaSubject", "{\"classId\":\"1\",\"subjectId\":\"1,3\",\"teaMoney\":\"120\"}");
        setup(me, "/myResume/setIntroduce", "{\"introduce\":\"耐心细致\"}");
        setup(me, "/myResume/setAdvantage", "{\"advantage\":\"提分快\"}");
        setup(me, "/myResume/setCase", "{\"resumeId\":\"" + id + "\",\"title\":\"初二数学\",\"content\":\"从六十分到九十分\"}");
        setup(me, "/myResume/setCase", "{\"resumeId\":\"" + id + "\",\"title\":\"初三物理\",\"content\":\"中考满分\"}");

        ActivityResume hub = openHub().get();
        // The case list is awaited at two rows before anything else is read, since the hub's data
        // arrives after setup returns.
        Backend.await(() -> count(hub, R.id.recycler_case) == 2);
        View subject = row(hub, R.id.recycler, 0);
        assertEquals("初中", text(subject, R.id.title));
        assertEquals("数学   |   物理", text(subject, R.id.subject));
        assertEquals("120.0元/小时", text(subject, R.id.tv_pricre));
        assertEquals("耐心细致", text(hub.getWindow().getDecorView(), R.id.et_introduce));
        assertEquals("提分快", text(hub.getWindow().getDecorView(), R.id.et_superior));

        // long press the second case: the swipe menu opens with 删除
        View second = row(hub, R.id.recycler_case, 1);
        assertEquals("初三物理", text(second, R.id.title));
        RecyclerView cases = hub.findViewById(R.id.recycler_case);
        // Only an ACTION_DOWN at the row's centre is sent, with no UP. Idling the looper for one
        // second then lets the long-press timeout fire, which adds the menu as a new window.
        long now = SystemClock.uptimeMillis();
        cases.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                second.getLeft() + second.getWidth() / 2f, second.getTop() + second.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The menu is a separate window, so it is searched among the window manager's views rather
        // than in the activity's hierarchy, and the last view added is taken as the menu.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(hub.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View delete = find(windows.get(windows.size() - 1), "删除");
        delete.performClick();

        // After 删除 the list is awaited down to one row, and both the remaining row and the
        // backend's stored cases must be the first case.
        Backend.await(() -> count(hub, R.id.recycler_case) == 1);
        assertEquals("初二数学", text(row(hub, R.id.recycler_case, 0), R.id.title));
        List<Map<String, Object>> left = user(me).cases;
        assertEquals(1, left.size());
        assertEquals("初二数学", left.get(0).get("title"));

        // others see the case from the ranking, but a long press offers no 删除 and a tap opens no editor
        ActivityResume other = Robolectric.buildActivity(ActivityResume.class, new Intent()
                .putExtra(ActivityResume.EXTRA_TYPE, ActivityResume.TYPE_WATCH_TEACHER).putExtra(ActivityResume.EXTRA_TEACHER_USERID, id)).setup().get();
        // The watcher opens the hub directly with TYPE_WATCH_TEACHER and the teacher's id as
        // extras, without going through the home page, and still loads the one remaining case.
        Backend.await(() -> count(other, R.id.recycler_case) == 1);
        View seen = row(other, R.id.recycler_case, 0);
        // The press goes to the row's parent because the row's left and top are in its parent's
        // coordinates. After the same one-second wait, the newest window must hold no 删除.
        now = SystemClock.uptimeMillis();
        ((View) seen.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                seen.getLeft() + seen.getWidth() / 2f, seen.getTop() + seen.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        windows = ((ShadowWindowManagerImpl) Shadow.extract(other.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertNull(find(windows.get(windows.size() - 1), "删除"));
        seen.performClick();
        // A null next intent means the tap in watch mode started no activity.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void addSubjectOpensResumeWithIt() {
        // Grade index 10 and price index 5 are wheel positions. The asserts below tie them to 高中
        // in the list with level 2 stored, and to 100.0元/小时 with money 100.0 stored.
        JsonObject me = Backend.signIn("2");
        ActivityResume hub = openHub().get();
        hub.findViewById(R.id.rl_selectsubject).performClick();
        ActivityAddSubject add = follow(hub, ActivityAddSubject.class);

        add.findViewById(R.id.rl_grade).performClick();
        pick(10); // 高二
        add.findViewById(R.id.rl_subject).performClick();
        Dialog multi = ShadowDialog.getLatestDialog();
        RecyclerView subjects = multi.findViewById(R.id.recycler);
        // Each row in the multi-select dialog toggles a subject on click. The chosen names are
        // joined with commas in tv_subject but with spaced bars on the hub.
        row(subjects, 1).performClick(); // 数学
        row(subjects, 4).performClick(); // 化学
        multi.findViewById(R.id.tv_ok).performClick();
        assertEquals("数学,化学", text(add.getWindow().getDecorView(), R.id.tv_subject));
        add.findViewById(R.id.rl_price).performClick();
        pick(5); // 100
        add.findViewById(R.id.tv_ensure).performClick();

        // Confirming starts a fresh ActivityResume only after the backend answers, so the queue is
        // peeked, which does not consume it, until the intent exists.
        Backend.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        ActivityResume again = follow(add, ActivityResume.class);
        Backend.await(() -> count(again, R.id.recycler) == 1);
        View subject = row(again, R.id.recycler, 0);
        assertEquals("高中", text(subject, R.id.title));
        assertEquals("数学   |   化学", text(subject, R.id.subject));
        assertEquals("100.0元/小时", text(subject, R.id.tv_pricre));
        Map<String, Object> stored = user(me).subjects.get(0);
        // assertEquals(Object, Object) compares against Integer 2 here, so the stored level must
        // be an Integer; money is read as a Double and compared with zero tolerance.
        assertEquals(2, stored.get("level"));
        assertEquals(100.0, (Double) stored.get("money"), 0);
    }

    @Test
    public void addCaseThenEditIt() {
        JsonObject me = Backend.signIn("2");
        ActivityController<ActivityResume> ctl = openHub();
        ActivityResume hub = ctl.get();
        // Waiting for exactly 0 relies on count returning -1 until the adapter is attached, so the
        // hub has really loaded an empty case list.
        Backend.await(() -> count(hub, R.id.recycler_case) == 0);
        hub.findViewById(R.id.rl_case_title).performClick();
        ActivityAddCase add = follow(hub, ActivityAddCase.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("高考冲刺");
        ((EditText) add.findViewById(R.id.et_content)).setText("三个月提高四十分");
        // The counter shows content length over the 200 limit; the content typed above is eight
        // characters, giving 8/200.
        assertEquals("8/200", text(add.getWindow().getDecorView(), R.id.tv_cont_remain));
        save(add);
        // The add screen finishes once the save succeeds, so isFinishing marks the point where the
        // backend must already hold the case.
        Backend.await(add::isFinishing);
        assertEquals("高考冲刺", user(me).cases.get(0).get("title"));

        ctl.pause().resume(); // back on the hub, which reloads
        Backend.await(() -> count(hub, R.id.recycler_case) == 1);
        // The edit icon on a row opens the same ActivityAddCase prefilled with that case. Saving
        // updates the case in place, so the stored list stays at one entry with the new content.
        row(hub, R.id.recycler_case, 0).findViewById(R.id.iv_edit).performClick();
        ActivityAddCase edit = follow(hub, ActivityAddCase.class);
        assertEquals("三个月提高四十分", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("三个月提高五十分");
        save(edit);
        Backend.await(() -> "三个月提高五十分".equals(user(me).cases.get(0).get("content")));
        assertEquals(1, user(me).cases.size());
    }

    @Test
    public void introductionAndAdvantage() {
        JsonObject me = Backend.signIn("2");
        setup(me, "/myResume/setIntroduce", "{\"introduce\":\"旧的介绍\"}");
        ActivityController<ActivityResume> ctl = openHub();
        ActivityResume hub = ctl.get();
        View root = hub.getWindow().getDecorView();
        // The hub fills the introduction asynchronously, so the seeded text is awaited before the
        // editor opens.
        Backend.await(() -> "旧的介绍".equals(text(root, R.id.et_introduce)));

        hub.findViewById(R.id.rl_introduce).performClick();
        ActivityAddIntroduce intro = follow(hub, ActivityAddIntroduce.class);
        EditText content = intro.findViewById(R.id.et_content);
        assertEquals("旧的介绍", content.getText().toString());
        // An empty field is refused on the client with a toast, and the screen stays open.
        content.setText("");
        save(intro);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        content.setText("北师大毕业abc五年教龄"); // the field keeps Chinese only
        save(intro);
        Backend.await(intro::isFinishing);
        // The stored text lacks the Latin letters, so the filtering happens in the field and the
        // backend receives only what remains.
        assertEquals("北师大毕业五年教龄", user(me).introduce);

        hub.findViewById(R.id.rl_superior).performClick();
        ActivityAddSuperior adv = follow(hub, ActivityAddSuperior.class);
        ((EditText) adv.findViewById(R.id.et_content)).setText("善于启发");
        save(adv);
        Backend.await(adv::isFinishing);
        assertEquals("善于启发", user(me).advantage);

        // Pausing and resuming the hub makes it load again, so edits made on other screens show up
        // without reopening it.
        ctl.pause().resume();
        Backend.await(() -> "善于启发".equals(text(root, R.id.et_superior)));
        assertEquals("北师大毕业五年教龄", text(root, R.id.et_introduce));
    }

    @Test
    public void certificatesUpload() throws Exception {
        JsonObject me = Backend.signIn("2");
        // Storage read permission is granted before the screens open, and the test expects the add
        // cell's first started activity to be the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ActivityResume> ctl = openHub();
        ActivityResume hub = ctl.get();
        hub.findViewById(R.id.rl_cert_title).performClick();
        ActivityUpdateCert cert = follow(hub, ActivityUpdateCert.class);

        row(cert, R.id.recycler, 0).performClick(); // the add cell opens PictureSelector
        Intent picker = shadowOf(cert).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Two real PNG files are written, 40 and 41 pixels wide so their contents differ, and each
        // is wrapped as a LocalMedia whose path and real path point at the file.
        File dir = java.nio.file.Files.createTempDirectory("certs").toFile();
        for (int i = 0; i < 2; i++) {
            File png = new File(dir, "cert" + i + ".png");
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            LocalMedia m = new LocalMedia();
            m.setPath(png.getPath());
            m.setRealPath(png.getPath());
            picked.add(m);
        }
        // Feeds the picked list back as the picker's OK result, packed the way PictureSelector
        // packs it, so the screen adds both images ahead of its add cell.
        shadowOf(cert).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        assertEquals(3, count(cert, R.id.recycler)); // two pictures and the add cell

        cert.findViewById(R.id.tv_save).performClick();
        Backend.await(cert::isFinishing);
        // Saving uploads both images: the user ends with two file ids, and the backend's file
        // store holds non-empty bytes for the first.
        List<String> ids = user(me).certFileIds;
        assertEquals(2, ids.size());
        assertTrue(Backend.start().state().files.get(ids.get(0)).length > 0);

        ctl.pause().resume();
        // After the reload, the hub's certificate list shows the two uploaded images.
        Backend.await(() -> count(hub, R.id.recycler_certificate) == 2);
    }

    @Test
    public void previewShowsTheResumeAsOthersSeeIt() {
        JsonObject me = Backend.signIn("2");
        // The account name set here is what the preview's name field is awaited to show; classId 0
        // and subjectId 0 seed one subject that renders as 小学 and 语文.
        setup(me, "/myTeacher/setAccount", "{\"account\":\"王老师\"}");
        setup(me, "/myResume/setTeaSubject", "{\"classId\":\"0\",\"subjectId\":\"0\",\"teaMoney\":\"60\"}");
        setup(me, "/myResume/setAdvantage", "{\"advantage\":\"有耐心\"}");
        ActivityResume hub = openHub().get();
        // The hub's title bar reads 完善简历 with 预览 as its right-hand action, which is why save()
        // opens the preview here.
        assertEquals("完善简历", text(hub.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("预览", text(hub.getWindow().getDecorView(), R.id.tv_right));
        save(hub); // the title-bar menu 预览
        ActivityPreview preview = follow(hub, ActivityPreview.class);
        View root = preview.getWindow().getDecorView();
        Backend.await(() -> "王老师".equals(text(root, R.id.tv_name)));
        // The teacher info line starts with a spaced bar and counts the lessons taught, zero for
        // this user.
        assertEquals(" | 已授课0次", text(root, R.id.tv_teacherinfo));
        assertEquals("有耐心", text(root, R.id.et_superior));
        View subject = row(preview, R.id.recycler, 0);
        assertEquals("小学", text(subject, R.id.title));
        assertEquals("语文", text(subject, R.id.subject));
        // The preview hides the add-subject icon, so the resume is shown read-only.
        assertEquals(View.GONE, preview.findViewById(R.id.iv_add_subject).getVisibility());
    }

    @Test
    public void inputChecksAndServerRefusal() {
        JsonObject me = Backend.signIn("2");
        ActivityResume hub = openHub().get();
        hub.findViewById(R.id.rl_selectsubject).performClick();
        ActivityAddSubject subject = follow(hub, ActivityAddSubject.class);
        subject.findViewById(R.id.tv_ensure).performClick();
        // The subject screen checks grade, then subject, then price, and each click of 确定 toasts
        // the first one missing.
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        subject.findViewById(R.id.rl_grade).performClick();
        pick(0);
        subject.findViewById(R.id.rl_subject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // nothing ticked
        // Confirming an empty selection leaves no subject chosen, so the next check to fail is
        // still subject rather than price.
        subject.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        subject.findViewById(R.id.rl_subject).performClick();
        Dialog multi = ShadowDialog.getLatestDialog();
        // Ticking row 0 supplies a subject, so only the price is left unset.
        row((RecyclerView) multi.findViewById(R.id.recycler), 0).performClick();
        multi.findViewById(R.id.tv_ok).performClick();
        subject.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请选择价格", ShadowToast.getTextOfLatestToast());

        hub.findViewById(R.id.rl_case_title).performClick();
        ActivityAddCase add = follow(hub, ActivityAddCase.class);
        save(add);
        // The case screen checks the title before the content.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("案例");
        save(add);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // 201 copies of one character exceed the 200 limit by one; the client accepts them and
        // sends the save.
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            tooLong.append('字');
        }
        ((EditText) add.findViewById(R.id.et_content)).setText(tooLong); // no length filter here; the server refuses
        save(add);
        Backend.await(() -> "案例内容不能超过200字".equals(ShadowToast.getTextOfLatestToast()));
        // The refused case leaves the editor open, and since neither screen's save reached the
        // backend, the user has no cases and no subjects.
        assertFalse(add.isFinishing());
        assertTrue(user(me).cases.isEmpty() && user(me).subjects.isEmpty());
    }
}
