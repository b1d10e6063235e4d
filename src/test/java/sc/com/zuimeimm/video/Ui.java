/*
 * Shared Robolectric helpers for these tests: a bare host activity to launch screens from, a
 * checked read of the next started intent, a reset of the FileProvider cache, a click on a view
 * found by its text, and a forced layout of a RecyclerView so one of its rows can be clicked.
 */
package sc.com.zuimeimm.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

/** Small screen helpers shared by the video and service tests. */
final class Ui {

    private Ui() {
    }

    /** A started activity to call the screens' own startActivity companions from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next screen the activity started; its class must be the one given. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent also fails here, with a message naming the expected screen, rather than as
        // a NullPointerException.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    /**
     * Robolectric gives each test new storage folders, but the support FileProvider keeps the folders
     * it first saw in a static cache: forget them, as a new app process would.
     */
    static void freshFileProvider() throws Exception {
        // sCache is static, hence get(null). If the field does not exist, getDeclaredField throws
        // NoSuchFieldException and the calling test fails.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Clicks the first view under the root that shows the text. */
    static void tap(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // A TextView matches if its text contains the searched text, ignoring case, so a longer
        // label with the same words can also match. The first view found wins.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text);
        }
        found.get(0).performClick();
    }

    /** The row at the adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // Without a layout pass, a RecyclerView in a test has no bound rows. An exact size of 720
        // by 6000 px lets many rows be created. A position that still has no holder makes the
        // itemView read throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
