/*
 * Models a list of records: data is itself a list, and each entry holds an id, bank name, amount,
 * apply time and state name as strings.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class TiXianRecordBean extends BaseServerBean {

    /**
     * May be null or empty, and the getter returns the stored list itself.
     */
    private List<TiXianRecordDataBean> data;

    public List<TiXianRecordDataBean> getData() {
        return data;
    }

    public void setData(List<TiXianRecordDataBean> data) {
        this.data = data;
    }

    public static class TiXianRecordDataBean {

        private String withdraw_id;
        /**
         * Lower-case bank_name here, unlike bank_Name in TiXianDetailBean, so code copying between
         * the two must map this field by hand.
         */
        private String bank_name;
        private String amount;
        private String apply_time;
        private String state_name;

        public String getWithdraw_id() {
            return withdraw_id;
        }

        public void setWithdraw_id(String withdraw_id) {
            this.withdraw_id = withdraw_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }
    }
}
