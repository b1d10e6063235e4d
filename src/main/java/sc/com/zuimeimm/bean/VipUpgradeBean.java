/*
 * Wraps one UpgradeDataBean in a BaseServerBean subclass. UpgradeDataBean is Serializable and
 * mixes public fields, used without accessors, with private fields behind getters and setters.
 */
package sc.com.zuimeimm.bean;

import java.io.Serializable;

import sc.com.zuimeimm.base.BaseServerBean;

public class VipUpgradeBean extends BaseServerBean {

    private UpgradeDataBean data;

    public UpgradeDataBean getData() {
        return data;
    }

    public void setData(UpgradeDataBean data) {
        this.data = data;
    }

    /**
     * Every field is a primitive or a String, so serializing it needs no further Serializable
     * types.
     */
    public static class UpgradeDataBean implements Serializable {

        /**
         * Defaults to false and keeps that value until code assigns it; it has no accessor.
         */
        public boolean is_ToJiHuoAfterUpLevel = false;

        public String order_id;
        public boolean is_vip;
        private int order_type_id;
        private int user_id;
        private String amount;
        /**
         * order_id and pay_id are public Strings with no accessors, while is_vip is public and
         * also has isIs_vip and setIs_vip.
         */
        public String pay_id;
        private int state_id;

        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public int getOrder_type_id() {
            return order_type_id;
        }

        public void setOrder_type_id(int order_type_id) {
            this.order_type_id = order_type_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getState_id() {
            return state_id;
        }

        public void setState_id(int state_id) {
            this.state_id = state_id;
        }
    }
}
