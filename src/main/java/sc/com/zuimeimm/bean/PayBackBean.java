/*
 * Carries payment parameters: data holds pay_info, whose six string fields are read back through
 * plain accessors. Gson annotations are used here, so field names double as JSON keys.
 */
package sc.com.zuimeimm.bean;

import com.google.gson.annotations.SerializedName;

import sc.com.zuimeimm.base.BaseServerBean;

public class PayBackBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when absent, so callers must check it before reading any of the parameters.
         */
        private PayInfoBean pay_info;

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        public void setPay_info(PayInfoBean pay_info) {
            this.pay_info = pay_info;
        }

        public static class PayInfoBean {

            private String partnerid;
            private String prepayid;
            /**
             * package is a Java keyword and cannot name a field, so the field is called packageX
             * and this annotation maps the key "package" onto it. Without the annotation, packageX
             * stays null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * timestamp is kept as text, so its value passes through unchanged rather than being
             * reformatted as a number.
             */
            private String timestamp;
            /**
             * sign is held as text alongside the other fields, and none of them is checked or
             * recomputed here.
             */
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
