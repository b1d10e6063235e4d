/*
 * Started, unbound service: each start whose intent has a path replaces the held LinkWebSocket
 * with the one getWebSocket returns for it, and a start without one leaves it as is.
 * START_NOT_STICKY means the system does not recreate the service after killing its process.
 */
package sc.com.zuimeimm.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务：用Intent中的"path"地址打开LinkWebSocket，服务停止时关闭连接
 */
public class PushService extends Service {
    private LinkWebSocket linkWebSocket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("path") != null) {
            linkWebSocket = LinkWebSocket.getWebSocket(this, intent.getStringExtra("path"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (linkWebSocket != null) {
            linkWebSocket.closeWebSocket();
            linkWebSocket = null;
        }
        super.onDestroy();
    }
}
