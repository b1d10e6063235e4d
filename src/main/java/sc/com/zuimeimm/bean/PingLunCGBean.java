/*
 * Wraps a single PingLunBean.PingLun record under data on top of BaseServerBean, reusing that type
 * rather than declaring its own.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class PingLunCGBean extends BaseServerBean {

    private PingLunBean.PingLun data;

    public PingLunBean.PingLun getData() {
        return data;
    }

    public void setData(PingLunBean.PingLun data) {
        this.data = data;
    }
}
