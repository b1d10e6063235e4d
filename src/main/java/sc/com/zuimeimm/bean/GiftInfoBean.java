/*
 * Holds a list of gifts. Each has a name, an image and a price from the JSON, plus a checked flag
 * that setChecked can change.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class GiftInfoBean extends BaseServerBean {

    private List<GiftInfo> data;

    public List<GiftInfo> getData() {
        return data;
    }

    public void setData(List<GiftInfo> data) {
        this.data = data;
    }

    public static class GiftInfo {

        private String gift_name;
        private String gift_img;
        /**
         * A string, so any arithmetic on the price needs a parse first.
         */
        private String gift_price;
        /**
         * False unless changed through setChecked or sent under the key isChecked. Its getter and
         * setter drop the is prefix, following bean naming.
         */
        private boolean isChecked;

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGift_img() {
            return gift_img;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public String getGift_price() {
            return gift_price;
        }

        public void setGift_price(String gift_price) {
            this.gift_price = gift_price;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
