/*
 * Collects a bank card's holder name, bank, location, branch and card number, and submits them
 * through BankCardModel.editBankCard. The bank list is fetched from the server on the first tap of
 * the bank field and kept in banks; the location picker reads the province and city lists held by
 * App. The picker callbacks set selectBank, province and city, and the confirm button's checks
 * read those fields. So the confirm button only submits after the user has picked a bank and a
 * location.
 */
package sc.com.zuimeimm.ui.activity.yue

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

import kotlinx.android.synthetic.main.activity_add_bank_card.*

import sc.com.zuimeimm.App
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.BankBean
import sc.com.zuimeimm.bean.BankBean.BankDataBean
import sc.com.zuimeimm.mvp.model.BankCardModel
import sc.com.zuimeimm.util.CommonUtils

class AddBankCardActivity : BaseActivity() {

    /**
     * Starts null and is set to an empty list in initData; loadBankData treats an empty list as
     * not yet fetched.
     */
    var banks: ArrayList<BankDataBean>? = null
    var selectBank: BankDataBean? = null
    /**
     * Holds the value after the "-" in the picked province entry, not its display name; empty
     * means no location picked yet.
     */
    var province: String = ""
    /**
     * Stays empty when the chosen province has no second-level entries, and confirm does not check
     * it.
     */
    var city: String = ""
    val mModel: BankCardModel by lazy { BankCardModel() }

    override fun layoutId(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun initView() {
    }

    override fun initData() {
        banks = ArrayList<BankDataBean>()
    }

    override fun initListener() {
        ftb_bank_place.setOnClickListener {
            hideInput()
            showPickerView()
        }
        ftb_bank.setOnClickListener {
            hideInput()
            loadBankData()
        }
        btn_confirm.setOnClickListener {
            // Checks run in screen order; the first one that fails shows its toast and stops the
            // submit.
            if (TextUtils.isEmpty(fe_name.etText)) {
                toast("请输入姓名！")
                return@setOnClickListener
            }
            if (selectBank == null) {
                toast("请选择开户银行！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(province)) {
                toast("请选择银行所在地！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(fb_bank_khh.etText)) {
                toast("请输入支行名称！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(fb_card_no.etText)) {
                toast("请输入银行卡号！")
                return@setOnClickListener
            }
            addBank()
        }
    }

    private fun showPickerView() {// 弹出选择器

        val options1Items = (application as App).options1Items
        val options2Items = (application as App).options2Items
        //条件选择器
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val tx = if (options1Items.size > 0)
                // Builds "displayText-value" so the value can be split off below.
                options1Items.get(options1).pickerViewText + "-" + options1Items.get(options1).value
            else
                ""

            // Empty when there are no cities at all or none for the chosen province.
            var tx1 = if (options2Items.size > 0
                && options2Items.get(options1).size > 0)
                options2Items.get(options1).get(option2).lable + "-" + 
                    options2Items.get(options1).get(option2).value
            else
                ""

            // For example, tx "A-11" splits into ["A","11"], so province becomes "11" and the
            // field shows "A". An empty tx1 splits into [""], so city becomes "" and no city name
            // is shown.
            val pro = tx.split("-")
            val cit = tx1.split("-")
            province = pro.getOrElse(1) { "" }
            city = cit.getOrElse(1) { "" }
            ftb_bank_place.setEtText(pro[0] + " " + cit[0])
        })
            .setTitleText("城市选择")
            .setTitleColor(Color.parseColor("#111111"))
            .setSubmitColor(Color.parseColor("#8347FD"))
            .setCancelColor(Color.parseColor("#8347FD"))
            .setDividerColor(Color.parseColor("#DDDDDD"))
            .setTextColorCenter(Color.parseColor("#111111")) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()
        pvOptions.setPicker(options1Items, options2Items)
        pvOptions.show()
    }

    private fun loadBankData() {
        // Reuses the cached list, so the server is queried only once per screen. If the query
        // returned no banks, the next tap queries again.
        if (banks != null && banks?.size != 0) {
            showBanks()
            return
        }
        val loginBean = CommonUtils.getLoginBean()!!
        // Asks for page 1 with a size of 9999 so the whole list comes back in one request.
        mModel.getAllBank(loginBean.data?.myID!!, 1, 9999)
            .subscribe(object : CommObserver<BankBean>(this) {
                override fun doSuccess(t: BankBean) {
                    // Appends to the cached list that the picker and the later selection index
                    // into.
                    banks?.addAll(t.data)
                    showBanks()
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    toast(error.msg)
                }
            })
    }

    private fun showBanks() {
        //条件选择器
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            selectBank = if (banks != null) banks!![options1] else null
            ftb_bank.setEtText(selectBank?.bank_name)
        })
            .setTitleText("开户行")
            .setTitleColor(Color.parseColor("#111111"))
            .setSubmitColor(Color.parseColor("#8347FD"))
            .setCancelColor(Color.parseColor("#8347FD"))
            .setDividerColor(Color.parseColor("#DDDDDD"))
            .setTextColorCenter(Color.parseColor("#111111")) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()
        pvOptions.setPicker(banks as List<BankDataBean>) //添加数据源
        pvOptions.show()
    }

    private fun addBank() {
        val loginBean = CommonUtils.getLoginBean()!!
        // Loading is dismissed in both callbacks below. Confirm has already made sure selectBank
        // is set.
        showLoading()
        if (selectBank != null) {
            mModel.editBankCard(loginBean.data?.myID!!, "0", selectBank?.bank_id!!,
                fe_name.etText, fb_card_no.etText, province, city, fb_bank_khh.etText)
                .subscribe(object : CommObserver<BaseServerBean>(this) {
                    // On success, the server message is shown and the screen closes.
                    override fun doSuccess(t: BaseServerBean) {
                        dismissLoading()
                        toast(t.msg)
                        finish()
                    }

                    // On error, the screen stays open with the entered data, so the user can
                    // submit again.
                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
        }
    }

    protected fun hideInput() {
        // peekDecorView returns null before the window's decor exists; in that case the keyboard
        // is left alone.
        val v = window.peekDecorView()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (v != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    companion object {
        /**
         * Opens the screen with no extras; all input comes from the user.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AddBankCardActivity::class.java)

            context.startActivity(intent)
        }
    }
}
