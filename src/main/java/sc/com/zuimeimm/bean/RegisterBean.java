/*
 * Wraps one RegisterInfo payload in a BaseServerBean subclass, and callers reach it through
 * getData and setData. RegisterInfo only stores values: each getter returns exactly what its
 * setter last stored, with no checks or conversion.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class RegisterBean extends BaseServerBean {

    /**
     * Null until setData runs; the setter keeps the reference it is given, so the caller and this
     * bean share the same RegisterInfo instance.
     */
    private RegisterInfo data;

    public RegisterInfo getData() {
        return data;
    }

    public void setData(RegisterInfo data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a RegisterBean and attached later with setData.
     */
    public static class RegisterInfo {

        private String user_mobile;
        private String myID;
        private String appTruePass;
        /**
         * simple_auth, isPayClose and grade_id are ints, so an unset one reads as 0, while the
         * String fields read as null until set.
         */
        private int simple_auth;
        private String simple_auth_text;
        private int isPayClose;
        private int grade_id;
        private String grade_name;

        public String getMyID() {
            return myID;
        }

        public void setMyID(String myID) {
            this.myID = myID;
        }

        public String getAppTruePass() {
            return appTruePass;
        }

        public void setAppTruePass(String appTruePass) {
            this.appTruePass = appTruePass;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public int getSimple_auth() {
            return simple_auth;
        }

        public void setSimple_auth(int simple_auth) {
            this.simple_auth = simple_auth;
        }

        public String getSimple_auth_text() {
            return simple_auth_text;
        }

        public void setSimple_auth_text(String simple_auth_text) {
            this.simple_auth_text = simple_auth_text;
        }

        public int getIsPayClose() {
            return isPayClose;
        }

        public void setIsPayClose(int isPayClose) {
            this.isPayClose = isPayClose;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }
    }
}
