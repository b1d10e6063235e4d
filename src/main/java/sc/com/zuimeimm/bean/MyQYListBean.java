/*
 * Holds a server response whose payload is a list of entries, each with a user_name, grade_name,
 * lower_level and add_time, all kept as Strings.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyQYListBean extends BaseServerBean {

    /**
     * Null until set. getData returns the list the setter received, so changes to that list change
     * the bean.
     */
    private List<MyQYListDataBean> data;

    public List<MyQYListDataBean> getData() {
        return data;
    }

    public void setData(List<MyQYListDataBean> data) {
        this.data = data;
    }

    public static class MyQYListDataBean {

        private String user_name;
        private String grade_name;
        private String lower_level;
        /**
         * add_time is a raw String, so any date parsing or ordering by time is left to the caller.
         */
        private String add_time;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getLower_level() {
            return lower_level;
        }

        public void setLower_level(String lower_level) {
            this.lower_level = lower_level;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
