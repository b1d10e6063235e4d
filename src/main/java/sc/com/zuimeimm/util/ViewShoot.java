/*
 * Saves the currently drawn area of a view as a picture through BitmapUtils.saveImageToGallery and
 * shows a toast saying whether it worked; a null view returns without a toast.
 */
package sc.com.zuimeimm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

public class ViewShoot {
    /**
     * 方法描述：截取View可视区域的截图并保存到相册
     */
    public static void viewShoot(View view, Context context) {
        if (view == null)
        {
            return;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        boolean isCacheSave = BitmapUtils.saveImageToGallery(context, bitmap);


        if (isCacheSave) {
            Toast.makeText(context, "保存图片成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存图片失败！", Toast.LENGTH_SHORT).show();
        }
        // The bitmap belongs to the view's drawing cache, so it is saved before the cache is
        // destroyed and caching is switched off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
    }
}
