/*
 * Shows the user's friend list, lets them search it, open a chat with a friend, or remove a friend
 * after confirming. initData sets up the adapter and its click handlers, then loads the list
 * without a filter. initListener makes the search box toggle its clear button and run a query when
 * the keyboard's search action is pressed. getFriends and deleteFriend both go through the lazily
 * created ChatModel, show a loading indicator and dismiss it on success or on a server error; a
 * successful delete reloads the unfiltered list.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.app.AlertDialog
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

import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.chatuidemo.ui.mmmy.adapter.AddressBookAdapter

import kotlinx.android.synthetic.main.activity_address_book.*

import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.chat.FriendListBean
import sc.com.zuimeimm.mvp.model.ChatModel

class AddressBookActivity : BaseActivity() {
    override fun initData() {

        mRvFriends.layoutManager = LinearLayoutManager(this)
        mAdapter = AddressBookAdapter(this)
        mRvFriends.adapter = mAdapter
        // Tapping a row opens ChatActivity with that friend's easemob id, nickname, avatar and
        // user id, passing false as the last argument.
        mAdapter.setOnItemClickListener { _, _, position ->
            val friend = mAdapter.data[position]
            ChatActivity.startActivity(
                    this,
                    friend.easemob_id,
                    friend.nick_name,
                    friend.head_pic,
                    friend.user_id,
                    false)

        }
        // A long press asks for confirmation before calling deleteFriend; returning true consumes
        // the long press so the ordinary click handler does not also open a chat.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            val friend = mAdapter.data[position]
            val builder = AlertDialog.Builder(this)
                    .setTitle("提示")
            builder.setMessage("确定接触和${friend.nick_name}的好友关系？").setNegativeButton(
                    "取消", null).setPositiveButton("确定"
            ) { _, _ ->
                deleteFriend(friend.user_id)
                }.show()
        true
        }
        // An empty keyword requests the whole list; deleteFriend reloads it the same way.
        getFriends("")
    }

    override fun initView() {
    }

    override fun initListener() {
        // Only afterTextChanged acts: the clear button is visible while the box holds text and
        // hidden when it is empty. Typing alone never queries the server.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(TextUtils.isEmpty(et_search.text.toString())){
                    ll_clean.visibility = View.GONE
                }else{
                    ll_clean.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
                                          ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the search action is consumed; any other action returns false so the
                    // default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        getFriends(et_search.text.toString())
                        return true
                    }
                    return false
                }

            })
        }
        ll_clean.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Emptying the box fires afterTextChanged, which hides ll_clean, but the list is
                // not reloaded until the next search.
                et_search.setText("")
            }

        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_address_book
    }

    /**
     * Assigned in initData, which must run before any getFriends result arrives, since the success
     * callback writes into this adapter.
     */
    lateinit var mAdapter: AddressBookAdapter
    private fun getFriends(wd: String) {

        showLoading()
        mModel.friendsList(wd)
            .subscribe(object : CommObserver<FriendListBean>(this) {
                override fun doSuccess(t: FriendListBean) {
                    dismissLoading()
                    // The rows are replaced wholesale and fully redrawn, so a search with no
                    // matches leaves the list empty.
                    mAdapter.data.clear()
                    mAdapter.data.addAll(t.data)
                    mAdapter.notifyDataSetChanged()
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    // On a server error the loading indicator is dismissed after the base
                    // handling, and the previous list stays on screen.
                    dismissLoading()
                }

            })
    }
    fun deleteFriend(user_id:String){
        showLoading()
        mModel.deleteFriend(user_id)
            .subscribe(object : CommObserver<BaseServerBean>(this) {
                override fun doSuccess(t: BaseServerBean) {
                    dismissLoading()
                    // Reloads without a keyword, so any active search filter is dropped after a
                    // delete.
                    getFriends("")
                }

                override fun onErrorData(error: BaseServerBean) {
                    super.onErrorData(error)
                    dismissLoading()
                }

            })
    }
    /**
     * Created on first use and shared by both requests.
     */
    val mModel: ChatModel by lazy { ChatModel() }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, AddressBookActivity::class.java)
            context.startActivity(intent)
        }
    }
}
