/*
 * Holds a server response whose payload is a list of entries. Each entry has a title, a mobile
 * string and a qr_code string, and all are read and written through plain accessors.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class KeFuCenterBean extends BaseServerBean {

    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * show through getData.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String title;
        private String mobile;
        private String qr_code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }
    }
}
