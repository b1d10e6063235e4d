/*
 * setStatus writes a static field, so every instance shares one value.
 */
package sc.com.zuimeimm.websocket;

/**
 * 推送连接状态（"在线"/"离线"），由LinkWebSocket在连接打开与失败时写入，进程内共享
 */
public class WebSocketStatus {
    private static String status = "离线";

    public void setStatus(String status) {
        WebSocketStatus.status = status;
    }
}
