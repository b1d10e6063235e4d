/*
 * Helpers the account tests use to drive activities under Robolectric without a launcher. open
 * runs an app starter on a bare host activity and follow builds whatever that host started, so
 * each screen gets the intent and extras its caller really sends. follow and next both take the
 * intent off the host's started queue, so a test can read a started screen only once. The
 * depth-first view searches back tapInDialog, which pickFromGallery uses to answer the photo menu
 * before it feeds a picture file back as an activity result.
 */
package sc.com.zuimeimm.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;

/** Opening screens as their callers do, typing, tapping, and answering the photo picker, for the account tests. */
public final class Screens {

    private Screens() {
    }

    /** The screen the starter opens from a started activity. */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> starter) {
        // A plain Activity is enough as the host, since it only needs to be a started context
        // whose started intents Robolectric records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        return follow(host, screen);
    }

    /** Builds the screen the activity started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent off the queue; a later follow or next sees only what was started after
        // it.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            // The message carries the intent actually found, or null, so a failure shows which
            // screen opened instead.
            throw new AssertionError("expected " + screen.getSimpleName() + " to open, got " + next);
        }
        // The screen is built from the intent so its extras reach it, and setup() takes it through
        // create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The class name of the next screen the activity started, or null. */
    public static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Also removes the intent from the queue, so calling it twice for one start returns null
        // the second time.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The id must name a TextView or a subclass such as EditText; any other view fails the cast.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        // A missing id makes findViewById return null, and the tap fails with a
        // NullPointerException.
        a.findViewById(id).performClick();
    }

    public static String toast() {
        // The latest toast of the whole application, so it may still be one shown earlier; tests
        // that expect a new one await its text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root showing the text, or null. */
    public static View withText(View root, String text) {
        // Only an exact match of the whole text counts; the search is depth-first in child order
        // and the first hit wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view of the class under root, or null. */
    public static <V extends View> V ofClass(View root, Class<V> cls) {
        // The root itself is checked first, so a root of the asked class is returned without
        // searching its children.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = ofClass(g.getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps a row of the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no row shows the text, withText returns null and the tap throws a
        // NullPointerException.
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /** With the photo permissions granted, picks "相册" in the shown menu and answers the gallery with a small picture. */
    public static void pickFromGallery(Activity a, String name) throws Exception {
        // Granting these beforehand lets the app's permission check pass without a prompt the test
        // could not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each test has its own storage folders, while FileProvider keeps the first test's roots.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        tapInDialog("相册");
        // The gallery request that tapping the menu row started, so the result goes back under its
        // request code.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File picture = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file only has to exist in the screen's cache folder; its bytes are set from the
            // name so two pictures differ.
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        // Delivers RESULT_OK with the file's URI as the gallery's answer to that exact request.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
