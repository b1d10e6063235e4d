/*
 * Holds a server response whose payload is one CourseHome with two lists: banner items, which
 * reuse HomeDataBean.HomeDataDataBean.CarouselBean, and VideoCourseBean course entries. Each
 * course entry keeps all its values as Strings, prices and type included, so prices must be parsed
 * before any arithmetic or comparison. Accessors only store and return references.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MmkcBean extends BaseServerBean {

    /**
     * Null until set, so callers reading banner or lists must check it first.
     */
    private CourseHome data;

    public CourseHome getData() {
        return data;
    }

    public void setData(CourseHome data) {
        this.data = data;
    }

    public static class CourseHome {

        private List<HomeDataBean.HomeDataDataBean.CarouselBean> banner;
        private List<VideoCourseBean> lists;

        public List<HomeDataBean.HomeDataDataBean.CarouselBean> getBanner() {
            return banner;
        }

        public void setBanner(List<HomeDataBean.HomeDataDataBean.CarouselBean> banner) {
            this.banner = banner;
        }

        public List<VideoCourseBean> getLists() {
            return lists;
        }

        public void setLists(List<VideoCourseBean> lists) {
            this.lists = lists;
        }

        public static class VideoCourseBean {

            private String id;
            private String co_name;
            private String brief;
            private String cover_img;
            /**
             * price and old_price are raw Strings. Comparing them as strings orders by characters,
             * so for example "9" sorts after "10".
             */
            private String price;
            private String old_price;
            /**
             * type is a String, not a number or enum, so any branching on it is a string match.
             */
            private String type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCo_name() {
                return co_name;
            }

            public void setCo_name(String co_name) {
                this.co_name = co_name;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOld_price() {
                return old_price;
            }

            public void setOld_price(String old_price) {
                this.old_price = old_price;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
