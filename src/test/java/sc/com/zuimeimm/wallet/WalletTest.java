/*
 * Covers the wallet screens against the test server: the balance and hearts summaries with their
 * records, the withdraw screen's bank picker and add-card form, and a withdrawal paid with the
 * trade password and then cancelled from the records. Every test logs in first and launches
 * screens from a bare host activity. next both checks the started intent and builds the screen
 * from it, so each step continues from what the previous screen actually started. Dialogs are
 * driven through ShadowDialog, and toasts check each refused step in the order the screens
 * validate.
 */
package sc.com.zuimeimm.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.ShopData;
import sc.com.zuimeimm.TestServer;
import sc.com.zuimeimm.ui.activity.mine.HeartAndMoneyActivity;
import sc.com.zuimeimm.ui.activity.pay.SetPayPwdActivity;
import sc.com.zuimeimm.ui.activity.yue.AddBankCardActivity;
import sc.com.zuimeimm.ui.activity.yue.HeartAndMoneyDetailActivity;
import sc.com.zuimeimm.ui.activity.yue.TiXianActivity;
import sc.com.zuimeimm.ui.activity.yue.TiXianRecordActivity;
import sc.com.zuimeimm.ui.activity.yue.TiXianResultActivity;
import sc.com.zuimeimm.ui.activity.yue.TxDetailActivity;
import sc.com.zuimeimm.ui.activity.yue.YueActivity;
import sc.com.zuimeimm.view.SCUIFunctionEditBar;
import sc.com.zuimeimm.view.SCUIFunctionTextViewBar;

/** Balance and hearts, withdraw, add a bank card, withdrawal records and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class WalletTest {

    /**
     * The launching activity is rebuilt for each test, so its start queue begins empty. The
     * 4000dp-tall screen qualifier gives lists room to lay out their rows, which row relies on
     * because it forces no layout.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.login();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Unlike Ui.next, this returns the built and set-up activity, so callers can read its views
     * right away.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null until the row has been laid out, which is why callers await it rather than
     * reading it once.
     */
    private static View row(View root, int list, int i) {
        RecyclerView rv = root.findViewById(list);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly. It clicks the
     * first one found and stops, and returns false if there is none.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pickFirst() {
        // Confirms the latest dialog while keeping the picker's starting entry. The assertion
        // after the bank pick shows that this entry is the first bank.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void balanceAndHeartsShowTheirRecords() throws Exception {
        // One order paid from balance gives the balance a record. The amounts awaited below follow
        // from that payment and the seeded account.
        ShopData.addAddress();
        ShopData.payFromBalance(ShopData.order(0));
        YueActivity.Companion.startActivity(host);
        YueActivity yue = next(host, YueActivity.class);
        // Waits on the label because the summary loads after setup.
        TestServer.await(() -> "469.00".equals(text(yue, R.id.tv_kyye)));
        assertEquals("100.00", text(yue, R.id.tv_QYJ));
        assertEquals(1, yue.getMAdapter().getData().size());
        yue.findViewById(R.id.tv_more).performClick();
        // A default of -1 shows whether the type extra was set at all.
        assertEquals(1, shadowOf(yue).getNextStartedActivity().getIntExtra("type", -1));

        HeartAndMoneyActivity.Companion.startActivity(host);
        HeartAndMoneyActivity hearts = next(host, HeartAndMoneyActivity.class);
        TestServer.await(() -> "195".equals(text(hearts, R.id.tv_ye)));
        hearts.findViewById(R.id.tv_more).performClick();
        HeartAndMoneyDetailActivity detail = next(hearts, HeartAndMoneyDetailActivity.class);
        TestServer.await(() -> detail.getMAdapter().getData().size() == 1);
    }

    @Test
    public void addBankCardFromTheWithdrawSheetThroughItsChecks() throws Exception {
        TiXianActivity.Companion.startActivity(host);
        TiXianActivity withdraw = next(host, TiXianActivity.class);
        withdraw.findViewById(R.id.ll_select_bank).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The bank sheet's list loads asynchronously. With no card saved yet, its first row opens
        // the add-card form.
        TestServer.await(() -> row(sheet.getWindow().getDecorView(), R.id.mRvBank, 0) != null);
        row(sheet.getWindow().getDecorView(), R.id.mRvBank, 0).performClick();
        AddBankCardActivity form = next(withdraw, AddBankCardActivity.class);

        // Each confirm click is refused with the toast for the first empty field. The fields are
        // therefore filled one at a time, in the form's order: name, bank, place, branch, card
        // number.
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        ((SCUIFunctionEditBar) form.findViewById(R.id.fe_name)).setEtText("张三");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择开户银行！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ftb_bank).performClick();
        // Waits until the bank picker dialog has replaced the sheet as the latest dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != sheet);
        pickFirst();
        assertEquals("中国工商银行", ((SCUIFunctionTextViewBar) form.findViewById(R.id.ftb_bank)).getEtText());
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择银行所在地！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ftb_bank_place).performClick();
        pickFirst();
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入支行名称！", ShadowToast.getTextOfLatestToast());
        ((SCUIFunctionEditBar) form.findViewById(R.id.fb_bank_khh)).setEtText("人民路支行");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入银行卡号！", ShadowToast.getTextOfLatestToast());
        ((SCUIFunctionEditBar) form.findViewById(R.id.fb_card_no)).setEtText("6222020200001234567");
        form.findViewById(R.id.btn_confirm).performClick();
        // The form finishes only when saving succeeded, and the server then lists exactly one
        // card.
        TestServer.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShopData.post(ShopData.SERVICE, "app/user/getCardList").getAsJsonArray("data").size());
    }

    private static void typePassword(String pwd) {
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.MyPwdInput_list);
        for (char c : pwd.toCharArray()) {
            // Maps a digit to its keypad grid position: digits 1 to 9 are positions 0 to 8, and 0
            // is position 10. For example, 654321 clicks positions 5, 4, 3, 2, 1, 0.
            int position = c == '0' ? 10 : c - '1';
            // The view argument is null and the position is passed as the id as well.
            keys.performItemClick(null, position, position);
        }
    }

    @Test
    public void withdrawWithTheTradePasswordThenCancelFromTheRecords() throws Exception {
        // Seeds one card with card_id 0 directly through the server API before the screen loads.
        ShopData.post(ShopData.SERVICE, "app/user/editBankCard", "card_id", "0", "bank_id", "2", "real_name", "张三", "account_id", "6217000000001234",
                "province", "上海", "city", "上海", "branch_name", "浦东支行");
        TiXianActivity.Companion.startActivity(host);
        TiXianActivity withdraw = next(host, TiXianActivity.class);
        // The available amount contains 500 once it has loaded.
        TestServer.await(() -> text(withdraw, R.id.tv_can_tx).contains("500"));
        withdraw.findViewById(R.id.btn_tx).performClick();
        // Withdrawing before a bank is chosen is refused first.
        assertEquals("请选择提现银行！", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.ll_select_bank).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Waits for a second row so the whole list is bound, then picks row 0, the saved card.
        TestServer.await(() -> row(sheet.getWindow().getDecorView(), R.id.mRvBank, 1) != null);
        row(sheet.getWindow().getDecorView(), R.id.mRvBank, 0).performClick();
        // The chosen card shows as the bank name, two spaces, and the account number in brackets.
        assertEquals("中国建设银行  (6217000000001234)", text(withdraw, R.id.tv_bank));
        withdraw.findViewById(R.id.btn_tx).performClick();
        assertEquals("请输入提现金额！", ShadowToast.getTextOfLatestToast());

        EditText amount = withdraw.findViewById(R.id.et_tx_money);
        amount.setText("99999999");
        // An amount above the available balance is refused as it is typed, and the field is reset
        // to the available amount written as a double: 99999999 becomes 500.0.
        assertEquals("超出可提现余额！", ShadowToast.getTextOfLatestToast());
        assertEquals("500.0", amount.getText().toString());
        amount.setText("100");
        withdraw.findViewById(R.id.btn_tx).performClick();
        typePassword("654321");
        // A wrong trade password is refused by the server with a toast, and the withdraw screen
        // stays open.
        TestServer.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        withdraw.findViewById(R.id.btn_tx).performClick();
        // Forgot-password starts SetPayPwdActivity, but the password dialog remains the latest
        // one, so the correct password can still be typed into it.
        ShadowDialog.getLatestDialog().findViewById(R.id.MyPwdInput_forgetpwd).performClick();
        assertEquals(SetPayPwdActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        typePassword(TestServer.PASSWORD);
        // The correct password finishes the withdraw screen, which then starts the result screen.
        TestServer.await(withdraw::isFinishing);
        TiXianResultActivity result = next(withdraw, TiXianResultActivity.class);
        // The result shows the 100 entered, with two decimals.
        assertEquals("100.00元", text(result, R.id.tv_tx_money));

        // A new withdraw screen, built without an intent, reaches the records through its right
        // title text.
        TiXianActivity again = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        again.findViewById(R.id.right_text).performClick();
        TiXianRecordActivity records = next(again, TiXianRecordActivity.class);
        // Waits for both the single record and its laid-out row.
        TestServer.await(() -> records.getMAdapter().getData().size() == 1 && row(records.getWindow().getDecorView(), R.id.mRvTx, 0) != null);
        row(records.getWindow().getDecorView(), R.id.mRvTx, 0).performClick();
        Intent detailIntent = shadowOf(records).getNextStartedActivity();
        TxDetailActivity detail = Robolectric.buildActivity(TxDetailActivity.class, detailIntent).setup().get();
        // The cancel button shows only once the record detail has loaded and the withdrawal can
        // still be cancelled.
        TestServer.await(() -> detail.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(detail::isFinishing);
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());

        // Reopened with the same intent, the record is read from the server as cancelled and
        // offers no cancel button.
        TxDetailActivity reopened = Robolectric.buildActivity(TxDetailActivity.class, detailIntent).setup().get();
        TestServer.await(() -> "已取消".equals(text(reopened, R.id.tv_state)));
        assertEquals(View.GONE, reopened.findViewById(R.id.btn_cancel).getVisibility());
    }
}
