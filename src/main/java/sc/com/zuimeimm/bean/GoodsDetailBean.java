/*
 * Holds the answer of a goods detail request. data carries one goods item: its name, prices, stock
 * and share texts, the attributes that can be chosen, the attribute values currently chosen, and a
 * list of products, each with its own stock, prices and attribute details. Gson fills every field
 * from the JSON key of the same name, so a renamed field silently stays at its default.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class GoodsDetailBean extends BaseServerBean {

    private GoodsDetailDataBean data;

    public GoodsDetailDataBean getData() {
        return data;
    }

    public void setData(GoodsDetailDataBean data) {
        this.data = data;
    }

    public static class GoodsDetailDataBean {

        /**
         * An int, so a missing key reads as 0, the same as a sent 0.
         */
        private int limit_num;
        private String goods_unit;
        /**
         * Each entry pairs an attribute name with the list of values offered for it.
         */
        private List<AttributesBean> attributes;
        /**
         * Stock and sale counts come as strings. Compare them as numbers only after parsing, since
         * a missing key gives null.
         */
        private String stock_num;
        private String sale_num;
        /**
         * Holds one value per attribute name, unlike attributes, which lists every value.
         */
        private List<CurrAttrBean> curr_attr;
        /**
         * One row per product of this goods item, each with its own product_id, stock and prices.
         */
        private List<ProductListBean> product_list;
        /**
         * An int that reads as 0 when the key is absent.
         */
        private int cart_num;
        /**
         * This and the other price fields are strings. Totals must parse them first, and a missing
         * key gives null rather than zero.
         */
        private String shipping_fee;
        private String buy_price;
        private String goods_name;
        private String heart_num;
        private String share_price;
        private String elide_price;
        private String vip_heart_price;
        private String goods_heart_num;
        private String difference_price;
        private String buhuo_price;
        /**
         * goods_id and product_id are separate keys, and each row of product_list also carries its
         * own product_id.
         */
        private String goods_id;
        private String product_id;
        /**
         * The four share fields are plain strings, each read from its own key.
         */
        private String share_title;
        private String share_content;
        private String share_photo;
        private String share_url;
        /**
         * Three tip strings, each a separate key; any of them may be null.
         */
        private String price_tip;
        private String share_tip;
        private String buhuo_tip;
        /**
         * An int flag, not a boolean, so it reads as 0 when absent.
         */
        private int is_favorite;
        /**
         * A list of strings: null when the key is absent, empty when the JSON sends an empty
         * array.
         */
        private List<String> goods_ensure;
        /**
         * content is a single string, while images and goods_thumb hold image references as
         * strings.
         */
        private String content;
        private List<String> images;
        private String goods_thumb;
        /**
         * A missing key leaves it false.
         */
        private boolean is_buhuo;
        /**
         * Public with no accessor and read directly; it is false when the key is absent.
         */
        public boolean is_vip;

        public int getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(int limit_num) {
            this.limit_num = limit_num;
        }

        public String getGoods_unit() {
            return goods_unit;
        }

        public void setGoods_unit(String goods_unit) {
            this.goods_unit = goods_unit;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<AttributesBean> attributes) {
            this.attributes = attributes;
        }

        public String getStock_num() {
            return stock_num;
        }

        public void setStock_num(String stock_num) {
            this.stock_num = stock_num;
        }

        public String getSale_num() {
            return sale_num;
        }

        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }

        public List<CurrAttrBean> getCurr_attr() {
            return curr_attr;
        }

        public void setCurr_attr(List<CurrAttrBean> curr_attr) {
            this.curr_attr = curr_attr;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }

        public int getCart_num() {
            return cart_num;
        }

        public void setCart_num(int cart_num) {
            this.cart_num = cart_num;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getHeart_num() {
            return heart_num;
        }

        public void setHeart_num(String heart_num) {
            this.heart_num = heart_num;
        }

        public String getShare_price() {
            return share_price;
        }

        public void setShare_price(String share_price) {
            this.share_price = share_price;
        }

        public String getElide_price() {
            return elide_price;
        }

        public void setElide_price(String elide_price) {
            this.elide_price = elide_price;
        }

        public String getVip_heart_price() {
            return vip_heart_price;
        }

        public void setVip_heart_price(String vip_heart_price) {
            this.vip_heart_price = vip_heart_price;
        }

        public String getGoods_heart_num() {
            return goods_heart_num;
        }

        public void setGoods_heart_num(String goods_heart_num) {
            this.goods_heart_num = goods_heart_num;
        }

        public String getDifference_price() {
            return difference_price;
        }

        public void setDifference_price(String difference_price) {
            this.difference_price = difference_price;
        }

        public String getBuhuo_price() {
            return buhuo_price;
        }

        public void setBuhuo_price(String buhuo_price) {
            this.buhuo_price = buhuo_price;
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

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_photo() {
            return share_photo;
        }

        public void setShare_photo(String share_photo) {
            this.share_photo = share_photo;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getPrice_tip() {
            return price_tip;
        }

        public void setPrice_tip(String price_tip) {
            this.price_tip = price_tip;
        }

        public String getShare_tip() {
            return share_tip;
        }

        public void setShare_tip(String share_tip) {
            this.share_tip = share_tip;
        }

        public String getBuhuo_tip() {
            return buhuo_tip;
        }

        public void setBuhuo_tip(String buhuo_tip) {
            this.buhuo_tip = buhuo_tip;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public List<String> getGoods_ensure() {
            return goods_ensure;
        }

        public void setGoods_ensure(List<String> goods_ensure) {
            this.goods_ensure = goods_ensure;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        /**
         * Bean naming adds is to the field name, which gives this doubled prefix; the JSON key
         * stays is_buhuo.
         */
        public boolean isIs_buhuo() {
            return is_buhuo;
        }

        public void setIs_buhuo(boolean is_buhuo) {
            this.is_buhuo = is_buhuo;
        }

        /**
         * The choices for one attribute: a name and the list of values offered for it.
         */
        public static class AttributesBean {

            private String attr_name;
            private List<String> attr_value;

            public String getAttr_name() {
                return attr_name;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public List<String> getAttr_value() {
                return attr_value;
            }

            public void setAttr_value(List<String> attr_value) {
                this.attr_value = attr_value;
            }
        }

        /**
         * A single chosen value per name. It has the same shape as AttributesBean, but with one
         * string instead of a list.
         */
        public static class CurrAttrBean {

            private String attr_name;
            private String attr_value;

            public String getAttr_name() {
                return attr_name;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public String getAttr_value() {
                return attr_value;
            }

            public void setAttr_value(String attr_value) {
                this.attr_value = attr_value;
            }
        }

        /**
         * One product row: its id, stock and prices as strings, plus its attribute details.
         */
        public static class ProductListBean {

            private String product_id;
            private String stock_num;
            private String buy_price;
            private String vip_heart_price;
            private String elide_price;
            /**
             * Typed with OrderDetailPreBean's attribute detail class, so these values can be
             * passed to any code that takes that type.
             */
            private List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean.OrderDetailPreAttrDetailBean> attr_detail;

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getStock_num() {
                return stock_num;
            }

            public void setStock_num(String stock_num) {
                this.stock_num = stock_num;
            }

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getVip_heart_price() {
                return vip_heart_price;
            }

            public void setVip_heart_price(String vip_heart_price) {
                this.vip_heart_price = vip_heart_price;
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
}
