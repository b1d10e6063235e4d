/*
 * Public-field response holder: data carries totals as strings and a list of
 * ShopCarListBean.ShopCarListDataBean items.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ShopCarListBean4Cloud extends BaseServerBean {

    public ShopCarListBean4CloudDataBean data;

    public static class ShopCarListBean4CloudDataBean {

        public String total_price;
        public String total_count;
        public List<ShopCarListBean.ShopCarListDataBean> lists;


    }
}
