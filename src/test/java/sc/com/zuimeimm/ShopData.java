/*
 * Builds shop fixtures for a test by calling the server's endpoints directly over HTTP, not
 * through screens. post sends a form as the stored login user and keeps only the data part of the
 * answer, so a test must log in first, through loginNewWeChatUser or TestServer.login, before
 * using the other helpers. loginNewWeChatUser uses raw, because no login exists yet at that point.
 * goods reads the product list, buyNow wraps one product the way the confirm screen expects, order
 * submits it, and payFromBalance pays it; the {order_id, pay_id} array returned by order is what
 * payFromBalance takes.
 */
package sc.com.zuimeimm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import sc.com.zuimeimm.bean.ConfrimOrderPreParamBean;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.util.CommonUtils;

/** Sets up a test's data (address, goods, orders) through the stand-in server's own endpoints, as the logged-in user. */
public final class ShopData {
    /**
     * Host names that prefix each path; TestServer.post puts them after the server's URL, so one
     * server answers for all of them.
     */
    public static final String SHOP = "app.shop.example", SERVICE = "service.example", API = "api.service.example", MALL = "api.shop.example";

    private ShopData() {
    }

    /** Posts a form to {@code host/path} as the stored login user; returns the answer's {@code data}, failing on a refusal. */
    public static JsonObject post(String host, String path, String... kv) throws Exception {
        JsonObject answer = TestServer.postAs(CommonUtils.getLoginBean(), host + "/" + path, kv);
        // Any code other than 200 ends the test with the endpoint's message. An answer with no
        // code field makes get return null, and the call then throws.
        if (answer.get("code").getAsInt() != 200) {
            throw new AssertionError(path + ": " + answer.get("msg"));
        }
        // Only data is copied into a fresh object, so callers read it with getAsJsonObject or
        // getAsJsonArray on "data", whatever its JSON type.
        JsonObject out = new JsonObject();
        out.add("data", answer.get("data"));
        return out;
    }

    private static JsonObject raw(String host, String path, String... kv) throws Exception {
        return TestServer.post(host + "/" + path, kv);
    }

    /** Signs a new user up through WeChat and a phone code (no referrer, no trade password, no money) and stores the login. */
    public static void loginNewWeChatUser(String mobile) throws Exception {
        // The code request has to come first: the bind call sends the code the server generated
        // for this mobile, read back through smsCode.
        raw(API, "user/sendCode.php", "user_mobile", mobile);
        // The WeChat id is derived from the number, so two different mobiles never share one. The
        // whole answer, not just data, is parsed into the stored LoginBean.
        JsonObject answer = raw(SHOP, "user/wxBind.php", "wx_id", "wx" + mobile, "user_mobile", mobile, "mt_code", TestServer.get().smsCode(mobile));
        CommonUtils.setLogin(new com.google.gson.Gson().fromJson(answer, LoginBean.class));
    }

    /** Adds a default shipping address for the user. */
    public static void addAddress() throws Exception {
        post(SERVICE, "user/address/add.php", "consignee", "张三", "mobile", "13900000000", "province", "上海", "city", "上海", "district", "浦东",
                "address", "世纪大道1号", "is_default", "1", "country", "86");
    }

    /** The n-th goods of the normal mall, with its first product: {goods_id, product_id}. */
    public static String[] goods(int n) throws Exception {
        // Only the first page of 20 is read, so n must be below both 20 and the list's size, or
        // get throws.
        JsonArray list = post(SHOP, "products/list.php", "page", "1", "pagesize", "20").getAsJsonArray("data");
        JsonObject g = list.get(n).getAsJsonObject();
        return new String[]{g.get("goods_id").getAsString(), g.get("product_id").getAsString()};
    }

    /** What the goods detail's "buy now" hands to the confirm-order screen. */
    public static ArrayList<ConfrimOrderPreParamBean> buyNow(int n) throws Exception {
        String[] g = goods(n);
        ConfrimOrderPreParamBean bean = new ConfrimOrderPreParamBean();
        bean.goods_id = g[0];
        bean.product_id = g[1];
        // One unit with an empty cart id, which is what the buy-now path hands over.
        bean.buy_num = "1";
        bean.cart_id = "";
        ArrayList<ConfrimOrderPreParamBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    /** Places an unpaid goods order (the user needs an address) and returns {order_id, pay_id}. */
    public static String[] order(int n) throws Exception {
        // The bean list is serialised to JSON and sent as the detail field. address_id is left
        // empty, which is why the user must already have an address from addAddress.
        String detail = new com.google.gson.Gson().toJson(buyNow(n));
        JsonObject d = post(SHOP, "app/order/edit", "detail", detail, "address_id", "", "postscript", "", "order_id", "0", "mall_type", "1").getAsJsonObject("data");
        return new String[]{d.get("order_id").getAsString(), d.get("pay_id").getAsString()};
    }

    /** Pays an order in full from the balance and hearts it allows, with the seed trade password. */
    public static void payFromBalance(String[] order) throws Exception {
        JsonObject info = post(API, "app/order/getOrderPayInfo", "order_id", order[0], "order_type_id", "1").getAsJsonObject("data");
        // The hearts cover part of the total and the balance pays the rest. For example, a total
        // of 100.0 with 20.0 hearts sends used_balance "80.0" and used_heart_num "20.0".
        double hearts = info.get("total_heart_num").getAsDouble(), total = info.get("total_price").getAsDouble();
        post(API, "app/order/pay", "order_id", order[0], "pay_id", order[1], "used_balance", String.valueOf(total - hearts), "pay_type", "surplus",
                "used_heart_num", String.valueOf(hearts), "trade_pwd", TestServer.PASSWORD, "used_equity", "0");
    }

    /** The order as the server holds it. */
    public static JsonObject orderOnServer(String orderId) throws Exception {
        return post(SHOP, "app/order/getDetailInfo", "order_id", orderId).getAsJsonObject("data");
    }
}
