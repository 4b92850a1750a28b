/*
 * Robolectric tests of the welcome screen's first-run flow: each test builds ActivityWelcome,
 * takes the dialog it showed from ShadowDialog and clicks one of its buttons. Each then checks the
 * started intent, whether the activity is finishing, and the key_isfirstin preference read through
 * SharedPreferencesTool. Everything one test writes stays visible to later activities built in
 * that same test.
 */
package com.lanridex.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityGuiide;
import com.lanridex.eduapp.view.ActivityRegist;
import com.lanridex.eduapp.view.ActivityWelcome;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launch shows the consent dialog once; agreeing opens the guide, a later launch the phone entry. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * JUnit runs this once before the first test of the class, not before each test.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void freshInstall() {
        // The app keeps its preferences in a static field: drop the one an earlier test's app left.
        SharedPreferencesTool.configsp = null;
    }

    @Test
    public void consentOnceThenGuideThenPhoneEntry() {
        // setup() takes the activity through its start-up callbacks to resumed and visible, so a
        // dialog shown during start-up already exists when getLatestDialog is read.
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("服务协议和隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityGuiide.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so this passes only if the confirm click actually stored
        // false, not if the key was simply never written.
        assertFalse(SharedPreferencesTool.getBoolean("key_isfirstin", true));

        // This second activity is built in the same test, so it reads the false flag stored above:
        // no dialog is shown, and it starts ActivityRegist and finishes itself.
        ActivityWelcome again = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        assertEquals(ActivityRegist.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineLeavesTheDialogForNextLaunch() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // Cancelling must finish the activity without storing the flag. Reading with a default of
        // true accepts both an unset key and a stored true.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertTrue(SharedPreferencesTool.getBoolean("key_isfirstin", true));
    }
}
