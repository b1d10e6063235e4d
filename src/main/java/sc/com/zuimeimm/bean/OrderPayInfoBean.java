/*
 * Holds payment figures for an order under data on top of BaseServerBean. Unlike the order beans,
 * the amounts here are float and the flags are boolean. Every field of PayInfoDataBean is public,
 * so values can be read directly or through the accessors, which return the same fields.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class OrderPayInfoBean extends BaseServerBean {

    /**
     * Public and also behind getData and setData, so both paths reach the same reference. It is
     * null until assigned.
     */
    public PayInfoDataBean data;

    public PayInfoDataBean getData() {
        return data;
    }

    public void setData(PayInfoDataBean data) {
        this.data = data;
    }

    public static class PayInfoDataBean {

        public String pay_fee;
        public boolean is_vip;
        public float total_price;
        public float total_heart_num;
        public float equity_balance;
        public float balance;
        public float heart_balance;
        public boolean set_trade_pass;
        public boolean use_equity_balance;

        public float getEquity_balance() {
            return equity_balance;
        }

        public void setEquity_balance(float equity_balance) {
            this.equity_balance = equity_balance;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public boolean isSet_trade_pass() {
            return set_trade_pass;
        }

        public void setSet_trade_pass(boolean set_trade_pass) {
            this.set_trade_pass = set_trade_pass;
        }

        public float getTotal_price() {
            return total_price;
        }

        public void setTotal_price(float total_price) {
            this.total_price = total_price;
        }

        public float getTotal_heart_num() {
            return total_heart_num;
        }

        /**
         * The parameter is an int but the field is a float, so the value widens on assignment (7
         * becomes 7.0f) and the getter returns a float. setHeart_balance below does the same.
         */
        public void setTotal_heart_num(int total_heart_num) {
            this.total_heart_num = total_heart_num;
        }

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public float getHeart_balance() {
            return heart_balance;
        }

        public void setHeart_balance(int heart_balance) {
            this.heart_balance = heart_balance;
        }
    }
}
