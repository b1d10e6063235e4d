/*
 * Shows the user's friend applications loaded through ChatModel, and lets them search, open one in
 * a detail screen or accept a pending one. Each load goes through getNewFriend, which replaces the
 * adapter's data with the server result. onResume reloads with an empty keyword, so the list is
 * fresh again after the detail screen closes. Accepting calls dealWithApply, and its success
 * reloads the list. mAdapter is lateinit and is set in initData, so it must be set before any load
 * completes.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.hyphenate.chatuidemo.ui.mmmy.adapter.NewFriendAdapter

import kotlinx.android.synthetic.main.activity_new_friend.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.chat.ApplyBean
import sc.com.zuimeimm.mvp.model.ChatModel

class NewFriendActivity : BaseActivity() {


    /**
     * Built lazily on first use, then shared by the list request and the accept request.
     */
    val mModel: ChatModel by lazy {
        ChatModel()

    }
    override fun layoutId(): Int {
        return R.layout.activity_new_friend
    }

    override fun initData() {

        mRvNewF.layoutManager = LinearLayoutManager(this@NewFriendActivity)
        mAdapter = NewFriendAdapter(this@NewFriendActivity)
        mRvNewF.adapter = mAdapter

        // The cast assumes every adapter entry is an ApplyBean.ApplyInfo; the tapped entry is
        // passed whole to the detail screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            NewFriendDetailActivity.startActivity(this, mAdapter.data.get(position) as ApplyBean.ApplyInfo)


        }
        //同意
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
//            0申请中 1同意 -1拒绝
            val data = mAdapter.data.get(position) as ApplyBean.ApplyInfo
            // Only a pending entry ("0") is sent as accepted ("1"); child taps on entries already
            // accepted or rejected do nothing.
            if (data.state_id == "0") dealWithApply(data.apply_id, "1")


        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from NewFriendDetailActivity, and always with
        // an empty keyword, so it drops any search text from the last load.
        getNewFriend("")
    }

    lateinit var mAdapter: NewFriendAdapter
    override fun initListener() {
        mActionBar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                AddFriendActivity.startActivity(this@NewFriendActivity)
            }


        })

        // Shows the clear button while the field holds text and hides it when the field is empty.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str: String = et_search.getText().toString()
                if (TextUtils.isEmpty(str)) {
                    ll_clean.setVisibility(View.GONE)
                } else {
                    ll_clean.setVisibility(View.VISIBLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })

        // 对键盘的监听
        if (Build.VERSION.SDK_INT >= 3) {
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action loads with the typed keyword and consumes
                    // the event; other actions return false and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        getNewFriend(et_search.text.toString())
                        return true

                    }

                    return false

                }

            })


        }
        // Emptying the field fires afterTextChanged, which hides ll_clean; it does not reload the
        // list.
        ll_clean.setOnClickListener { et_search.setText("") }
    }

    override fun initView() {
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent: Intent = Intent()
            intent.setClass(context, NewFriendActivity::class.java)

            context.startActivity(intent)
        }


    }

    /**
     * On success the adapter's data is cleared before the new entries are added, so repeated loads
     * replace the list rather than duplicate it. On error only the spinner is dismissed, and the
     * old entries stay.
     */
    private fun getNewFriend(wd: String) {
        showLoading()
        mModel.friendApplyList(wd).subscribe(object : CommObserver<ApplyBean>(this@NewFriendActivity) {
            override fun doSuccess(t: ApplyBean) {
                dismissLoading()
                mAdapter.data.clear()

                mAdapter.data.addAll(t.data)
                mAdapter.notifyDataSetChanged()
            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }


        })
    }

    /**
     * A successful change reloads the whole list with no keyword, so the entry shows its new
     * state.
     */
    private fun dealWithApply(apply_id: String, state_id: String) {
        showLoading()
        mModel.dealWithApply(apply_id, state_id).subscribe(object : CommObserver<BaseServerBean>(this@NewFriendActivity) {


            override fun doSuccess(t: BaseServerBean) {
                dismissLoading()
                getNewFriend("")

            }

            override fun onErrorData(error: BaseServerBean) {
                super.onErrorData(error)
                dismissLoading()
            }

        })
    }
}
