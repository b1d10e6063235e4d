/*
 * Holds an order summary: data bundles the order number, consignee, address and mall type with a
 * nested pay_info that carries the amount and the payment-type name. All values pass through plain
 * accessors with no checks.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class PayOkDetail extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_sn;
        private String consignee;
        private String address;
        /**
         * Primitive int that defaults to 0 when no value is set, so 0 cannot be told apart from a
         * missing value.
         */
        private int mall_type;
        /**
         * Null until set. This nested class shares its name with the one in PayBackBean but is a
         * different type that holds only the amount and the payment-type name.
         */
        private PayInfoBean pay_info;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getMall_type() {
            return mall_type;
        }

        public void setMall_type(int mall_type) {
            this.mall_type = mall_type;
        }

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        public void setPay_info(PayInfoBean pay_info) {
            this.pay_info = pay_info;
        }

        public static class PayInfoBean {

            /**
             * The amount is kept as text exactly as set. Parsing null or non-numeric text throws,
             * so convert it with care.
             */
            private String pay_amount;
            private String pay_type_name;

            public String getPay_amount() {
                return pay_amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public void setPay_type_name(String pay_type_name) {
                this.pay_type_name = pay_type_name;
            }
        }
    }
}
