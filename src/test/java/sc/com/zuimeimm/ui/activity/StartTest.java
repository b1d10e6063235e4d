/*
 * Robolectric tests for app start. The splash shows the first-run agreement, leading to the guide
 * pages and then main, or on a later start counts down to main. First-run state lives in ACache
 * under NotIsFirstUseApp, and tests that skip the agreement set it to 1 before building the
 * splash. Each step is checked through the intent the current screen started and whether that
 * screen finished.
 */
package sc.com.zuimeimm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.util.ACache;

/** Splash, first-run agreement, guide pages, main screen; a later start's ad countdown. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Only the server is reset; no test here logs in.
        TestServer.fresh();
    }

    @Test
    public void firstRunAgreesThenGuideLeadsToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("agreement dialog", dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAgree).performClick();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(YingDaoYeActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        YingDaoYeActivity guideScreen = Robolectric.buildActivity(YingDaoYeActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.tvTiaoGuo).performClick();
        Intent main = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Reaching main stores "1" under the flag, so later starts skip the agreement.
        assertEquals("1", ACache.get(RuntimeEnvironment.getApplication()).getAsString("NotIsFirstUseApp"));
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoAgree).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartCountsDownToMain() throws Exception {
        ACache.get(RuntimeEnvironment.getApplication()).put("NotIsFirstUseApp", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag set, no agreement dialog was ever shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
        Intent main = null;
        // Each round sleeps 100 ms of wall time and advances the main looper by 500 ms. At up to
        // 100 rounds, that allows about 10 s of sleep before the not-null check fails.
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("main screen after the countdown", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue("the splash closes behind the main screen", splash.isFinishing());
    }

    @Test
    public void launcherStartWhileRunningClosesTheNewSplash() {
        ACache.get(RuntimeEnvironment.getApplication()).put("NotIsFirstUseApp", "1");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Marking the new splash as not the task root makes it start as if the app were already
        // running beneath it.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        again.pause().stop().destroy(); // as the system ends a finished screen: its ad timer stops too
    }
}
