/*
 * Receives WeChat SDK payment results and moves the user to the screen that fits the payment just
 * made. Each incoming intent goes to the SDK, which calls onResp. onResp uses the static Type flag
 * and CashDeskNewActivity.order_type_id, both set before paying, to pick a screen or toast, then
 * finishes the checkout activities and itself.
 */
package sc.com.zuimeimm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.ui.activity.goods.ConfrimOrderActivity;
import sc.com.zuimeimm.ui.activity.goods.GoodsDetailActivity;
import sc.com.zuimeimm.ui.activity.goods.OrderDetailActivity;
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.BaoMingSuccessActivity;
import sc.com.zuimeimm.ui.activity.jiaoYuPeiXun.CourseDetailActivity;
import sc.com.zuimeimm.ui.activity.mmkc.MMKCDetailActivity;
import sc.com.zuimeimm.ui.activity.newUpLevel.PayOk4UpLevelActivity;
import sc.com.zuimeimm.ui.activity.pay.AiXinJuanZhengActivity;
import sc.com.zuimeimm.ui.activity.pay.CashDeskNewActivity;
import sc.com.zuimeimm.ui.activity.pay.PayOkActivity;
import sc.com.zuimeimm.ui.activity.shop4Cloud.ConfirmPickUpGoodsActivity;
import sc.com.zuimeimm.ui.activity.shop4Cloud.MyBillActivity4Cloud;
import sc.com.zuimeimm.ui.activity.shop4Cloud.PickUpGoodsActivity;
import sc.com.zuimeimm.ui.activity.vip.VipOpenNewActivity;
import sc.com.zuimeimm.util.AppManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Static, so a value set by setPayTypeJuanZhu before this activity exists is seen when the
     * result arrives.
     */
    private static int Type = 201;

    public static void setPayTypeJuanZhu() {
        Type = 202;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        // The IWXAPI object is kept so onNewIntent can reuse it for later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest one while this activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 5 are handled; any other type leaves the activity open.
        if (resp.getType() == 5) {
            // errCode 0 takes the success path; every other code shows the failure toast but still
            // runs the cleanup below.
            if (resp.errCode == 0) {
                if (Type == 202) {
                    //爱心捐证
                    AppManager.getAppManager().finishActivity(AiXinJuanZhengActivity.class);
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Reset at once so a later payment that does not call setPayTypeJuanZhu is
                    // routed by order type again.
                    Type = 201;
                } else {
                    // Example: order_type_id 4 or 7 opens BaoMingSuccessActivity and flags
                    // MMKCDetailActivity to reload; an id outside 1, 4, 7, 8, 9 and 10 marks the
                    // goods page as upgraded and shows the upgrade toast.
                    if (CashDeskNewActivity.order_type_id == 9) {
                        //升级
                        if (CashDeskNewActivity.is_ToJiHuoAfterUpLevel) {
                            PayOk4UpLevelActivity.startActivity(WXPayEntryActivity.this);
                        } else {
                            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                    } else if (CashDeskNewActivity.order_type_id == 8) {
                        //云店
                        MyBillActivity4Cloud.startActivity(this, 0);
                    } else if (CashDeskNewActivity.order_type_id == 1) {
                        //跳转支付完成页面
                        PayOkActivity.startActivity(this, CashDeskNewActivity.order_id);
                    } else if (CashDeskNewActivity.order_type_id == 4 || CashDeskNewActivity.order_type_id == 7) {
                        //跳转报名成功页面
                        BaoMingSuccessActivity.startActivity(this);
                        MMKCDetailActivity.isNeedReload = true;
                    } else if (CashDeskNewActivity.order_type_id == 10) {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        GoodsDetailActivity.setHadUpVip(true);
                        Toast.makeText(this, "升级支付成功", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            // Runs after every handled response, success or failure, asking AppManager to finish
            // these checkout-related activities before this one closes.
            AppManager.getAppManager().finishActivity(CashDeskNewActivity.class);
            AppManager.getAppManager().finishActivity(ConfrimOrderActivity.class);
            AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
            AppManager.getAppManager().finishActivity(VipOpenNewActivity.class);
            AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
            AppManager.getAppManager().finishActivity(ConfirmPickUpGoodsActivity.class);
            AppManager.getAppManager().finishActivity(PickUpGoodsActivity.class);
            WXPayEntryActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Covers paths that never reset Type, such as a failed 202 payment or an unhandled
        // response type.
        Type = 201;
    }
}
