/*
 * Holds a server response whose payload is one DataBean with a total string and a list of
 * PersonBean entries. Each person entry keeps names, image strings, an add_time and a freeze
 * value, all as Strings, and the class only stores and returns them. total is held separately from
 * the list, so nothing here keeps it equal to the list's size.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MySubBean extends BaseServerBean {

    /**
     * Null until set, so callers must check it before reading total or person.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A String, not a number. For example, "25" must be parsed before it can be compared with
         * person.size().
         */
        private String total;
        private List<PersonBean> person;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<PersonBean> getPerson() {
            return person;
        }

        public void setPerson(List<PersonBean> person) {
            this.person = person;
        }

        public static class PersonBean {

            private String nick_name;
            private String user_name;
            private String head_pic;
            private String add_time;
            private String grade_logo;
            private String course_grade_logo;
            /**
             * freeze is a String rather than a boolean, so any test on it is a string comparison
             * against whatever values the payload uses.
             */
            private String freeze;

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getGrade_logo() {
                return grade_logo;
            }

            public void setGrade_logo(String grade_logo) {
                this.grade_logo = grade_logo;
            }

            public String getCourse_grade_logo() {
                return course_grade_logo;
            }

            public void setCourse_grade_logo(String course_grade_logo) {
                this.course_grade_logo = course_grade_logo;
            }

            public String getFreeze() {
                return freeze;
            }

            public void setFreeze(String freeze) {
                this.freeze = freeze;
            }
        }
    }
}
