package sc.com.zuimeimm.video;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.util.CommonUtils;

/** Reads the stand-in server's state for the video and service tests, as the logged-in user when there is one. */
final class Server {

    private Server() {
    }

    /** Posts the form to {@code <server>/<hostAndPath>} and returns the whole answer. */
    static JsonObject answer(String hostAndPath, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        if (CommonUtils.getIsLogin()) {
            LoginBean.DataBean me = CommonUtils.getLoginBean().getData();
            body.add("myID", me.getMyID()).add("appTruePass", me.getAppTruePass());
        }
        Request request = new Request.Builder().url(TestServer.get().url() + "/" + hostAndPath).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The answer's "data". */
    static JsonElement data(String hostAndPath, String... form) throws Exception {
        return answer(hostAndPath, form).get("data");
    }

    /** A video as the server holds it now, or null when it is gone. */
    static JsonObject video(String videoId) throws Exception {
        JsonElement data = data("api.shop.example/video/view.php", "video_id", videoId);
        return data == null || data.isJsonNull() ? null : data.getAsJsonObject();
    }

    /** Waits until the server's state, read by the check, holds. */
    static void await(Check check) throws Exception {
        TestServer.await(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    interface Check {
        boolean holds() throws Exception;
    }
}
