/*
 * Carries a list of meeting records under data on top of BaseServerBean. The list has a getter but
 * no setter, so only code that writes the private field directly, such as reflection, can fill it.
 * getData returns the stored list itself, so changes a caller makes to that list show up in the
 * bean.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MeetingListBean extends BaseServerBean {
    /**
     * Null until filled, so callers iterating getData must guard against null as well as against
     * an empty list.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has the same fields as MeetingDetailBean.DataEntity, but every id, count and state is a
     * String and is_sign is private. As a non-static inner class, each instance needs an enclosing
     * MeetingListBean.
     */
    public class DataEntity {

        private String meet_id;
        private String sign_num;
        private String ctime;
        private String state_id;
        private String title;
        private String slogan;
        private String cover_img;
        private String content;
        private boolean is_sign;

        public void setMeet_id(String meet_id) {
            this.meet_id = meet_id;
        }

        public void setSign_num(String sign_num) {
            this.sign_num = sign_num;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setState_id(String state_id) {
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

        public String getMeet_id() {
            return meet_id;
        }

        public String getSign_num() {
            return sign_num;
        }

        public String getCtime() {
            return ctime;
        }

        public String getState_id() {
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
