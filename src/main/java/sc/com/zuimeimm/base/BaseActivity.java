/*
 * Gives every screen a fixed start-up order and shared helpers. onCreate applies the optional
 * full-screen flags, registers with AppManager, sets the layout, then calls the three init hooks
 * in turn. onDestroy closes the loading dialog before teardown. The loading dialog is created
 * lazily and reused. Permission results flow from the system through EasyPermissions back into
 * this class's callbacks.
 */
package sc.com.zuimeimm.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.hazz.kotlinmvp.base.IBaseView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import sc.com.zuimeimm.util.AppManager;
import sc.com.zuimeimm.view.loading.KyLoadingBuilder;

/**
 * Base of the app's screens: sets the layout, then runs initView, initData and initListener;
 * keeps itself in AppManager's stack, shows toasts and the loading dialog, and forwards
 * permission results to EasyPermissions.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, IBaseView {

    /**
     * Null until the first showLoading call; after that there is one dialog per activity, reused.
     */
    public KyLoadingBuilder hud;
    /**
     * Read only at the start of onCreate, so setFull must be called before super.onCreate to take
     * effect.
     */
    private boolean full = false;

    public abstract int layoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (full) {
            // Window features must be requested before content is set, which is why this runs
            // ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The layout is set before initView so views can be looked up there. initData and
        // initListener follow in that order, so listener setup can rely on both having run.
        setContentView(layoutId());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog first keeps its window from outliving the activity.
        if (hud != null) {
            hud.dismiss();
        }
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /** Full screen, without the status bar; takes effect when called before super.onCreate. */
    public void setFull(boolean full) {
        this.full = full;
    }

    /** A white status bar with dark icons, for screens that draw their own title bar. */
    public void setNoStatusBar() {
        // The light status bar flag exists only from API level M; on older levels nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces all flags at once. This call therefore clears the
            // layout flags set by transparencyBar, and the reverse is also true.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** A transparent status bar over the content. */
    public void transparencyBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the reported insets steady when the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void hideSoftKeyboard() {
        // A focused view is needed for its window token; with nothing focused, the keyboard is
        // left as it is.
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoading("请稍后");
    }

    @Override
    public void showLoading(String text) {
        if (hud == null) {
            // Created once here and reused by later calls.
            hud = new KyLoadingBuilder(this);
        }
        try {
            // Dismissing first means a call made while the dialog is showing swaps in the new text
            // instead of opening a second dialog. Any failure in these steps is only printed.
            hud.dismiss();
            hud.setText(text);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoading() {
        if (hud != null) {
            hud.dismiss();
        }
    }

    //==============================EasyPermissions====================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("EasyPermissions", "获取成功的权限" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A toast appears only when at least one permission was denied with "don't ask again"; an
        // ordinary denial stays silent.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            toast("已拒绝权限" + perms + "并不再询问，请在设置中打开");
        }
    }
}
