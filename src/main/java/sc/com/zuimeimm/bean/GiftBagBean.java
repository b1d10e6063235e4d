/*
 * Holds a list of gift entries as the data of a BaseServerBean, each entry carrying identifiers,
 * display text, prices, a count and a selection flag. The list and its entries are mutable and
 * handed out by reference, so a flag set on an entry obtained from getData is seen by any other
 * code holding the same list.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class GiftBagBean extends BaseServerBean {

    /**
     * Null until setData is called; callers iterating it must handle that case.
     */
    private List<GiftBean> data;

    public List<GiftBean> getData() {
        return data;
    }

    public void setData(List<GiftBean> data) {
        this.data = data;
    }

    public static class GiftBean {
        /**
         * Ints default to 0, floats to 0.0 and object fields to null when never set.
         */
        private int pick_up_num;
        private int goods_id;
        /**
         * goods_id is an int but product_id is a String, so comparing the two kinds of identifier
         * needs a conversion.
         */
        private String product_id;
        private String goods_sn;
        private String goods_name;
        private String slogan;
        private int heart_num;
        private String goods_thumb;
        private float elide_price;
        private float buy_price;
        /**
         * Starts false; it is the only field not named in snake_case, and its accessors are
         * isChecked and setChecked.
         */
        private boolean isChecked = false;
        /**
         * Null until set, so callers must check before iterating.
         */
        private List<String> sign_text;

        public int getPick_up_num() {
            return pick_up_num;
        }

        public void setPick_up_num(int pick_up_num) {
            this.pick_up_num = pick_up_num;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public int getHeart_num() {
            return heart_num;
        }

        public void setHeart_num(int heart_num) {
            this.heart_num = heart_num;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public float getElide_price() {
            return elide_price;
        }

        public void setElide_price(float elide_price) {
            this.elide_price = elide_price;
        }

        public float getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(float buy_price) {
            this.buy_price = buy_price;
        }

        public List<String> getSign_text() {
            return sign_text;
        }

        public void setSign_text(List<String> sign_text) {
            this.sign_text = sign_text;
        }
    }
}
