/*
 * Wraps one SignDataBean in a BaseServerBean subclass. SignDataBean mixes private fields that have
 * accessors with two public fields, heart_title and is_sign, that are read and written directly.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

//签到
public class UserSignBean extends BaseServerBean {

    private SignDataBean data;

    public SignDataBean getData() {
        return data;
    }

    public void setData(SignDataBean data) {
        this.data = data;
    }

    public static class SignDataBean {

        /**
         * Starts at -1 rather than 0, so a value that was never set can be told apart from a
         * stored zero.
         */
        private int heart_num = -1;
        private String heart_text;
        public String heart_title;
        private int heart_balance;
        /**
         * Defaults to false and has no setter, so code changes it by assigning the field directly.
         */
        public boolean is_sign = false;

        public int getHeart_num() {
            return heart_num;
        }

        public void setHeart_num(int heart_num) {
            this.heart_num = heart_num;
        }

        public String getHeart_text() {
            return heart_text;
        }

        public void setHeart_text(String heart_text) {
            this.heart_text = heart_text;
        }

        public int getHeart_balance() {
            return heart_balance;
        }

        public void setHeart_balance(int heart_balance) {
            this.heart_balance = heart_balance;
        }
    }
}
