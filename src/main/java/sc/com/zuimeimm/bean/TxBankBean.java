/*
 * Holds a list of bank entries, each a plain record of four strings: card_id, account_id,
 * bank_name and bank_logo. The outer class adds only this data list to what BaseServerBean
 * carries.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class TxBankBean extends BaseServerBean {

    /**
     * Stays null until setData is called, and nothing here creates a default, so callers iterating
     * it must handle null as well as an empty list.
     */
    private List<TxBankDataBean> data;

    public List<TxBankDataBean> getData() {
        return data;
    }

    public void setData(List<TxBankDataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer TxBankBean instance; any field never
     * set reads as null.
     */
    public static class TxBankDataBean {

        private String card_id;
        private String account_id;
        private String bank_name;
        private String bank_logo;

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public void setBank_logo(String bank_logo) {
            this.bank_logo = bank_logo;
        }
    }
}
