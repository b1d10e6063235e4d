/*
 * Lets the logged-in user change their nickname. The confirm button runs saveData, which checks
 * the trimmed input, shows a loading state and sends the name through MineInfoModel. On success it
 * shows the server's message and closes the screen. On error it only dismisses the loading, so the
 * user can retry.
 */
package sc.com.zuimeimm.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import kotlinx.android.synthetic.main.activity_nick_name.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.LoginBean
import sc.com.zuimeimm.mvp.model.MineInfoModel
import sc.com.zuimeimm.util.CommonUtils

class NickNameActivity : BaseActivity(){
    override fun layoutId(): Int {
        return R.layout.activity_nick_name
    }

    var mineModel: MineInfoModel = MineInfoModel()
    override fun initListener() {
        mActionBar.setLeftClickListener(View.OnClickListener {
            finish()
        })

        btnConfirm.setOnClickListener {
            saveData()
        }

    }

    override fun initView() {

    }

    override fun initData() {

    }

    fun saveData(){
        // The user ID is read from the stored login each time; the cast throws if none is stored.
        val loginBean = CommonUtils.getLoginBean() as LoginBean
        val userID = loginBean.data.myID
        val name = etName.text.toString().trim()
        // For example, " a " trims to "a", which has length 1 and is rejected. The length check
        // alone also covers the empty case.
        if (TextUtils.isEmpty(name)|| name.length < 2){
            toast("请输入最少2位昵称")
            return
        }
        showLoading()
        mineModel.myInfoUserNiceName(userID,name)
                .subscribe(object : CommObserver<BaseServerBean>(this){
                    override fun doSuccess(t: BaseServerBean) {
                        dismissLoading()
                        toast(t.msg)
                        finish()
                    }

                    override fun onErrorData(error: BaseServerBean) {
                        super.onErrorData(error)
                        dismissLoading()
                    }
                })
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, NickNameActivity::class.java)
            context.startActivity(intent)
        }
    }
}
