/*
 * Describes an order-list payload: a single data object wraps the lists array. Each entry carries
 * one order's ids, status, type, time and totals, plus a detail list whose element type is taken
 * from OrderDetailPreBean, so both payloads share one detail shape. Every accessor stores or
 * returns the same reference, with nothing copied or checked.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class OrderListBean extends BaseServerBean {

    /**
     * Null until set, so a reader must check it, and then check getLists, before walking the
     * orders.
     */
    private OrderListDataBean data;

    public OrderListDataBean getData() {
        return data;
    }

    public void setData(OrderListDataBean data) {
        this.data = data;
    }

    public static class OrderListDataBean {

        /**
         * May be null or empty. The getter hands back this same list, so changes made through it
         * change the bean.
         */
        private List<OrderListDataListsBean> lists;

        public List<OrderListDataListsBean> getLists() {
            return lists;
        }

        public void setLists(List<OrderListDataListsBean> lists) {
            this.lists = lists;
        }

        public static class OrderListDataListsBean {

            private String order_id;
            private String pay_id;
            /**
             * order_status and status_name are separate fields, and nothing here keeps them in
             * step, so a status code and its label are held only as provided.
             */
            private String order_status;
            /**
             * Primitive int, so an order with no value set reads as 0 rather than null.
             */
            private int mall_type;
            private String add_time;
            private String status_name;
            /**
             * count_num and goods_amount are text. Parsing them, e.g. Integer.parseInt("3") giving
             * 3, throws NumberFormatException on null or non-numeric input.
             */
            private String count_num;
            private String goods_amount;
            /**
             * Shares OrderDetailPreDetailBean with OrderDetailPreBean, so changing that nested
             * type changes both payloads.
             */
            private List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean> detail;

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

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public int getMall_type() {
                return mall_type;
            }

            public void setMall_type(int mall_type) {
                this.mall_type = mall_type;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getCount_num() {
                return count_num;
            }

            public void setCount_num(String count_num) {
                this.count_num = count_num;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(String goods_amount) {
                this.goods_amount = goods_amount;
            }

            public List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean> getDetail() {
                return detail;
            }

            public void setDetail(List<OrderDetailPreBean.OrderDetailPreDataBean.OrderDetailPreDetailBean> detail) {
                this.detail = detail;
            }
        }
    }
}
