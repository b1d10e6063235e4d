/*
 * Holds an order summary under data on top of BaseServerBean. OrderDetailPreDataBean combines
 * amount, address, shipping and status fields, most of them public Strings read directly, with a
 * smaller private group (is_vip, totals, balances, fees, detail) reached through getters and
 * setters. Line items live in detail as OrderDetailPreDetailBean, each with its own attr_detail
 * list of name and value pairs, and payment data sits in pay_info. Because almost every amount and
 * id is text, callers must parse before computing and must handle null for any field that was
 * never filled.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class OrderDetailPreBean extends BaseServerBean {

    /**
     * Null until set, so every reader of getData must handle that before touching the nested
     * fields.
     */
    private OrderDetailPreDataBean data;

    public OrderDetailPreDataBean getData() {
        return data;
    }

    public void setData(OrderDetailPreDataBean data) {
        this.data = data;
    }

    /**
     * Static nested, as are the types inside it, so any level can be created on its own without an
     * enclosing instance.
     */
    public static class OrderDetailPreDataBean {
        public String order_id;
        /**
         * One of the few ints among the public fields, so an unset value reads 0, not null, and 0
         * cannot tell a missing value from a real zero.
         */
        public int mall_type;
        /**
         * A String here, while total_heart_num and heart_balance below are int, so comparing them
         * means parsing this one first. For example, Integer.parseInt("12") yields 12, while
         * parseInt on null or "" throws NumberFormatException.
         */
        public String heart_num;
        /**
         * Money amounts are kept as the text given, so "10.50" stays "10.50". Summing them needs a
         * parse step, and BigDecimal keeps two-place decimals exact where float or double may
         * round them.
         */
        public String total_amount;
        public String bonus;
        public String surplus;
        public String money_paid;
        public String goods_amount;
        public String insure_fee;
        public String pack_fee;
        public String card_fee;
        public String user_id;
        public String user_name;
        public String consignee;
        /**
         * Plain address text, while address_info below holds a structured
         * AddressBean.AddressDataBean. The two are separate fields, and nothing here keeps them in
         * step.
         */
        public String address;
        public String country;
        public String province;
        public String city;
        public String district;
        public String mobile;
        public String postscript;

        public String inv_payee;
        public String inv_content;
        public String how_oos;
        public String best_time;
        public String shipping_name;
        public String status_desc;
        public String pack_name;
        public String card_name;
        public String card_message;

        /**
         * A nested payment record that is null unless filled. Its own fields are Strings as well,
         * and equity_amount is the only one given a default.
         */
        public PayInfoBean pay_info;
        public String pay_type;
        public String pay_name;
        public String equity_balance;
        /**
         * Reuses AddressBean.AddressDataBean, so a change to that type changes what this field
         * holds.
         */
        public AddressBean.AddressDataBean address_info;

        /**
         * The status fields are Strings, so compare them with equals on the expected constant
         * first, as in expected.equals(order_status), which returns false instead of throwing when
         * the field is null.
         */
        public String order_sn;
        public String order_status;
        public String pay_status;
        public String shipping_status;
        public String add_time;
        public String confirm_time;
        public String pay_time;
        public String shipping_time;
        public String user_mobile;
        public String pay_id;
        public String shipping_id;
        public String order_amount;
        public String status_name;
        public String is_show;

        /**
         * Starts as "1" rather than null, so a view that shows it before any assignment shows 1.
         * It is not tied to the detail list, so nothing here updates it when items change.
         */
        public String count_num = "1";
        public String Stringegral;

        /**
         * This private group is reached only through its accessors. total_heart_num and
         * heart_balance are int and read 0 when unset, while the String fields read null.
         */
        private boolean is_vip;
        private String total_price;
        private int total_heart_num;

        private String balance;
        private int heart_balance;
        private String shipping_fee;
        private String pay_fee;
        /**
         * Holds the line items and is null until set. getDetail hands back the stored list itself,
         * so a caller that adds or removes items changes this bean.
         */
        private List<OrderDetailPreDetailBean> detail;

        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getTotal_heart_num() {
            return total_heart_num;
        }

        public void setTotal_heart_num(int total_heart_num) {
            this.total_heart_num = total_heart_num;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getHeart_balance() {
            return heart_balance;
        }

        public void setHeart_balance(int heart_balance) {
            this.heart_balance = heart_balance;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public void setPay_fee(String pay_fee) {
            this.pay_fee = pay_fee;
        }

        public List<OrderDetailPreDetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<OrderDetailPreDetailBean> detail) {
            this.detail = detail;
        }

        /**
         * One line item in which everything, counts and prices included, is a String. Nothing here
         * derives total_buy_price from buy_num and buy_price, so code that edits one must update
         * the other itself.
         */
        public static class OrderDetailPreDetailBean {

            private String goods_id;
            private String product_id;
            /**
             * buy_num "2" and buy_price "15.00" give a total of 30.00 only after parsing and
             * multiplying: new BigDecimal("15.00").multiply(new BigDecimal("2")) yields 30.00.
             */
            private String buy_num;
            private String buy_price;
            private String heart_num;
            private String market_price;
            private String shop_price;
            private String vip_price;
            private String stock_num;
            private String sale_num;
            private String goods_sn;
            private String goods_name;
            private String goods_thumb;
            private String show_price;
            private String total_buy_price;
            /**
             * A String here, unlike the int total_heart_num on the outer OrderDetailPreDataBean,
             * so comparing the two needs a conversion.
             */
            private String total_heart_num;
            /**
             * The attribute pairs for this item, each an OrderDetailPreAttrDetailBean. It is null
             * if never set and, like detail, is returned by reference.
             */
            private List<OrderDetailPreAttrDetailBean> attr_detail;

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

            public String getBuy_num() {
                return buy_num;
            }

            public void setBuy_num(String buy_num) {
                this.buy_num = buy_num;
            }

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getHeart_num() {
                return heart_num;
            }

            public void setHeart_num(String heart_num) {
                this.heart_num = heart_num;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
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

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getShow_price() {
                return show_price;
            }

            public void setShow_price(String show_price) {
                this.show_price = show_price;
            }

            public String getTotal_buy_price() {
                return total_buy_price;
            }

            public void setTotal_buy_price(String total_buy_price) {
                this.total_buy_price = total_buy_price;
            }

            public String getTotal_heart_num() {
                return total_heart_num;
            }

            public void setTotal_heart_num(String total_heart_num) {
                this.total_heart_num = total_heart_num;
            }

            public List<OrderDetailPreAttrDetailBean> getAttr_detail() {
                return attr_detail;
            }

            public void setAttr_detail(List<OrderDetailPreAttrDetailBean> attr_detail) {
                this.attr_detail = attr_detail;
            }

            /**
             * A plain name and value pair with no checks, so a list may hold several entries with
             * the same name exactly as given.
             */
            public static class OrderDetailPreAttrDetailBean {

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
        }

        /**
         * A payment record whose public fields mostly also have matching getters and setters, so
         * they can be read either way, while equity_amount has no accessors and is read directly.
         * The is_heart and is_balance flags are Strings, not booleans, so they need an equals test
         * rather than a truth check.
         */
        public static class PayInfoBean {

            public String pay_id;
            public String user_id;
            public String order_id;
            public String order_type_id;
            public String total_amount;
            public String is_heart;
            public String heart_amount;
            public String is_balance;
            public String balance_amount;
            public String pay_amount;
            public String company_id;
            public String add_time;
            public String state_id;
            public String success_time;
            public String trade_no;
            /**
             * The only field here with a default, "0", so parsing it yields 0 instead of an
             * exception when it was never assigned; the other fields start as null.
             */
            public String equity_amount = "0";

            public String getPay_id() {
                return pay_id;
            }

            public void setPay_id(String pay_id) {
                this.pay_id = pay_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_type_id() {
                return order_type_id;
            }

            public void setOrder_type_id(String order_type_id) {
                this.order_type_id = order_type_id;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getIs_heart() {
                return is_heart;
            }

            public void setIs_heart(String is_heart) {
                this.is_heart = is_heart;
            }

            public String getHeart_amount() {
                return heart_amount;
            }

            public void setHeart_amount(String heart_amount) {
                this.heart_amount = heart_amount;
            }

            public String getIs_balance() {
                return is_balance;
            }

            public void setIs_balance(String is_balance) {
                this.is_balance = is_balance;
            }

            public String getBalance_amount() {
                return balance_amount;
            }

            public void setBalance_amount(String balance_amount) {
                this.balance_amount = balance_amount;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getCompany_id() {
                return company_id;
            }

            public void setCompany_id(String company_id) {
                this.company_id = company_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getState_id() {
                return state_id;
            }

            public void setState_id(String state_id) {
                this.state_id = state_id;
            }

            public String getSuccess_time() {
                return success_time;
            }

            public void setSuccess_time(String success_time) {
                this.success_time = success_time;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public void setTrade_no(String trade_no) {
                this.trade_no = trade_no;
            }
        }

    }
}
