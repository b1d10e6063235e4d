/*
 * Holds the result of a login. It extends BaseServerBean with one data payload of type DataBean,
 * and both levels implement Serializable, so the object can go through Java serialization as long
 * as every field it reaches can too. DataBean mixes public fields, which are read and written
 * directly, with private fields behind getters and setters.
 */
package sc.com.zuimeimm.bean;

import java.io.Serializable;

import sc.com.zuimeimm.base.BaseServerBean;

/**
 * 登录返回实体
 */
public class LoginBean extends BaseServerBean implements Serializable {

    /**
     * Null until setData is called or the field is filled some other way, so callers must check it
     * before reading DataBean fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String appTruePass;
        private String myID;
        public String easemob_id;
        public String head_pic;
        public String grade_name;
        /**
         * These int flags start at 0 explicitly, which is also Java's default, so an object whose
         * flags are never assigned reads them all as 0.
         */
        public int grade_id = 0;
        public String nick_name;
        public int is_root = 0;
        public int is_need_bind = 0;
        public int is_anchor = 0;

        private String user_mobile;
        private String mt_code;
        private int isPayClose;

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

        public String getMt_code() {
            return mt_code;
        }

        public void setMt_code(String mt_code) {
            this.mt_code = mt_code;
        }

        public int getIsPayClose() {
            return isPayClose;
        }

        public void setIsPayClose(int isPayClose) {
            this.isPayClose = isPayClose;
        }
    }
}
