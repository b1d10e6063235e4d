/*
 * Wraps a HomeDataDataBean next to the BaseServerBean fields. HomeDataDataBean declares no fields
 * or accessors of its own and only scopes two nested types. CarouselBean holds advert strings and
 * an int duration. HomeDataGoodsListBean holds a goods name, a thumbnail, three prices and a sign
 * text list. Both nested types keep their values behind one getter and one setter per field.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class HomeDataBean extends BaseServerBean {

    /**
     * Null until setData runs, and even when set, the object exposes no data of its own.
     */
    private HomeDataDataBean data;

    public HomeDataDataBean getData() {
        return data;
    }

    public void setData(HomeDataDataBean data) {
        this.data = data;
    }

    /**
     * This class has no fields, so nothing reached through getData links to any CarouselBean or
     * HomeDataGoodsListBean instance; those are built and held separately.
     */
    public static class HomeDataDataBean {


        /**
         * A static nested class, so it can be created without a HomeDataDataBean instance, as new
         * HomeDataBean.HomeDataDataBean.CarouselBean().
         */
        public static class CarouselBean {

            private String advert_name;
            private String advert_photo;
            private String advert_url;
            private String type_id;
            private String info_id;
            /**
             * The only non-string field here. It starts at 0, so an unset duration and an explicit
             * zero look the same. This class does not fix its unit.
             */
            private int duration;

            public String getAdvert_name() {
                return advert_name;
            }

            public void setAdvert_name(String advert_name) {
                this.advert_name = advert_name;
            }

            public String getAdvert_photo() {
                return advert_photo;
            }

            public void setAdvert_photo(String advert_photo) {
                this.advert_photo = advert_photo;
            }

            public String getAdvert_url() {
                return advert_url;
            }

            public void setAdvert_url(String advert_url) {
                this.advert_url = advert_url;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getInfo_id() {
                return info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }
        }

        /**
         * Carries a subset of the fields of GoodsListBean.GoodsListDataBean, with no id fields.
         * The two are unrelated types, so one cannot be passed where the other is expected.
         */
        public static class HomeDataGoodsListBean {

            private String goods_name;
            private String goods_thumb;
            /**
             * Prices stay strings, so parse them before comparing: a text comparison puts "100"
             * before "99".
             */
            private String shop_price;
            private String vip_price;
            private String market_price;
            private List<String> sign_text;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getVip_price() {
                return vip_price;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public List<String> getSign_text() {
                return sign_text;
            }

            public void setSign_text(List<String> sign_text) {
                this.sign_text = sign_text;
            }
        }
    }
}
