/*
 * Holds one entry's detail inside data: an amount, a numeric state with its name, a bank name, and
 * five time strings for apply, pay, estimate, cancel and audit. All fields are set and read
 * through plain accessors with no checks.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class TiXianDetailBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String amount;
        /**
         * state_id and state_name are separate, and nothing here maps one to the other. An unset
         * state_id reads as 0.
         */
        private int state_id;
        private String state_name;
        /**
         * bank_Name matches the field and accessors in TiXianAddBean's TiXianAddData, while
         * TiXianRecordBean uses bank_name in lower case.
         */
        private String bank_Name;
        /**
         * Each time field is independent text, and a missing one stays null, so a caller showing
         * them must check each one before use.
         */
        private String apply_time;
        private String pay_time;
        private String estimate_time;
        private String cancel_time;
        private String audit_time;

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

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public String getBank_Name() {
            return bank_Name;
        }

        public void setBank_Name(String bank_Name) {
            this.bank_Name = bank_Name;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getEstimate_time() {
            return estimate_time;
        }

        public void setEstimate_time(String estimate_time) {
            this.estimate_time = estimate_time;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }
    }
}
