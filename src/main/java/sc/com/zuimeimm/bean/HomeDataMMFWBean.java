/*
 * Groups five titled blocks and two carousel lists under data; HomeDataMMFWDataAdsBean is reused
 * for every block, so all five share one shape.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class HomeDataMMFWBean extends BaseServerBean {

    private HomeDataMMFWDataBean data;

    public HomeDataMMFWDataBean getData() {
        return data;
    }

    public void setData(HomeDataMMFWDataBean data) {
        this.data = data;
    }

    public static class HomeDataMMFWDataBean {

        public HomeDataMMFWDataAdsBean welfare;
        public HomeDataMMFWDataAdsBean train;
        public HomeDataMMFWDataAdsBean game_dynamic;
        public HomeDataMMFWDataAdsBean legal_aid;
        public HomeDataMMFWDataAdsBean philanthropy;
        public List<HomeDataBean.HomeDataDataBean.CarouselBean> five_nav;
        public List<HomeDataBean.HomeDataDataBean.CarouselBean> carousel;

    }

    public static class HomeDataMMFWDataAdsBean {

        /**
         * All three start as empty strings, so reading a block's text gives "" rather than null
         * unless null is assigned later.
         */
        public String photo = "";
        public String title = "";
        public String content = "";
    }
}
