/*
 * Binds news rows in four layouts, chosen by the view type each ZiXunData reports and registered
 * in init as types 1 to 4. Every type shows the title and an info line made of user_name, two
 * spaces and translate_time. Type 1 shows up to three cover images, type 2 only the first one, and
 * types 3 and 4 are text only. All images load through Glide with the shared placeholder and error
 * drawable.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.ZiXunBean

class SaiShiAdapter(context: Context) : BaseMultiItemQuickAdapter<ZiXunBean.DataBean.ZiXunData, BaseViewHolder>(ArrayList()) {

    internal var options: RequestOptions = RequestOptions().placeholder(R.drawable.default_kind_home_2)
            .error(R.drawable.default_kind_home_2)
    var context: Context

    companion object{
        val TAG: String = "SAI_SHI"
    }

    init{
        this.context = context
        // Each number here is matched by a branch in convert; an item's getItemType selects its
        // layout.
        addItemType(1, R.layout.item_zixun_1);
        addItemType(2, R.layout.item_zixun_2);
        addItemType(3, R.layout.item_zixun_3);
        addItemType(4, R.layout.item_zixun_4);
    }

    override fun convert(helper: BaseViewHolder?, item: ZiXunBean.DataBean.ZiXunData) {
        if(helper != null){
            when (helper.getItemViewType()) {
                1 -> {
                    helper.setText(R.id.tv_title, item.title);
                    helper.setText(R.id.tv_info, item.user_name+"  "+item.translate_time);

                    var iv_img1 = helper.getView<ImageView>(R.id.img_1)
                    var iv_img2 = helper.getView<ImageView>(R.id.img_2)
                    var iv_img3 = helper.getView<ImageView>(R.id.img_3)
                    // All three views are cleared first, so a slot the new item has no image for
                    // stays empty instead of keeping a recycled row's picture or receiving a late
                    // load.
                    Glide.with(context).clear(iv_img1)
                    Glide.with(context).clear(iv_img2)
                    Glide.with(context).clear(iv_img3)

                    // For example, two cover images fill img_1 and img_2 and leave img_3 cleared;
                    // five images fill all three and ignore the rest; an empty list leaves all
                    // three cleared.
                    if (item.cover_image.size == 1) {
                        // Each element is cast to String, so a non-string entry throws here.
                        var url_1: String = item.cover_image.get(0) as String
                        Glide.with(context).load(url_1).apply(options).into(iv_img1)
                    } else if (item.cover_image.size == 2) {
                        var url_1: String = item.cover_image.get(0) as String
                        Glide.with(context).load(url_1).apply(options).into(iv_img1)

                        var url_2: String = item.cover_image.get(1) as String
                        Glide.with(context).load(url_2).apply(options).into(iv_img2)

                    } else if (item.cover_image.size >= 3) {
                        var url_1: String = item.cover_image.get(0) as String
                        Glide.with(context).load(url_1).apply(options).into(iv_img1)

                        var url_2: String = item.cover_image.get(1) as String
                        Glide.with(context).load(url_2).apply(options).into(iv_img2)

                        var url_3: String = item.cover_image.get(2) as String
                        Glide.with(context).load(url_3).apply(options).into(iv_img3)
                    }
                }
                2 -> {
                    helper.setText(R.id.tv_title, item.title);
                    helper.setText(R.id.tv_info, item.user_name+"  "+item.translate_time);
                    var iv_img1 = helper.getView<ImageView>(R.id.img_1)
                    // The size check avoids reading index 0 of an empty list.
                    if (item.cover_image.size > 0) {
                        var url_1: String = item.cover_image.get(0) as String
                        Glide.with(context).load(url_1).apply(options).into(iv_img1)

                    }
                }
                3 -> {
                    helper.setText(R.id.tv_title, item.title);
                    helper.setText(R.id.tv_info, item.user_name+"  "+item.translate_time);
                }
                4 -> {
                    helper.setText(R.id.tv_title, item.title);
                    helper.setText(R.id.tv_info, item.user_name+"  "+item.translate_time);
                }
            }
        }

    }
}
