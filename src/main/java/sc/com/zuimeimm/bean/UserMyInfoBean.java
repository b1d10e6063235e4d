/*
 * Wraps one MyInfoDataBean payload in a BaseServerBean subclass, read and written through getData
 * and setData. MyInfoDataBean stores a set of account values, mostly as strings, each with a
 * getter returning what its setter last stored and no validation or conversion. Only two fields
 * break that plain pattern: head_pic starts as an empty string and wx_state_id is an int.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class UserMyInfoBean extends BaseServerBean {

    /**
     * Null until setData runs; getData hands back the stored instance itself, not a copy.
     */
    private MyInfoDataBean data;

    public MyInfoDataBean getData() {
        return data;
    }

    public void setData(MyInfoDataBean data) {
        this.data = data;
    }

    public static class MyInfoDataBean {

        /**
         * user_id is a String here, while VipUpgradeBean.UpgradeDataBean keeps user_id as an int.
         */
        private String user_id;
        private String nick_name;
        private String user_sex;
        private String user_sex_name;
        private String user_mobile;
        /**
         * simple_auth is a String here but an int in RegisterBean.RegisterInfo, so code moving the
         * value between the two beans has to convert it.
         */
        private String simple_auth;
        private String simple_auth_text;
        private String simple_refuse_reason;
        private String real_name;
        private String card_type;
        private String pid_no;
        private String code_num;
        private String wx_id;
        /**
         * The only String field with a default: head_pic reads as an empty string until set, while
         * every other String field reads as null.
         */
        private String head_pic = "";
        /**
         * An int, so it reads 0 when never set; wx_state_name is a separate String and nothing
         * here derives it from this id.
         */
        private int wx_state_id;
        private String wx_state_name;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Can still return null if setHead_pic(null) was called; the empty default only covers the
         * never-set case.
         */
        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        public String getUser_sex_name() {
            return user_sex_name;
        }

        public void setUser_sex_name(String user_sex_name) {
            this.user_sex_name = user_sex_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getSimple_auth() {
            return simple_auth;
        }

        public void setSimple_auth(String simple_auth) {
            this.simple_auth = simple_auth;
        }

        public String getSimple_auth_text() {
            return simple_auth_text;
        }

        public void setSimple_auth_text(String simple_auth_text) {
            this.simple_auth_text = simple_auth_text;
        }

        public String getSimple_refuse_reason() {
            return simple_refuse_reason;
        }

        public void setSimple_refuse_reason(String simple_refuse_reason) {
            this.simple_refuse_reason = simple_refuse_reason;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getPid_no() {
            return pid_no;
        }

        public void setPid_no(String pid_no) {
            this.pid_no = pid_no;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public String getWx_id() {
            return wx_id;
        }

        public void setWx_id(String wx_id) {
            this.wx_id = wx_id;
        }

        public int getWx_state_id() {
            return wx_state_id;
        }

        public void setWx_state_id(int wx_state_id) {
            this.wx_state_id = wx_state_id;
        }

        public String getWx_state_name() {
            return wx_state_name;
        }

        public void setWx_state_name(String wx_state_name) {
            this.wx_state_name = wx_state_name;
        }
    }
}
