/*
 * Wraps TestServer.ask for reading server state in the video tests. answer returns the whole JSON
 * reply and data its "data" member. video turns a missing or JSON-null data into null, and await
 * keeps re-running a check that may throw until it holds.
 */
package sc.com.zuimeimm.video;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import sc.com.zuimeimm.TestServer;

/** Reads the stand-in server's state for the video and service tests, as the logged-in user when there is one. */
final class Server {

    private Server() {
    }

    /** Posts the form to {@code <server>/<hostAndPath>} and returns the whole answer. */
    static JsonObject answer(String hostAndPath, String... form) throws Exception {
        // Callers pass form as alternating names and values, for example "video_id", id.
        return TestServer.ask(hostAndPath, form);
    }

    /** The answer's "data". */
    static JsonElement data(String hostAndPath, String... form) throws Exception {
        // Gson's get returns null when the reply has no "data" member.
        return answer(hostAndPath, form).get("data");
    }

    /** A video as the server holds it now, or null when it is gone. */
    static JsonObject video(String videoId) throws Exception {
        JsonElement data = data("api.shop.example/video/view.php", "video_id", videoId);
        // A missing data member and a JSON null both come back as null, so a deleted video reads
        // as null.
        return data == null || data.isJsonNull() ? null : data.getAsJsonObject();
    }

    /** Waits until the server's state, read by the check, holds. */
    static void await(Check check) throws Exception {
        TestServer.await(() -> {
            try {
                // Any checked exception from the check is wrapped in a RuntimeException, with the
                // original as its cause.
                return check.holds();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Like a boolean supplier, except holds may throw, so server reads can be used in checks
     * directly.
     */
    interface Check {
        boolean holds() throws Exception;
    }
}
