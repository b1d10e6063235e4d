// Stand-in for TakePhoto 4.1 (org.devio.takephoto), written from the app's calls.
package org.devio.takephoto.app;

import android.app.Activity;

/** The app only reads this class's name (as a log tag). */
public class TakePhotoActivity extends Activity {
}
