/*
 * Holds the answer after a group is made: the group's id, a second id under easemob_group_id, the
 * group's name and its logo. All are strings filled by Gson.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class CreateGroupBean extends BaseServerBean {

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
         * A separate key from group_id; the two ids are distinct values and must not be swapped.
         */
        private String easemob_group_id;
        private String group_name;
        private String group_logo;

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
    }
}
