/*
 * Public-field response holder whose data pairs a top_goods list of HomeDataBean carousel items
 * with a lists list of GoodsListBean items.
 */
package sc.com.zuimeimm.bean;

import java.util.ArrayList;

import sc.com.zuimeimm.base.BaseServerBean;

public class SpjGoodsListBean extends BaseServerBean {

    public SpjGoodsListDataBean data;

    public static class SpjGoodsListDataBean {
        public ArrayList<HomeDataBean.HomeDataDataBean.CarouselBean> top_goods;
        public ArrayList<GoodsListBean.GoodsListDataBean> lists;
    }
}
