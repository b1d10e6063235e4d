/*
 * Wraps a single DataBean that pairs a UserTestResult.DataBean result with two int flags and a
 * not_can_text string. Because result reuses UserTestResult.DataBean, any change to that class
 * also changes what result holds here.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class UserFateColorResult extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * result has the same shape as the data of UserTestResult.
     */
    public static class DataBean {

        private UserTestResult.DataBean result;
        /**
         * Stored as a raw int, as is is_join; the class gives no meaning to either value, and an
         * unset one reads as 0.
         */
        private int is_can_test;
        private int is_join;
        private String not_can_text;

        public UserTestResult.DataBean getResult() {
            return result;
        }

        public void setResult(UserTestResult.DataBean result) {
            this.result = result;
        }

        public int getIs_can_test() {
            return is_can_test;
        }

        public void setIs_can_test(int is_can_test) {
            this.is_can_test = is_can_test;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public String getNot_can_text() {
            return not_can_text;
        }

        public void setNot_can_text(String not_can_text) {
            this.not_can_text = not_can_text;
        }
    }
}
