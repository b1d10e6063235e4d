/*
 * Models a cart listing. Unlike most of these beans, data is itself a list, with one
 * ShopCarListDataBean per cart line holding cart, goods and product ids, a name, a thumbnail, a
 * quantity, two prices and an attribute list. The attribute type is nested inside
 * OrderDetailPreBean, so cart lines and order details share one attribute shape.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ShopCarListBean extends BaseServerBean {

    /**
     * A list, not an object, so a caller reads getData() and iterates over it after checking for
     * null.
     */
    private List<ShopCarListDataBean> data;

    public List<ShopCarListDataBean> getData() {
        return data;
    }

    public void setData(List<ShopCarListDataBean> data) {
        this.data = data;
    }

    public static class ShopCarListDataBean {

        /**
         * cart_id, goods_id and product_id are kept apart and nothing here ties them, so two lines
         * can hold the same goods_id with different product_id values.
         */
        private String cart_id;
        private String goods_id;
        private String product_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * The quantity is text: Integer.parseInt("2") gives 2, while null or empty text throws
         * NumberFormatException.
         */
        private String cart_num;
        /**
         * show_price and elide_price are two independent strings, and no relation between them is
         * computed or enforced here.
         */
        private String show_price;
        private String elide_price;
        /**
         * Shares OrderDetailPreAttrDetailBean with OrderDetailPreBean, so changing that nested
         * type changes both payloads.
         */
        private List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean.OrderDetailPreAttrDetailBean> attr_detail;

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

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

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

        public String getShow_price() {
            return show_price;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public String getElide_price() {
            return elide_price;
        }

        public void setElide_price(String elide_price) {
            this.elide_price = elide_price;
        }

        public List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean.OrderDetailPreAttrDetailBean> getAttr_detail() {
            return attr_detail;
        }

        public void setAttr_detail(List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean.OrderDetailPreAttrDetailBean> attr_detail) {
            this.attr_detail = attr_detail;
        }
    }
}
