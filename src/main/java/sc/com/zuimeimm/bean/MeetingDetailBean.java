/*
 * Wraps one meeting record in a data field on top of BaseServerBean. DataEntity keeps its fields
 * private behind setter and getter pairs, except is_sign, which is also public and can be read
 * directly or through isIs_sign. Ids and counts are int here, while MeetingListBean's record keeps
 * them as String, so code moving values between the two must convert.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class MeetingDetailBean extends BaseServerBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * A non-static inner class, so every DataEntity is bound to an enclosing MeetingDetailBean
     * instance, and code that creates one by hand must write outer.new DataEntity().
     */
    public class DataEntity {

        private int meet_id;
        private int sign_num;
        private String ctime;
        private int state_id;
        private String title;
        private String slogan;
        private String cover_img;
        private String content;
        /**
         * Reads false when never assigned, so an unset value cannot be told apart from a real
         * false.
         */
        public boolean is_sign;

        public void setMeet_id(int meet_id) {
            this.meet_id = meet_id;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setState_id(int state_id) {
            this.state_id = state_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIs_sign(boolean is_sign) {
            this.is_sign = is_sign;
        }

        public int getMeet_id() {
            return meet_id;
        }

        public int getSign_num() {
            return sign_num;
        }

        public String getCtime() {
            return ctime;
        }

        public int getState_id() {
            return state_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getContent() {
            return content;
        }

        public boolean isIs_sign() {
            return is_sign;
        }
    }
}
