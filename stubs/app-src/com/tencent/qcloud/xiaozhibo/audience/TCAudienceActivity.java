// Stand-in for Tencent's live-streaming demo module audience screen: the player, chat and gifts need the vendor's native LiteAV SDK and cloud, which are not here.
// It calls the app's own code (the room's goods), so it is compiled with the app (app/pom.xml adds stubs/app-src).
package com.tencent.qcloud.xiaozhibo.audience;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity;

import sc.com.zuimeimm.api.CommObserver;
import sc.com.zuimeimm.bean.GoodsListBean;
import sc.com.zuimeimm.mvp.model.ZhiBoModel;
import sc.com.zuimeimm.ui.activity.goods.ZhiBoGoodsDetailActivity;

/** Shows the room's title and the goods on sale in it; a tapped one opens its live goods detail. */
public class TCAudienceActivity extends Activity {
    private LinearLayout goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = TCCameraAnchorActivity.page(this, "直播画面暂不可用");
        final int pad = page.getPaddingTop();
        goods = new LinearLayout(this);
        goods.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(goods);
        page.addView(scroll);
        setContentView(page);

        final String liveId = getIntent().getStringExtra("live_id");
        new ZhiBoModel().getGoodsList(liveId).subscribe(new CommObserver<GoodsListBean>(this) {
            @Override
            public void doSuccess(GoodsListBean bean) {
                for (final GoodsListBean.GoodsListDataBean item : bean.getData()) {
                    TextView row = new TextView(TCAudienceActivity.this);
                    row.setText(item.getGoods_name() + "  ¥" + item.getShop_price());
                    row.setTextColor(Color.parseColor("#212121"));
                    row.setTextSize(16);
                    row.setPadding(0, pad / 2, 0, pad / 2);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZhiBoGoodsDetailActivity.startActivity(TCAudienceActivity.this, item.getGoods_id(), item.getProduct_id(), liveId);
                        }
                    });
                    goods.addView(row);
                }
            }
        });
    }
}
