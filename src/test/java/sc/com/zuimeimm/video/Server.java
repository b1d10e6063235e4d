package sc.com.zuimeimm.video;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sc.com.zuimeimm.TestServer;

/** Reads the stand-in server's state for the video and service tests, as a logged-out client. */
final class Server {

    private Server() {
    }

    /** Posts the form to {@code <server>/<hostAndPath>} and returns the answer's "data". */
    static JsonObject data(String hostAndPath, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(TestServer.get().url() + "/" + hostAndPath).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A video as the server holds it now. */
    static JsonObject video(String videoId) throws Exception {
        return data("api.shop.example/video/view.php", "video_id", videoId);
    }
}
