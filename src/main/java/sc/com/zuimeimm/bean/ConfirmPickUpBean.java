/*
 * Reuses ConfrimOrderBean.DataBean, so code that reads the order and pay ids works on answers of
 * either type.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

/**
 * The answer has the same data as ConfrimOrderBean: need_pay, order_id and pay_id.
 */
public class ConfirmPickUpBean extends BaseServerBean {

    private ConfrimOrderBean.DataBean data;

    public ConfrimOrderBean.DataBean getData() {
        return data;
    }

    public void setData(ConfrimOrderBean.DataBean data) {
        this.data = data;
    }
}
