/*
 * Keeps one StubServer shared by every test in the JVM, points the app at it through the
 * app.server property, and gives tests ways to call it and to wait for the app. get starts the
 * server lazily. fresh replaces it and resets the login and chat state left by the previous test,
 * after settle has drained that test's requests. post, postAs and ask build form requests with
 * their own OkHttpClient, separate from the app's clients. await, idle and settle pump the
 * Robolectric main looper while io threads finish; settle watches both the Retrofit and the OkGo
 * dispatchers.
 */
package sc.com.zuimeimm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.shadows.ShadowLog;
import sc.com.zuimeimm.api.RetrofitManager;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.ui.activity.MainActivity;
import sc.com.zuimeimm.util.CommonUtils;
import stubserver.StubServer;

/**
 * The stand-in server for the tests, the app pointed at it, and waiting for the app's requests.
 */
public final class TestServer {

    /** A seed user of the stand-in server, and its password. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    /**
     * Static and changed only inside the synchronized get and fresh, so one server lives at a time
     * across all test classes in the JVM.
     */
    private static StubServer server;

    private TestServer() {
    }

    /** The running server, started on first use. */
    public static synchronized StubServer get() {
        if (server == null) {
            fresh();
        }
        return server;
    }

    /** A new server with only the seed data, and the app logged out. */
    public static synchronized StubServer fresh() {
        if (server != null) {
            try {
                settle(); // the last test's answers still in flight would store its login again
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            server.stop();
        }
        // Port 0 takes any free port, so the URL can differ on every restart and is published
        // again in app.server.
        server = StubServer.start(0);
        System.setProperty("app.server", server.url());
        if (App.context != null) {
            CommonUtils.exitLogin();
        }
        MainActivity.setHadLoginHuanXin(false); // an earlier test's main screen logged in to chat
        return server;
    }

    /** Posts the form (name, value, …) to {@code <server>/<hostAndPath>}; the whole answer. */
    public static JsonObject post(String hostAndPath, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form is read in pairs: ("a","1","b","2") sends a=1 and b=2. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // hostAndPath is appended after the server URL, so the host name becomes the first path
        // segment.
        Request request = new Request.Builder().url(get().url() + "/" + hostAndPath).post(body.build()).build();
        // A new client is created for each call and blocks the calling thread; try-with-resources
        // closes the response. A body that is not a JSON object makes getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The same, as the user: their myID and appTruePass come first in the form. */
    public static JsonObject postAs(LoginBean user, String hostAndPath, String... form) throws Exception {
        // Four extra slots hold the two credential pairs, and the caller's pairs are copied in
        // from index 4.
        String[] all = new String[form.length + 4];
        all[0] = "myID";
        all[1] = user.getData().getMyID();
        all[2] = "appTruePass";
        all[3] = user.getData().getAppTruePass();
        System.arraycopy(form, 0, all, 4, form.length);
        return post(hostAndPath, all);
    }

    /** The same, as the stored login user when there is one. */
    public static JsonObject ask(String hostAndPath, String... form) throws Exception {
        // Falls back to a plain post when nobody is logged in, so the same call works both before
        // and after login.
        return CommonUtils.getIsLogin() ? postAs(CommonUtils.getLoginBean(), hostAndPath, form) : post(hostAndPath, form);
    }

    /** Logs in through the server's login answer and stores it as the login screen does. */
    public static LoginBean login(String phone, String password) throws Exception {
        JsonObject answer = post("api.service.example/user/login.php", "user_mobile", phone, "mt_code", "", "userPass", password);
        LoginBean bean = new Gson().fromJson(answer, LoginBean.class);
        CommonUtils.setLogin(bean);
        return bean;
    }

    public static LoginBean login() throws Exception {
        return login(PHONE, PASSWORD);
    }

    /** What the stand-in server holds: the records of a table with the fields (name, value, …). */
    public static JsonArray records(String table, String... fields) {
        // The field pairs are passed on as an Object array; the server returns JSON text, which is
        // parsed as an array.
        return new JsonParser().parse(get().records(table, (Object[]) fields)).getAsJsonArray();
    }

    /** What the app last handed the share stand-in ("<platform> <url>", from its log line), or null. */
    public static String lastShare() {
        java.util.List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("OnekeyShare");
        // Only the newest OnekeyShare log line counts. The greedy pattern removes everything up to
        // the last colon followed by a space.
        return shares.isEmpty() ? null : shares.get(shares.size() - 1).msg.replaceFirst("^.*: ", "");
    }

    /** Runs the main looper until the condition holds: requests answer from io threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 600 rounds with at least 25 ms of sleep each bound the wait to about 15 s. The condition
        // is checked after each idle, so callbacks posted by io threads have already run when it
        // is tested.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Lets the app's pending requests and timers run for the given time. */
    public static void idle(long millis) throws InterruptedException {
        // Each 50 ms requested costs 25 ms of real sleep and 50 ms of looper time: idle(300) makes
        // six rounds, about 150 ms real and 300 ms simulated, then settles.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        settle();
    }

    /** Waits until no request of the app (Retrofit's or OkGo's) is in flight and their answers have been handled. */
    public static void settle() throws InterruptedException {
        // Each dispatcher counts the calls running on its client's pool; both are read once here
        // and watched by the lambda.
        Dispatcher api = appClient().dispatcher(), okGo = OkGo.getInstance().getOkHttpClient().dispatcher();
        BooleanSupplier quietNow = () -> api.runningCallsCount() + okGo.runningCallsCount() == 0;
        // Quiet has to be seen twice in a row, 25 ms apart, so a callback that starts a follow-up
        // request right after the first quiet check is still waited for. Any busy check resets the
        // count to zero.
        for (int quiet = 0; quiet < 2; ) {
            await(quietNow);
            Thread.sleep(25);
            quiet = quietNow.getAsBoolean() ? quiet + 1 : 0;
        }
        // A last idle runs the main-thread callbacks of the final answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient appClient() {
        try {
            // client$delegate is the backing field of a Kotlin by-lazy property, read statically
            // with a null instance; getValue creates the client if the app has not created it yet.
            Field client = RetrofitManager.class.getDeclaredField("client$delegate");
            client.setAccessible(true);
            return (OkHttpClient) ((Lazy<?>) client.get(null)).getValue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
