/*
 * Drives a paged video feed: each page is built from a pooled view or a freshly inflated item
 * layout, bound to one VideoInfo from the shared list, and added to the pager container.
 * instantiateItem registers the page's video with PreloadManager, and destroyItem cancels that
 * task and returns the view to the pool for reuse. Follow results are kept in a static map keyed
 * by user id, which reflushGuanZhuUi applies to pages bound later by the same author. Like and
 * follow clicks call VideoModel, comment taps go to the ItemClickListener, and the share popup
 * hands off to OnekeyShare.
 */
package sc.com.zuimeimm.tiktok;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mob.MobSDK;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sc.com.zuimeimm.R;
import sc.com.zuimeimm.api.CommObserver;
import sc.com.zuimeimm.base.BaseServerBean;
import sc.com.zuimeimm.bean.DianZanBean;
import sc.com.zuimeimm.bean.FollowBean;
import sc.com.zuimeimm.bean.VideoBean;
import sc.com.zuimeimm.mvp.model.VideoModel;
import sc.com.zuimeimm.tiktok.cache.PreloadManager;
import sc.com.zuimeimm.tiktok.listener.ItemClickListener;
import sc.com.zuimeimm.ui.activity.video.PersonalVideoActivity;
import sc.com.zuimeimm.ui.activity.video.ReportVideoActivity;
import sc.com.zuimeimm.ui.activity.video.TopicActivity;
import sc.com.zuimeimm.util.CommonUtils;
import sc.com.zuimeimm.view.circleimageview.CircleImageView;

public class Tiktok2Adapter extends PagerAdapter {
    /**
     * The caller's list is stored by reference, not copied; like, follow and share clicks write
     * their changes back into its items, so the caller sees the updated values.
     */
    private List<VideoBean.VideoInfo> mVideoBeans;
    /**
     * Maps a user id to "1" or "0", the last follow result from the server. Being static, it is
     * shared by every adapter instance, which is why the constructor clears it.
     */
    public static HashMap<String,String> gzPersionActioin = new HashMap<>();

    /**
     * Issues the follow, like and share-count requests; each result is consumed through a
     * CommObserver built with the page's context.
     */
    private VideoModel mModel = new VideoModel();
    private ItemClickListener listener;
    private Activity activity;

    /**
     * Avatar loads show the same default drawable while loading and on failure.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.mine_defalutheder).error( R.drawable.mine_defalutheder);
    public Tiktok2Adapter(Activity activity, List<VideoBean.VideoInfo> videoBeans, ItemClickListener listener) {
        mVideoBeans = videoBeans;
        this.listener = listener;
        this.activity = activity;
        gzPersionActioin.clear();
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * Filled by destroyItem and drained from index 0 by instantiateItem; each pooled view carries
     * its ViewHolder as its tag, so reuse skips inflation and view lookups.
     */
    private List<View> mViewPool = new ArrayList<>();

    /**
     * Filled during instantiateItem and never cleared, so an entry can point to a holder
     * whose view has since been pooled and rebound elsewhere.
     */
    private HashMap<Integer,ViewHolder> hashViewHolder = new HashMap<>();


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The container's context is used for inflation, Glide, preloading, the request observers
        // and the topic link.
        Context context = container.getContext();
        View view = null;
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tiktok, container, false);
            viewHolder = new ViewHolder(view);
        }else {
            // The ViewHolder constructor stored itself as the view's tag, so a recycled view
            // always has a holder attached.
            viewHolder= (ViewHolder) view.getTag();
        }
        final VideoBean.VideoInfo item = mVideoBeans.get(position);
        // The preload task is keyed by URL, which destroyItem uses later to remove it.
        PreloadManager.getInstance(context).addPreloadTask(item.getUrl(), position);
        Glide.with(context).load(item.getPhoto()).into(viewHolder.mThumb);

        // The title is hidden only when both the title and the tag are empty; a blank title with
        // tag "x" still shows, reading "    #x".
        if (TextUtils.isEmpty(item.getVideo_title()) && TextUtils.isEmpty(item.getTag())){
            viewHolder.mTitle.setVisibility(View.GONE);
        }else {
            viewHolder.mTitle.setVisibility(View.VISIBLE);
        }
        SpannableString content = new SpannableString(item.getVideo_title());

        // A recycled view still holds the previous page's text, so it is cleared before the new
        // title and topic are appended.
        viewHolder.mTitle.setText("");
        viewHolder.mTitle.append(content);


        if (!TextUtils.isEmpty(item.getTag())){ // 话题


            // The leading spaces separate the topic from the title. The span covers the whole
            // string, spaces and "#" included, so tapping anywhere in it opens the topic page with
            // the tag id.
            SpannableString sp = new SpannableString("    #"+item.getTag());
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@androidx.annotation.NonNull View widget) {

                    TopicActivity.startActivity(context,item.getTag_id());
                }

                @Override
                public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FAAD28"));
                    ds.setUnderlineText(false);
                }
            }, 0,sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.mTitle.append(sp);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            viewHolder.mTitle.setMovementMethod(LinkMovementMethod.getInstance());

        }

        viewHolder.mPosition = position;

        viewHolder.tv_address.setText(item.getAddress());
        viewHolder.tv_user_name.setText("@"+item.getNick_name());
        // Counts arrive as strings and are shown unchanged; the like and share handlers parse them
        // as integers before adjusting them.
        viewHolder.tv_dz_num.setText(item.getPraise_num());
        viewHolder.tv_pl_num.setText(item.getComment_num());
        viewHolder.tv_fx_num.setText(item.getShare_num());

        Glide.with(context).load(item.getHead_pic()).apply(options).into(viewHolder.civ_icon);

        // view显示
        if (TextUtils.isEmpty(item.getAddress())){
            viewHolder.ll_address.setVisibility(View.GONE);
        }else {
            viewHolder.ll_address.setVisibility(View.VISIBLE);
        }
        // When logged in, the follow button is hidden for an empty user id or the user's own
        // video. Otherwise the item's is_follow decides, then any entry in the static map
        // overrides it. When logged out, the button is always shown.
        if (CommonUtils.getIsLogin()){ // 登录
            if (TextUtils.isEmpty(item.getUser_id()) || item.getUser_id().equals(CommonUtils.getLoginBean().getData().getMyID())){ // 个人视频
                viewHolder.iv_gz.setVisibility(View.GONE);
            }else {
                if (item.getIs_follow().equals("1")){ //已关注
                    viewHolder.iv_gz.setVisibility(View.GONE);
                }else {
                    viewHolder.iv_gz.setVisibility(View.VISIBLE);
                }

                // The holder must be stored before reflushGuanZhuUi, because that method finds it
                // by position in hashViewHolder.
                hashViewHolder.put(position,viewHolder);
                reflushGuanZhuUi(position);// 刷新关注的item
            }
        }else { // 未登录
            viewHolder.iv_gz.setVisibility(View.VISIBLE);
        }

        // Any is_praise value other than "1" shows the unliked icon.
        if (item.getIs_praise().equals("1")){ // 点赞
            viewHolder.iv_dz.setImageResource(R.drawable.xq_zan_pre);
        }else {
            viewHolder.iv_dz.setImageResource(R.drawable.xq_zan);
        }


        // 点击事件
        viewHolder.civ_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalVideoActivity.startActivity(activity,item.getUser_id(),item.getVideo_id());
            }
        });
        // The server's answer sets both the item and the shared map, so other pages by the same
        // user pick up the new state when they are next bound.
        viewHolder.iv_gz.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View v) {

                mModel.followUser(item.getUser_id()).subscribe(new CommObserver<FollowBean>(context) {
                    @Override
                    public void doSuccess(@NotNull FollowBean bean) {
                        item.setIs_follow(""+bean.getData().getIs_follow());
                        if (bean.getData().getIs_follow() == 1){
                            viewHolder.iv_gz.setVisibility(View.GONE);
                            gzPersionActioin.put(item.getUser_id(),"1");
                        }else {
                            viewHolder.iv_gz.setVisibility(View.VISIBLE);
                            gzPersionActioin.put(item.getUser_id(),"0");
                        }
                    }
                });
            }
        });
        viewHolder.ll_dz.setOnClickListener(new View.OnClickListener() { //点赞
            @Override
            public void onClick(View v) {


                // The toggle happens locally before the request is sent. For example, is_praise
                // "0" with praise_num "12" becomes "1" and "13", and a second tap restores "0" and
                // "12".
                if (item.getIs_praise().equals("0")){
                    item.setIs_praise("1");
                    viewHolder.iv_dz.setImageResource(R.drawable.xq_zan_pre);
                    item.setPraise_num(""+(Integer.parseInt(item.getPraise_num())+1));
                }else {
                    item.setIs_praise("0");
                    viewHolder.iv_dz.setImageResource(R.drawable.xq_zan);
                    item.setPraise_num(""+(Integer.parseInt(item.getPraise_num())-1));
                }
                viewHolder.tv_dz_num.setText(item.getPraise_num());

                // The same request is sent for a like and for an unlike. The response is ignored,
                // so the local toggle stands whatever the server returns.
                mModel.dianZan(item.getVideo_id(),"2").subscribe(new CommObserver<DianZanBean>(context) {
                    @Override
                    public void doSuccess(@NotNull DianZanBean bean) {

                    }
                });


            }
        });

        // Both comment areas pass the position and the count TextView, so the listener can open
        // comments and update the count in place.
        viewHolder.ll_pl.setOnClickListener(new View.OnClickListener() { //评论
            @Override
            public void onClick(View v) {
                listener.onClick(position,viewHolder.tv_pl_num);
            }
        });
        viewHolder.ll_pl_et.setOnClickListener(new View.OnClickListener() { //评论
            @Override
            public void onClick(View v) {
                listener.onClick(position,viewHolder.tv_pl_num);
            }
        });


        viewHolder.ll_fx.setOnClickListener(new View.OnClickListener() { //分享
            @Override
            public void onClick(View v) {
                // The share popup takes its width and anchor from this page's TikTokView.
                showShareUI(context,item,viewHolder.mTikTokView,viewHolder);
            }
        });


        // The view itself is returned as the page key, which isViewFromObject matches by identity.
        hashViewHolder.put(position,viewHolder);
        container.addView(view);

        return view;
    }

    /**
     * Only a map value of "1" or "0" (case-insensitive) changes the button; a missing or empty
     * entry leaves it as bound. Any exception, such as a position with no stored holder or one
     * outside the list, is printed and the refresh is skipped.
     */
    public void reflushGuanZhuUi(int position){ // 刷新关注的ITEM
        try {
            String userID = mVideoBeans.get(position).getUser_id();
            String isGZ = gzPersionActioin.get(userID);
            if (!TextUtils.isEmpty(isGZ)){
                if (isGZ.equalsIgnoreCase("1")){
                    hashViewHolder.get(position).iv_gz.setVisibility(View.GONE);
                }else if (isGZ.equalsIgnoreCase("0")){
                    hashViewHolder.get(position).iv_gz.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A null item returns before any popup is built. Otherwise a bottom-anchored popup with a 0.4
     * background dim offers friend share, moments share, cancel and report.
     */
    private void showShareUI(Context context, VideoBean.VideoInfo item, TikTokView mTikTokView, ViewHolder viewHolder) {
        if (item == null) {
            return;
        }

        final EasyPopup mSharePop = EasyPopup.create()
                .setContentView(context, R.layout.dlg_share_jb)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(mTikTokView.getMeasuredWidth())
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .apply();
        //分享好友
        mSharePop.findViewById(R.id.tvShareWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSharePop.dismiss();
                // The share count goes up by one before sharing; a non-numeric count throws
                // NumberFormatException, which is printed and leaves the display unchanged while
                // the share still goes ahead.
                try {
                    item.setShare_num(""+(Integer.parseInt(item.getShare_num())+1));
                    viewHolder.tv_fx_num.setText(item.getShare_num());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

                shareWX(item);

                try {
                    // Reports the share to the server; the response is ignored, and any exception
                    // while building or subscribing the request is printed.
                    mModel.spShareTongji(item.getVideo_id()).subscribe(new CommObserver<BaseServerBean>(context) {
                        @Override
                        public void doSuccess(@NotNull BaseServerBean bean) {

                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        //分享朋友圈
        mSharePop.findViewById(R.id.tvSharePYQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSharePop.dismiss();
                try {
                    // This mirrors the friend-share handler: the count goes up, the moments share
                    // opens, and the share is reported.
                    item.setShare_num(""+(Integer.parseInt(item.getShare_num())+1));
                    viewHolder.tv_fx_num.setText(item.getShare_num());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

                sharePYQ(item);

                try {
                    mModel.spShareTongji(item.getVideo_id()).subscribe(new CommObserver<BaseServerBean>(context) {
                        @Override
                        public void doSuccess(@NotNull BaseServerBean bean) {

                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });


        //取消
        mSharePop.findViewById(R.id.tvShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSharePop.dismiss();

            }
        });

        //举报
        mSharePop.findViewById(R.id.tv_jb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report page opens while the popup stays shown.
                ReportVideoActivity.startActivity(context,item.getVideo_id());
            }
        });


        mSharePop.showAtLocation(mTikTokView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享到微信好友
     *
     * @param shareBena 分享的内容实体类
     */
    private void shareWX(VideoBean.VideoInfo shareBena) {
        // Fills the share with the item's share title, description and URL, plus its cover photo
        // as the image, then shows it with the MobSDK context.
        OnekeyShare oks = new OnekeyShare();
        // 分享平台设置 这里是微信
        if (Wechat.NAME != null) {
            oks.setPlatform(Wechat.NAME);
        }

        oks.setTitle(shareBena.getShare_title());
        oks.setText(shareBena.getShare_desc());//内容
        oks.setImageUrl(shareBena.getPhoto());//分享的图片
        oks.setUrl(shareBena.getShare_url());//跳转链接
        oks.show(MobSDK.getContext());
    }

    private void sharePYQ(VideoBean.VideoInfo shareBena) {
        // Uses the same fields as shareWX but targets the moments platform.
        OnekeyShare oks = new OnekeyShare();
        // 分享平台设置
        if (Wechat.NAME != null) {
            oks.setPlatform(WechatMoments.NAME);
        }

        oks.setTitle(shareBena.getShare_title());
        oks.setText(shareBena.getShare_desc());//内容
        oks.setImageUrl(shareBena.getPhoto());//分享的图片
        oks.setUrl(shareBena.getShare_url());//跳转链接
        oks.show(MobSDK.getContext());
    }

    /**
     * The position must still index the same item in mVideoBeans, since its URL is used to cancel
     * the preload; the removed view then waits in the pool for the next instantiateItem.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        VideoBean.VideoInfo videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.getUrl());
        mViewPool.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Caches the item layout's child views. Title and thumbnail are looked up inside the
     * TikTokView, the rest from the root, and the holder is attached as the root's tag so it can
     * be recovered when the view is recycled.
     */
    public static class ViewHolder {
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public TextView mTitle;
        public FrameLayout mPlayerContainer;
        public int mPosition;
        public CircleImageView civ_icon;
        public ImageView iv_gz;
        public ImageView iv_dz;
        public LinearLayout ll_address;
        public TextView tv_address;
        public LinearLayout ll_pl_et;
        public LinearLayout ll_dz;
        public TextView tv_user_name;
        public LinearLayout ll_pl;
        public TextView tv_dz_num;
        public LinearLayout ll_fx;
        public TextView tv_pl_num;
        public TextView tv_fx_num;

        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.tiktok_View);
            // Title and thumbnail are looked up under mTikTokView, so they must be descendants of
            // the tiktok_View element in the layout.
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = view.findViewById(R.id.container);
            civ_icon = view.findViewById(R.id.civ_icon);
            iv_gz = view.findViewById(R.id.iv_gz);
            iv_dz = view.findViewById(R.id.iv_dz);
            ll_address = view.findViewById(R.id.ll_address);
            ll_pl_et = view.findViewById(R.id.ll_pl_et);
            ll_dz = view.findViewById(R.id.ll_dz);
            ll_pl = view.findViewById(R.id.ll_pl);
            ll_fx = view.findViewById(R.id.ll_fx);

            tv_address = view.findViewById(R.id.tv_address);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_dz_num = view.findViewById(R.id.tv_dz_num);
            tv_pl_num = view.findViewById(R.id.tv_pl_num);
            tv_fx_num = view.findViewById(R.id.tv_fx_num);

            view.setTag(this);
        }
    }
}
