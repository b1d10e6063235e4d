/*
 * Carries a list of GroupMember rows alongside the BaseServerBean fields. Each row holds four
 * strings plus a mutable boolean selection flag that has its own getter and setter.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class GroupMemberBean extends BaseServerBean {

    /**
     * Null until setData runs. getData returns this list itself, so flipping a row's flag through
     * it changes the state seen by every holder of the bean.
     */
    private List<GroupMember> data;

    public List<GroupMember> getData() {
        return data;
    }

    public void setData(List<GroupMember> data) {
        this.data = data;
    }

    public static class GroupMember {

        private String user_id;
        private String easemob_id;
        private String nick_name;
        private String head_pic;
        /**
         * Starts false for every new row. Under the usual bean naming rules, the accessors
         * isSelect and setSelect expose it as a boolean property named select, not isSelect.
         */
        private boolean isSelect;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getEasemob_id() {
            return easemob_id;
        }

        public void setEasemob_id(String easemob_id) {
            this.easemob_id = easemob_id;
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

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
