/*
 * Describes one detail record as a mutable holder: the outer class extends BaseServerBean and adds
 * a single data field, and DataBean carries the record's text fields. Nothing is computed or
 * validated; callers set values and read them back through plain accessors or, for the share and
 * donate fields, directly.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class AxgyDetailBean extends BaseServerBean {

    /**
     * Null until setData is called; getData returns the same reference that was stored, so changes
     * made through it are seen by every holder of the bean.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, including flags and times, so any parsing of is_enroll, open_time
     * or enroll_end_time happens in callers.
     */
    public static class DataBean {

        private String welfare_id;
        private String welfare_title;
        private String welfare_photo;
        private String welfare_head_photo;
        private String welfare_synopsis;
        private String welfare_content;
        private String sponsor;
        private String co_sponsor;
        private String medium;
        private String is_enroll;
        private String open_time;
        private String enroll_end_time;
        /**
         * Starts as an empty string while every other field starts null, so reading it before it
         * is set yields "" rather than null; it has no accessor methods.
         */
        public String donate_num = "";
        /**
         * The four share fields are public and have no getters or setters, so they are read and
         * written directly.
         */
        public String share_photo;
        public String share_title;
        public String share_content;
        public String share_url;

        public String getWelfare_id() {
            return welfare_id;
        }

        public void setWelfare_id(String welfare_id) {
            this.welfare_id = welfare_id;
        }

        public String getWelfare_title() {
            return welfare_title;
        }

        public void setWelfare_title(String welfare_title) {
            this.welfare_title = welfare_title;
        }

        public String getWelfare_photo() {
            return welfare_photo;
        }

        public void setWelfare_photo(String welfare_photo) {
            this.welfare_photo = welfare_photo;
        }

        public String getWelfare_head_photo() {
            return welfare_head_photo;
        }

        public void setWelfare_head_photo(String welfare_head_photo) {
            this.welfare_head_photo = welfare_head_photo;
        }

        public String getWelfare_synopsis() {
            return welfare_synopsis;
        }

        public void setWelfare_synopsis(String welfare_synopsis) {
            this.welfare_synopsis = welfare_synopsis;
        }

        public String getWelfare_content() {
            return welfare_content;
        }

        public void setWelfare_content(String welfare_content) {
            this.welfare_content = welfare_content;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getCo_sponsor() {
            return co_sponsor;
        }

        public void setCo_sponsor(String co_sponsor) {
            this.co_sponsor = co_sponsor;
        }

        public String getMedium() {
            return medium;
        }

        public void setMedium(String medium) {
            this.medium = medium;
        }

        public String getIs_enroll() {
            return is_enroll;
        }

        public void setIs_enroll(String is_enroll) {
            this.is_enroll = is_enroll;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getEnroll_end_time() {
            return enroll_end_time;
        }

        public void setEnroll_end_time(String enroll_end_time) {
            this.enroll_end_time = enroll_end_time;
        }
    }
}
