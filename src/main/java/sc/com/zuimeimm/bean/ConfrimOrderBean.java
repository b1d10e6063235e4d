/*
 * Holds an order answer with order, pay and module ids plus the need_pay flag. ConfirmPickUpBean
 * uses the same DataBean.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class ConfrimOrderBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_id;
        private String pay_id;
        private String module_id;
        /**
         * Public with no accessor, unlike the other fields. Gson fills it all the same, and a
         * missing key leaves it false.
         */
        public boolean need_pay;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPay_id() {
            return pay_id;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }
    }
}
