/*
 * Holds an answer with two parts under data. One is a list of address rows of the type AddressBean
 * uses; the other is a cloud_storage object with its own is_default flag and address_name. Gson
 * fills both parts by field name, and each is null when its key is absent.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class AddressBean4Cloud extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Rows share AddressBean.AddressDataBean, so code written for the plain address list also
         * works on these.
         */
        private List<AddressBean.AddressDataBean> lists;
        private CloudStorageBean cloud_storage;

        public List<AddressBean.AddressDataBean> getLists() {
            return lists;
        }

        public void setLists(List<AddressBean.AddressDataBean> lists) {
            this.lists = lists;
        }

        public CloudStorageBean getCloud_storage() {
            return cloud_storage;
        }

        public void setCloud_storage(CloudStorageBean cloud_storage) {
            this.cloud_storage = cloud_storage;
        }

        public static class CloudStorageBean {

            /**
             * Like the rows' flag, an int that reads as 0 when missing.
             */
            private int is_default;
            private String address_name;

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public String getAddress_name() {
                return address_name;
            }

            public void setAddress_name(String address_name) {
                this.address_name = address_name;
            }
        }
    }
}
