/*
 * Holds a list of banks for a picker. Each row has an id and a name, and implements
 * IPickerViewData so the picker wheel can show it directly.
 */
package sc.com.zuimeimm.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class BankBean extends BaseServerBean {

    private List<BankDataBean> data;

    public List<BankDataBean> getData() {
        return data;
    }

    public void setData(List<BankDataBean> data) {
        this.data = data;
    }

    public static class BankDataBean implements IPickerViewData {

        private String bank_id;
        private String bank_name;

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        @Override
        public String getPickerViewText() {
            return bank_name;
        }
    }
}
