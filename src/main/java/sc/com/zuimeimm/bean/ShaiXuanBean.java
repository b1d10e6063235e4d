/*
 * Models filter options: data, of type ShaiXuan, holds two lists, one of category entries and one
 * of goods-type entries. Each entry has an id, a name and an isSelect flag. The flag is mutable
 * per entry, so selection is tracked on the objects themselves and lasts only as long as they do.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ShaiXuanBean extends BaseServerBean {

    private ShaiXuan data;

    public ShaiXuan getData() {
        return data;
    }

    public void setData(ShaiXuan data) {
        this.data = data;
    }

    public static class ShaiXuan {

        /**
         * Both lists may be null. The getters return the stored lists, so flags set on their
         * entries are seen by every holder of this bean.
         */
        private List<CategoryBean> category;
        private List<GoodsTypeBean> goods_type;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<GoodsTypeBean> getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(List<GoodsTypeBean> goods_type) {
            this.goods_type = goods_type;
        }

        public static class CategoryBean {

            private String cat_id;
            private String cat_name;
            /**
             * Starts false. The accessors are named isSelect and setSelect rather than after the
             * field. Nothing here clears the other entries when one is set, so several may be
             * selected at once.
             */
            private boolean isSelect;

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }

        public static class GoodsTypeBean {

            private String type_id;
            private String type_name;
            /**
             * Same rule as CategoryBean: the flag is false by default and each entry is toggled on
             * its own.
             */
            private boolean isSelect;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
