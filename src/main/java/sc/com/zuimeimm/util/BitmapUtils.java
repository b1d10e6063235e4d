/*
 * Compresses the bitmap as JPEG at quality 90 into a file named by the current millisecond time in
 * the Pictures folder of external storage, then broadcasts a media scan request for it. The result
 * is compress's own return value; a null bitmap, a folder that cannot be made or any exception
 * gives false.
 */
package sc.com.zuimeimm.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 保存图片到相册：写入 Pictures 目录下的 JPEG 文件并通知媒体库，成功返回 true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        try {
            File appDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            if (!appDir.exists() && !appDir.mkdirs()) {
                return false;
            }
            File file = new File(appDir, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // The scan request is sent even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
