/*
 * Holds a server response whose payload is one DataBean with a course_id, course content text, two
 * prices kept as Strings and an is_buy flag.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyCourseDetailBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String course_id;
        private String course_content;
        /**
         * vip_price and market_price are Strings and need parsing before any numeric use.
         */
        private String vip_price;
        private String market_price;
        /**
         * Unlike the other fields, this one is public and has no accessors. It is read and set
         * directly, and it defaults to false until assigned.
         */
        public boolean is_buy;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_content() {
            return course_content;
        }

        public void setCourse_content(String course_content) {
            this.course_content = course_content;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }
    }
}
