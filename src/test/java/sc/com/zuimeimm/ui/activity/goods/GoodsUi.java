/*
 * Shared steps for the Robolectric mall tests: starting screens as the app does, reading what a
 * screen started, tapping list rows, and querying TestServer. open runs a screen's own starter
 * from a throwaway host to capture the intent. It then builds the real screen with that intent, so
 * tests carry exactly the extras the app would send.
 */
package sc.com.zuimeimm.ui.activity.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import sc.com.zuimeimm.TestServer;

/** Shared steps of the goods, cloud and equity-fund mall tests. */
public final class GoodsUi {

    /**
     * Static helpers only, never instantiated.
     */
    private GoodsUi() {
    }

    /** The intent a screen's own starter builds when called from a running screen. */
    public static Intent intentOf(Consumer<Activity> starter) {
        // A plain activity that is set up so the starter can call startActivity on it. Robolectric
        // records the intent rather than launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        // Null when the starter started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> starter) {
        // setup takes the screen through its lifecycle to resumed and visible, so its start-up
        // requests are already sent when this returns.
        return Robolectric.buildActivity(screen, intentOf(starter)).setup().get();
    }

    /** The screen the activity started last (system requests such as permissions aside), or "" when none. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component, such as system requests, are skipped. Each read consumes an
        // intent, so a later call sees only later starts. When nothing usable was started the
        // result is "", which tests use to prove no navigation happened.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? "" : intent.getComponent().getClassName();
    }

    /** Clicks a child view (0: the row itself) of a list row (adapter position) as a tap would. */
    public static void clickRow(RecyclerView rv, int position, int childId) {
        // Robolectric does not lay views out on its own, so the list is measured and laid out at
        // 1080 by 20000 px. The tall height gives every row in these tests a bound view holder. An
        // unbound position would return null and throw on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** Asks the stand-in server directly (the logged-in user's id is sent as myID). */
    public static JsonObject ask(String hostAndPath, String... fields) throws Exception {
        return TestServer.ask(hostAndPath, fields);
    }

    /** The n-th goods (seed order) of a mall: 1 normal, 2 cloud, 3 equity fund, 4 live. */
    public static JsonObject goods(int mall, int n) throws Exception {
        // Page size 100 fetches a whole mall in one page, so n indexes seed order; a mall with n
        // or fewer goods throws.
        return ask("app.shop.example/products/list.php", "mall_type", String.valueOf(mall), "page", "1", "pagesize", "100")
                .getAsJsonArray("data").get(n).getAsJsonObject();
    }

    /** The user's cart rows of a type (1 normal, 2 cloud, 3 equity fund). */
    public static com.google.gson.JsonArray cart(String type) throws Exception {
        // Returns the data array of the cart list for the given type.
        return ask("app.shop.example/cart/list.php", "type", type).getAsJsonArray("data");
    }
}
