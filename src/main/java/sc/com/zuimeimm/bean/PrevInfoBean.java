/*
 * Models a price summary with line items: data, of type PrecInfoDataBean, holds the total, the
 * shipping fee and a detail list of goods lines. Each line has a name, thumbnail, unit price and
 * pick-up count. Every amount is text, and no total is computed here.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class PrevInfoBean extends BaseServerBean {

    private PrecInfoDataBean data;

    public PrecInfoDataBean getData() {
        return data;
    }

    public void setData(PrecInfoDataBean data) {
        this.data = data;
    }

    public static class PrecInfoDataBean {

        /**
         * total_amount and shipping_fee are separate strings. This code does not add them or
         * derive either one from the detail lines.
         */
        private String total_amount;
        private String shipping_fee;
        private List<DetailBean> detail;

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {

            private String goods_name;
            private String goods_thumb;
            private String unit_price;
            /**
             * This count is text, unlike the int pick_up_num in PickUpGoodsBean's GoodsBean, so
             * code moving values between them must convert, e.g. String.valueOf(2) gives "2".
             */
            private String pick_up_num;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

            public String getPick_up_num() {
                return pick_up_num;
            }

            public void setPick_up_num(String pick_up_num) {
                this.pick_up_num = pick_up_num;
            }
        }
    }
}
