/*
 * Holds a data object with amount, bank name and estimate strings. Only the inner class is
 * Serializable.
 */
package sc.com.zuimeimm.bean;

import java.io.Serializable;

import sc.com.zuimeimm.base.BaseServerBean;

public class TiXianAddBean extends BaseServerBean {

    private TiXianAddData data;

    public TiXianAddData getData() {
        return data;
    }

    public void setData(TiXianAddData data) {
        this.data = data;
    }

    /**
     * Serializable with no serialVersionUID, so Java derives one from the class shape. Adding or
     * renaming a field makes copies serialized earlier unreadable.
     */
    public static class TiXianAddData implements Serializable {

        private String amount;
        private String bank_Name;
        private String estimate;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBank_Name() {
            return bank_Name;
        }

        public void setBank_Name(String bank_Name) {
            this.bank_Name = bank_Name;
        }

        public String getEstimate() {
            return estimate;
        }

        public void setEstimate(String estimate) {
            this.estimate = estimate;
        }
    }
}
