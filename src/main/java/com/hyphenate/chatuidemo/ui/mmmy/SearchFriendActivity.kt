/*
 * Lets the user type a search term. When the keyboard's search action fires, it queries
 * ChatModel.searchFriend and opens SearchFriendResultActivity with the first match. A text watcher
 * shows the clear button only while the field holds text, and that button empties the field, which
 * hides the button again through the watcher. A cancel button finishes the screen. When no results
 * come back, the loading indicator is dismissed and nothing else happens.
 */
package com.hyphenate.chatuidemo.ui.mmmy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import sc.com.zuimeimm.R
import sc.com.zuimeimm.api.CommObserver
import sc.com.zuimeimm.base.BaseActivity
import sc.com.zuimeimm.base.BaseServerBean
import sc.com.zuimeimm.bean.chat.FriendBean
import sc.com.zuimeimm.mvp.model.ChatModel

/**
 * 查找好友
 */

class SearchFriendActivity : BaseActivity() {

    /**
     * Created lazily, on the first search.
     */
    val mModel by lazy { ChatModel() }
    override fun layoutId(): Int {
        return R.layout.activity_search_friend
    }

    override fun initView() {

    }

    override fun initListener() {
        // Runs after every edit, including the clear done by ll_clean.
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the field directly rather than the Editable argument; for example, after
                // typing "a" it is non-empty, so the clear button appears.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search).text.toString())) {
                    findViewById<LinearLayout>(R.id.ll_clean).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_clean).visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search).text.toString())) {
                } else {
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (Build.VERSION.SDK_INT >= 3) {
            findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action triggers a query. Returning true consumes that
                    // action; any other action returns false, so default handling still applies.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The text is passed as typed, with no trimming or empty check.
                        val s =   findViewById<EditText>(R.id.et_search).text.toString()

                        searchFriend(s)
                        return true
                    }
                    return false
                }
            })
        }
        findViewById<LinearLayout>(R.id.ll_clean).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // Setting empty text fires afterTextChanged, which hides this clear button.
                findViewById<EditText>(R.id.et_search).setText("")
            }
        })

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // Cancel closes the screen without searching.
                finish()
            }
        })

    }
    /**
     * Shows loading, sends wd to the model, and on success opens the result screen for only the
     * first entry of data; a null or empty list just dismisses loading and shows no message.
     */
    private fun searchFriend(wd:String){
        showLoading()
        mModel.searchFriend(wd).subscribe(object :CommObserver<FriendBean>(this@SearchFriendActivity) {
            override fun doSuccess(t: FriendBean) {
                dismissLoading()

                // Checks for null before size, so an absent list is skipped rather than indexed.
                if (t!!.data!=null&&t!!.data.size>0){
                    SearchFriendResultActivity.startActivity(this@SearchFriendActivity,t.data[0])
                }

            }

            // Calls super first so the base observer handles the error, then hides loading.
            override fun onErrorData(error: BaseServerBean) {

                super.onErrorData(error)
                dismissLoading()


            }
        });
    }
    override fun initData() {

    }

    companion object {

        /**
         * Needs no extras, because the screen starts with an empty field.
         */
        fun startActivity(context: Context) {
            val intent = Intent()
            intent.setClass(context, SearchFriendActivity::class.java)
            context.startActivity(intent)
        }
    }
}
