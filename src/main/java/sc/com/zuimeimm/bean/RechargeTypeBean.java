/*
 * Holds recharge options under data on top of BaseServerBean. RechargeTypeData carries
 * heart_balance, heart_img, agreement and a list of RechargeType entries. Each RechargeType keeps
 * an isChecked flag next to its type_id, price, heart_num and amount, so one object tracks a
 * selection state alongside its values. Nothing here keeps at most one entry checked, so callers
 * that want a single selection must clear the others themselves.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class RechargeTypeBean extends BaseServerBean {

    private RechargeTypeData data;

    public RechargeTypeData getData() {
        return data;
    }

    public void setData(RechargeTypeData data) {
        this.data = data;
    }

    public static class RechargeTypeData {

        private String heart_balance;
        private String heart_img;
        private List<RechargeType> recharge_type;
        private String agreement;

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getHeart_balance() {
            return heart_balance;
        }

        public void setHeart_balance(String heart_balance) {
            this.heart_balance = heart_balance;
        }

        public String getHeart_img() {
            return heart_img;
        }

        public void setHeart_img(String heart_img) {
            this.heart_img = heart_img;
        }

        public List<RechargeType> getRecharge_type() {
            return recharge_type;
        }

        public void setRecharge_type(List<RechargeType> recharge_type) {
            this.recharge_type = recharge_type;
        }

        public static class RechargeType {
            /**
             * Starts false on every new entry. It is read and written through isChecked and
             * setChecked, which follow the boolean naming style rather than the field name.
             */
            private boolean isChecked = false;
            /**
             * An int, so an unset type_id reads 0.
             */
            private int type_id;
            private String price;
            private String heart_num;
            /**
             * Defaults to the empty string rather than null, so calls such as amount.isEmpty() do
             * not throw before any value is set.
             */
            private String amount = "";

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getHeart_num() {
                return heart_num;
            }

            public void setHeart_num(String heart_num) {
                this.heart_num = heart_num;
            }
        }
    }
}
