/*
 * Shows the user's bank cards as a full-width sheet pinned to the bottom of the screen. onCreate
 * sets the content, finds the views, wires the cancel row and then calls initData. initData
 * creates the model and adapter and requests the card list. When the list arrives, the server's
 * cards are shown with one extra entry appended at the end. Tapping that entry opens
 * AddBankCardActivity; tapping any other card passes it to the listener. The dialog dismisses
 * itself in both cases.
 */
package sc.com.zuimeimm.view.bankdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.api.CommObserver;
import sc.com.zuimeimm.base.BaseServerBean;
import sc.com.zuimeimm.bean.LoginBean;
import sc.com.zuimeimm.bean.TxBankBean;
import sc.com.zuimeimm.mvp.model.BankCardModel;
import sc.com.zuimeimm.ui.activity.yue.AddBankCardActivity;
import sc.com.zuimeimm.util.CommonUtils;

public class MyBankDialog extends Dialog {

    private LinearLayout ll_cancel;
    private RecyclerView mRvBank;
    private MyBankAdapter mAdapter;
    private BankCardModel mModel;
    private MyBankDlgListener listener;

    public MyBankDialog(Context context, MyBankDlgListener listener) {
        super(context, R.style.BankDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_my_bank);
        initView();
        initListener();
        initData();
    }


    @Override
    public void show() {
        super.show();
        // The window attributes are set after super.show(), so they are reapplied every time the
        // dialog is shown.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (attributes != null) {
            attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //底部对齐，水平居中
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度占满全屏
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度自适应内容
            getWindow().getDecorView().setPadding(0, 0, 0, 0); //内容区域填满窗口
            getWindow().setAttributes(attributes);
        }
    }

    private void initView() {
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mRvBank = (RecyclerView) findViewById(R.id.mRvBank);
    }

    private void initListener() {
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        mModel = new BankCardModel();
        mRvBank.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyBankAdapter(getContext());
        mRvBank.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the adapter's data list, so the appended entry is always
                // the last position.
                TxBankBean.TxBankDataBean dataBean = (TxBankBean.TxBankDataBean) mAdapter.getData().get(position);
                //选中最后一个则跳转到添加银行卡界面
                if (dataBean.getBank_name().equals("使用新卡提现")) {

                    Intent intent = new Intent(getContext(), AddBankCardActivity.class);
                    getContext().startActivity(intent);
                } else {

                    listener.onSelectBank(dataBean);
                }

                // The dialog closes after either branch, so the user never returns to the list
                // after a tap.
                dismiss();
            }
        });

        getCardList();
    }

    public interface MyBankDlgListener {
        void onSelectBank(TxBankBean.TxBankDataBean dataBean);
    }

    private void getCardList() {

        LoginBean bean = CommonUtils.getLoginBean();

        // Asks for page 1 with a page size of 9999 so that all cards arrive in one request. The
        // login bean and its data must be non-null at this point.
        mModel.getBankList(bean.getData().getMyID(), 1, 9999).subscribe(new CommObserver<TxBankBean>(getContext()) {
            @Override
            public void doSuccess(@NotNull TxBankBean bankBean) {

                // Old items are cleared first, so reopening or refetching does not duplicate the
                // cards or the extra entry.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.getData().addAll(bankBean.getData());

                // A synthetic entry with card id "-1". The click handler recognises it only by an
                // exact match on this bank name.
                TxBankBean.TxBankDataBean dataBean = new TxBankBean.TxBankDataBean();
                dataBean.setCard_id("-1");
                dataBean.setBank_name("使用新卡提现");

                mAdapter.getData().add(dataBean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorData(@NotNull BaseServerBean bean) {
                // On error the list is left as it was, so not even the add-card entry appears.
                super.onErrorData(bean);

            }
        });


    }
}
