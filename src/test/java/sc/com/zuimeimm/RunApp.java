/*
 * Boots the app's launcher activity under Robolectric, drives it to a chosen screen, then reports
 * that screen as text and as a PNG. main runs the run test through JUnitCore, so the class works
 * both as a plain program and as a test. run finds the launcher activity through the package
 * manager and builds it. Depending on app.go, it stays there, answers the first-run dialog and
 * follows the guide, or also starts a named activity. follow builds each screen that the current
 * one started, idle pumps the main looper between steps, and show prints the visible texts and
 * draws the window plus any open dialog into one bitmap.
 */
package sc.com.zuimeimm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): runs the app in Robolectric from the manifest's launcher, against
 * the stand-in server, prints the texts on the screen and writes a PNG of it.
 * -Dapp.go=none stays on the first screen; agree taps the first-run dialog's agree button and
 * goes on through the guide to the main screen; a class name (e.g. mine.SettingActivity, under
 * sc.com.zuimeimm.ui.activity) is opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    public static void main(String[] args) {
        // Only sets a default: a value already given with -D on the command line is left as it is.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Running the class through JUnit gives run the Robolectric environment from @RunWith;
        // failures are printed as stack traces, and the exit code is 0 only when every test
        // passed.
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With no property, go is "none", so the run ends on the launcher screen after one idle.
        String go = System.getProperty("app.go", "none");
        System.out.println("stand-in server: " + TestServer.get().url());
        // Restricting the query to the app's own package leaves only its launcher entries; get(0)
        // takes the first and throws when the manifest declares none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Makes the intent explicit, so the intent handed to the built activity names the same
        // class it is built as.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() takes the activity through creation and resume, so its window exists and is
        // visible before idle lets its startup work run.
        Activity current = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        idle();
        if (!"none".equals(go)) {
            // Only a dialog that is still showing is answered; when none is showing, the guide is
            // followed directly.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                click(dialog.getWindow().getDecorView(), "btnAgree");
            }
            // Follows up to ten started screens, tapping tvTiaoGuo on any screen that has not
            // started anything by itself.
            current = follow(current, "tvTiaoGuo");
            if (!"agree".equals(go)) {
                // Only a name that starts with "sc." and contains a dot is taken as a full class
                // name; anything else, even a dotted name such as a.B, gets the activity package
                // prepended.
                String name = go.contains(".") && go.startsWith("sc.") ? go : "sc.com.zuimeimm.ui.activity." + go;
                current.startActivity(new Intent(current, Class.forName(name)));
                // With a null skipId, only screens that the opened one starts by itself are
                // followed, and nothing is tapped.
                current = follow(current, null);
            }
        }
        show(current);
    }

    /** Opens each started screen in turn (tapping the view named by skipId where it has one). */
    private Activity follow(Activity current, String skipId) throws Exception {
        // Ten rounds bound the chain, so screens that keep starting each other cannot loop
        // forever; after the tenth round the last built screen is returned even if it started
        // another.
        for (int i = 0; i < 10; i++) {
            idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            // The skip view is tapped only when the screen started nothing during idle, and the
            // second read picks up what the tap started. click returns false when the id is
            // unknown or not in this window.
            if (next == null && skipId != null && click(current.getWindow().getDecorView(), skipId)) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // An intent with no component cannot be built here, so the chain stops at the current
            // screen.
            if (next == null || next.getComponent() == null) {
                return current;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            // Each new screen is built from the started intent itself, so its extras reach it; the
            // previous activity is not finished.
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return current;
    }

    private static boolean click(View root, String idName) {
        // getIdentifier returns 0 for an unknown name, which is handled the same as a view missing
        // from the window.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            return false;
        }
        // Returning true tells follow that a tap happened, so it reads the started activities
        // again.
        view.performClick();
        return true;
    }

    private static void idle() throws InterruptedException {
        // Each round sleeps 100 ms of real time so background threads can finish and post back,
        // then runs 300 ms of main-looper time for those posts and any due timers. Ten rounds give
        // about 1 s real and 3 s simulated.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "  ");
        // Only the most recent dialog is considered; an older one still showing beneath it is
        // neither printed nor drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        // The path comes from app.shot and is resolved against the working directory when it is
        // relative; the default is screen.png.
        String shot = System.getProperty("app.shot", "screen.png");
        // Taking the max with 1 keeps createBitmap from rejecting a zero size when the window was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // Centres the dialog on the screen image. With the configured w360dp-h640dp at xhdpi,
            // the bitmap is 720 x 1280, so a 600 x 400 dialog is drawn at an offset of (60, 440).
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
    }

    private static void printTexts(View view, String indent) {
        // A hidden or gone view cuts off its whole subtree, so texts inside invisible containers
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and entered text are printed;
        // empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same indent is passed down unchanged, so the output is a flat list, not a
                // nested tree.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
