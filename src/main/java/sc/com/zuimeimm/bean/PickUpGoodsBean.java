/*
 * Models a pick-up goods list: data carries a price string and a list of goods, each with a
 * storage id, title, thumbnail, unit price and two counts. surplus_num and pick_up_num are plain
 * ints that this code neither bounds nor relates to each other.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class PickUpGoodsBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The price is held apart from the list. Nothing here computes it from unit prices and
         * pick-up counts, so the two may differ.
         */
        private String price;
        /**
         * May be null or empty, and the getter returns this list itself.
         */
        private List<GoodsBean> lists;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<GoodsBean> getLists() {
            return lists;
        }

        public void setLists(List<GoodsBean> lists) {
            this.lists = lists;
        }

        public static class GoodsBean {

            private String storage_id;
            private String title;
            private String goods_thumb;
            private String unit_price;
            /**
             * Defaults to 0 when unset. The setters store any int, so surplus 3 with pick-up 5 is
             * held exactly as given.
             */
            private int surplus_num;
            private int pick_up_num;

            public String getStorage_id() {
                return storage_id;
            }

            public void setStorage_id(String storage_id) {
                this.storage_id = storage_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public int getSurplus_num() {
                return surplus_num;
            }

            public void setSurplus_num(int surplus_num) {
                this.surplus_num = surplus_num;
            }

            public int getPick_up_num() {
                return pick_up_num;
            }

            public void setPick_up_num(int pick_up_num) {
                this.pick_up_num = pick_up_num;
            }
        }
    }
}
