/*
 * Keeps one shared OkHttp WebSocket connection and reacts to what the server pushes. getWebSocket
 * creates the static instance and connects it through run, with this object as listener, and
 * onOpen stores the live socket for sendWebMessage and closeWebSocket. A text message with the
 * logout marker posts a LoginOutBean on the EventBus and closes the connection. onFailure
 * schedules a reconnect to the stored static path.
 */
package sc.com.zuimeimm.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sc.com.zuimeimm.bean.LoginOutBean;

/**
 * Web的Socket通讯
 */

public final class LinkWebSocket extends WebSocketListener {

    /**
     * Null until onOpen runs; it is set from the socket handed to the listener, not from the
     * return value of newWebSocket.
     */
    private WebSocket _WebSocket = null;
    private JSONObject _JsonObject = null;
    /**
     * Uses the constructing thread's Looper, so instances must be built on a thread that has one,
     * and reconnects run on that thread.
     */
    private Handler clHandler = new Handler();
    private PowerManager.WakeLock wakeLock;
    private static LinkWebSocket mLinkWebSocket;
    /**
     * Overwritten by every getWebSocket call, so a reconnect targets the latest path passed in,
     * even when the instance already existed.
     */
    private static String base = "";
    private String sid;
    private Context context;

    public LinkWebSocket(Context context) {
        this.context=context;
    }

    /**
     * 开启Web
     *
     * @param webSocket
     * @param response
     */
    @Override
    public void onOpen(WebSocket webSocket, final Response response) {
        new WebSocketStatus().setStatus("在线");
        System.out.println("========================" + "在线");
        _WebSocket = webSocket;
    }

    /**
     * @param webSocket
     * @param msg       字符串消息
     */
    @Override
    public void onMessage(WebSocket webSocket, String msg) {
        System.out.println("========================" + msg);
        // A plain substring test, so the marker may sit anywhere in the message; any other text is
        // only printed.
        if (msg.contains("<appService>退出登录</appService>")) {
            LoginOutBean loginOutBean = new LoginOutBean("退出登录");
            EventBus.getDefault().post(loginOutBean);
            closeWebSocket();
            return;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.i("lmj", "1111");
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        System.out.println("========================" + "onClosed");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // 重新链接WebSocket 在这里要进行异常的链接和重连
        new WebSocketStatus().setStatus("离线");
        System.out.println("========================" + "onFailure");
        // Drops any reconnect still pending from an earlier failure, so repeated failures leave a
        // single scheduled attempt.
        clHandler.removeCallbacksAndMessages(null);
        clHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reconnects using the path from the most recent getWebSocket call, 10000 ms (10 s)
                // after the failure, unless closeWebSocket has ended this connection since.
                if (mLinkWebSocket == LinkWebSocket.this) mLinkWebSocket.run(base);
                System.out.println("===================path:" + base);
            }
        }, 10000);
    }

    private void run(String path) {
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(10, TimeUnit.SECONDS) //设置ping时间
                .readTimeout(0, TimeUnit.MILLISECONDS)//不设置读取超时
                .build();

        Request request = new Request.Builder()
                .url(path)
                .build();

        client.newWebSocket(request, this);
        // Each run builds its own client, so shutting down this client's dispatcher executor does
        // not affect later reconnects.
        client.dispatcher().executorService().shutdown();
    }

    public boolean sendWebMessage(String msg) {
        // onOpen must have run first; send returns false when OkHttp will not queue the message,
        // such as once the socket is closing.
        boolean mb = _WebSocket.send(msg);
        return mb;
    }


    /**
     * 关闭WebSocket服务器
     */
    public void closeWebSocket() {
        // Cleared before closing so the identity check in a pending reconnect fails and the next
        // getWebSocket call builds a new instance.
        mLinkWebSocket = null;
        if (_WebSocket != null) {
            _WebSocket.close(1000, "主动关闭");
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    public static LinkWebSocket getWebSocket(Context context, String path) {
        base = path;
        // Only the first call, or the first after closeWebSocket, creates and connects an
        // instance; later calls return it unchanged.
        if (null == mLinkWebSocket) {
            mLinkWebSocket = new LinkWebSocket(context);
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; the
            // instance is then still stored and returned, unconnected.
            try {
                mLinkWebSocket.run(path);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return mLinkWebSocket;
    }

    /**
     * 设置WebSocket消息回调
     */
    private WebSocketMessageCallBack messageCallBack;

    public void setMessageCallBack(WebSocketMessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
    }

    public interface WebSocketMessageCallBack {
        void callBack(String message);
    }


}
