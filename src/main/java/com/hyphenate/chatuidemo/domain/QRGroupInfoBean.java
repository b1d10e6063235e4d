/*
 * Extends BaseServerBean with one data object that describes a group: the server's group id, its
 * chat-side id, name, logo, member count and a join flag, all held as strings with getters and
 * setters.
 */
package com.hyphenate.chatuidemo.domain;

import sc.com.zuimeimm.base.BaseServerBean;

public class QRGroupInfoBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String group_id;
        /**
         * The chat-side group id, the value CommAPI sends under the same key; group_id is the
         * server's own id.
         */
        private String easemob_group_id;
        private String group_name;
        private String group_logo;
        /**
         * A count kept as text, so a caller that needs the number must parse it.
         */
        private String member_num;
        /**
         * A flag kept as text; this class gives its values no meaning.
         */
        private String is_join;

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

        public String getMember_num() {
            return member_num;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }
    }
}
