package sc.com.zuimeimm.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * 
 *管理类，负责启动与停止推送服务，并获取WakeLock
 */
public class ServiceManager {
	private static PowerManager.WakeLock wakeLock;

	public static void startService(Context context, String path) {
		Intent intent = new Intent(context, PushService.class);
		// PushService reads the address from the "path" extra.
		intent.putExtra("path", path);
		//启动服务PushService
		if (wakeLock == null) {
			//获取一个电源锁管理
			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			//创建电源锁
			wakeLock = powerManager.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, context.getClass()
							.getCanonicalName());
			// Acquired at most once until stopService releases it and resets the static field;
			// later calls only start the service.
			wakeLock.acquire();
		}

		// 启动推送服务
		context.startService(intent);
	}

	public static void stopService(Context context) {
		// 关闭服务
		Intent intent = new Intent(context, PushService.class);
		context.stopService(intent);
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
	}

}
