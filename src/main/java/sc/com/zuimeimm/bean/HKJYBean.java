/*
 * Wraps one DataBean of five string values (companyID, orderID, resID, keypwd and type) next to
 * the BaseServerBean fields. The class only stores and returns these values; none is checked,
 * converted or derived.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class HKJYBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Uses camelCase field names, unlike most beans in this package, which use snake_case. Any
         * binding by field name sees them in this spelling.
         */
        private String companyID;
        private String orderID;
        private String resID;
        private String keypwd;
        /**
         * A free-form string; no set of allowed values is enforced here.
         */
        private String type;

        public String getCompanyID() {
            return companyID;
        }

        public void setCompanyID(String companyID) {
            this.companyID = companyID;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public String getResID() {
            return resID;
        }

        public void setResID(String resID) {
            this.resID = resID;
        }

        public String getKeypwd() {
            return keypwd;
        }

        public void setKeypwd(String keypwd) {
            this.keypwd = keypwd;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
