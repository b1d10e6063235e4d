/*
 * Holds one detailed group record: identifiers, name, logo, group_notice, card_name, master_id,
 * the notice_nick_name, notice_head_pic and notice_time values, and a list of members. DataBean
 * and its nested MembersBean implement Serializable, so the record and its members can go through
 * Java serialization. The outer GroupInfoDetailBean adds no such declaration here. All values are
 * strings or lists and stay null until set.
 */
package sc.com.zuimeimm.bean;

import java.io.Serializable;
import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class GroupInfoDetailBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and serialized forms of the old shape then
     * fail to read back.
     */
    public static class DataBean implements Serializable {

        private String group_id;
        private String easemob_group_id;
        private String group_name;
        private String group_logo;
        /**
         * The notice values are independent strings, and nothing here keeps them in step when one
         * of them changes.
         */
        private String group_notice;
        /**
         * card_name also exists on each MembersBean. The two are separate fields, and updating one
         * does not touch the other.
         */
        private String card_name;
        private String master_id;
        private String notice_nick_name;
        private String notice_head_pic;
        private String notice_time;
        /**
         * Serializing a DataBean succeeds only if the list object assigned here is itself
         * serializable, along with its MembersBean elements. A null list is written as null.
         */
        private List<MembersBean> members;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getEasemob_group_id() {
            return easemob_group_id;
        }

        public void setEasemob_group_id(String easemob_group_id) {
            this.easemob_group_id = easemob_group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_logo() {
            return group_logo;
        }

        public void setGroup_logo(String group_logo) {
            this.group_logo = group_logo;
        }

        public String getGroup_notice() {
            return group_notice;
        }

        public void setGroup_notice(String group_notice) {
            this.group_notice = group_notice;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getMaster_id() {
            return master_id;
        }

        public void setMaster_id(String master_id) {
            this.master_id = master_id;
        }

        public String getNotice_nick_name() {
            return notice_nick_name;
        }

        public void setNotice_nick_name(String notice_nick_name) {
            this.notice_nick_name = notice_nick_name;
        }

        public String getNotice_head_pic() {
            return notice_head_pic;
        }

        public void setNotice_head_pic(String notice_head_pic) {
            this.notice_head_pic = notice_head_pic;
        }

        public String getNotice_time() {
            return notice_time;
        }

        public void setNotice_time(String notice_time) {
            this.notice_time = notice_time;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        /**
         * One member row of four strings. Because it is also Serializable, it is written out with
         * its parent DataBean. Like its parent, it declares no serialVersionUID.
         */
        public static class MembersBean implements Serializable {

            private String user_id;
            private String nick_name;
            private String head_pic;
            private String card_name;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }
        }
    }
}
