/*
 * Holds a list of course records under data on top of BaseServerBean. Each MyCourseDataBean keeps
 * its course fields private behind getters and setters, all as String, prices and add_time
 * included, so any arithmetic or date handling must parse them first. The public type field sits
 * outside that pattern and is read and written directly.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyCourseBean extends BaseServerBean {

    private List<MyCourseDataBean> data;

    public List<MyCourseDataBean> getData() {
        return data;
    }

    public void setData(List<MyCourseDataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an enclosing MyCourseBean.
     */
    public static class MyCourseDataBean {

        /**
         * Starts at 0, and nothing in this class changes it, so it stays 0 unless outside code
         * assigns it.
         */
        public int type = 0;
        private String course_id;
        private String course_photo;
        private String course_name;
        private String course_synopsis;
        /**
         * Prices are text, so math needs a parse step: new BigDecimal("99.00") gives 99.00, but
         * null or empty text throws an exception.
         */
        private String market_price;
        private String vip_price;
        private String add_time;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_photo() {
            return course_photo;
        }

        public void setCourse_photo(String course_photo) {
            this.course_photo = course_photo;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_synopsis() {
            return course_synopsis;
        }

        public void setCourse_synopsis(String course_synopsis) {
            this.course_synopsis = course_synopsis;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
