/*
 * Carries one QrCodeInfo under data on top of BaseServerBean. Its qrcode, qr_url and describe are
 * private Strings with plain getters and setters and no checks, so each may be null or empty when
 * read.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class QrcodeBean extends BaseServerBean {

    private QrCodeInfo data;

    public QrCodeInfo getData() {
        return data;
    }

    public void setData(QrCodeInfo data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built and filled without a QrcodeBean.
     */
    public static class QrCodeInfo {

        private String qrcode;
        private String qr_url;
        private String describe;

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getQr_url() {
            return qr_url;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
