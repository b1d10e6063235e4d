/*
 * Holds the answer for a single address: the base code and message plus one DataBean.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class AddressDetailBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** A list row of AddressBean, with the region ids that the edit screens send back. */
    public static class DataBean extends AddressBean.AddressDataBean {

        /**
         * Gson also fills the fields DataBean inherits from AddressDataBean, so one JSON object
         * yields both the names and these ids.
         */
        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
