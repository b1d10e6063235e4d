/*
 * Wraps a single DataBean holding two strings, easemob_id and is_my_friend, next to the
 * BaseServerBean fields; both are null until set.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class GroupMemberInfoBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String easemob_id;
        /**
         * Kept as a string rather than a boolean, so callers must compare its text themselves.
         * Null means it was never set.
         */
        private String is_my_friend;

        public String getEasemob_id() {
            return easemob_id;
        }

        public void setEasemob_id(String easemob_id) {
            this.easemob_id = easemob_id;
        }

        public String getIs_my_friend() {
            return is_my_friend;
        }

        public void setIs_my_friend(String is_my_friend) {
            this.is_my_friend = is_my_friend;
        }
    }
}
