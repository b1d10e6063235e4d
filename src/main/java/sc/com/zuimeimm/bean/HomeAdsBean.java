/*
 * Carries a list of carousel entries as its data, reusing the carousel type nested in HomeDataBean
 * instead of defining its own.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class HomeAdsBean extends BaseServerBean {

    private List<HomeDataBean.HomeDataDataBean.CarouselBean> data;

    public List<HomeDataBean.HomeDataDataBean.CarouselBean> getData() {
        return data;
    }

    public void setData(List<HomeDataBean.HomeDataDataBean.CarouselBean> data) {
        this.data = data;
    }


}
