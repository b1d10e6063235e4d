// Stand-in for TakePhoto 4.1 (org.devio.takephoto), written from the app's calls.
package org.devio.takephoto.uitl;

import android.content.Context;

public class TConstant {

    public static final int RC_PICK_FROM_CAPTURE = 1001;
    public static final int RC_PICK_FROM_CAPTURE_CROP = 1002;
    public static final int RC_PICK_FROM_GALLERY = 1003;
    public static final int RC_PICK_FROM_GALLERY_CROP = 1004;
    public static final int RC_CROP = 1005;
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    /** Authority of the app's FileProvider (declared in its manifest). */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
