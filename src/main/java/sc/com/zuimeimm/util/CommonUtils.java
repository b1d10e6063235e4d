/*
 * Gathers the login state, kept both in ACache and in a static LoginBean, with unrelated helpers
 * for the keyboard, pixel sizes, count display, HTML wrapping, web cookies and QR codes. setLogin
 * and exitLogin rewrite both cache keys and the memory copy together, while getLoginBean parses
 * the cache only while the memory copy is null. getIsVip and registerLocalstorage2URL read the
 * login through getLoginBean, and exitLogin also calls ServiceManager.stopService.
 */
package sc.com.zuimeimm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import sc.com.zuimeimm.App;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.websocket.ServiceManager;

/**
 * Login state and small helpers. The login lives in ACache under "IsLogin" ("1"/"0") and
 * "LoginBean" (JSON), with the last stored bean also kept in memory.
 */
public class CommonUtils {

    private static final String KEY_IS_LOGIN = "IsLogin";
    private static final String KEY_LOGIN_BEAN = "LoginBean";
    private static final Pattern HAND_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** The host of the app's web pages, which read the login from their cookies. */
    private static final String WEB_HOST = "https://m.app.example";

    /**
     * Null means not loaded yet or no login, so while nothing is stored getLoginBean reads the
     * cache on every call.
     */
    private static LoginBean loginBean;

    public static boolean getIsLogin() {
        // Only the exact string "1" counts; a missing key reads as null and gives false.
        return "1".equals(ACache.get(App.context).getAsString(KEY_IS_LOGIN));
    }

    public static LoginBean getLoginBean() {
        if (loginBean == null) {
            String json = ACache.get(App.context).getAsString(KEY_LOGIN_BEAN);
            // setLogin(null) and exitLogin store an empty string, which this check stops before
            // Gson would parse it.
            if (!TextUtils.isEmpty(json)) {
                loginBean = new Gson().fromJson(json, LoginBean.class);
            }
        }
        return loginBean;
    }

    public static void setLogin(LoginBean bean) {
        loginBean = bean;
        ACache cache = ACache.get(App.context);
        // Both keys are rewritten on every call, so setLogin(null) stores the same values as
        // exitLogin but does not stop the service.
        cache.put(KEY_IS_LOGIN, bean == null ? "0" : "1");
        cache.put(KEY_LOGIN_BEAN, bean == null ? "" : new Gson().toJson(bean));
    }

    public static void exitLogin() {
        loginBean = null;
        ACache cache = ACache.get(App.context);
        cache.put(KEY_IS_LOGIN, "0");
        cache.put(KEY_LOGIN_BEAN, "");
        ServiceManager.stopService(App.context);
    }

    /** VIP members are those above grade 1. */
    public static boolean getIsVip() {
        LoginBean bean = getLoginBean();
        // getIsLogin is checked too, so a bean left in memory alone never makes a user VIP;
        // grade_id 2 passes, 1 does not.
        return getIsLogin() && bean != null && bean.getData() != null && bean.getData().grade_id > 1;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkHandPhone(String phone) {
        // A null phone gives false without reaching the matcher.
        return phone != null && HAND_PHONE.matcher(phone).matches();
    }

    public static int dp2PX(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 15 dp at density 1.5 is 22.5 +
        // 0.5, giving 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A stock or sales count as shown: 10000 and more in 万 with one decimal. */
    public static String kunCunToStrShow(String num) {
        try {
            int n = Integer.parseInt(num);
            // Float division shown with one decimal, e.g. 12345 shows as 1.2万 and 150000 as 15.0万;
            // String.format uses the default locale.
            if (n >= 10000) {
                return String.format("%.1f万", n / 10000f);
            }
            return String.valueOf(n);
        } catch (Exception e) {
            // Text that is not an int, including null and numbers beyond int range, is returned as
            // given, with null shown as "0".
            return num == null ? "0" : num;
        }
    }

    /** Wraps an HTML fragment into a page whose images fit the screen width. */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // A null body yields an empty page instead of the text "null".
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    public static void openKeyBoard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hands the login to the app's web pages as cookies. */
    public static void registerLocalstorage2URL(Context context) {
        LoginBean bean = getLoginBean();
        // Without a stored login nothing is set, so cookies set earlier for the host stay.
        if (bean == null || bean.getData() == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each setCookie call stores one name=value pair for the host, and flush writes them to
        // persistent storage.
        cookieManager.setCookie(WEB_HOST, "myID=" + bean.getData().getMyID());
        cookieManager.setCookie(WEB_HOST, "user_mobile=" + bean.getData().getUser_mobile());
        cookieManager.flush();
    }

    public static Bitmap createQRImage(String content, int width, int height) {
        return generateBitmap(content, width, height, false);
    }

    /** A QR code of the content; with hasMargin a white border of the standard width. */
    public static Bitmap generateBitmap(String content, int width, int height, boolean hasMargin) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 0 drops the quiet-zone border around the code; with hasMargin it is 4 modules.
            hints.put(EncodeHintType.MARGIN, hasMargin ? 4 : 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are filled row by row at y * width + x, e.g. x 3, y 2 in a 100-wide
                    // image is index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // Encoding failures, such as content too long for a QR code, return null just as empty
            // content does.
            e.printStackTrace();
            return null;
        }
    }
}
