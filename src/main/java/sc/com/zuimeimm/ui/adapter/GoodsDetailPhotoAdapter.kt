package sc.com.zuimeimm.ui.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import sc.com.zuimeimm.R
import sc.com.zuimeimm.ui.activity.goods.ShowGoodsBigImgActivity

/**
 * The goods images of a detail page; the list is kept by reference, so images added after
 * construction show once the pager is given this adapter. A tap opens the images full size.
 */
class GoodsDetailPhotoAdapter(private val context: Context, private val images: List<String?>) : PagerAdapter() {
    internal var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.default_goods_home)
        .error(R.drawable.default_goods_home)

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(images[position]).apply(options).into(imageView)
        imageView.setOnClickListener {
            ShowGoodsBigImgActivity.startActivity(context, position, ArrayList(images.filterNotNull()))
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
