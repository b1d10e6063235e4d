/*
 * Holds a list of goods entries alongside whatever BaseServerBean carries. Each entry is a
 * GoodsListDataBean, which holds string fields plus a list of sign texts, with one getter and one
 * setter per field and no checks or conversions. Every value stays null until a setter runs, so
 * readers must handle null both for the list and for each field.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class GoodsListBean extends BaseServerBean {

    /**
     * Null until setData is called. getData hands back this same list reference, so a change made
     * through it is seen by every holder of this bean.
     */
    private List<GoodsListDataBean> data;

    public List<GoodsListDataBean> getData() {
        return data;
    }

    public void setData(List<GoodsListDataBean> data) {
        this.data = data;
    }

    /**
     * One goods entry. It has no constructor with arguments, so an instance starts with all fields
     * null and is filled only through the setters.
     */
    public static class GoodsListDataBean {

        private String goods_id;
        private String product_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * The price fields are strings, so any sum or comparison needs the caller to parse them
         * first and to handle empty or non-numeric text there.
         */
        private String shop_price;
        private String vip_price;
        private String market_price;
        private String slogan;
        /**
         * Also a string kept exactly as given; parse it before any arithmetic.
         */
        private String heart_num;
        private String elide_price;
        /**
         * May be null or empty. getSign_text returns the stored list itself rather than a copy.
         */
        private List<String> sign_text;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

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

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getHeart_num() {
            return heart_num;
        }

        public void setHeart_num(String heart_num) {
            this.heart_num = heart_num;
        }

        public String getElide_price() {
            return elide_price;
        }

        public void setElide_price(String elide_price) {
            this.elide_price = elide_price;
        }

        public List<String> getSign_text() {
            return sign_text;
        }

        public void setSign_text(List<String> sign_text) {
            this.sign_text = sign_text;
        }
    }
}
