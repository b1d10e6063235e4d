/*
 * BaseQuickAdapter calls convert for each row of item_my_bank, putting the bank name in tvBankName
 * and loading the logo URL with Glide into ivBank. The adapter starts with an empty list, and
 * Glide is tied to the context given to the constructor.
 */
package sc.com.zuimeimm.view.bankdialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.bean.TxBankBean;

/**
 * Rows of the bank-card picker: the bank's logo and name.
 */
public class MyBankAdapter extends BaseQuickAdapter<TxBankBean.TxBankDataBean, BaseViewHolder> {
    private Context context;

    public MyBankAdapter(Context context) {
        super(R.layout.item_my_bank, new ArrayList<TxBankBean.TxBankDataBean>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TxBankBean.TxBankDataBean item) {
        helper.setText(R.id.tvBankName, item.getBank_name());
        Glide.with(context).load(item.getBank_logo()).into((ImageView) helper.getView(R.id.ivBank));
    }
}
