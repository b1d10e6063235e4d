/*
 * Binds news-feed items of ZiXunBean.DataBean.ZiXunData into a RecyclerView list with four row
 * layouts, chosen by each item's view type. The init block registers a layout for each of types 1
 * to 4. convert fills the shared title and author/time line, then loads cover images through Glide
 * with one shared placeholder and error drawable. Type 1 loads up to three covers, type 2 loads
 * the first cover plus an optional subtitle, type 3 has no image, and type 4 loads the first cover
 * into the thumbnail inside a PrepareView.
 */
package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import sc.com.zuimeimm.R
import sc.com.zuimeimm.bean.ZiXunBean
import sc.com.zuimeimm.tiktok.component.PrepareView

class  ZiXunAdapter(context: Context): BaseMultiItemQuickAdapter<ZiXunBean.DataBean.ZiXunData, BaseViewHolder>(ArrayList()){

    /**
     * Context passed to every Glide.with call in convert.
     */
    var context : Context = context;
    companion object {
        val TAG  : String = "ZIXUN"
    }

    /**
     * Shared by all image loads here: the same drawable shows while an image loads and when a load
     * fails.
     */
    internal var options = RequestOptions()
            .placeholder(R.drawable.default_kind_home_2)
            .error(R.drawable.default_kind_home_2)

    /**
     * Registers a row layout for each view type value 1 to 4, which are the values the when in
     * convert handles.
     */
    init {
        addItemType(1, R.layout.item_zixun_1)
        addItemType(2, R.layout.item_zixun_2)
        addItemType(3, R.layout.item_zixun_3)
        addItemType(4, R.layout.item_zixun_4)
    }

    override fun convert(helper: BaseViewHolder?, item: ZiXunBean.DataBean.ZiXunData) {
        helper?.let<BaseViewHolder, Unit> {
            when(it.itemViewType){
                1 -> {
                    helper.setText(R.id.tv_desc, item.title)
                    // Author name and time are joined by two spaces, so user_name "abc" and
                    // translate_time "3 hours ago" display as "abc  3 hours ago".
                    helper.setText(R.id.tv_count_comment, item.user_name+"  "+item.translate_time)


                    var view1 = helper.getView<ImageView>(R.id.img_1);
                    var view2 = helper.getView<ImageView>(R.id.img_2);
                    var view3 = helper.getView<ImageView>(R.id.img_3);
                    // Clearing all three views first stops a recycled row from showing the images
                    // of the item it held before. Any view that gets no cover below stays empty.
                    Glide.with(context).clear(view1)
                    Glide.with(context).clear(view2)
                    Glide.with(context).clear(view3)

                    // Covers fill the views in order, and any beyond three are ignored. Two covers
                    // fill img_1 and img_2 and leave img_3 blank, while five covers fill only the
                    // first three views.
                    if (item.cover_image.size == 1) {
                        Glide.with(context)
                                .load(item.cover_image.get(0))
                                .apply(options)
                                .into(view1)
                    } else if (item.cover_image.size == 2) {
                        Glide.with(context)
                                .load(item.cover_image.get(0))
                                .apply(options)
                                .into(view1)

                        Glide.with(context)
                                .load(item.cover_image.get(1))
                                .apply(options)
                                .into(view2)
                    } else if (item.cover_image.size >= 3) {
                        Glide.with(context)
                                .load(item.cover_image.get(0))
                                .apply(options)
                                .into(view1)

                        Glide.with(context)
                                .load(item.cover_image.get(1))
                                .apply(options)
                                .into(view2)

                        Glide.with(context)
                                .load(item.cover_image.get(2))
                                .apply(options)
                                .into(view3)
                    }
                }
                2 -> {
                    helper.setText(R.id.tv_desc, item.title)
                    helper.setText(R.id.tv_count_comment, item.user_name+"  "+item.translate_time)


                    var view1 = helper.getView<ImageView>(R.id.img_1);

                    if (item.cover_image.size > 0) {
                        Glide.with(context)
                                .load(item.cover_image.get(0))
                                .apply(options)
                                .into(view1)
                    }

                    // The subtitle is hidden when short_desc is null or empty, so the row
                    // collapses instead of keeping a blank line.
                    var desc = helper.getView<TextView>(R.id.tv_subdesc);
                    desc.setText(item.short_desc);
                    if(TextUtils.isEmpty(item.short_desc)){
                        desc.visibility = View.GONE
                    }else{
                        desc.visibility = View.VISIBLE
                    }
                }
                3 -> {
                    helper.setText(R.id.tv_desc, item.title)
                    helper.setText(R.id.tv_count_comment, item.user_name+"  "+item.translate_time)
                }
                4 -> {
                    helper.setText(R.id.tv_desc, item.title)
                    helper.setText(R.id.tv_count_comment, item.user_name+"  "+item.translate_time)


                    var tempView = helper.getView<PrepareView>(R.id.prepare_view);
                    // The cover goes into the thumb image found inside the PrepareView, not into a
                    // view of the row itself.
                    var imageView: ImageView = tempView.findViewById(R.id.thumb);
                    if (item.cover_image.size > 0) {
                        Glide.with(context)
                                .load(item.cover_image.get(0))
                                .apply(options)
                                .into(imageView);
                    }
                }
            }
        }
    }

}
