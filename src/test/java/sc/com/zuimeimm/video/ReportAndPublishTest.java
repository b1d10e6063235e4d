/*
 * Reports a video through ReportVideoActivity and publishes a recorded clip through
 * PublishSmallVideoActivity against the test server. Each test checks the screen's validation
 * toast before a successful submit. The report test sends a real touch onto a row's checkbox. The
 * publish test prepares a clip file and a registered first frame, picks a topic through
 * SearchHuaTiActivity, and finds the published video again through the server's list search.
 */
package sc.com.zuimeimm.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.video.MyPublishActivity;
import sc.com.zuimeimm.ui.activity.video.PublishSmallVideoActivity;
import sc.com.zuimeimm.ui.activity.video.ReportVideoActivity;
import sc.com.zuimeimm.ui.activity.video.SearchHuaTiActivity;

/** Report a video; publish a recorded video (the record and edit screens are the vendor's stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class ReportAndPublishTest {

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    @Test
    public void reportNeedsATypeThenIsSent() throws Exception {
        TestServer.login();
        Activity host = Ui.host();
        // The video to report is the first one on page 1 of the server's list.
        String videoId = Server.data("api.shop.example/video/list.php", "page", "1", "pagesize", "10").getAsJsonArray().get(0).getAsJsonObject().get("video_id").getAsString();
        ReportVideoActivity.startActivity(host, videoId);
        ReportVideoActivity report = Robolectric.buildActivity(ReportVideoActivity.class, Ui.next(host, ReportVideoActivity.class)).setup().get();
        // Waits for all five report types to load.
        TestServer.await(() -> report.mAdapter.getData().size() == 5);
        report.findViewById(R.id.btn_sure).performClick();
        // Sending with no type selected must answer with this toast.
        assertEquals("请选择举报类型！", ShadowToast.getTextOfLatestToast());

        // The finger lands on the reason's box: the row's listener must get the tap.
        View row = Ui.row(report.findViewById(R.id.mRv), 3);
        View box = row.findViewById(R.id.cb_type);
        // r and b receive the window positions of the row and of its checkbox.
        int[] r = new int[2], b = new int[2];
        row.getLocationInWindow(r);
        box.getLocationInWindow(b);
        // Converts the box's center into row-local coordinates; for a row at (0, 300) and a 20 by
        // 20 box at (40, 320), the touch lands at x = 40 - 0 + 10 = 50 and y = 320 - 300 + 10 =
        // 30.
        float x = b[0] - r[0] + box.getWidth() / 2f, y = b[1] - r[1] + box.getHeight() / 2f;
        // A down at time 0 and an up at time 50 on the same point make a tap for the row's touch
        // handling.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so the click callbacks can run before the selection is read.
        TestServer.idle(100);
        // The row at index 3 must now be the selected type.
        assertTrue(report.mAdapter.getData().get(3).isSelected());
        ((EditText) report.findViewById(R.id.et_reason)).setText("广告太多");
        report.findViewById(R.id.btn_sure).performClick();
        TestServer.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
    }

    @Test
    public void publishNeedsATitleThenUploadsAndLists() throws Exception {
        TestServer.login();
        // External storage is reported as mounted before the publish screen uses the clip path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = File.createTempFile("clip", ".mp4");
        // Only a few bytes are written; the frame the screen reads comes from the registration
        // below, keyed by the same path.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers a 16 by 16 frame at time 0 for the clip's path.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        Activity host = Ui.host();
        PublishSmallVideoActivity.startActivity(host, video.getPath());
        ActivityController<PublishSmallVideoActivity> controller = Robolectric.buildActivity(PublishSmallVideoActivity.class, Ui.next(host, PublishSmallVideoActivity.class)).setup();
        PublishSmallVideoActivity publish = controller.get();
        // Waits until the screen has stored its first-frame path.
        TestServer.await(() -> publish.getShiPingShouZhenPath().length() > 0);

        publish.findViewById(R.id.benSend).performClick();
        // Sending without a title must answer with this toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.ll_ht).performClick();
        SearchHuaTiActivity topics = Robolectric.buildActivity(SearchHuaTiActivity.class, Ui.next(publish, SearchHuaTiActivity.class)).setup().get();
        EditText search = topics.findViewById(R.id.et_search);
        search.setText("宝宝");
        // The search runs on the keyboard's search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> topics.mAdapter.getData().size() == 1);
        // Picking a topic must close the topic screen.
        Ui.row(topics.findViewById(R.id.mRvHuaTi), 0).findViewById(R.id.ll).performClick();
        assertTrue(topics.isFinishing());
        // The pause and resume are what make the publish screen show the chosen topic.
        controller.pause().resume();
        assertEquals("宝宝成长", ((TextView) publish.findViewById(R.id.tvHt)).getText().toString());

        ((EditText) publish.findViewById(R.id.etTitle)).setText("宝宝第一次走路");
        publish.findViewById(R.id.benSend).performClick();
        TestServer.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish goes on to the user's publish list and closes this screen.
        Ui.next(publish, MyPublishActivity.class);
        assertTrue(publish.isFinishing());
        // The server's search by title (sw) must find exactly one video, carrying the chosen tag,
        // an .mp4 url and a .png cover.
        JsonArray found = Server.data("api.shop.example/video/list.php", "sw", "宝宝第一次走路", "page", "1", "pagesize", "10").getAsJsonArray();
        assertEquals(1, found.size());
        JsonObject published = found.get(0).getAsJsonObject();
        assertEquals("宝宝成长", published.get("tag").getAsString());
        assertTrue(published.get("url").getAsString().endsWith(".mp4"));
        assertTrue(published.get("photo").getAsString().endsWith(".png"));
    }
}
